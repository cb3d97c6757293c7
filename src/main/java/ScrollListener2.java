/**
 * ScrollPanel calls onChanged after it updates its source and index from the top of the view.
 */
public interface ScrollListener2 {
    public void onChanged();
}
