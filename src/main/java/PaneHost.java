/**
 * An event listener for a {@link SidePane SidePane}.
 *
 */
public interface PaneHost {
    /**
     * Each orientation argument is the calling pane's orientation value, 0 for horizontal.
     */
    public void valueChanged(int orientation);
    public void released();
    public void pageBackward(int orientation);
    public void pageForward(int orientation);
}
