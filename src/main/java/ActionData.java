import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * The action data. Stores the action of one line: a URL, a
 * phone call, an SMS or an e-mail.
 *
 */
public final class ActionData {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * This buffer is shared by all instances. execute clears it first, and the helper methods
     * append to it directly.
     */
    private static StringBuffer buffer = new StringBuffer();

    /** The kind of action. */
    private int kind;

    /** The style flags of the text. */
    private int flags = 0;

    /** The color of the text. */
    private int color;

    /** The label that is displayed. */
    private String label;

    /** The URL. */
    private String url = "";

    /** The phone number. */
    private String number = "";



    /** The e-mail address. */
    private String email = "";

    /** The e-mail subject. */
    private String subject = "";

    /** The e-mail body. */
    private String body = "";

    /** The cursor position at the end of the action. */
    private int end;

    /** Constructs action data and initializes it from the specified
     * offset in the specified text. */
    public ActionData(String text, int cursor_) {
        // Read the action type.
        kind = text.charAt(cursor_++);

        // Read the bit flags.
        int attributes = text.charAt(cursor_++) & 0x3F;
        // Attribute bits 0 and 1 add text flags 2 and 4. Bit 2 marks a subject and bit 3 marks a
        // body.
        if ((attributes & (1 << 0)) != 0) {
            this.flags |= 2;
        }
        if ((attributes & (1 << 1)) != 0) {
            this.flags |= 4;
        }

        // Read the color code.
        color = TextStyles.packColor(text.charAt(cursor_++) & 0x3F);

        // Read the item label.
        int separator = text.indexOf(27, cursor_);
        // Each field ends at character 27. Fields are read in the fixed order label, number, URL,
        // e-mail, subject, body. If no 27 follows, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        label = text.substring(cursor_, separator);
        cursor_ = separator + 1;

        // For some actions, read the phone number.
        if (kind == 0x000a || kind == 0x000b) {
            // Kinds 0x0a and 0x0b, phone and SMS, carry a number.
            separator = text.indexOf(27, cursor_);
            number = text.substring(cursor_, separator);
            cursor_ = separator + 1;
        }

        // For URL actions, read the URL.
        if (kind == 0x0009) {
            separator = text.indexOf(27, cursor_);
            url = text.substring(cursor_, separator);
            cursor_ = separator + 1;
        }

        // For e-mail actions, read the e-mail.
        if (kind == 0x000c) {
            separator = text.indexOf(27, cursor_);
            email = text.substring(cursor_, separator);
            cursor_ = separator + 1;
        }

        // If the subject flag is set, read the subject.
        if ((attributes & (1 << 2)) != 0) {
            separator = text.indexOf(27, cursor_);
            subject = text.substring(cursor_, separator);
            cursor_ = separator + 1;
        }

        // If the body flag is set, read the body.
        if ((attributes & (1 << 3)) != 0) {
            separator = text.indexOf(27, cursor_);
            // Character 28 in the body stands for a line break.
            body = text.substring(cursor_, separator).replace((char) 28, '\n');
            cursor_ = separator + 1;
        }

        // end points just after the last separator read.
        end = cursor_;
    }


    // Public

    /** Gets the action kind. */
    public final int getKind() {
        return kind;
    }

    /** Gets the action flags. */
    public final int getFlags() {
        return flags;
    }

    /** Gets the action color. */
    public final int getColor() {
        return color;
    }

    /** Gets the action label. */
    public final String getLabel() {
        return label;
    }

    /** Gets the cursor position at the end of the action data. */
    public final int getEnd() {
        return end;
    }

