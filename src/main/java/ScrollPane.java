/**
 * Scrolls one child that is larger than the pane by moving the child to negative coordinates. The
 * scroll offset is the negation of the child's x or y, clamped between 0 and the child size minus
 * the pane size. Scrolling comes from the setters, from scrollTo (which jumps or animates), from
 * scrollRegion and from pointer drags; on a press the pane registers itself as a DragListener.
 * After a change, the optional ScrollListener hears about each axis that moved, and a repaint is
 * requested.
 */
public final class ScrollPane
        extends SingleContainer
        implements DragListener {

    /**
     * Gets onScrollX and onScrollY after each change made by scrollTo or a drag; the plain setters
     * do not notify it.
     */
    ScrollListener listener = null;
    /**
     * Holds the offset a drag aims for, without clamping. After dragging past an edge, the pointer
     * must first take back the excess before the content moves again.
     */
    private int dragStartX = 0;
    private int dragStartY = 0;

    public final int getScrollX() {
        Item singlechild = super.child;
        return singlechild == null ? 0 : -singlechild.x;
    }

    public final void setScrollX(int value) {
        Item singlechild = super.child;
        if (singlechild == null) {
            return;
        }

        int maxScroll = singlechild.getWidth() - getWidth();
        if (value > maxScroll) {
            value = maxScroll;
        }
        // The lower bound is applied last, so a child smaller than the pane (a negative maximum)
        // ends at 0.
        if (value < 0) {
            value = 0;
        }
        // Passes the distance from the current x to -value. For example, with x at -30 and a value
        // of 50, the step is -20.
        singlechild.move(-value - singlechild.x, 0);
    }

    public final int getScrollY() {
        Item singlechild = super.child;
        return singlechild == null ? 0 : -singlechild.y;
    }

    public final void setScrollY(int value) {
        Item singlechild = super.child;
        if (singlechild == null) {
            return;
        }

        int maxScroll = singlechild.getHeight() - getHeight();
        if (value > maxScroll) {
            value = maxScroll;
        }
        if (value < 0) {
            value = 0;
        }
        singlechild.move(0, -value - singlechild.y);
    }

    public final int getMaxScrollX() {
        Item singlechild = super.child;
        return singlechild == null ? 0 : singlechild.getWidth() - getWidth();
    }

    public final int getMaxScrollY() {
        Item singlechild = super.child;
        return singlechild == null ? 0 : singlechild.getHeight() - getHeight();
    }

    public final void scrollToX(int scrollX) {
        scrollTo(scrollX, getScrollY());
    }

    public final void scrollToY(int scrollY) {
        scrollTo(getScrollX(), scrollY);
    }

    public final void scrollTo(int newScrollX, int newScrollY) {
        // Targets are clamped the same way as in the setters before the deltas are measured.
        if (newScrollX > getMaxScrollX()) {
            newScrollX = getMaxScrollX();
        }
        if (newScrollX < 0) {
            newScrollX = 0;
        }
        if (newScrollY > getMaxScrollY()) {
            newScrollY = getMaxScrollY();
        }
        if (newScrollY < 0) {
            newScrollY = 0;
        }

        int startScrollX = getScrollX();
        int dx = newScrollX - startScrollX;
        int startScrollY = getScrollY();
        int dy = newScrollY - startScrollY;

        if (dx == 0 && dy == 0) {
            return;
        }
        /* Jump directly when moving further than a screen, otherwise animate */
        if (Math.abs(dx) > getWidth() || Math.abs(dy) > getHeight()) {
            // A jump of more than one pane width or height notifies the listener once for each
            // axis that moved.
            setScrollX(newScrollX);
            setScrollY(newScrollY);

            if (listener != null) {
                if (dx != 0) {
                    listener.onScrollX();
                }
                if (dy != 0) {
                    listener.onScrollY();
                }
            }
            requestRepaint();
        } else {
            // Animates in five steps of about 20 ms, blocking the caller while pending repaints
            // are serviced. For example, a dx of 50 from 0 moves through 10, 20, 30, 40 and 50.
            int steps = 5;
            for (int i = 0; i < steps; i++) {
                getScreen().serviceRepaints();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ex) {
                }
                setScrollX(startScrollX + dx * (i + 1) / steps);
                setScrollY(startScrollY + dy * (i + 1) / steps);

                if (listener != null) {
                    if (dx != 0) {
                        listener.onScrollX();
                    }
                    if (dy != 0) {
                        listener.onScrollY();
                    }
                }
                requestRepaint();
            }
        }
    }

    public final void layout() {
        Item singlechild = super.child;
        if (singlechild == null) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        // The child always gets at least the pane's size on both axes.
        int cwidth = singlechild.getContentWidth();
        if (cwidth < width) {
            cwidth = width;
        }

        int cheight = singlechild.getContentHeight(cwidth);
        if (cheight < height) {
            cheight = height;
        }

        /* Keep the old coordinates in case the size is lower in order to check if we have to pull the canvas from the margins */
        singlechild.setSize(cwidth, cheight);
        int child_x = singlechild.x;
        int child_y = singlechild.y;
        // With a width of 100, a child x of -80 and a new content width of 150, the right edge
        // would be at 70. The child is therefore pulled to -50, so no gap opens on the right.
        if (child_x + cwidth < width) {
            child_x = width - cwidth;
        }
        if (child_y + cheight < height) {
            child_y = height - cheight;
        }
        /* We have to set the scroll coordinates not place */
        singlechild.setPosition(child_x, child_y);
        singlechild.layout();
    }

    /**
     * Reports no content size, so the pane takes whatever size its parent gives it.
     */
    public final int getContentWidth() {
        return 0;
    }

    public final int getContentHeight(int width) {
        return 0;
    }

    public final void scrollRegion(int left, int top, int right, int bottom) {
        /* Compute horizontal scroll */
        int dx = 0;
        int scrollWidth = getWidth();
        if (right > scrollWidth) {
            // A right edge past the view scrolls by the excess: right 150, width 100, left 10 give
            // dx 50.
            dx = right - scrollWidth;
        }
        if ((left + dx) < 0) {
            // If the region starts before the left edge, scroll back to it: left -20 and right
            // 50 give dx -20.
            dx = dx + (left + dx);
        }

        // The vertical offset follows the same rule as the horizontal one.
        int dy = 0;
        int scrollHeight = getHeight();
        if (bottom > scrollHeight) {
            dy = bottom - scrollHeight;
        }
        if ((top + dy) < 0) {
            dy = dy + (top + dy);
        }
        // The target goes through scrollTo, so it is clamped and may be animated.
        scrollTo(getScrollX() + dx, getScrollY() + dy);
    }
    /* Pointing */
    // <editor-fold defaultstate="collapsed" desc="Pointing">

    public final void onPress(int px, int py, DragTracker d) {
        // Children under the point get the press first, so their drag listeners run before the
        // pane's own. The drag then starts from the current scroll offset.
        super.onPress(px, py, d);
        /* Create starting coordinates */
        d.addListener(this);
        dragStartX = getScrollX();
        dragStartY = getScrollY();
    }

    /**
     * The scroll stays wherever the drag left it.
     */
    public final void onRelease() {
    }

    public final void onCancel() {
    }

    public final void onDrag(int dx, int dy) {
        int oldScrollX = getScrollX();
        int oldScrollY = getScrollY();

        // Moving the pointer right lowers the scroll offset: a scroll of 40 with a dx of 15 gives
        // 25.
        dragStartX = dragStartX - dx; /* X scroll grows to the right */
        dragStartY = dragStartY - dy; /* Y scroll grows to the bottom */
        setScrollX(dragStartX);
        setScrollY(dragStartY);

        if (listener != null) {
            // Only axes that actually changed after clamping are reported.
            if (oldScrollX != getScrollX()) {
                listener.onScrollX();
            }
            if (oldScrollY != getScrollY()) {
                listener.onScrollY();
            }
        }
        requestRepaint();
    }
    // </editor-fold>
}
