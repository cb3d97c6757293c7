import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** How a link's fields are read and how its request is written. */
public class ActionDataTest {
    private static final char ESC = 27;

    @Before
    public void startHost() throws Exception {
        Emulator.start();
    }

    @After
    public void returnToMenu() throws Exception {
        System.setProperty("microedition.profiles", "MIDP-2.0");
        Emulator.backToMenu();
    }

    private static String request(String link) {
        assertTrue(new ActionData(link, 0).execute());
        return Emulator.requests.get(Emulator.requests.size() - 1);
    }

    @Test
    public void fieldsAreReadInOrderUpToTheLastSeparator() {
        // kind 11 (SMS), attributes bold, italic and body, colour red; then a further block
        String text = "x\u000bKp" + "Text us" + ESC + "123" + ESC + "Hi\u001cthere" + ESC + "\u0003@@";
        ActionData sms = new ActionData(text, 1);
        assertEquals(11, sms.getKind());
        assertEquals(6, sms.getFlags());
        assertEquals(0xFF0000, sms.getColor());
        assertEquals("Text us", sms.getLabel());
        assertEquals(text.indexOf('\u0003'), sms.getEnd());
        assertEquals("sms:123?body=Hi%0Athere", request(text.substring(1)));

        String mail = "\fDp" + "Mail" + ESC + "a@b.c" + ESC + "Subject" + ESC + "\u0001";
        assertEquals(mail.length() - 1, new ActionData(mail, 0).getEnd());
    }

    @Test
    public void requestsPercentEncodeUtf8AndJoinParametersAfterAnyQuestionMark() {
        assertEquals("sms:555", request("\u000b@@SMS" + ESC + "555" + ESC));
        assertEquals("tel:+4930", request("\n@@Call" + ESC + "+4930" + ESC));
        assertEquals("http://x.org/?a=1", request("\t@@Web" + ESC + "http://x.org/?a=1" + ESC));
        assertEquals("mailto:a@b.c?body=-_.~%20%E2%82%AC%C3%A9%2F",
                request("\fH@Mail" + ESC + "a@b.c" + ESC + "-_.~ \u20ac\u00e9/" + ESC));
        assertEquals("mailto:a@b.c?cc=d&subject=Hi",
                request("\fD@Mail" + ESC + "a@b.c?cc=d" + ESC + "Hi" + ESC));
    }

    @Test
    public void withoutMidp2TheRequestIsNotMadeAndAnAlertSaysSo() {
        System.setProperty("microedition.profiles", "MIDP-1.0");
        assertFalse(new ActionData("\n@@Call" + ESC + "1" + ESC, 0).execute());
        assertEquals(Arrays.asList(), Emulator.requests);
        Alert alert = (Alert) GameMidlet.getDisplay().getCurrent();
        assertEquals("The feature is not supported on the device", alert.getString());
    }
}
