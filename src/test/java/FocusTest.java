/*
 * Builds a small item tree on a bare BaseCanvas and checks the focus finders and pointer
 * selection. The tree holds three menu buttons, one of them nested in an inner list, plus a Cursor
 * between them that takes no focus. The class is its own SelectionListener, so selected keeps the
 * index of the last button chosen, with -1 meaning none yet.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** Which item takes the focus next, and when a press on a menu button selects it. */
public class FocusTest implements SelectionListener {
    private BaseCanvas canvas;
    private final MenuItem first = new MenuItem(0, this, "first");
    private final MenuItem nested = new MenuItem(1, this, "nested");
    private final MenuItem last = new MenuItem(2, this, "last");
    private final Item plain = new Cursor();
    private int selected = -1;

    public void onSelected(int index) {
        selected = index;
    }

    @Before
    public void placeItems() throws Exception {
        Emulator.start();
        canvas = new BaseCanvas();
        ListContainer root = new ListContainer();
        ListContainer inner = new ListContainer();
        canvas.setRoot(root);
        root.addChild(first);
        root.addChild(plain);
        root.addChild(inner);
        inner.addChild(nested);
        root.addChild(last);
        root.setBounds(0, 0, 100, 100);
        inner.setBounds(0, 30, 100, 40);
        nested.setBounds(10, 10, 50, 20); // 10..60 x 40..60 on the canvas
    }

    @Test
    public void findersWalkSelectableItemsInTreeOrder() {
        assertSame(first, canvas.findFirstFocus());
        assertSame(last, canvas.findLastFocus());
        assertSame(nested, canvas.findNextFocus(first));
        assertNull(canvas.findNextFocus(last));
        // The Cursor can't take focus, and the finders give it no next item.
        assertNull(canvas.findNextFocus(plain));
        assertSame(first, canvas.findPrevFocus(nested));
        assertNull(canvas.findPrevFocus(first));

        assertTrue(canvas.advanceFocus());
        assertSame(first, canvas.focused);
        canvas.setFocused(last);
        // With no item after the focused one, advanceFocus returns false and leaves the focus in
        // place.
        assertFalse(canvas.advanceFocus());
        assertSame(last, canvas.focused);
    }

    @Test
    public void aButtonIsSelectedOnlyWhenReleasedOverIt() {
        // The press at (20, 45) lands on nested and focuses it, but the drag ends at x 70, past
        // its right edge at 60, so the release selects nothing.
        canvas.pointerPressed(20, 45);
        canvas.pointerDragged(70, 45);
        canvas.pointerReleased(70, 45);
        assertEquals(-1, selected);
        assertSame(nested, canvas.focused);

        canvas.pointerPressed(20, 45);
        // (59, 59) is the last pixel inside nested's 50 by 20 box, so this release still counts as
        // over it.
        canvas.pointerReleased(59, 59);
        assertEquals(1, selected);
    }
}
