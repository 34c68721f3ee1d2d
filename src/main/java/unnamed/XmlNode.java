package unnamed;

import java.util.Hashtable;

/**
 * One node of a parsed document: tag is the literal "element" or "text" (callers compare it by
 * reference); elements have a name and attributes, text nodes their trimmed text.
 */
public final class XmlNode {
    public String tag;
    public String name;
    public Hashtable attributes = new Hashtable();
    public XmlNodeList children = new XmlNodeList();
    public String text;

    XmlNode(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    /**
     * Depth-first search of the descendants for elements of that name. nth[0] is decremented on
     * each match and the match that brings it to 0 is returned, so {1} gives the first.
     */
    public XmlNode findChild(String name, int[] nth) {
        for (int i = 0; i < children.size(); i++) {
            XmlNode child = (XmlNode) children.item(i);
            if (child.tag == "element" && name.equals(child.name) && --nth[0] == 0) {
                return child;
            }
            XmlNode found = child.findChild(name, nth);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