    /** Executes the action using the current platform. Returns
     * whether the platform accepted the request. */
    public final boolean execute() {
        // The buffer is reset because it still holds the previous request.
        buffer.setLength(0);
        // Other kinds leave the buffer empty, so an empty request goes to the platform.
        switch (kind) {
            case 0x0009: // URL.
                buffer.append(url);
                break;

            case 0x000a: // Phone.
                buffer.append("tel:");
                buffer.append(number);
                break;

            case 0x000b: { // SMS.
                buffer.append("sms:");
                buffer.append(number);
                if (body.length() != 0) {
                    // The first parameter gets '?', and later ones get '&'.
                    ActionData.appendQueryDelimiter();
                    buffer.append("body=");
                    urlEncode(body);
                }
            }
            break;

            case 0x000c: { // E-mail.
                buffer.append("mailto:");
                buffer.append(email);
                if (subject.length() != 0) {
                    ActionData.appendQueryDelimiter();
                    buffer.append("subject=");
                    urlEncode(subject);
                }
                if (body.length() != 0) {
                    ActionData.appendQueryDelimiter();
                    buffer.append("body=");
                    urlEncode(body);
                }
            }
            break;
        }
        return ActionData.platformOpen(buffer.toString());
    }


    // Private

    /** Opens this URL using the platform handler. */
    private static boolean platformOpen(final String url) {
        // platformRequest is tried only when the profiles property starts with MIDP2 or MIDP-2.
        // Otherwise an error alert is shown and false is returned.
        String profiles = System.getProperty("microedition.profiles").toUpperCase();
        if (profiles.startsWith("MIDP2") || profiles.startsWith("MIDP-2")) {
            try {
                // MIDP/2.0 : MIDlet::platformRequest().
                GameMidlet.getInstance().platformRequest(url);
                // true means only that platformRequest returned without throwing.
                return true;
            } catch (Exception exception) {
            }

            Alert alert = new Alert("Error", "The operation failed", null, AlertType.ERROR);
            // When dismissed, the alert returns to the current screen.
            GameMidlet.getDisplay().setCurrent(alert, GameMidlet.getCurrentScreen());
            return false;
        }

        Alert alert = new Alert("Error", "The feature is not supported on the device", null, AlertType.ERROR);
        GameMidlet.getDisplay().setCurrent(alert, GameMidlet.getCurrentScreen());
        return false;
    }


    /**
     * Writes one byte as %XX with uppercase hex, so 0xE9 becomes "%E9".
     */
    private static final void appendPercentByte(int hex_char) {
        buffer.append("%");
        buffer.append(HEX_DIGITS[(hex_char >> 4) & 0x0f]);
        buffer.append(HEX_DIGITS[(hex_char & 0x0f)]);
    }

    /**
     * Letters, digits and - _ . ~ pass through unchanged. Everything else is written as
     * percent-escaped UTF-8: U+00E9 becomes "%C3%A9", and a space becomes "%20".
     */
    private static final String urlEncode(String text) {
        int length = text.length();
        char c;
        for (int offset = 0; offset < length; offset++) {
            c = text.charAt(offset);
            if ((c >= 'A') && (c <= 'Z') || ((c >= 'a') && (c <= 'z')) || ((c >= '0') && ((c <= '9')))
                    || ((c == '-') || (c == '_') || (c == '.') || (c == '~'))) {
                buffer.append(c);
            } else if ((c & 0xf800) != 0) {
                // Characters from 0x800 up take three bytes, and those from 0x80 up take two.
                appendPercentByte(0xe0 | ((c >> 12) & 0x0f));
                appendPercentByte(0x80 | ((c >> 6) & 0x3f));
                appendPercentByte(0x80 | ((c & 0x3f)));
            } else if ((c & 0xff80) != 0) {
                appendPercentByte(0xc0 | ((c >> 6) & 0x1f));
                appendPercentByte(0x80 | ((c & 0x3f)));
            } else {
                appendPercentByte(c);
            }
        }
        return buffer.toString();
    }

    /**
     * Scans the whole buffer for '?', so a '?' already in the URL part also makes the next
     * delimiter '&'.
     */
    private static final void appendQueryDelimiter() {
        int length = buffer.length();
        char c;
        for (int i = 0; i < length; i++) {
            c = buffer.charAt(i);
            if (c == '?') {
                buffer.append('&');
                return;
            }
        }
        buffer.append('?');
    }
}
