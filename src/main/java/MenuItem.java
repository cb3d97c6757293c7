/*
 * Draws a bevelled button with a label, trims the label during layout and turns pointer gestures
 * into focus and selection. onPress registers the button with the DragTracker; later drag, release
 * and cancel calls move its state between PRESSED and FOCUSED, and a release inside its bounds
 * passes its index to the SelectionListener. Without a style, paint and layout do nothing and the
 * sizes fall back to the item's own width and height. layout must run before paint, since paint
 * draws displayText.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A pressable button. A button without the focus draws with colour set 0, a focused or pressed
 * one with set 1.
 */
public final class MenuItem extends Item implements DragListener {
    /**
     * Passed to the listener on selection; stays -1 with the no-argument constructor.
     */
    private int index = -1;
    private SelectionListener listener = null;
    public ItemStyle style = null;
    private String text = "";
    /**
     * The label as drawn; empty until layout has run.
     */
    private String displayText = "";
    private DragTracker tracker = null;

    public MenuItem() {}

    public MenuItem(int index, SelectionListener listener, String label) {
        this.index = index;
        this.listener = listener;
        style = null;
        text = label;
    }

    // Draws a button with cut corners, bevel lines and a label.
    public final void paint(Graphics g, int parentX, int parentY, int clipX, int clipY, int clipRight, int clipBottom) {
        if (style != null) {
            ItemStyle st = style;
            int x = parentX + this.x;
            int y = parentY + this.y;
            int width = getWidth();
            int height = getHeight();
            int state = this.state;
            String label = displayText;
            int drawState = state == VISIBLE ? 0 : 1;
            int x2 = x + 3;
            int x1;
            // Corners are cut by 3 pixels: x1 and y2 lie 4 inside the right and bottom edges, so
            // endCapX is the last column. Width 40 at x 0 gives a top edge from 3 to 36 and a
            // right edge at column 39.
            int endCapX = (x1 = x + width - 4) + 3;
            int cutY = y + 3;
            int y2;
            int endCapY = (y2 = y + height - 4) + 3;
            // Traces the eight-sided outline clockwise from the top edge.
            g.setColor(st.colors[drawState][0]);
            g.drawLine(x2, y, x1, y);
            g.drawLine(x1, y, endCapX, cutY);
            g.drawLine(endCapX, cutY, endCapX, y2);
            g.drawLine(endCapX, y2, x1, endCapY);
            g.drawLine(x1, endCapY, x2, endCapY);
            g.drawLine(x2, endCapY, x, y2);
            g.drawLine(x, y2, x, cutY);
            g.drawLine(x, cutY, x2, y);
            int fillColor = st.colors[drawState][2];
            int darkColor = st.colors[drawState][3];
            // A pressed button swaps light and dark, inverting the bevel.
            if (state == PRESSED) {
                fillColor = darkColor;
                darkColor = st.colors[drawState][2];
            }
            // Bevel rows fall back to the interior colour when paddingY is small: paddingY 1 gives
            // one light row at the top and one dark row at the bottom, and 2 or more gives two of
            // each.
            boolean hasTopPad = st.paddingY > 0;
            boolean hasTopDivider = st.paddingY >= 2;
            int interiorColor = st.colors[drawState][1];
            g.setColor(hasTopPad ? fillColor : interiorColor);
            g.drawLine(x2, y + 1, x1, y + 1);
            g.setColor(hasTopDivider ? fillColor : interiorColor);
            g.drawLine(x2 - 1, y + 2, x1 + 1, y + 2);
            g.setColor(hasTopPad ? darkColor : interiorColor);
            g.drawLine(x2, endCapY - 1, x1, endCapY - 1);
            g.setColor(hasTopDivider ? darkColor : interiorColor);
            g.drawLine(x2 - 1, endCapY - 2, x1 + 1, endCapY - 2);
            int innerY = cutY;
            // Rows from cutY to y2 inclusive lie between the cut corners, so height 20 gives rows
            // y + 3 to y + 16 and innerH 14.
            int innerH = y2 - innerY + 1;
            // paddingY 3 or more adds bands of paddingY - 2 rows (3 gives 1) to a focused or
            // pressed button.
            if (state != VISIBLE && st.paddingY >= 3) {
                int h = st.paddingY - 2;
                g.setColor(fillColor);
                g.fillRect(x + 1, innerY, width - 2, h);
                g.setColor(darkColor);
                g.fillRect(x + 1, innerY + innerH - h, width - 2, h);
                innerY += h;
                innerH -= h * 2;
            }
            g.setColor(interiorColor);
            g.fillRect(x + 1, innerY, width - 2, innerH);
            g.setColor(st.colors[drawState][4]);
            g.setFont(st.font);
            int textX = x + st.paddingX;
            int textW = width - st.paddingX * 2;
            // The text starts below paddingY, spacing and the outline row, matching the top part
            // of ItemStyle.height.
            int textY = y + st.paddingY + st.spacing + 1;
            int anchor = Graphics.TOP;
            switch (st.alignment) {
                case 0: anchor = Graphics.TOP | Graphics.LEFT; break;
                case 1: anchor = Graphics.TOP | Graphics.RIGHT; textX += textW; break;
                case 2: anchor = Graphics.TOP | Graphics.HCENTER; textX += textW / 2; break;
            }
            g.drawString(label, textX, textY, anchor);
        }
    }

