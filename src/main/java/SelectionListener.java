/**
 * MenuItem calls it with its index when the button is released inside.
 */
public interface SelectionListener {
    public void onSelected(int index);
}
