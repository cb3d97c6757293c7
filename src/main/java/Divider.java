import javax.microedition.lcdui.Graphics;

/**
 * A decorative divider, painted as a rounded bar in the
 * track color of its style.
 *
 */
public final class Divider extends Item {

    public Border style = null;

    /**
     * Nothing is painted without a style. The corner radius is two thirds of the shorter side.
     */
    public final void paint(Graphics g, int ox, int oy,
			    int lx, int dy, int rx, int uy)
    {
	if (style != null) {
		int width = getWidth();
		int height = getHeight();
		int radius = 2 * Math.min(width, height) / 3;
		g.setColor(style.trackColor);
		g.fillRoundRect(ox + x, oy + y, width, height, radius, radius);
	}
    }
}
