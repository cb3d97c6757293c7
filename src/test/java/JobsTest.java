/*
 * Drives the running MIDlet through Emulator as a user would, one test per job on the shipped
 * sample. The jobs are the splash and the menu, menu keys and exit, titles that open a viewer or
 * run a link at once, paging and jumping in the reader, seeking with the side indicator, firing
 * links, and opening a clickable picture. Each test starts from the menu. After each test,
 * backToMenu brings the menu back, even after an exit, and clears the recorded requests, so each
 * test sees only its own.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** One test a job, through the MIDlet as it runs in the emulator, on the shipped sample. */
public class JobsTest {
    private MenuScreen menu;
    private BookScreen reader;
    private ScrollPanel text;
    private SidePane indicator;

    @Before
    public void showMenu() throws Exception {
        menu = Emulator.start();
    }

    /**
     * The reader's panel and indicator are read by field name, so these strings must match fields
     * of BookScreen or its superclasses.
     */
    private void openSampleBook() throws Exception {
        menu.onSelected(0);
        reader = Emulator.shown(BookScreen.class);
        text = (ScrollPanel) Emulator.field(reader, "scroll");
        indicator = (SidePane) Emulator.field(reader, "indicator");
    }

    @After
    public void returnToMenu() throws Exception {
        Emulator.backToMenu();
    }

    @Test
    public void startShowsTheSplashThenAButtonPerTitle() throws Exception {
        assertTrue(Emulator.firstScreen instanceof SplashCanvas);
        List<Object> labels = new ArrayList<Object>();
        // Walking findFirstFocus then findNextFocus gives one label for each selectable button, in
        // tree order.
        for (Item item = menu.findFirstFocus(); item != null; item = menu.findNextFocus(item)) {
            labels.add(Emulator.field(item, "text"));
        }
        assertEquals(Arrays.asList("Sample book", "Picture", "Web site", "Sample book (dark)",
                "Picture (green)", "Web site again"), labels);
    }

    @Test
    public void menuKeysMoveFocusIntoViewFireOpensAndExitEnds() throws Exception {
        ScrollPane list = ((SplitPane) Emulator.field(menu, "form")).scroller;
        // Six presses reach the last of the six buttons, even if the first press only gives focus
        // to the first one.
        for (int i = 0; i < 6; i++) {
            Emulator.key(menu, Canvas.DOWN);
        }
        assertSame(menu.findLastFocus(), menu.focused);
        // Moving the focus scrolls the list, so the focused button lies wholly within the screen
        // height.
        assertTrue(list.getScrollY() > 0);
        int top = menu.focused.getYOffsetTo(null);
        assertTrue(top >= 0 && top + menu.focused.getHeight() <= menu.getHeight());
        // Five UP presses lead from the sixth button back to the first, and the list scrolls back
        // to its top.
        for (int i = 0; i < 5; i++) {
            Emulator.key(menu, Canvas.UP);
        }
        assertSame(menu.findFirstFocus(), menu.focused);
        assertEquals(0, list.getScrollY());

        Emulator.key(menu, Canvas.FIRE);
        Emulator.shown(BookScreen.class);
        GameMidlet.popScreen();
        Emulator.shown(MenuScreen.class);

        // The exit command ends the MIDlet, which Emulator records in ended, and leaves no screen
        // current.
        Emulator.command(menu, "exitCommand");
        assertNotNull(Emulator.ended);
        assertNull(GameMidlet.getCurrentScreen());
    }

    @Test
    public void aTitleWithOneTagOpensTheViewerAndOneWithOneLinkRunsIt() throws Exception {
        // Title 1 holds a single image tag, so it opens the viewer at once, and the image item is
        // 480 by 360.
        menu.onSelected(1);
        ScrollScreen viewer = Emulator.shown(ScrollScreen.class);
        Item image = ((SplitPane) Emulator.field(viewer, "view")).scroller.child;
        assertEquals(480, image.getWidth());
        assertEquals(360, image.getHeight());
        GameMidlet.popScreen();

        // Title 2 holds a single link, so choosing it makes the platform request and keeps the
        // menu on screen.
        menu.onSelected(2);
        assertEquals(Arrays.asList("http://example.com/news"), Emulator.requests);
        assertSame(menu, GameMidlet.getCurrentScreen());
    }

