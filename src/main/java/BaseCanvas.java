/*
 * Hosts one root Item tree on a Canvas. While shown, it sizes the root to the canvas and lays it
 * out, and it paints the root within the current clip. Game-action keys are mapped to the onUp,
 * onDown, onLeft, onRight and onFire hooks. Each pointer press goes to the tree together with a
 * new DragTracker, which later receives the moves and the release. The focused item is tracked
 * here: setFocused switches item states, and the finder methods walk the tree with visitor
 * objects. The prepareLayout and onLayoutDone hooks run only from showNotify, or from a later size
 * change while the canvas is shown.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class BaseCanvas
        extends Canvas
        implements CanvasHost {

    /**
     * Layout waits for this flag, because sizeChanged returns early while the canvas is hidden.
     */
    private boolean shown = false;
    /**
     * Holds the last laid-out size. Because it starts at 0, a first show at a non-zero size always
     * lays out, and hiding the canvas does not reset it.
     */
    private int width = 0;
    private int height = 0;
    private Item root = null;
    private DragTracker drag = null;
    public Item focused = null;
    private boolean firstShow = true;

    public final void register() {
        GameMidlet.pushScreen(this);
    }

    /**
     * Clears the old root's parent link before linking the new root. The new root is not laid out
     * here; that happens on the next size change.
     */
    public final void setRoot(Item newRoot) {
        if (root != null) {
            root.parent = null;
        }

        root = newRoot;

        if (root != null) {
            root.parent = this;
        }
    }

    protected final void paint(Graphics g) {
        if (root != null && root.isVisible()) {
            int clip_x = g.getClipX();
            int clip_y = g.getClipY();
            int clip_right = clip_x + g.getClipWidth();
            int clip_bottom = clip_y + g.getClipHeight();
            // The clip rectangle is passed as left, top, right and bottom edges, with the root
            // placed at the canvas origin.
            root.paint(g, 0, 0, clip_x, clip_y, clip_right, clip_bottom);
        }
    }

    protected final void hideNotify() {
        shown = false;
    }

    protected final void showNotify() {
        // The flag must be set first, or sizeChanged would return at once. onFirstShow then runs
        // only once, after the first layout.
        shown = true;
        /* Lay out for the current canvas size */
        sizeChanged(getWidth(), getHeight());

        if (firstShow) {
            onFirstShow();
            firstShow = false;
        }
    }

    protected final void sizeChanged(int w, int h) {
        if (!shown) {
            return;
        }
        // A notification with an unchanged size skips layout, so showing the canvas again at the
        // same size keeps the old layout.
        if (width == w && height == h) {
            return;
        }

        width = w;
        height = h;

        /* Sizes of the root item are snaped to canvas size */
        prepareLayout();

        if (root != null) {
            root.setSize(width, height);
            root.layout();
        }

        onLayoutDone();
    }

    protected final void keyPressed(int keyCode) {
        // Any key press ends a pointer drag in progress. Key codes that map to none of the five
        // game actions below are ignored.
        if (drag != null) {
            drag.cancel();
        }
        drag = null;

        /* Try mapping */
        switch (getGameAction(keyCode)) {
            case Canvas.UP:
                onUp();
                return;
            case Canvas.DOWN:
                onDown();
                return;
            case Canvas.LEFT:
                onLeft();
                return;
            case Canvas.RIGHT:
                onRight();
                return;
            case Canvas.FIRE:
                onFire();
                return;
        }
    }
//<editor-fold defaultstate="collapsed" desc="Key events dispatching">

    protected void onFire() {
        if (focused != null) {
            focused.onSelect();
        }
    }

    protected void onUp() {
    }

    protected void onDown() {
    }

    protected void onLeft() {
    }

    protected void onRight() {
    }

    protected final void keyRepeated(int keyCode) {
        // Auto-repeat is handled as separate presses, so holding a direction key keeps firing its
        // hook.
        keyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        if (drag != null) {
            drag.cancel();
        }
        drag = null;
    }
