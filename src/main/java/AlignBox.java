/**
 * Centers its single child inside its own bounds. On each axis whose alignment bit is set (1 for
 * width, 2 for height) the child keeps its content size; on an axis whose bit is clear the child
 * is stretched to fill the box when its content is smaller. The content size queries pass straight
 * through to the child, or return 0 when there is no child.
 */
public final class AlignBox
        extends SingleContainer {

    private int alignment = 3;

    public AlignBox() {
    }

    public AlignBox(Item child) {
        super(child);
    }

    public AlignBox(int alignment) {
        this.alignment = alignment;
    }

    // Layout
    @Override
    public final void layout() {
        Item child = getChild(0);

        if (child == null) {
            return;
        }

        int width = getWidth();
        int cwidth = child.getContentWidth();
        if ((alignment & 1) == 0 && cwidth < width) {
            /* Content width is not kept - so we fill 100% */
            cwidth = width;
        }

        int height = getHeight();
        int cheight = child.getContentHeight(cwidth);
        if ((alignment & 2) == 0 && cheight < height) {
            /* Content height is not kept - so we fill 100% */
            cheight = height;
        }

        // With a box width of 100 and a child content width of 40, x is (100-40)/2 = 30. Content
        // larger than the box gives a negative offset, so the child overhangs on both sides.
        child.setBounds((width - cwidth) / 2, (height - cheight) / 2, cwidth, cheight);
        child.layout();
    }

    @Override
    public final int getContentWidth() {
        Item child = getChild(0);
        return (child == null) ? 0 : child.getContentWidth();
    }

    @Override
    public final int getContentHeight(int width) {
        Item child = getChild(0);
        return (child == null) ? 0 : child.getContentHeight(width);
    }
}
