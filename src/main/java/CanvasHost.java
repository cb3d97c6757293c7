/*
 * The parent of an item, such as a container or a canvas.
 *
 */
public interface CanvasHost {
    /**
     * repaintRegion takes a width and height, while scrollRegion takes right and bottom edges.
     */
    public void repaintRegion(int left, int top, int width, int height);
    public BaseCanvas getScreen();
    public void scrollRegion(int left, int top, int right, int bottom);
    public int getXOffsetTo(Item item);
    public int getYOffsetTo(Item item);
}
