/*
 * Tries a lone SidePane scroll bar, 8 by 100, with the class as its PaneHost. Each callback adds a
 * word to events, so the calls and their order can be compared as one string. A press before the
 * thumb pages back and one after it pages forward. A press on the thumb grabs it by adding a
 * listener to the DragTracker, and later moves report values clamped to the range.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The scroll bar's thumb: where presses land, and the value a drag gives. */
public class SidePaneTest implements PaneHost {
    private final StringBuilder events = new StringBuilder();
    private final SidePane bar = new SidePane(1);

    public void valueChanged(int orientation) {
        events.append("value ");
    }

    public void released() {
        events.append("released ");
    }

    public void pageBackward(int orientation) {
        events.append("back ");
    }

    public void pageForward(int orientation) {
        events.append("forward ");
    }

    @Before
    public void placeBar() {
        bar.style = new Border();
        bar.listener = this;
        bar.setBounds(0, 0, 8, 100);
        bar.setWeights(300, 100); // thumb 100 * 100 / 400 = 25
        bar.scale = 150; // at (150 * 75 + 150) / 300 = 38
    }

    private DragTracker press(SidePane pane, int at) {
        DragTracker tracker = new DragTracker(0, at);
        pane.onPress(at, at, tracker);
        return tracker;
    }

    @Test
    public void pressesBeforeAndAfterTheThumbPageAndOnItGrab() {
        // The thumb covers 38..62, 25 pixels from 38, so 37 and 63 fall just outside it and page.
        assertEquals(0, press(bar, 37).listeners.size());
        assertEquals(0, press(bar, 63).listeners.size());
        assertEquals("back forward ", events.toString());
        assertEquals(1, press(bar, 38).listeners.size());

        SidePane across = new SidePane(0);
        across.listener = this;
        across.setBounds(0, 0, 100, 8);
        // At 10000 to 1 the thumb would be 100 / 10001 = 0 pixels; minThumbLength raises it to 20,
        // covering 0..19. So 19 grabs, and 20 pages forward.
        across.setWeights(10000, 1);
        across.style = new Border();
        across.style.minThumbLength = 20;
        assertEquals(1, press(across, 19).listeners.size());
        press(across, 20);
        assertEquals("back forward forward ", events.toString());

        // With both weights 0 a press even at 99 grabs, and the value stays 0.
        across.setWeights(0, 0);
        assertEquals(1, press(across, 99).listeners.size());
        assertEquals(0, across.getValue());
    }

    @Test
    public void draggingTheThumbGivesItsValueWithinTheRange() {
        DragTracker tracker = press(bar, 40);
        tracker.moveTo(0, 50);
        // The grab at 40 is 2 pixels into the thumb, so a move to 50 puts its top at 48. Over the
        // 75-pixel track (100 - 25) that gives (48 * 300 + 37) / 75 = 192, where the 37 rounds to
        // the nearest value.
        assertEquals((48 * 300 + 37) / 75, bar.getValue());
        tracker.moveTo(0, 500);
        // A move far past the end clamps to the full 300.
        assertEquals(300, bar.getValue());
        tracker.moveTo(0, 480); // still past the end: nothing moves
        // There are only two value events, because the third move leaves the value at 300 and
        // sends no call.
        assertEquals("value value ", events.toString());
        bar.onRelease();
        assertEquals("value value released ", events.toString());
    }
}
