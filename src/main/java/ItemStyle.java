/*
 * Holds how an item is drawn: two colour sets of five entries each (border, fill, light, dark,
 * text), font, alignment, padding, spacing and an optional fixed width. height is cached and must
 * be recomputed after font, paddingY or spacing change.
 */
import javax.microedition.lcdui.Font;

public final class ItemStyle {
    int[][] colors = new int[2][5];
    public Font font = Font.getDefaultFont();
    public int alignment = 0;
    public int paddingX = 3;
    public int paddingY = 3;
    public int spacing = 2;
    public int fixedWidth = -1;
    int height;

    public ItemStyle() {
        setColors(0, 0, 8947848, 14540253, 6710886, 15658734);
        setColors(1, 2236962, 11184810, 16777215, 8947848, 16777215);
        computeHeight();
    }

    public final void setColors(int state, int border, int fill, int light, int dark, int text) {
        colors[state][0] = border;
        colors[state][1] = fill;
        colors[state][2] = light;
        colors[state][3] = dark;
        colors[state][4] = text;
    }

    public final void computeHeight() {
        // Shift binds weaker than addition, so the defaults give (3 + 2 + 1) << 1 = 12 plus the
        // font height.
        height = (paddingY + spacing + 1 << 1) + font.getHeight();
    }
}
