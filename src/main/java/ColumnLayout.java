/**
 * Stacks children top to bottom. Each child gets the inner width (the width minus the left and
 * right margins) and its content height for that width, with rowSpacing between rows.
 * getContentHeight adds up the same terms, so the reported size matches what layout produces.
 */
public final class ColumnLayout
        extends ListContainer {

    private int marginTop = 0;
    private int marginBottom = 0;
    private int marginLeft = 0;
    private int marginRight = 0;
    private int rowSpacing = 0;

    /**
     * A single value sets all four margins.
     */
    public final void setSpacing(int marginAndPadding, int rowSpacing) {
        marginTop = marginAndPadding;
        marginBottom = marginAndPadding;
        marginLeft = marginAndPadding;
        marginRight = marginAndPadding;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public final void layout() {
        int col_x = marginLeft;
        int col_y = marginTop;

        int width = getWidth() - marginLeft - marginRight;

        int count = children.size();
        for (int i = 0; i < count; i++) {
            Item container = getChild(i);
            int height = container.getContentHeight(width);
            container.setBounds(col_x, col_y, width, height);
            container.layout();
            // With margins of 4, spacing of 2 and rows of height 10 and 20, the rows start at y 4
            // and 16. The content height is then 4+10+2+20+4 = 40, because no spacing follows the
            // last row.
            col_y += height + rowSpacing;
        }
    }

    public final int getContentWidth() {
        int contentw = 0;
        int count = children.size();
        for (int i = 0; i < count; i++) {
            contentw = Math.max(contentw, getChild(i).getContentWidth());
        }
        // The widest child plus the horizontal margins.
        return contentw + marginLeft + marginRight;
    }

    public final int getContentHeight(int width) {
        int contenth = 0;
        int contentw = width - (marginLeft + marginRight);
        contenth = contenth + marginTop + marginBottom;
        int count = children.size();
        for (int i = 0; i < count; i++) {
            if (i != 0) {
                contenth += rowSpacing;
            }
            contenth += getChild(i).getContentHeight(contentw);
        }
        return contenth;
    }

    /* Extends the requested region by the margins before passing it on. */
    public final void scrollRegion(int left, int top, int right, int bottom) {
        // Widens the region by the margins, so an enclosing scroller also brings the padding into
        // view.
        super.scrollRegion(left - marginLeft, top - marginTop, right + marginRight, bottom + marginBottom);
    }
}
