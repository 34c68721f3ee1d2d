/*
 * Loads a bitmap font by reading glyph boundaries from marker pixels in the top row of a strip
 * image, then measures, wraps and draws text with it. create fills the start and width tables.
 * Every other method indexes those tables by glyph number, which toLine derives as the character
 * code minus 32. wrapText and drawLine both rely on getLineWidth summing those widths.
 */
package start.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap font from a PNG strip of the 95 printable ASCII glyphs (32..126) in order. Marker pixels
 * in the top row show where each glyph starts; the glyphs themselves are rows 1..height-1.
 */
public final class TextFont {
    private Image image;
    private int[] starts;
    private int[] widths;
    private int lineHeight;

    /**
     * Returns null when the image cannot be loaded. It makes two passes over the top row: the
     * first counts markers to size the arrays, the second records their x positions.
     */
    public static TextFont create(String path, int markerColor) {
        Image image;
        try {
            image = Image.createImage(path);
        } catch (Exception e) {
            return null;
        }
        int width = image.getWidth();
        int[] row = new int[width];
        image.getRGB(row, 0, width, 0, 0, width, 1);
        int count = 0;
        for (int x = 0; x < width; x++) {
            if (row[x] == markerColor) {
                count++;
            }
        }
        TextFont font = new TextFont();
        font.image = image;
        // Row 0 holds only markers, so a glyph is one pixel shorter than the image.
        font.lineHeight = image.getHeight() - 1;
        font.starts = new int[count];
        font.widths = new int[count];
        int i = 0;
        for (int x = 0; x < width; x++) {
            if (row[x] == markerColor) {
                font.starts[i++] = x;
            }
        }
        for (i = 0; i < count; i++) {
            // Each glyph runs to the next marker, and the last one runs to the image edge; markers
            // at 0, 5 and 9 in a 12-wide image give widths 5, 4 and 3.
            int end = i + 1 < count ? font.starts[i + 1] : width;
            font.widths[i] = end - font.starts[i];
        }
        return font;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    /**
     * Glyph indices of a string. No string (a command bar's missing label) gives an empty line.
     */
    public int[] toLine(String s) {
        int[] line = new int[s == null ? 0 : s.length()];
        for (int i = 0; i < line.length; i++) {
            line[i] = s.charAt(i) - 32;
        }
        return line;
    }

    public int getLineWidth(int[] line) {
        int width = 0;
        for (int i = 0; i < line.length; i++) {
            width += widths[line[i]];
        }
        return width;
    }

    /**
     * Lines of at most width pixels, broken at spaces; '\n' forces a break and a word wider than
     * width gets a line of its own.
     */
    public Vector wrapText(String text, int width) {
        Vector lines = new Vector();
        // Glyph 0 is character 32, the space.
        int spaceWidth = widths[0];
        int start = 0;
        while (true) {
            int end = text.indexOf('\n', start);
            String paragraph = text.substring(start, end < 0 ? text.length() : end);
            StringBuffer line = new StringBuffer();
            int lineWidth = 0;
            int pos = 0;
            // Using <= lets the last word, which has no space after it, be taken when indexOf
            // returns -1. The pass at pos == length then yields an empty word and ends the loop.
            // Runs of spaces also yield empty words, which are skipped.
            while (pos <= paragraph.length()) {
                int space = paragraph.indexOf(' ', pos);
                if (space < 0) {
                    space = paragraph.length();
                }
                String word = paragraph.substring(pos, space);
                pos = space + 1;
                if (word.length() == 0) {
                    continue;
                }
                int wordWidth = getLineWidth(toLine(word));
                // With width 50, a 4-pixel space and two 20-pixel words, 20+4+20=44 fits; a third
                // word would need 68, so it starts a new line.
                if (line.length() > 0 && lineWidth + spaceWidth + wordWidth > width) {
                    lines.addElement(toLine(line.toString()));
                    line.setLength(0);
                    lineWidth = 0;
                }
                if (line.length() > 0) {
                    line.append(' ');
                    lineWidth += spaceWidth;
                }
                line.append(word);
                lineWidth += wordWidth;
            }
            // An empty paragraph still adds an empty line, so consecutive newlines keep their
            // blank lines.
            lines.addElement(toLine(line.toString()));
            if (end < 0) {
                return lines;
            }
            start = end + 1;
        }
    }

    public void drawLine(Graphics g, int[] line, int x, int y, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0) {
            // With HCENTER, a 30-pixel line anchored at x=100 starts drawing at 85.
            x -= getLineWidth(line) / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= getLineWidth(line);
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= lineHeight / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= lineHeight;
        }
        for (int i = 0; i < line.length; i++) {
            int glyph = line[i];
            // Source y is 1, which skips the marker row.
            g.drawRegion(image, starts[glyph], 1, widths[glyph], lineHeight, 0, x, y,
                    Graphics.TOP | Graphics.LEFT);
            x += widths[glyph];
        }
    }

    public void drawString(Graphics g, String s, int x, int y, int anchor) {
        drawLine(g, toLine(s), x, y, anchor);
    }
}
