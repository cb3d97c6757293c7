import javax.microedition.lcdui.Font;

public final class TextStyles {

    private static final int[] PALETTE = {0, 0x55, 0xAA, 0xFF};

    public static final Segment createPart(Page page, int pos, int width) {
        while (pos > 0 && page.text.charAt(pos) > '\f') {
            --pos;
        }
        char c = page.text.charAt(pos);
        if ((c >= '\u0002' && c <= '\u0007')) {
            return new TextLayout(page, pos, width);
        } else if (c == '\b') {
            return new TagSegment(page, pos, width);
        } else {
            return new PlainSegment(page, pos, width);
        }
    }

    public static final Font createFont(int style) {
        int face = 0;

        if ((style & 2) != 0) {
            face = Font.STYLE_BOLD;
        } else {
            face = Font.STYLE_PLAIN;
        }

        if ((style & 4) != 0) {
            face |= Font.STYLE_ITALIC;
        }

        if ((style & 8) != 0) {
            face |= Font.STYLE_UNDERLINED;
        }

        int size = (style & 1) != 0 ? Font.SIZE_MEDIUM : Font.SIZE_SMALL;
        return Font.getFont(Font.FACE_PROPORTIONAL, face, size);
    }

    public static final int packColor(int style) {
        return (((PALETTE[(style >> 4) & 3] << 8) | PALETTE[(style >> 2) & 3]) << 8) | PALETTE[(style & 3)];
    }
}
