/**
 * Listeners implenenting this interface receive notifications about scroll
 * commited by the ScrollPane
 */
public interface ScrollListener {

    /**
     * Called after the scroller's offset has changed; read the new value from the scroller. During
     * animation this runs once per step.
     */
    void onScrollX();

    void onScrollY();
}