    /**
     * The finders' visit methods therefore treat every MenuItem as selectable.
     */
    public final boolean hasAction() {
        return true;
    }

    public final void onSelect() {
        if (listener != null) {
            listener.onSelected(index);
        }
    }

    // Shortens the label with "..." until it fits the available width.
    public final void layout() {
        if (style == null) return;
        ItemStyle st = style;
        int w = getWidth();
        String text = this.text;
        String displayText;
        int limit;
        // limit is the width minus twice (paddingX + 1); when it is negative, no label is drawn.
        if ((limit = w - (st.paddingX + 1 << 1)) < 0) {
            displayText = "";
        } else {
            while (st.font.stringWidth(text) > limit) {
                int wx;
                // Each pass keeps all but the last four characters and adds three dots, a net loss
                // of one: "Settings" becomes "Sett..." and then "Set...". Text of three characters
                // or fewer is kept even if it is too wide.
                if ((wx = text.length()) <= 3) break;
                text = text.substring(0, wx - 4) + "...";
            }
            displayText = text;
        }
        this.displayText = displayText;
    }

    public final int getContentWidth() {
        if (style == null) return getWidth();
        int w;
        // -1 defers to the item's current width; any other value, including 0, is reported as it
        // is.
        if ((w = style.fixedWidth) == -1) return getWidth();
        return w;
    }

    public final int getContentHeight(int w) {
        if (style == null) return getHeight();
        int h;
        if ((h = style.height) == -1) return getHeight();
        return h;
    }

    /**
     * The tracker is kept so later drag and release calls can read its last pointer position.
     */
    public final void onPress(int x, int y, DragTracker tracker) {
        this.tracker = tracker;
        getScreen().setFocused(this);
        state = PRESSED;
        tracker.addListener(this);
        requestRepaint();
    }

    public final void onDrag(int dx, int dy) {
        // A drag inside drops the pressed look to FOCUSED; a drag outside changes nothing.
        if (!isPointerInside()) return;
        getScreen().setFocused(this);
        state = FOCUSED;
        requestRepaint();
    }

    public final void onRelease() {
        // Activates only when released inside. The button keeps the focus either way.
        boolean on = isPointerInside();
        getScreen().setFocused(this);
        state = FOCUSED;
        requestRepaint();
        if (on) {
            onSelect();
        }
    }

    // Whether the pointer's last point, in canvas coordinates, lies inside this item.
    private final boolean isPointerInside() {
        int left = getXOffsetTo(null);
        int top = getYOffsetTo(null);
        // Right and bottom edges are exclusive: an item 40 wide at left 10 accepts x from 10 to
        // 49.
        return tracker.lastX >= left && tracker.lastX < left + getWidth()
                && tracker.lastY >= top && tracker.lastY < top + getHeight();
    }

    /**
     * Cancel leaves the button focused without calling the listener.
     */
    public final void onCancel() {
        getScreen().setFocused(this);
        state = FOCUSED;
        requestRepaint();
    }
}
