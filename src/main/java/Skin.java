/*
 * Computes sizes, colours and images for widgets from the screen size recorded by setScreenSize.
 * screenWidth picks one of three size levels, which choose the level image, the progress bar width
 * and the padding, while screenSize scales the progress bar height and the border geometry.
 * setScreenSize must run before the size-based methods, since both values start at 0 and would
 * give the smallest level and the minimum sizes.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class Skin {
    private static final String[] imagePaths = new String[] { "/a", "/b", "/c" };
    private static final int[] levelThresholds = new int[] { 100, 200, 300 };
    private static final int[] levelSizes = new int[] { 50, 100, 150 };
    private static int screenWidth = 0;
    private static int screenSize = 0;
    private static final Image tileImage = PackedReader.loadImage("/f");
    private static final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public static final void setScreenSize(int w, int h) {
        screenWidth = w;
        // screenSize keeps the largest min(w, h) seen and never decreases. screenWidth holds the
        // last width.
        screenSize = Math.max(screenSize, Math.min(w, h));
    }

    public static final Image getTileImage() {
        return tileImage;
    }

    public static final Image getLevelImage() {
        return PackedReader.loadImage(imagePaths[getLevelIndex()]);
    }

    public static final ProgressStyle createProgressStyle() {
        ProgressStyle s = new ProgressStyle();
        int i = getLevelIndex();
        // Preferred width is 140% of the level size: 70, 140 or 210 pixels.
        s.prefWidth = levelSizes[i] * 140 / 100;
        s.prefHeight = scaledValue(3, 4);
        return s;
    }

    public static final int getPadding() {
        // A quarter of the level size: 12, 25 or 37 pixels.
        return levelSizes[getLevelIndex()] * 25 / 100;
    }

    public static final Border createDefaultBorder() {
        Border b = new Border(8912896, 8912896, 12255232);
        applyBorderGeometry(b);
        return b;
    }

    public static final Border createBorder(Book book) {
        int thumbColor = book.thumbColor;
        // The third colour is the thumb colour passed through brighten.
        Border b = new Border(book.trackColor, thumbColor, brighten(thumbColor));
        applyBorderGeometry(b);
        return b;
    }

    public static final ItemStyle createTextStyle() {
        ItemStyle st = new ItemStyle();
        st.setColors(0, 16375488, 16488733, 16232297, 16351744, 0);
        st.setColors(1, 10092441, 39168, 45056, 30464, 16777215);
        st.font = font;
        st.computeHeight();
        int h = Skin.font.getHeight();
        // Padding is half the font height and spacing a third, so a 15-pixel font gives 7 and 5.
        int pad = h / 2, gap = h / 3;
        st.paddingX = pad;
        st.paddingY = 3;
        st.spacing = gap;
        // With a 15-pixel font, height becomes 2 * (3 + 5 + 1) + 15 = 33.
        st.computeHeight();
        // MenuItem centres alignment 2.
        st.alignment = 2;
        // A fixedWidth of 0 makes MenuItem.getContentWidth report 0 instead of the item's width.
        st.fixedWidth = 0;
        return st;
    }

    public static final void applyFontPadding(ColumnLayout m) {
        int h = font.getHeight();
        m.setSpacing(h / 2, h / 2);
    }

    public static final Image getIconImage(int id) {
        // Ids other than 9 to 12 pass an empty path to the loader.
        String path = "";
        switch (id) {
            case 9: path = "/g"; break;
            case 10: path = "/h"; break;
            case 11: path = "/i"; break;
            case 12: path = "/j"; break;
        }
        return PackedReader.loadImage(path);
    }

    // Shifts each colour channel by 85, wrapping values above 255 back down.
    public static final int brighten(int color) {
        int blue = (color & 0xFF) + 85;
        if (blue > 255) {
            // Net effect: channels up to 170 rise by 85 and channels above it fall by 85, so 170
            // becomes 255 and 200 becomes 115.
            blue -= 170;
        }
        int green = (color >> 8 & 0xFF) + 85;
        if (green > 255) {
            green -= 170;
        }
        int red = (color >> 16 & 0xFF) + 85;
        if (red > 255) {
            red -= 170;
        }
        // Bits above the three channels are dropped, and each channel stays within 0 to 255, so no
        // sum carries into the next.
        return blue + (green << 8) + (red << 16);
    }

    private static final int getLevelIndex() {
        // Scans from the largest threshold down: width 250 gives level 1, 320 gives level 2, and
        // anything under 200 gives level 0.
        for (int i = levelThresholds.length - 1; i > 0; i--) {
            if (screenWidth >= levelThresholds[i]) return i;
        }
        return 0;
    }

    private static final int scaledValue(int ratio, int min) {
        // For example, size 320 with ratio 3 gives 9, and size 100 gives 3, which is raised to 4.
        int v = screenSize * ratio / 100;
        if (v < min) {
            v = min;
        }
        return v;
    }

    private static final void applyBorderGeometry(Border b) {
        b.marginStart = 1;
        b.marginEnd = 1;
        int lw = scaledValue(2, 1);
        int th = scaledValue(5, 5);
        // f is lw when th - 2 - lw is even and moves by one when it is odd, so th - 2 - f is
        // always even; size 320 gives lw 6, th 16 and f 6, and size 176 gives lw 3, th 8 and f 4.
        int f = lw + (th - 1 - 1 - lw) % 2;
        int sh = scaledValue(10, 6);
        b.trackWidth = f;
        b.minThumbLength = sh;
        b.prefSize = th;
    }
}
