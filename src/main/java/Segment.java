/**
 * A segment of a page. The text of a {@link Page} is split into
 * segments, and the objects of this class represent those segments.
 *
 */
public abstract class Segment extends Item {
    /**
     * start and cursor both begin at cursor1. Subclasses advance cursor past the data they
     * consume.
     */
    public Segment(Page page, int cursor1) {
        source = page;
        start = cursor1;
        cursor = cursor1;
    }

    protected int cursor;
    Page source;
    int start;

    /** Gets the cursor position. */
    public final int getCursor() {
        return cursor;
    }

    /** Gets the text position at which this segment starts.
     * @param offset
     */
    public int offsetAtY(int offset) {
        return start;
    }

    /** Gets the length of this span. Returns 0 by default. */
    public int yAtOffset(int offset) {
        return 0;
    }

    /** Creates the segment that follows this one. At the end of a
     page it continues on the next page, and returns null if there
     is no next page. */
    public final Segment nextSpan() {
        // Character 1 at the cursor ends the page. The next segment then starts at offset 0 of the
        // next page, or is null after the last page.
        if (source.text.charAt(cursor) == (char) 1) {
            int index = source.index + 1;
            Book book = source.book;
            return (index == book.pageOffsets.length) ? null : TextStyles.createPart(book.readPage(index), 0, this.getWidth());
        }
        // The new segment gets this segment's width.
        return TextStyles.createPart(source, cursor, this.getWidth());
    }
}
