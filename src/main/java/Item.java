import javax.microedition.lcdui.Graphics;

/**
 * A part of the UI. This class is the base class of all items.
 * The item manages its position and size, but concrete items
 * must implement the actual drawing.
 *
 */
public abstract class Item implements CanvasHost {

    /** The position of the item. The size of the item is the
        difference between the right and left coordinates. */
    public int x = 0, y = 0;

    /** The bottom coordinate of the item. The height of the item
        is the difference between the top and bottom coordinates. */
    public int bottom = 0;

	/**
	 * right and bottom are edges, not sizes, in the same parent coordinates as x and y.
	 */
	int right=0;

    /** The state of the item: one of the state values below. */
    public int state = VISIBLE;

    /** State value of an invisible item. */
    protected static final int INVISIBLE = 0;

    /** State value of a visible item without the focus. */
    protected static final int VISIBLE = 1;

    /** State value of the focused item. */
    protected static final int FOCUSED = 2;

    /** State value of a pressed item, which keeps the focus. */
    protected static final int PRESSED = 3;

    /** The parent of this item. */
    public CanvasHost parent = null;


    /** Gets the width of the item. */
    public final int getWidth() {
        return right - x;
    }

    /** Gets the height of the item. */
    public final int getHeight() {
        return bottom - y;
    }

    /** Sets the position of the item. */
    public final void setPosition(int newX, int newY) {
        move(newX - x, newY - y);
    }

    /** Resizes the item. */
    public final void setSize(int newWidth, int newHeight) {
        // This keeps x and y and moves only the far edges.
        right = x + newWidth;
        bottom = y + newHeight;
    }

    /** Resizes and moves the item. */
    public final void setBounds(int newX, int newY, int newWidth, int newHeight) {
        setPosition(newX, newY);
        setSize(newWidth, newHeight);
    }

    /** Moves the item. Moving an item does not change its
	size. */
    public final void move(int dX, int dY) {
        // All four edges shift together, so width and height stay the same.
        x += dX;
        y += dY;
        right += dX;
        bottom += dY;
    }

    /**
     * Tests whether the item is visible.
     *
     */
    public final boolean isVisible() {
        return state != INVISIBLE;
    }


    public final boolean isPressed() {
        return state == PRESSED;
    }

    /** Tests whether the item holds the focus, pressed or not. */
    public final boolean isFocused() {
        return state == FOCUSED || state == PRESSED;
    }

    /** Asks the parent to repaint the area of this item. */
    public final void requestRepaint() {
        if (parent != null) {
            // x and y are in the parent's coordinates, so the parent receives the region in its
            // own space.
            parent.repaintRegion(x, y, getWidth(), getHeight());
        }
    }

    /** Asks the parent to scroll to the area of this item. */
    public final void scrollIntoView() {
        if (parent != null) {
            // Unlike repaintRegion, scrollRegion takes right and bottom edges rather than a width
            // and height.
            parent.scrollRegion(x, y, right, bottom);
        }
    }


    /** Performs the item's action. Does nothing by default. */
    public void onSelect() {
    }

    /**
     * Lets the visitor visit this item.
     *
     */
    public boolean acceptVisitor(ItemVisitor visitor) {
        return visitor.visit(this);
    }

    /**
     * Does nothing by default.
     */
    public void onBlur(){
    }

    /**
     * Gets the preferred width of the item. By default this is
     * its actual width.
     */
    public int getContentWidth(){
        return getWidth();
    }

    /**
     * Gets the preferred height of the item. By default this is
     * its actual height.
     * @param width  the width of the item
     */
    public int getContentHeight(int width){
        return getHeight();
    }

    /** Lays out the children. Does nothing by default. */
    public void layout() {
    }

    /** Handles a press at the given point. Does nothing by default. */
public void onPress(int px, int py, DragTracker tracker) {
    }

    /**
     * Gets the x offset of this item relative to the specified ancestor.
     *
     */
    public final int getXOffsetTo(Item ancestor) {
        // If ancestor is not on the parent chain, the result is the offset from the root instead.
        if (ancestor == this) {
            return 0;
        }
        return (parent == null) ? x : (parent.getXOffsetTo(ancestor) + x);
    }

    /**
     * Gets the y offset of this item relative to the specified ancestor.
     * @param ancestor the ancestor of this item
     */
    public final int getYOffsetTo(Item ancestor) {
        if (ancestor == this) {
            return 0;
        }
        return (parent == null) ? y : (parent.getYOffsetTo(ancestor) + y);
    }

    /**
     * Adds this item's position to turn a child's region into parent coordinates before passing it
     * up.
     */
    public final void repaintRegion(int left, int top, int width, int height) {
        if (parent != null) {
            parent.repaintRegion(left + x, top + y, width, height);
        }
    }

	public final BaseCanvas getScreen() {
        // Returns null for an item that has no parent.
        return (parent == null) ? null : parent.getScreen();
    }

    public void scrollRegion(int left, int top, int right, int bottom) {
        if (parent != null) {
            parent.scrollRegion(left + x, top + y, right + x, bottom + y);
        }
    }

/**
 * x and y are the origin that this item's own x and y are added to. The other four values are the
 * clip edges.
 */
public abstract void paint(Graphics g, int x, int y, int left, int top, int right, int bottom);
	
	public boolean hasAction()
{
		return false;
	}
	
}
