/*
 * Holds children in a Vector in insertion order. That order is used for painting, visiting and
 * layout, and pressing walks it backwards. addChild and removeChild keep each child's parent link
 * in step with the list.
 */
import java.util.Vector;

public class ListContainer
        extends ContainerWidget {

    final Vector children = new Vector(32, 32);

    // <editor-fold defaultstate="collapsed" desc="Children fetching & modification">
    @Override
    public final int getChildCount() {
        return children.size();
    }

    @Override
    public final Item getChild(int index) {
        // An index outside the list makes the Vector throw.
        return (Item) children.elementAt(index);
    }

    public final void addChild(Item child) {
        child.parent = this;
        children.addElement(child);
    }

    public final void removeChild(Item child) {
        child.parent = null;
        children.removeElement(child);
    }
    // </editor-fold>
}
