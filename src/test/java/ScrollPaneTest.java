/*
 * Puts a column of six 50 by 30 cursors in a 100 by 100 ScrollPane and checks how it clamps scroll
 * offsets and how scrollIntoView picks a scroll. The column is 198 high, so the vertical scroll
 * tops out at 198 - 100 = 98.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** The scroll pane's limits, and how it brings a child into view. */
public class ScrollPaneTest {
    private final ScrollPane pane = new ScrollPane();
    private final Cursor[] rows = new Cursor[6];

    @Before
    public void placeSixRows() throws Exception {
        Emulator.start();
        new BaseCanvas().setRoot(pane);
        pane.setBounds(0, 0, 100, 100);
        ColumnLayout column = new ColumnLayout();
        column.setSpacing(4, 2); // 4 + 6 rows of 30 with 2 between + 4 = 198 high
        for (int i = 0; i < rows.length; i++) {
            column.addChild(rows[i] = new Cursor(Image.createImage(50, 30)));
        }
        pane.setChild(column);
        pane.layout();
    }

    @Test
    public void scrollingIsClampedToTheContent() {
        // The column is stretched to the pane's width of 100, so there is no horizontal scroll,
        // and setScrollX(10) clamps to 0.
        assertEquals(100, pane.child.getWidth());
        assertEquals(98, pane.getMaxScrollY());
        pane.setScrollY(500);
        assertEquals(98, pane.getScrollY());
        pane.setScrollY(-5);
        assertEquals(0, pane.getScrollY());
        pane.setScrollX(10);
        assertEquals(0, pane.getScrollX());
        pane.scrollTo(-20, 40);
        assertEquals(0, pane.getScrollX());
        assertEquals(40, pane.getScrollY());
    }

    @Test
    public void aChildScrolledIntoViewShowsWithItsMargins() {
        // Row 1 spans 36..66, already inside the view at scroll 0, so nothing moves.
        rows[1].scrollIntoView();
        assertEquals(0, pane.getScrollY());
        // Row 5 ends at 4 + 5 * 32 + 30 = 194, and with the 4 margin that is 198, which needs the
        // full scroll of 98.
        rows[5].scrollIntoView();
        assertEquals(98, pane.getScrollY());
        rows[3].scrollIntoView(); // top at 4 + 3 * 32 = 100, less the margin
        assertEquals(96, pane.getScrollY());
        rows[0].scrollIntoView();
        assertEquals(0, pane.getScrollY());
    }
}
