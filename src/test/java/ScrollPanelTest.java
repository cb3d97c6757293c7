/*
 * Loads pages of book 0 into a 168 by 176 ScrollPanel on a bare canvas and checks which segments
 * it keeps as children. At a page start the previous page is loaded above the view, segments lie
 * end to end with no gaps, the book's end loads nothing further, and dragging crosses pages both
 * ways.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** Which segments the reader's panel loads around the view, across the ends of pages. */
public class ScrollPanelTest {
    private final Book book = new Book(0);
    private ScrollPanel panel;
    private int height;

    @Before
    public void placePanel() throws Exception {
        Emulator.start();
        BaseCanvas canvas = new BaseCanvas();
        panel = new ScrollPanel();
        canvas.setRoot(panel);
        panel.setBounds(0, 0, 168, 176);
        height = panel.getHeight();
    }

    private Segment child(int i) {
        return (Segment) panel.getChild(i);
    }

    @Test
    public void atAPageStartThePreviousPageIsLoadedAboveAndSegmentsStayContiguous() {
        panel.setSource(book.readPage(0), 0);
        panel.layout();
        assertEquals(0, panel.offset);
        assertEquals(0, child(0).start);
        // From the book's start the loaded segments reach at least two view heights down, a full
        // screen beyond what is shown.
        assertTrue(child(panel.getChildCount() - 1).bottom >= 2 * height);

        panel.setSource(book.readPage(1), 0);
        panel.layout();
        assertEquals(0, child(0).source.index);
        // At least a full screen of page 0 is loaded above, so offset is -height or less.
        assertTrue(panel.offset <= -height);
        for (int i = 1; i < panel.getChildCount(); i++) {
            assertEquals(child(i - 1).bottom, child(i).y);
            // Page 1's first segment sits at y 0, the top of the view.
            if (child(i).source.index == 1 && child(i).start == 0) {
                assertEquals(0, child(i).y);
            }
        }
    }

    @Test
    public void theBooksEndLoadsNothingFurtherAndStopsScrollingAtSevenEighths() {
        Page last = book.readPage(2);
        panel.setSource(last, last.text.length() - 2);
        panel.layout();
        Segment end = child(panel.getChildCount() - 1);
        assertNull(end.nextSpan());
        assertEquals(0, panel.getMaxScroll());
        // The last segment ends at seven eighths of the view, 176 * 7 / 8 = 154, with no scroll
        // left.
        assertEquals(height * 7 / 8, end.bottom);
    }

    @Test
    public void draggingOnCrossesIntoTheNextPage() {
        panel.setSource(book.readPage(0), 0);
        panel.layout();
        // Each drag moves up by 20, and the loop stops at 200 drags. panel.index under 100 shows
        // the view has only just entered page 1.
        for (int i = 0; i < 200 && panel.source.index == 0; i++) {
            panel.onDrag(0, -20);
        }
        assertEquals(1, panel.source.index);
        assertTrue(panel.index < 100);
        // Large downward drags run back to the book's start, where offset and the first segment's
        // start are both 0.
        for (int i = 0; i < 20; i++) {
            panel.onDrag(0, 1000);
        }
        assertEquals(0, panel.source.index);
        assertEquals(0, panel.offset);
        assertEquals(0, child(0).start);
    }
}
