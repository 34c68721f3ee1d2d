/*
 * Turns a string into an XmlNode tree by one left-to-right scan that keeps a stack of open
 * elements, starting with a document root. Each step first collects the text before the next '<'
 * into the innermost open element, then reads one tag. An end tag pops the stack, an opening tag
 * is added as a child and pushed, and a self-closing tag is added without being pushed. element
 * splits a tag's inside into a name and quoted attribute values.
 */
package unnamed;

import java.util.Vector;

/**
 * A small XML reader for level files: elements with double-quoted attributes, self-closing and
 * end tags, and text. Whitespace-only text is dropped and entities are not decoded.
 */
public final class XmlParser {
    /**
     * A document node whose children are the top-level nodes.
     */
    public XmlNode parse(String xml) {
        // The tags here are string literals, so findChild's reference comparison with "element"
        // matches them.
        XmlNode root = new XmlNode("document", null);
        Vector open = new Vector();
        open.addElement(root);
        int length = xml.length();
        int pos = 0;
        while (pos < length) {
            // Read again on each pass because the previous tag may have pushed or popped.
            XmlNode parent = (XmlNode) open.lastElement();
            int lt = xml.indexOf('<', pos);
            if (lt < 0) {
                // With no tag left, the trailing text is still collected before the break below.
                lt = length;
            }
            String text = xml.substring(pos, lt).trim();
            if (text.length() > 0) {
                XmlNode node = new XmlNode("text", null);
                node.text = text;
                parent.children.add(node);
            }
            if (lt == length) {
                break;
            }
            pos = skipPast(xml, ">", lt);
            // For <a x="1"/>, '>' is at 9, so pos is 10 and body is a x="1"/; without a '>', pos
            // is the length and the last character is dropped.
            String body = xml.substring(lt + 1, pos - 1);
            if (body.startsWith("/")) {
                // The name after '/' is not compared, so any end tag closes the innermost open
                // element.
                open.removeElementAt(open.size() - 1);
            } else {
                boolean closed = body.endsWith("/");
                if (closed) {
                    body = body.substring(0, body.length() - 1);
                }
                XmlNode node = element(body);
                parent.children.add(node);
                if (!closed) {
                    open.addElement(node);
                }
            }
        }
        return root;
    }

    private static int skipPast(String xml, String end, int from) {
        int i = xml.indexOf(end, from);
        return i < 0 ? xml.length() : i + end.length();
    }

    /**
     * Builds an element from a tag's inside: its name, then name="value" pairs.
     */
    private static XmlNode element(String body) {
        int i = 0;
        int length = body.length();
        // The name ends at the first character at or below a space, so tabs and newlines end it
        // too.
        while (i < length && body.charAt(i) > ' ') {
            i++;
        }
        XmlNode node = new XmlNode("element", body.substring(0, i));
        while (true) {
            int eq = body.indexOf('=', i);
            if (eq < 0) {
                return node;
            }
            int open = body.indexOf('"', eq);
            int close = body.indexOf('"', open + 1);
            if (open < 0 || close < 0) {
                return node;
            }
            // For a x="1" the key is the trimmed text between the name's end or the last closing
            // quote and '=' (x), and the value lies between the quotes (1).
            node.attributes.put(body.substring(i, eq).trim(), body.substring(open + 1, close));
            i = close + 1;
        }
    }
}
