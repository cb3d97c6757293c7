/*
 * Records the last pointer position of one press and passes events to its registered listeners.
 * moveTo gives each listener the delta since the previous position, and cancel sends onCancel.
 * BaseCanvas creates one tracker per press and reads listeners, lastX and lastY directly when the
 * pointer is released.
 */
import java.util.Vector;

public final class DragTracker {

    final Vector listeners = new Vector(8, 8);
    int lastX;
    int lastY;

    public DragTracker(int x, int y) {
        lastX = x;
        lastY = y;
    }

    public final void addListener(DragListener listener) {
        listeners.addElement(listener);
    }

    public final void moveTo(int x1, int y1) {
        int dx = x1 - lastX;
        int dy = y1 - lastY;
        lastX = x1;
        lastY = y1;

        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            ((DragListener) listeners.elementAt(i)).onDrag(dx, dy);
        }
    }

    public final void cancel() {
        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            ((DragListener) listeners.elementAt(i)).onCancel();
        }
    }
}
