import javax.microedition.lcdui.Graphics;

/**
 * Base for items with children. Paint, visit and layout go in index order, so later children paint
 * over earlier ones; pointer dispatch goes in reverse index order, so the child painted on top
 * sees the press first.
 */
public abstract class ContainerWidget
        extends Item {

    // <editor-fold defaultstate="collapsed" desc="Children">
    public abstract int getChildCount();

    public abstract Item getChild(int index);
    // </editor-fold>

    /**
     * Paints all visible child items with clipping
     */
    // <editor-fold defaultstate="collapsed" desc="Child painting">
    public final void paint(Graphics g, int parent_x, int parent_y, int clip_x, int clip_y, int clip_right, int clip_bottom) {
        // From here parent_x/parent_y are this container's absolute origin; each child's x, y,
        // right and bottom are relative to it.
        parent_x += x;
        parent_y += y;

        int child_count = getChildCount();
        for (int i = 0; i < child_count; i++) {
            Item child = getChild(i);

            if (!child.isVisible()) {
                continue;
            }

            int left = parent_x + child.x;
            int top = parent_y + child.y;
            int right = parent_x + child.right;
            int bottom = parent_y + child.bottom;

            /* Clip child area with parent clipping area */
            if (left < clip_x) {
                left = clip_x;
            }
            if (top < clip_y) {
                top = clip_y;
            }
            if (right > clip_right) {
                right = clip_right;
            }
            if (bottom > clip_bottom) {
                bottom = clip_bottom;
            }

            if (left >= right || top >= bottom) {
                continue; // child is fully clipped
            }
            // Each child gets the narrowed rectangle both as the Graphics clip and as its bounds,
            // so nested containers keep shrinking it.
            g.setClip(left, top, right - left, bottom - top);
            child.paint(g, parent_x, parent_y, left, top, right, bottom);
        }
    }
    // </editor-fold>

    /**
     * Runs visitor on this and each child item
     */
    // <editor-fold defaultstate="collapsed" desc="Finding focused">
    public final boolean acceptVisitor(ItemVisitor visitor) {
        // A false from any visit ends the whole walk: it is passed up through every enclosing
        // container.
        if (!visitor.visit(this)) {
            return false; // interrupt
        }

        int child_count = getChildCount();
        for (int i = 0; i < child_count; i++) {
            if (!getChild(i).acceptVisitor(visitor)) {
                return false; // interrupt
            }
        }

        return true;
    }
    // </editor-fold>

    /* Layout */
    // <editor-fold defaultstate="collapsed" desc="Layout">
    public void layout() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChild(i).layout();
        }
    }
    // </editor-fold>

    /* Pointing */
    // <editor-fold defaultstate="collapsed" desc="Pointing">
    public void onPress(int px, int py, DragTracker d) {
        /* Translate to container coordinates */
        px = px - x;
        py = py - y;

        /* Dispatch to every child under the pointer, topmost first */
        int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            Item child = getChild(i);

            // Edges are half-open: x and y count as inside, right and bottom do not. Every child
            // that contains the point gets the same tracker, not only the topmost.
            boolean inchild = (px >= child.x
                    && px < child.right
                    && py >= child.y
                    && py < child.bottom);

            if (inchild) {
                getChild(i).onPress(px, py, d);
            }
        }
    }
    // </editor-fold>
}
