/*
 * Shows text made of pages as a vertical strip of Segment children and scrolls it by moving every
 * segment. offset is the top of the first held segment in panel coordinates and tailSize the total
 * height of all held segments, so offset + tailSize is the bottom of the strip. layout builds the
 * strip around the position given to setSource, drags and scrollAnimated shift it within limits,
 * and relayout then loads or drops segments at both ends. notifySelection writes the position now
 * at the top of the view back into source and index and tells the listener.
 */
import java.util.Vector;

public final class ScrollPanel extends ContainerWidget implements DragListener {
    ScrollListener2 listener = null;
    private final Vector items = new Vector(16, 16);
    int offset;
    private int tailSize;
    Page source;
    int index;

    public final int getChildCount() {
        return items.size();
    }

    public final Item getChild(int i) {
        return (Item) items.elementAt(i);
    }

    public final void setSource(Page p, int charIndex) {
        source = p;
        index = charIndex;
    }

    /**
     * Scrolling is allowed until the strip's bottom sits at 7/8 of the panel height: a 200-pixel
     * panel with offset -50 and tailSize 600 allows 550 - 175 = 375 more.
     */
    public final int getMaxScroll() {
        return Math.max(offset + tailSize - getHeight() * 7 / 8, 0);
    }

    /**
     * Positive dy moves content down, limited to -offset so the first segment's top never passes
     * the panel top; negative dy is limited by getMaxScroll.
     */
    public final void scrollAnimated(int dy) {
        if (dy > 0) {
            dy = Math.min(dy, -offset);
        } else {
            dy = Math.max(dy, -getMaxScroll());
        }
        if (dy == 0) return;
        // The distance is split over up to five frames, each taking dy divided by the frames left:
        // 23 gives steps 4, 4, 5, 5, 5, and 2 gives 0, 0, 0, 1, 1, where zero steps draw nothing.
        int remaining = 5;
        while (remaining > 0) {
            int step;
            if ((step = dy / remaining--) != 0) {
                dy -= step;
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    ((Segment) items.elementAt(i)).move(0, step);
                }
                offset += step;
                requestRepaint();
                // Forces each frame to draw before the 20 ms pause; the last frame does not sleep.
                getScreen().serviceRepaints();
                if (remaining != 0) {
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException ie) {}
                }
                notifySelection();
            }
        }
        // Segments are loaded or dropped only once the animation ends, so every frame moves the
        // same set of segments.
        relayout();
        notifySelection();
    }

    public final void layout() {
        // Rebuilding drops all segments and clears the focus, which may sit on one of them.
        items.removeAllElements();
        getScreen().setFocused(null);
        // Starts from the single segment that holds index.
        Segment s = TextStyles.createPart(source, index, getWidth());
        // Places the segment so that charIndex sits at the panel top.
        offset = -s.yAtOffset(index);
        tailSize = s.getHeight();
        s.setPosition(0, offset);
        items.addElement(s);
        s.parent = this;
        relayout();
        int diff;
        // If the strip ends above 7/8 of the panel height, as near the end of the text, it moves
        // down by the gap, but never further than -offset, so the first segment's top stays at or
        // above the panel top; relayout then runs again for the new position.
        if ((diff = offset + tailSize - getHeight() * 7 / 8) < 0 && (diff = Math.min(-diff, -offset)) != 0) {
            int n = items.size();
            for (int i = 0; i < n; i++) {
                ((Segment) items.elementAt(i)).move(0, diff);
            }
            offset += diff;
            relayout();
        }
    }

    public final void onPress(int x, int y, DragTracker tracker) {
        super.onPress(x, y, tracker);
        tracker.addListener(this);
    }

    public final void onDrag(int dx, int dy) {
        if (dy > 0) {
            // Same limits as scrollAnimated, applied at once.
            shift(Math.min(dy, -offset));
        } else {
            shift(Math.max(dy, -getMaxScroll()));
        }
    }

    public final void onRelease() {}

    public final void onCancel() {}

    private final void shift(int d) {
        if (d == 0) return;
        int n = items.size();
        for (int i = 0; i < n; i++) {
            ((Segment) items.elementAt(i)).move(0, d);
        }
        offset += d;
        requestRepaint();
        relayout();
        notifySelection();
    }

    // Loads segments above and below the viewport and drops those that are too far away.
    private final void relayout() {
        Segment part;
        int viewH;
        int keepTailLow = (viewH = getHeight()) << 1;
        // Prepends segments until at least one panel height lies above the view. Within a page the
        // part before the leading segment's start is created, at a page start a part near the end
        // of the previous page is used, and the start of page 0 ends the loop.
        while (offset > -viewH) {
            Segment leading = (Segment) items.elementAt(0);
            if (leading.start != 0) {
                part = TextStyles.createPart(leading.source, leading.start - 1, leading.getWidth());
            } else {
                int idx;
                if ((idx = leading.source.index) == 0) {
                    part = null;
                } else {
                    Page prev = leading.source.book.readPage(idx - 1);
                    part = TextStyles.createPart(prev, prev.text.length() - 2, leading.getWidth());
                }
            }
            Segment newTop = part;
            if (part == null) break;
            int h = newTop.getHeight();
            // The new segment sits directly above the old first one, so offset moves up by its
            // height and tailSize grows by the same amount.
            offset -= h;
            tailSize += h;
            newTop.setPosition(0, offset);
            items.insertElementAt(newTop, 0);
            newTop.parent = this;
        }
        // Drops top segments while more than two panel heights lie above the view, but only those
        // that end at or above -viewH, so one panel height stays loaded above.
        while (offset < -keepTailLow) {
            Segment top = (Segment) items.elementAt(0);
            if (offset + top.getHeight() > -viewH) break;
            items.removeElementAt(0);
            top.parent = null;
            // Clears the focus so it never stays on a segment that has left the panel.
            if (top.isFocused()) {
                getScreen().setFocused(null);
            }
            int oh = top.getHeight();
            offset += oh;
            tailSize -= oh;
        }
        // Appends following spans until the strip's bottom reaches twice the panel height or the
        // text runs out.
        while (offset + tailSize - viewH < viewH) {
            Segment next;
            if ((next = ((Segment) items.elementAt(items.size() - 1)).nextSpan()) == null) break;
            next.setPosition(0, offset + tailSize);
            tailSize += next.getHeight();
            items.addElement(next);
            next.parent = this;
        }
        // Trims the tail while the bottom lies beyond three panel heights, stopping before a
        // removal would leave it short of two.
        while (offset + tailSize - viewH > keepTailLow) {
            int last = items.size() - 1;
            Segment tail = (Segment) items.elementAt(last);
            if (offset + tailSize - viewH - tail.getHeight() < viewH) break;
            items.removeElementAt(last);
            tail.parent = null;
            if (tail.isFocused()) {
                getScreen().setFocused(null);
            }
            tailSize -= tail.getHeight();
        }
    }

    private final void notifySelection() {
        int count = items.size();
        for (int i = 0; i < count; i++) {
            Segment seg;
            // The first segment whose bottom is below the panel top is the one at the top of the
            // view; -seg.y is how far into it that top falls, which offsetAtY turns into a
            // character index.
            if ((seg = (Segment) items.elementAt(i)).bottom <= 0) continue;
            source = seg.source;
            index = seg.offsetAtY(-seg.y);
            // Source, index and the listener are updated only when some segment reaches into the
            // view.
            if (listener != null) {
                listener.onChanged();
            }
            return;
        }
    }
}
