/**
 * Wraps a ScrollPane with two optional side panes that act as scroll bars. leftPane is laid out as
 * a strip along the bottom and tracks horizontal scroll; rightPane is laid out along the right
 * edge and tracks vertical scroll. layout shows a pane only when the content overflows on its
 * axis, shrinks the scroller to leave room, and then pushes the scroll range and position into the
 * visible panes. Input from the panes comes back through pageBackward, pageForward and
 * valueChanged (orientation 0 is horizontal, anything else vertical), and movement of the scroller
 * comes back through onScrollX and onScrollY.
 */
public final class SplitPane
        extends ListContainer
        implements ScrollListener, PaneHost {

    public SidePane leftPane = null;
    public SidePane rightPane = null;
    public Divider divider = null;
    /**
     * Added as the first child, so any pane added later is painted above it.
     */
    public final ScrollPane scroller = new ScrollPane();

    public SplitPane() {
        addChild(scroller);
        scroller.listener = this;
    }
    
    public final void setRightPane(SidePane pane) {
        // The old pane is removed and unhooked before the new one is added and hooked to this
        // container.
        if (rightPane != null) {
            removeChild(rightPane);
            rightPane.listener = null;
        }
        rightPane = pane;
        if (rightPane != null) {
            addChild(rightPane);
            rightPane.listener = this;
        }
    }
    
/**
     * Shows the panes only when the content does not fit into the available
     * space and places the scroller in the space that is left. Panes that are
     * not needed get state 0.
     */
    // <editor-fold defaultstate="collapsed" desc="Layout">
    public final void layout() {
        /* Get size */
        int width = getWidth();
        int height = getHeight();

        /* Get canvas content widht */
        Item wantscroll = scroller.child;
        int lcontentw = 0; // content width without panels
        if (wantscroll != null) {
            lcontentw = wantscroll.getContentWidth();
        }

        /* Calculate left pane visiblity */
        boolean left = false;
        // The left pane is decided against the width left over when the right pane takes its room.
        // For example, a width of 240 with a right pane 10 wide leaves 230, so content 300 wide
        // shows the left pane.
        int realw = width;
        if (rightPane != null) {
            /* Right pane takes up it's width */
            realw = width - rightPane.getContentWidth();
        }
        if (leftPane != null) {
            /* Check if we have enought space until panel */
            if (lcontentw > realw) {
                left = true;
                // The left pane's height comes out of the height available to the scroller and to
                // the vertical check below.
                height = height - leftPane.getContentHeight(leftPane.getContentWidth());
            }
        }

        /* Calculate right pane visiblity */
        boolean right = false;
        if (rightPane != null) {
            int mincontentw = lcontentw;
            // Content narrower than the available width is measured at that width, since the
            // scroller stretches it when laying it out.
            if (lcontentw < realw) {
                /* Content is stretched to at least the available width */
                mincontentw = realw;
            }

            int rcontenth = 0;
            if (wantscroll != null) {
                rcontenth = wantscroll.getContentHeight(mincontentw);
            }
            // The right pane appears when the content is taller than the height left after the
            // left pane.
            if (rcontenth > height) {
                right = true;
                width = width - rightPane.getContentWidth();
            }
        }

        /* Place scroller in the space left by the panes */
        scroller.setBounds(0, 0, width, height);

        if (left && right) {
            leftPane.state = 1;
            rightPane.state = 1;

            /* Place panels */
            int prightw = rightPane.getContentWidth();
            int plefth = leftPane.getContentHeight(leftPane.getContentWidth());
            // With both panes visible, the left pane spans the width minus the right pane, the
            // right pane spans the height minus the left pane, and the divider fills the corner
            // between them.
            leftPane.setBounds(0, getHeight() - plefth, getWidth() - prightw, plefth);
            rightPane.setBounds(getWidth() - prightw, 0, prightw, getHeight() - plefth);

            if (divider != null) {
                divider.state = 1;
                divider.setBounds(getWidth() - prightw, getHeight() - plefth, prightw, plefth);
            }
        } else if (left) {
            leftPane.state = 1;
            if (rightPane != null) {
                rightPane.state = 0;
            }
            if (divider != null) {
                divider.state = 0;
            }
            /* Place panel left */
            int plefth = leftPane.getContentHeight(leftPane.getContentWidth());
            // With only the left pane visible, it spans the full width.
            leftPane.setBounds(0, getHeight() - plefth, getWidth(), plefth);
        } else if (right) {
            if (leftPane != null) {
                leftPane.state = 0;
            }
            rightPane.state = 1;
            if (divider != null) {
                divider.state = 0;
            }
            /* Place panel during vertical scroll */
            int prightw = rightPane.getContentWidth();
            // With only the right pane visible, it spans the full height.
            rightPane.setBounds(getWidth() - prightw, 0, prightw, getHeight());
        } else {
            /* Hide panels */
            if (leftPane != null) {
                leftPane.state = 0;
            }
            if (rightPane != null) {
                rightPane.state = 0;
            }
            if (divider != null) {
                divider.state = 0;
            }
        }
        // Lays out every child, including the scroller, which resizes its content. This must come
        // before the panes read the maximum scroll values below.
        super.layout();

        /* Scroll panels */
        if (leftPane != null && leftPane.isVisible()) {
            // The pane gets the horizontal scroll range and the viewport width, and its scale gets
            // the current horizontal offset.
            leftPane.setWeights(scroller.getMaxScrollX(), scroller.getWidth());
            leftPane.scale = scroller.getScrollX();
        }
        if (rightPane != null && rightPane.isVisible()) {
            rightPane.setWeights(scroller.getMaxScrollY(), scroller.getHeight());
            rightPane.scale = scroller.getScrollY();
        }
    }

    @Override
    public final int getContentWidth() {
        // Reports only the right pane's width, and 0 without a right pane.
        if (rightPane == null) {
            return 0;
        } else {
            return rightPane.getContentWidth();
        }
    }

    @Override
    public final int getContentHeight(int width) {
        if (leftPane == null) {
            return 0;
        } else {
            return leftPane.getContentHeight(width);
        }
    }

    public final void pageBackward(int orientation) {
        if (orientation == 0) {
            // Steps by the pane's weightB through scrollToX or scrollToY, so the target is clamped
            // and may be animated. The pane for the given orientation must not be null.
            scroller.scrollToX(scroller.getScrollX() - leftPane.weightB);
        } else {
            scroller.scrollToY(scroller.getScrollY() - rightPane.weightB);
        }
    }

    public final void pageForward(int orientation) {
        if (orientation == 0) {
            scroller.scrollToX(scroller.getScrollX() + leftPane.weightB);
        } else {
            scroller.scrollToY(scroller.getScrollY() + rightPane.weightB);
        }
    }

    public final void valueChanged(int orientation) {
        if (orientation == 0) {
            // Sets the scroll directly from the pane's value, without animation, and mirrors that
            // value in the pane's scale.
            int pos = leftPane.getValue();
            scroller.setScrollX(pos);
            leftPane.scale = pos;
        } else {
            int pos = rightPane.getValue();
            scroller.setScrollY(pos);
            rightPane.scale = pos;
        }
        scroller.requestRepaint();
    }
    // </editor-fold>

    /* Attach sniffing */
    // <editor-fold defaultstate="collapsed" desc="Sniffing">
    public final void released() {
    }
    // </editor-fold>

    /* Scroll listener */
    // <editor-fold defaultstate="collapsed" desc="Scroll listener">
    public final void onScrollX() {
        if (leftPane == null) {
            return;
        }
        // Keeps the pane's indicator in step with scrolls made by dragging or by scrollTo.
        leftPane.scale = scroller.getScrollX();
        leftPane.requestRepaint();
    }

    public final void onScrollY() {
        if (rightPane == null) {
            return;
        }
        rightPane.scale = scroller.getScrollY();
        rightPane.requestRepaint();
    }
    // </editor-fold>
}
