package unnamed;

import java.util.Vector;

import start.core.Point;

/**
 * Splitting and number parsing for settings and level files.
 */
public final class StringUtil {
    /**
     * The fields between separators as Strings; empty fields are kept, so "a||b" gives three.
     */
    public static Vector split(String s, char sep) {
        Vector parts = new Vector();
        int start = 0;
        int end;
        while ((end = s.indexOf(sep, start)) >= 0) {
            parts.addElement(s.substring(start, end));
            start = end + 1;
        }
        parts.addElement(s.substring(start));
        return parts;
    }

    public static int[] parseInts(String s, char sep) {
        Vector parts = split(s, sep);
        int[] values = new int[parts.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = Integer.parseInt((String) parts.elementAt(i));
        }
        return values;
    }

    /**
     * Reads "x,y".
     */
    public static Point parsePoint(String s) {
        int[] values = parseInts(s, ',');
        return new Point(values[0], values[1]);
    }
}
