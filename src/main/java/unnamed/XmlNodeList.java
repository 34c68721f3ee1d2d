package unnamed;

import java.util.Vector;

/**
 * The child nodes of an XmlNode, in document order.
 */
public final class XmlNodeList {
    private Vector items = new Vector();

    public int size() {
        return items.size();
    }

    public Object item(int i) {
        return items.elementAt(i);
    }

    void add(XmlNode node) {
        items.addElement(node);
    }
}
