import javax.microedition.lcdui.Graphics;

/**
 * A solid fill item. This simply fills the area being painted
 * with a single color.
 *
 */
public final class SolidFill extends Item {

    /** The current color. */
    private int color = 0x000000;

    // Constructors

    public SolidFill() {
    }

    public SolidFill(int c){
        this.color = c;
    }

    // Canvas methods

    public final void paint(Graphics g, int ox, int oy, int lx, int ty, int rx, int by) {
        // This fills the clip rectangle passed in, not the item's own bounds.
        g.setColor(color);
        g.fillRect(lx, ty, rx - lx, by - ty);
    }

    /**
     * A preferred size of 0 leaves the actual size to whatever the layout assigns.
     */
    public final int getContentWidth() {
        return 0;
    }

    public final int getContentHeight(int targetWidth) {
        return 0;
    }
}
