/*
 * Builds one level from the resource /level/NN.xml: windmill sources, house targets, docks and
 * dock lines, plus an int array of guides. The constructor loads at once, and the getters hand out
 * the live Vectors and array, so callers share the loaded objects. Every loaded y coordinate is
 * shifted down by 70 pixels, which puts sources and targets on the row at y 70.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import start.core.Point;

public final class LevelLoader {

    private int    level;
    private Vector sources;
    private Vector targets;
    private Vector docks;
    private int[]  guides;

    public LevelLoader(int levelNum) {
        this.level   = levelNum;
        this.sources = new Vector();
        this.targets = new Vector();
        this.docks   = new Vector();
        loadLevel(this.level);
    }

    public final int    getLevelNumber() { return level;   }
    public final Vector getSources()     { return sources; }
    public final Vector getTargets()     { return targets; }
    public final Vector getDocks()       { return docks;   }
    public final int[]  getGuides()      { return guides;  }

    private boolean loadLevel(int levelNum) {
        // Numbers below 10 get a leading zero: level 7 reads /level/07.xml and level 12 reads
        // /level/12.xml.
        String numStr = levelNum < 10 ? "0" + levelNum : String.valueOf(levelNum);
        String path   = "/level/" + numStr + ".xml";
        InputStream        raw = this.getClass().getResourceAsStream(path);
        DataInputStream    dis = new DataInputStream(raw);
        boolean            ok = true;
        try {
            byte[] file = null;
            byte[] buf  = new byte[255];
            int    read;
            // The stream is read in chunks of up to 255 bytes, each appended by copying into a
            // new, larger array; an empty resource leaves file null, so the String constructor
            // throws and the load fails.
            while ((read = dis.read(buf)) != -1) {
                if (file == null) {
                    file = new byte[read];
                    System.arraycopy(buf, 0, file, 0, read);
                } else {
                    byte[] merged = new byte[file.length + read];
                    System.arraycopy(file, 0, merged, 0, file.length);
                    System.arraycopy(buf,  0, merged, file.length, read);
                    file = merged;
                }
            }
            String xml = new String(file, 0, file.length, "UTF-8");
            XmlParser  parser = new XmlParser();
            XmlNode    root   = parser.parse(xml);
            XmlNode    rootEl = root.findChild("root", new int[] { 1 });
            // The root's g attribute is a comma-separated list turned into the guides array.
            String     gStr   = (String) rootEl.attributes.get("g");
            this.guides = StringUtil.parseInts(gStr, ',');
            XmlNodeList nodes  = rootEl.children;
            int         count  = nodes.size();
            for (int i = 0; i < count; i++) {
                XmlNode node = (XmlNode) nodes.item(i);
                if (node.tag == "element") {
                    if (        node.name.equalsIgnoreCase("source")) {
                        int type = Integer.parseInt((String) node.attributes.get("type"));
                        int xPos  = Integer.parseInt((String) node.attributes.get("x"));
                        // A source carries a type and an x position; its y is fixed at 70.
                        sources.addElement(Windmill.create(type, new Point(xPos, 70)));
                    } else if (node.name.equalsIgnoreCase("target")) {
                        // the type is parsed but not used for targets
                        Integer.parseInt((String) node.attributes.get("type"));
                        int xPos  = Integer.parseInt((String) node.attributes.get("x"));
                        targets.addElement(House.create(new Point(xPos, 70)));
                    } else if (node.name.equalsIgnoreCase("dock")) {
                        String centerStr = (String) node.attributes.get("center");
                        Point  center     = StringUtil.parsePoint(centerStr);
                        Dock   dock       = Dock.createAt(center.x, center.y + 70);
                        String gAttr      = (String) node.attributes.get("g");
                        // The group is optional, and a leading c is dropped, so "c3" and "3" both
                        // give group 3.
                        if (gAttr != null) {
                            if (gAttr.charAt(0) == 'c')
                                dock.setGroup(Integer.parseInt(gAttr.substring(1)));
                            else
                                dock.setGroup(Integer.parseInt(gAttr));
                        }
                        docks.addElement(dock);
                    } else if (node.name.equalsIgnoreCase("dockline")) {
                        Vector pts  = new Vector();
                        // A dock line's points come from the text of its first child, separated by
                        // |, each moved down 70.
                        XmlNode textNode = (XmlNode) node.children.item(0);
                        String  text     = textNode.text;
                        Vector  parts    = StringUtil.split(text, '|');
                        for (int j = 0; j < parts.size(); j++) {
                            Point pt = StringUtil.parsePoint((String) parts.elementAt(j));
                            pt.y += 70;
                            pts.addElement(pt);
                        }
                        String dGroupStr = (String) node.attributes.get("g");
                        // The g attribute is read as a point: its x becomes the dock group and its
                        // y the type id of the head Unit.
                        Point  dGroup    = StringUtil.parsePoint(dGroupStr);
                        // The head is created before createLine removes the first point, so it
                        // starts on the point that becomes the line's anchor, and it carries the
                        // dock overlay.
                        Unit head = Unit.create(dGroup.y, (Point) pts.elementAt(0), true);
                        Dock dl   = Dock.createLine(1, pts);
                        dl.setTarget(head);
                        dl.setGroup(dGroup.x);
                        docks.addElement(dl);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure stops loading; objects already added stay in the Vectors, and guides may
            // still be null.
            ok = false;
        } finally {
            try { dis.close(); } catch (Exception ignore) {}
        }
        return ok;
    }
}
