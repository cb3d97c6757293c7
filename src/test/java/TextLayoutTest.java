import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** How a text block is broken into lines, styled and aligned. */
public class TextLayoutTest {
    private static Font small;

    @BeforeClass
    public static void startHost() throws Exception {
        Emulator.start();
        small = TextStyles.createFont(0);
    }

    private static TextLayout layout(String block, int width) {
        return new TextLayout(new Page(null, 0, block + "\u0001"), 0, width);
    }

    private static TextLine line(TextLayout layout, int i) throws Exception {
        return (TextLine) ((Vector<?>) Emulator.field(layout, "lines")).elementAt(i);
    }

    @Test
    public void wordsWrapAtTheWidthAndALongWordGetsALineOfItsOwn() throws Exception {
        String text = "\u0003@@aaa bbb ccc";
        TextLayout two = layout(text, small.stringWidth("aaa bbb") + 1);
        assertEquals(2 * small.getHeight(), two.getHeight());
        assertEquals(text.indexOf("ccc"), two.offsetAtY(small.getHeight()));
        assertEquals(text.indexOf("ccc"), line(two, 1).start);
        assertEquals(text.length() - 1, two.offsetAtY(10 * small.getHeight()));
        assertEquals(small.getHeight(), two.yAtOffset(text.indexOf("ccc") + 1));

        String longWord = "\u0003@@wwwwwwwwww x";
        TextLayout own = layout(longWord, small.stringWidth("www"));
        assertEquals(longWord.indexOf('x'), line(own, 1).start);
        assertEquals(small.stringWidth("wwwwwwwwww"), line(own, 0).width);
    }

    @Test
    public void styleCodesCarryToTheLinesAfterThem() throws Exception {
        // 0x1D sets the font, 0x1E the colour, 0x1F both; each value is 0x40 | bits.
        String text = "\u0003@@aaa \u001dBbbb \u001eprrr \u001fEXsss";
        TextLayout layout = layout(text, small.stringWidth("aaa") + 1);
        assertEquals('@', line(layout, 0).font);
        assertEquals('B', line(layout, 1).font);
        assertEquals('@', line(layout, 1).color);
        assertEquals('p', line(layout, 2).color);
        assertEquals('E', line(layout, 3).font);
        assertEquals('X', line(layout, 3).color);
        assertEquals(0xFF0000, TextStyles.packColor('p'));
        Font bold = TextStyles.createFont('B');
        assertTrue(bold.isBold() && !bold.isItalic());
        Font mediumItalic = TextStyles.createFont('E');
        assertEquals(Font.SIZE_MEDIUM, mediumItalic.getSize());
        assertTrue(mediumItalic.isItalic());
    }

    @Test
    public void kindsAlignLeftRightOrCentreAndEvenKindsAddPadding() throws Exception {
        int width = 120;
        int[] left = inked(layout("\u0003@@ab", width), width);
        assertTrue(left[0] <= 2);
        int[] right = inked(layout("\u0005@@ab", width), width);
        assertTrue(right[1] >= width - 3);
        int[] centred = inked(layout("\u0007@@ab", width), width);
        assertEquals(width / 2, (centred[0] + centred[1]) / 2, 3);
        int[] paddedLeft = inked(layout("\u0002@@ab", width), width);
        assertEquals(left[0], paddedLeft[0]);
        assertEquals(6, paddedLeft[2] - left[2]);
        assertEquals(layout("\u0003@@ab", width).getHeight() + 6, layout("\u0004@@ab", width).getHeight());
    }

    /** Paints the layout on white and returns the leftmost, rightmost and top inked pixel. */
    private static int[] inked(TextLayout layout, int width) {
        int height = layout.getHeight() + 8;
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, height);
        layout.paint(g, 0, 0, 0, 0, width, height);
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, 0, 0, width, height);
        int[] box = {width, -1, height};
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((rgb[y * width + x] & 0xFFFFFF) != 0xFFFFFF) {
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.max(box[1], x);
                    box[2] = Math.min(box[2], y);
                }
            }
        }
        return box;
    }
}
