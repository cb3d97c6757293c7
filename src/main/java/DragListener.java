/**
 * Callbacks that a DragTracker sends: pointer move deltas, followed by a release or a cancel.
 */
public interface DragListener {

    void onDrag(int dx, int dy);

    void onRelease();

    void onCancel();
}
