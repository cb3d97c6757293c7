/**
 * The style of a divider or a scroll bar: its colors, margins
 * and sizes.
 *
 */
public final class Border {

    /** Color fields. */
    int trackColor   = 0x000000;
    int thumbColor   = 0x000000;
    int pressedColor = 0x888888;

    public int marginStart = 0;
    public int marginEnd   = 0;
    /**
     * The track is centered across the space left after both margins.
     */
    public int trackWidth  = 0;

    /** The minimum length of the scroll bar thumb. */
    public int minThumbLength = 3;

    /** Preferred size of the pane, or -1 to use its current
     size. */
    public int prefSize = -1;

    // Constructors

    public Border(){
    }

    /**
     * The arguments are the track, thumb and pressed-thumb colors, in that order.
     */
    public Border(int tC, int tH, int tP){
        trackColor = tC;
        thumbColor = tH;
        pressedColor = tP;
    }
}
