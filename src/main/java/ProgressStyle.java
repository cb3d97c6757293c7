/**
 * Holds the colours and preferred size for a ProgressBar. A preferred size of -1 makes the bar
 * report its current size instead.
 */
public final class ProgressStyle {

    int fillColor = 0x888888;
    int emptyColor = 0xFFFFFF;
    int borderColor = 0;
    public int prefWidth = -1;
    public int prefHeight = -1;

    public ProgressStyle() {
        super();

        this.fillColor = 0x008800;
        this.emptyColor = 0xFB991D;
        this.borderColor = 0x880000;
    }
}
