/**
 * Gives every child the container's full size at its own origin. The children overlap, and since
 * they are painted in order, the last one added ends up on top.
 */
public final class FillLayout
        extends ListContainer {

    public final void layout() {
        int count = children.size();
        for (int i = 0; i < count; i++) {
            Item container = getChild(i);
            container.setBounds(0, 0, getWidth(), getHeight());
            container.layout();
        }
    }
}