    @Test
    public void readerPagesOnAcrossPagesJumpsToBothEndsAndGoesBack() throws Exception {
        openSampleBook();
        // The loop stops at 20 presses, so a reader that never leaves page 0 fails the assertion
        // instead of hanging.
        for (int i = 0; i < 20 && text.source.index == 0; i++) {
            Emulator.key(reader, Canvas.RIGHT);
        }
        assertEquals(1, text.source.index);

        // The end command jumps to the last page with no scroll left, and the indicator's scale
        // reaches weightA, the end of its range.
        Emulator.command(reader, "endCommand");
        assertEquals(2, text.source.index);
        assertEquals(0, text.getMaxScroll());
        assertEquals(indicator.weightA, indicator.scale);

        Emulator.command(reader, "startCommand");
        assertEquals(0, text.source.index);
        assertEquals(0, text.offset);
        assertEquals(0, indicator.scale);

        Emulator.command(reader, "backCommand");
        Emulator.shown(MenuScreen.class);
    }

    @Test
    public void indicatorPagesOnAPressAndSeeksWhereTheThumbIsLetGo() throws Exception {
        openSampleBook();
        // x is the indicator's middle column, so each press lands on the bar.
        int x = indicator.x + indicator.getWidth() / 2;

        // A tap near the bottom, below the thumb at the top, pages forward and moves the scale off
        // 0.
        Emulator.tap(reader, x, indicator.getHeight() - 2);
        assertTrue(indicator.scale > 0);

        // The index reached by the end command is kept, so the drag's result can be compared with
        // it.
        Emulator.command(reader, "endCommand");
        int end = text.index;
        Emulator.command(reader, "startCommand");
        // Dragging the thumb from the top to past the bottom gives the largest value and seeks to
        // the same place the end command reached.
        Emulator.drag(reader, x, 2, x, indicator.getHeight() + 20);
        assertEquals(indicator.weightA, indicator.getValue());
        assertEquals(2, text.source.index);
        assertEquals(end, text.index);

        // Dragging above the top seeks back to the very start.
        Emulator.drag(reader, x, indicator.getHeight() - 2, x, -20);
        assertEquals(0, text.source.index);
        assertEquals(0, text.index);
    }

    @Test
    public void linksRequestTheirUrlAndARefusalShowsTheErrorAlert() throws Exception {
        openSampleBook();
        List<Item> fired = new ArrayList<Item>();
        // fired makes sure a link still focused after a DOWN press is not fired twice. The loop
        // ends after four requests or 120 presses.
        for (int i = 0; i < 120 && Emulator.requests.size() < 4; i++) {
            Emulator.key(reader, Canvas.DOWN);
            if (reader.focused instanceof PlainSegment && !fired.contains(reader.focused)) {
                fired.add(reader.focused);
                Emulator.key(reader, Canvas.FIRE);
            }
        }
        // The requests come in document order, with their parameters in percent-encoded UTF-8.
        assertEquals(Arrays.asList("http://example.com/reader", "tel:+15551234567",
                "sms:+15557654321?body=Hello%2C%20I%20would%20like%20the%20next%20book%0AThank%20you",
                "mailto:books@example.com?subject=Gr%C3%BC%C3%9Fe%20aus%20K%C3%B6ln"
                        + "&body=Caf%C3%A9%20cr%C3%A8me%20%26%20cr%C3%AApes%0A%C3%80%20bient%C3%B4t"),
                Emulator.requests);

        // When refuseRequests is set, the proxied platformRequest records the request and then
        // throws. The count still rises to 5, and the reader shows an error alert.
        Emulator.refuseRequests = true;
        Emulator.key(reader, Canvas.FIRE);
        assertEquals(5, Emulator.requests.size());
        Alert alert = (Alert) GameMidlet.getDisplay().getCurrent();
        assertEquals(AlertType.ERROR, alert.getType());
        assertEquals("The operation failed", alert.getString());
    }

    @Test
    public void aClickableTagOpensTheViewerThatArrowsScrollAndFireCloses() throws Exception {
        openSampleBook();
        for (int i = 0; i < 40 && !(reader.focused instanceof TagSegment); i++) {
            Emulator.key(reader, Canvas.DOWN);
        }
        Emulator.key(reader, Canvas.FIRE);
        ScrollScreen viewer = Emulator.shown(ScrollScreen.class);
        ScrollPane image = ((SplitPane) Emulator.field(viewer, "view")).scroller;
        // step is an eighth of the viewer's shorter side: on 240 by 320, 30. So one RIGHT and two
        // DOWN scroll by 30 and 60.
        int step = Math.min(viewer.getWidth(), viewer.getHeight()) / 8;
        Emulator.key(viewer, Canvas.RIGHT);
        Emulator.key(viewer, Canvas.DOWN);
        Emulator.key(viewer, Canvas.DOWN);
        assertEquals(step, image.getScrollX());
        assertEquals(2 * step, image.getScrollY());

        // FIRE closes the viewer and returns to the same reader object.
        Emulator.key(viewer, Canvas.FIRE);
        assertSame(reader, Emulator.shown(BookScreen.class));
    }
}