//</editor-fold>
//<editor-fold defaultstate="collapsed" desc="Pointer dispatching">

    protected final void pointerPressed(int x, int y) {
        // A press while a drag is still open cancels that drag first. Items under the point add
        // themselves as listeners to the new tracker.
        if (drag != null) {
            drag.cancel();
        }
        drag = new DragTracker(x, y);

        if (root != null) {
            root.onPress(x, y, drag);
        }
    }

    protected final void pointerReleased(int x, int y) {
        if (drag != null) {
            // One last move is sent only if the point changed, so listeners never get a zero delta
            // here. After that, every listener gets onRelease.
            if (x != drag.lastX || y != drag.lastY) {
                drag.moveTo(x, y);
            }

            int count = drag.listeners.size();
            for (int i = 0; i < count; i++) {
                ((DragListener) drag.listeners.elementAt(i)).onRelease();
            }
        }
        drag = null;
    }

    protected final void pointerDragged(int x, int y) {
        // A drag with no tracked press, for example after a key ended the drag, is dropped.
        if (drag != null) {
            drag.moveTo(x, y);
        }
    }
//</editor-fold>

    /* Overridables */
    // <editor-fold defaultstate="collapsed" desc="Overridables">
    protected void onFirstShow() {
    }

    protected void prepareLayout() {
    }

    /**
     * This method is called when layout of child components is complete
     */
    protected void onLayoutDone() {
    }

    /**
     * Override this method if you want to react on focus changes
     */
    protected void onFocusChanged() {
    }

    /**
     * Sets the focused element to provided item.
     */
    public final void setFocused(Item newFocused) {
        // onFocusChanged fires only on a real change.
        if (focused == newFocused) {
            return; // Focus is already set
        }
        // The old item goes back to VISIBLE and the new one becomes FOCUSED; each is repainted so
        // that its look follows its state.
        if (focused != null) {
            focused.state = Item.VISIBLE;
            focused.requestRepaint();
        }
        focused = newFocused;
        if (focused != null) {
            focused.state = Item.FOCUSED;
            focused.requestRepaint();
        }

        onFocusChanged();
    }
    // </editor-fold>

    /* Implementation */
    // <editor-fold defaultstate="collapsed" desc="Implementation">
    public final int getXOffsetTo(Item scrollee) {
        // The canvas adds no offset, so this returns 0 for any item.
        return 0;
    }

    public final int getYOffsetTo(Item scrollee) {
        return 0;
    }

    public final void repaintRegion(int x, int y, int width, int height) {
        repaint(x, y, width, height);
    }

    public final void scrollRegion(int left, int top, int right, int bottom) {
        /* We can simply ignore this event */
    }

    public final BaseCanvas getScreen() {
        return this;
    }
    // </editor-fold>

    /* Finding focused items */
    public final Item findFirstFocus() {
        // found stays null when there is no root or no selectable item.
        FirstSelectableFinder visitor = new FirstSelectableFinder();
        if (root != null) {
            root.acceptVisitor(visitor);
        }
        return visitor.found;
    }

    public final Item findLastFocus() {
        LastSelectableFinder visitor = new LastSelectableFinder();
        if (root != null) {
            root.acceptVisitor(visitor);
        }
        return visitor.found;
    }

    public final Item findNextFocus(Item start) {
        NextSelectableFinder visitor = new NextSelectableFinder(start);
        if (root != null) {
            root.acceptVisitor(visitor);
        }
        return visitor.found;
    }

    public final Item findPrevFocus(Item start) {
        PreviousSelectableFinder visitor = new PreviousSelectableFinder(start);
        if (root != null) {
            root.acceptVisitor(visitor);
        }
        return visitor.found;
    }
    /* Helper */
    // <editor-fold defaultstate="collapsed" desc="Helper">

    public final boolean advanceFocus() {
        Item next;
        // With nothing focused, the search starts from the first selectable item. When no next
        // item exists, focus stays where it is, is still scrolled into view, and false is
        // returned.
        if (focused == null) {
            next = findFirstFocus();
        } else {
            next = findNextFocus(focused);
        }

        if (next != null) {
            setFocused(next);
        }
        if (focused != null) {
            focused.scrollIntoView();
        }
        return next != null;
    }
    // </editor-fold>
}
