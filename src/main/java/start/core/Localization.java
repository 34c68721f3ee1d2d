package start.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Texts of one language, read from the UTF-8 resource /lang/<lang>.txt: lines "[section]" open a
 * section, lines "key=value" (split at the first '=') belong to the last section opened.
 */
public final class Localization {
    private Hashtable sections = new Hashtable();

    public Localization(String lang) {
        String text;
        try {
            InputStream in = getClass().getResourceAsStream("/lang/" + lang + ".txt");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            text = new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            // A missing resource leaves every section empty.
            return;
        }
        Hashtable current = null;
        int start = 0;
        int length = text.length();
        while (start < length) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = length;
            }
            String line = text.substring(start, end);
            start = end + 1;
            if (line.startsWith("[") && line.endsWith("]")) {
                current = new Hashtable();
                sections.put(line.substring(1, line.length() - 1), current);
            } else {
                int eq = line.indexOf('=');
                if (eq > 0 && current != null) {
                    current.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        }
    }

    /**
     * The key to value table of a section; an unknown section gives an empty table.
     */
    public Hashtable load(String section) {
        Hashtable table = (Hashtable) sections.get(section);
        return table != null ? table : new Hashtable();
    }
}
