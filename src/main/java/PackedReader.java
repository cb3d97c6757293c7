import javax.microedition.lcdui.Image;

/**
 * Reads packed data from a page's text, and loads images.
 *
 */
public final class PackedReader {

    boolean flagBit;
    int targetId;
    int extent;
    private int spare;
    int nextPos;

    // Loads packed data from the text
    public PackedReader(String text, int cursor) {
        // Record layout: one skipped character, then a flag character of which only the low bit is
        // used, then three values of two characters each. Each value holds 12 bits, 6 per
        // character, so it ranges from 0 to 4095; low bits 1 and 2 give 66. nextPos lands 8
        // characters after the start.
        cursor++; // Skip the first character
        flagBit = (text.charAt(cursor++) & 1) != 0;
        targetId = text.charAt(cursor++) & 0x3F;
        targetId = (targetId << 6) | (text.charAt(cursor++) & 0x3F);
        extent = text.charAt(cursor++) & 0x3F;
        extent = (extent << 6) | (text.charAt(cursor++) & 0x3F);
        spare = text.charAt(cursor++) & 0x3F;
        spare = (spare << 6) | (text.charAt(cursor++) & 0x3F);
        nextPos = cursor;
    }

    public PackedReader() {
    }

    /**
     * Any failure gives a blank 1 by 1 image, so callers never receive null.
     */
    public static Image loadImage(String resources) {
		try {
			return Image.createImage(resources);
		} catch (Exception exception) {
			return Image.createImage(1,1);
		}
    }
}
