/*
 * Draws a horizontal bar whose filled share of the width follows permille, paints the remainder in
 * the empty colour, and draws a one-pixel border. Nothing is drawn without a style. The size
 * queries report the style's preferred size, or the bar's current size.
 */
import javax.microedition.lcdui.Graphics;

public final class ProgressBar
        extends Item {

    /* Decoration */
    public ProgressStyle style = null;
    /* Parts from 0 to 1000 */
    public int permille = 0;

    public final void paint(Graphics g, int px, int py, int cx, int cy, int right, int bottom) {
        if (style != null) {
            ProgressStyle s = style;
            int left = px + x;
            int top = py + y;
            int width = getWidth();
            int height = getHeight();
            // Integer arithmetic truncates: a width of 200 at permille 250 fills 50 pixels, and at
            // permille 1 it fills 0.
            int partWidth = width * permille / 1000;
            g.setColor(s.fillColor);
            g.fillRect(left, top, partWidth, height);
            g.setColor(s.emptyColor);
            g.fillRect(left + partWidth, top, width - partWidth, height);
            g.setColor(s.borderColor);
            g.drawRect(left, top, width - 1, height - 1);
        }
    }

    public final int getContentWidth() {
        if (style == null) {
            return getWidth();
        } else if (style.prefWidth == -1) {
            return getWidth();
        } else {
            return style.prefWidth;
        }
    }

    public final int getContentHeight(int width) {
        if (style == null) {
            return getHeight();
        } else if (style.prefHeight == -1) {
            return getHeight();
        } else {
            return style.prefHeight;
        }
    }
}
