import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The packed values of an image tag, and when a tag is clickable. */
public class PackedReaderTest {
    @BeforeClass
    public static void startHost() throws Exception {
        Emulator.start();
    }

    @Test
    public void valuesAreTwelveBitsFromTwoSixBitCharsAndOnlyBitZeroFlags() {
        // id 0x7AB = 30 << 6 | 43, extent 4000 = 62 << 6 | 32
        PackedReader tag = new PackedReader("xy\bC^k~`@A\u0001", 2);
        assertTrue(tag.flagBit);
        assertEquals(30 << 6 | 43, tag.targetId);
        assertEquals(4000, tag.extent);
        assertEquals(10, tag.nextPos);
        assertFalse(new PackedReader("\bB@@@@@@", 0).flagBit);
    }

    @Test
    public void aTagIsClickableOnlyWithItsFlagAndAnExtentWiderThanTheReader() {
        // image 30 in all three; extents 26, 4000 (flag off) and 27
        Page page = new Page(null, 0, "\bA@^@Z@@" + "\b@@^~`@@" + "\bA@^@[@@" + "\u0001");
        TagSegment exact = new TagSegment(page, 0, 26);
        TagSegment unflagged = new TagSegment(page, 8, 26);
        TagSegment wider = new TagSegment(page, 16, 26);
        assertFalse(exact.hasAction());
        assertFalse(unflagged.hasAction());
        assertTrue(wider.hasAction());
        // not clickable: image "/30" (400 high) itself; clickable: its icon "/31" (36 high)
        assertEquals(400 + 6, exact.getHeight());
        assertEquals(36 + 6, wider.getHeight());
        assertEquals(24, wider.getCursor());
        assertEquals(1, PackedReader.loadImage("/missing").getWidth());
    }
}
