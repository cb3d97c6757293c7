import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A segment showing an icon. If clickable, selecting it opens
 * a screen for its target.
 *
 */
public final class TagSegment extends Segment implements DragListener {

    /** The ID of the target, also used to pick the icon. */
    private int targetId;

    /** Whether it's clickable. */
    private boolean clickable;

    /** The tag icon. */
    private Image icon;

    /**
     * Reads one packed record at cursor1, after which cursor points just past it.
     */
    public TagSegment(Page page, int cursor1, int width) {
        super(page, cursor1);

        // Read the packed data.
        PackedReader packedData = new PackedReader(page.text, cursor1);
        this.cursor = packedData.nextPos;
        this.targetId = packedData.targetId;
        // The tag is clickable only when the flag bit is set and extent exceeds the given width.
        this.clickable = packedData.flagBit && packedData.extent > width;

        // Load the icon.
        this.icon = PackedReader.loadImage("/" + (this.targetId + (clickable ? 1 : 0)));
        // The icon comes from resource "/" plus the target ID, plus one when clickable; ID 5
        // clickable loads "/6". The height leaves 4 pixels above the icon and 2 below.
        setSize(width, icon.getHeight() + 4 + 2);
    }


    // Canvas methods

    public final void paint(Graphics g, int ox, int oy,
			    int lx, int dy, int rx, int uy)
	{
        int left = ox + x;
        int top = oy + y + 2 /* Empty space above */;

        /*
         * Paint the icon.
         */
        int img_x = left + (getWidth() - icon.getWidth()) / 2;
        int img_y = top + 2;
        g.drawImage(icon, img_x, img_y, Graphics.TOP | Graphics.LEFT);


        /*
         * Paint the focus decoration.
         */
        if (isFocused()) {
            int color = source.book.focusColor;
            if (isPressed()) {
                color = Skin.brighten(color);
            }
            g.setColor(color);
            // Two nested frames sit 2 pixels outside the icon, drawn in the brightened color when
            // pressed.
            int l = img_x - 2;
            int r = img_x + icon.getWidth() + 2;
            int u = img_y - 2;
            int b = img_y + icon.getHeight() + 1;
            g.drawRect(l, u, r - l - 1, b - u);
            g.drawRect(l + 1, u + 1, r - l - 3, b - u - 2);
        }
    }

    // Item methods

    public final boolean hasAction() {
        return clickable;
    }

    public final void onSelect() {
        new ScrollScreen(source.book, targetId).register();
    }

    /**
     * Only presses within 2 pixels either side of the centered icon count. The vertical position
     * is not checked.
     */
    public final void onPress(int px, int py, DragTracker tracker) {
        if (!clickable) {
            return;
        }
        int width = icon.getWidth() + 4;
        int lx = (getWidth() - width) / 2;
        if (px < lx || px >= lx + width) {
            return;
        }
        this.getScreen().setFocused(this);
        state = PRESSED;
        tracker.addListener(this);
        requestRepaint();
    }

    /**
     * Any drag drops the state to FOCUSED, so the release that follows does not select.
     */
    public final void onDrag(int px, int py) {
        if (!isPressed()) {
            return;
        }
        getScreen().setFocused(this);
        state = FOCUSED;
        requestRepaint();
    }

    public final void onRelease() {
        boolean wasPressed = isPressed();
        this.getScreen().setFocused(this);
        state = FOCUSED;
        requestRepaint();
        // Selects only if no drag has happened since the press.
        if (wasPressed) {
            onSelect();
        }
    }

    public final void onCancel() {
        getScreen().setFocused(this);
        state = FOCUSED;
        requestRepaint();
    }
}
