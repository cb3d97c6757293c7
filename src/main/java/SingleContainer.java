/**
 * Container for at most one child, held in child. The constructor and setChild link the new
 * child's parent, and setChild clears the parent link of a replaced child. getChildCount is 0 or
 * 1, and getChild ignores its index and returns the child, or null.
 */
public class SingleContainer
        extends ContainerWidget {

    Item child = null;

    public SingleContainer() {
    }

    public SingleContainer(Item child) {
        this.child = child;
        if (this.child != null) {
            this.child.parent = this;
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Children fetching & modification">
    @Override
    public final int getChildCount() {
        return child == null ? 0 : 1;
    }

    @Override
    public final Item getChild(int index) {
        return child;
    }

    public final void setChild(Item child) {
        if (this.child != null) {
            this.child.parent = null;
        }

        this.child = child;

        if (this.child != null) {
            this.child.parent = this;
        }
    }
    // </editor-fold>
}
