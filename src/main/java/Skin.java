import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class Skin {
    private static final String[] imagePaths = new String[] { "/a", "/b", "/c" };
    private static final int[] levelThresholds = new int[] { 100, 200, 300 };
    private static final int[] levelSizes = new int[] { 50, 100, 150 };
    private static int progress = 0;
    private static int level = 0;
    private static final Image logoImage = PackedReader.loadImage("/f");
    /**
     * Proportional face, bold style, medium size.
     */
    private static final Font font = Font.getFont(64, 1, 0);

    public static final void setProgress(int w, int h) {
        progress = w;
        // level keeps the largest min(w, h) seen and never decreases. progress holds the last
        // width.
        level = Math.max(level, Math.min(w, h));
    }

    public static final Image getLogo() {
        return logoImage;
    }

    public static final Image getLevelImage() {
        return PackedReader.loadImage(imagePaths[getLevelIndex()]);
    }

    public static final ProgressStyle createLayout() {
        ProgressStyle s;
        int i = getLevelIndex();
        (s = new ProgressStyle()).prefWidth = levelSizes[i] * 140 / 100;
        s.prefHeight = scaledValue(3, 4);
        return s;
    }

    public static final int getPadding() {
        // The padding is 25% of the level size, so 50 gives 12.
        return levelSizes[getLevelIndex()] * 25 / 100;
    }

    public static final Border createDefaultBorder() {
        Border b;
        applyBorderGeometry(b = new Border(8912896, 8912896, 12255232));
        return b;
    }

    public static final Border createBorder(Book bk) {
        int bg = bk.thumbColor;
        Border b;
        applyBorderGeometry(b = new Border(bk.trackColor, bg, brighten(bg)));
        return b;
    }

    public static final ItemStyle createTextStyle() {
        ItemStyle st;
        (st = new ItemStyle()).setColors(0, 16375488, 16488733, 16232297, 16351744, 0);
        st.setColors(1, 10092441, 39168, 45056, 30464, 16777215);
        Font font = Skin.font;
        (st = st).font = font;
        st.computeHeight();
        int h = Skin.font.getHeight();
        // Padding is half the font height and spacing a third of it, so a font height of 15 gives
        // 7 and 5.
        int pad = h / 2, gap = h / 3;
        (st = st).paddingX = pad;
        st.paddingY = 3;
        st.spacing = gap;
        // The height is recomputed because paddingY and spacing changed after the first call.
        st.computeHeight();
        // MenuItem centres alignment 2 with anchor 17.
        st.alignment = 2;
        st.fixedWidth = 0;
        return st;
    }

    public static final void applyFontPadding(ColumnLayout m) {
        int h = font.getHeight();
        m.setSpacing(h / 2, h / 2);
    }

    public static final Image getIconImage(int id) {
        String path = "";
        switch (id) {
            // Only ids 9 to 12 have an image path.
            case 9: path = "/g"; break;
            case 10: path = "/h"; break;
            case 11: path = "/i"; break;
            case 12: path = "/j"; break;
        }
        return PackedReader.loadImage(path);
    }

    // Shifts each colour channel by 85, wrapping values above 255 back down.
    public static final int brighten(int k) {
        int ch;
        int v;
        int b = k & 0xFF;
        int g = k >> 8 & 0xFF;
        int base = k >> 16 & 0xFF;
        // For example, 200 becomes 285, then 115. Channels above 170 end up darker.
        if ((v = b + 85) > 255) {
            v -= 170;
        }
        ch = v;
        if ((v = g + 85) > 255) {
            v -= 170;
        }
        v &= 0xFF;
        if ((g = base + 85) > 255) {
            g -= 170;
        }
        int t = g & 0xFF;
        return ch + (v << 8) + (t << 16);
    }

    private static final int getLevelIndex() {
        // Threshold 100 is never checked, so any width below 200 gives index 0 and 240 gives 1.
        for (int i = levelThresholds.length - 1; i > 0; i--) {
            if (progress >= levelThresholds[i]) return i;
        }
        return 0;
    }

    private static final int scaledValue(int ratio, int min) {
        int v;
        // For example, level 320 with ratio 3 gives 9, and level 100 gives 3, which is raised to
        // 4.
        if ((v = level * ratio / 100) < min) {
            v = min;
        }
        return v;
    }

    private static final void applyBorderGeometry(Border b) {
        b.marginStart = 1;
        b.marginEnd = 1;
        int lw = scaledValue(2, 1);
        int th = scaledValue(5, 5);
        // Makes lineWidth differ from thickness by an even amount. For example, lw 2 with th 5
        // gives 3.
        int f = lw + (th - 1 - 1 - lw) % 2;
        int sh = scaledValue(10, 6);
        b.trackWidth = f;
        b.minThumbLength = sh;
        b.prefSize = th;
    }
}
