/*
 * Checks Book against resources on the classpath: its header colours, its page offsets as running
 * sums of page lengths, and readPage returning a Page tied to its book and index. The expected
 * page texts are read back from the same resources, so the checks hold whatever the sample text
 * says.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** A book's header, its page offsets, and where its pages are read from. */
public class BookTest {
    @BeforeClass
    public static void startHost() throws Exception {
        Emulator.start();
    }

    /**
     * Each page resource is one string in readUTF's length-prefixed form; the finally closes the
     * stream even when the read throws.
     */
    private static String resource(String name) throws Exception {
        DataInputStream in = new DataInputStream(BookTest.class.getResourceAsStream(name));
        try {
            return in.readUTF();
        } finally {
            in.close();
        }
    }

    @Test
    public void offsetsAddUpPageLengthsAndPagesComeFromTheBase() throws Exception {
        Book book = new Book(0); // header "/1": base 10, three pages
        assertEquals(0xFFF8E0, book.backgroundColor);
        assertEquals(0x0060C0, book.focusColor);
        // For example, a 101-char "/10" counts as 100, so page 1 starts at offset 100.
        int first = resource("/10").length() - 1; // the closing 0x01 is not counted
        int second = resource("/11").length() - 1;
        assertArrayEquals(new int[] {0, first, first + second}, book.pageOffsets);
        assertEquals(first + second + resource("/12").length() - 1, book.totalLength);
        Page last = book.readPage(2);
        assertEquals(resource("/12"), last.text);
        assertSame(book, last.book);
        assertEquals(2, last.index);
        assertEquals(resource("/10"), new Book(3).readPage(0).text); // header "/4" shares the pages
    }

    @Test
    public void aMissingBookOrPageLeavesDefaults() {
        Book missing = new Book(99);
        assertNull(missing.pageOffsets);
        // A page index past the last page gives an empty text instead of throwing.
        assertEquals("", new Book(0).readPage(50).text);
    }
}
