import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A plain segment. A plain segment is an icon and a line of text,
 * and it takes action when the user selects it.
 *
 */
public final class PlainSegment extends Segment implements DragListener {

    /** The action data for this segment. */
    private ActionData action;

    /** The image of the current icon. */
    private Image icon;

    /** Creates a plain segment. */
    public PlainSegment(Page page, int cursor1, int width) {
        // cursor ends past the action data. The height is the taller of the font and the icon,
        // plus 2.
        super(page, cursor1);

        // Load the action.
        action = new ActionData(page.text, cursor1);
        this.cursor = action.getEnd();

        // Extract the icon, and calculate size.
        icon = Skin.getIconImage(action.getKind());
        Font font = TextStyles.createFont(action.getFlags());
        int height = Math.max(font.getHeight(), icon.getHeight());
        setSize(width, height + 2 /* Pixels above/below text */);
    }


    // Canvas methods

    public final void paint(Graphics g, int ox, int oy,
			    int lx, int dy, int rx, int uy) {
        // The 2 extra pixels go above the content, and the icon is centered vertically in the
        // rest.
        int left = ox + x + 1;
        int top = oy + y + 2;
        int height = getHeight() - 2;
        g.drawImage(icon, left, top + height / 2, Graphics.VCENTER | Graphics.LEFT);

        int color = action.getColor();
        int flags = action.getFlags();

        if (isFocused()) {
            // Adds 8 to a local copy, so the action's own flags stay unchanged.
            flags |= 8;
            // A focused item that is not pressed gets the brightened color. A pressed item
            // keeps the action's color.
            if (!isPressed()) {
                color = Skin.brighten(color);
            }
        }

        Font font = TextStyles.createFont(flags);
        g.setFont(font);

        g.setColor(color);
        // Text begins 4 pixels after the icon and is centered vertically the same way.
        int text_x = left + icon.getWidth() + 4;
        g.drawString(action.getLabel(), text_x, top + (height - font.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
    }


    // Item methods

    public final boolean hasAction() {
        return true;
    }

    public final void onSelect() {
        action.execute();
    }

    /**
     * Any press inside the segment focuses it; no hit area is checked.
     */
    public final void onPress(int px, int py, DragTracker tracker) {
        getScreen().setFocused(this);
        state = PRESSED;
        tracker.addListener(this);
        requestRepaint();
    }

    /**
     * A drag after the press drops the state to FOCUSED, so the following release does not run
     * the action.
     */
    public final void onDrag(int px, int py) {
        if (state != PRESSED) {
            return;
        }
        getScreen().setFocused(this);
        state = FOCUSED;
        requestRepaint();
    }

    public final void onRelease() {
        boolean wasPressed = (state == PRESSED);
        getScreen().setFocused(this);
        state = FOCUSED;
        requestRepaint();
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
