import javax.microedition.lcdui.Graphics;

/**
 * A scroll indicator pane. Displays either a horizontal or vertical
 * scroll bar. Registers itself with the {@link DragTracker} when the
 * user presses on the thumb. It passes on page, drag and release
 * events to the {@link PaneHost}.
 */
public final class SidePane extends Item implements DragListener {

    /** The current style. */
    public Border style = null;

    /** The current host. This class passes on events to its host,
        and also calls it for clicks in areas where the thumb is not
        displayed. */
    public PaneHost listener = null;

    /** The current position. */
    public int scale = 0;

    /** Whether the thumb is currently grabbed. A grabbed thumb is
	painted differently. */
    private boolean pressed = false;

    /** The current offset of the scroller,
        valid if {@link #pressed} is set. */
    private int offset = 0;

    /** The weight of the parts that aren't being displayed. */
    public int weightA = 0;

    /** The weight of the displayed parts. */
    int weightB = 0;

    /** Orientation of the pane: 0 for horizontal, anything else
	for vertical. */
    private int orientation;


    /**
     * Orientation 0 makes a horizontal bar that measures its track along the width. Any other
     * value measures along the height.
     */
    public SidePane(int orientation_) {
        orientation = orientation_;
    }


    /**
     * weightA is the hidden amount and the largest value of scale, and weightB is the shown
     * amount. If both are zero, the thumb fills the whole track.
     */
    public final void setWeights(int weightA_, int weightB_) {
        weightA = weightA_;
        weightB = weightB_;
    }


    // Private

    private final int getTrackLength() {
        return (orientation == 0) ? getWidth() : getHeight();
    }


    /**
     * Thumb length is the shown share of the track, never below the style's minimum. Example:
     * track 100, weightA 300 and weightB 100 give 100 * 100 / 400 = 25.
     */
    private final int getElemLength() {
        int trackLength = getTrackLength();
        if (weightA == 0 && weightB == 0) {
            return trackLength;
        }
        trackLength = trackLength * weightB / (weightA + weightB);
        return (style != null) ? Math.max(trackLength, style.minThumbLength) : trackLength;
    }


    /**
     * Adding weightA / 2 rounds to the nearest pixel. Example: scale 150, weightA 300, track 100
     * and thumb 25 give (150 * 75 + 150) / 300 = 38.
     */
    private final int getElemOffset(int elemLength) {
        if (weightA == 0) {
            return 0;
        }
        /*
         * We want to convert from scale to start. Scale ranges between 0 and
         * weightA, so scale / weightA is a fraction between 0 and 1. We want to
         * convert that to a value between 0 and the number of unused pixels,
         * which is trackLength - elemLength.
         */
        return (scale * (getTrackLength() - elemLength) + weightA / 2) / weightA;
    }


    public final void paint(Graphics g, int ox, int oy,
			    int lx, int dy, int rx, int uy)
	{
		if (style == null) {
			return;
		}

		int e_size = getElemLength();
		// While dragged, the thumb follows the drag offset, not scale.
		int e_offs = pressed ? clampOffset(e_size) : getElemOffset(e_size);
		int left = ox + x;
		int top = oy + y;
		int width = getWidth();
		int height = getHeight();

		if (orientation == 0) {
			int t_top = top + style.marginStart;
			int thickness = height - (style.marginStart + style.marginEnd);
			int t_pos = t_top + (thickness - style.trackWidth) / 2;

			/*
			 * Paint the track.
			 */
			g.setColor(style.trackColor);
			g.fillRect(left, t_pos, width, style.trackWidth);

			/*
			 * Paint the thumb.
			 */
			g.setColor(pressed ? style.pressedColor : style.thumbColor);
			// The corner radius is two thirds of the thumb thickness.
			int radius = 2 * thickness / 3;
			g.fillRoundRect(left + e_offs, t_top, e_size, thickness, radius, radius);
			return;
		}

		int t_left = left + style.marginStart;
		int thickness = width - (style.marginStart + style.marginEnd);
		int t_pos = t_left + (thickness - style.trackWidth) / 2;

		/*
		 * Paint the track.
		 */
		g.setColor(style.trackColor);
		g.fillRect(t_pos, top, style.trackWidth, height);

		/*
		 * Paint the thumb.
		 */
		g.setColor(pressed ? style.pressedColor : style.thumbColor);
		int radius = 2 * thickness / 3;
		g.fillRoundRect(t_left, top + e_offs, thickness, e_size, radius, radius);
	}

    /**
     * offset may run past either end during a drag. Only the clamped value is painted or reported.
     */
    private final int clampOffset(int elemLength) {
        if (offset < 0) {
            return 0;
        }
        int max = getTrackLength() - elemLength;
        if (offset > max) {
            return max;
        }
        return offset;
    }

    /**
     * A prefSize of -1 keeps the current size. The same size serves both directions, and
     * targetWidth is ignored.
     */
    public final int getContentWidth() {
        if (style == null) {
            return getWidth();
        }
        int size = style.prefSize;
        return (size == -1) ? getWidth() : size;
    }

    public final int getContentHeight(int targetWidth) {
        if (style == null) {
            return getHeight();
        }
        int size = style.prefSize;
        return (size == -1) ? getHeight() : size;
    }

    /**
     * px and py are relative to the pane. A press before the thumb pages backward, a press after
     * it pages forward, and a press on it starts a drag from the thumb's current position.
     */
    public final void onPress(int px, int py, DragTracker tracker) {
        int e_size = getElemLength();
        int e_offs = getElemOffset(e_size);
        int pos = (orientation == 0) ? px : py;
        if (pos < e_offs) {
            if (listener != null) {
                listener.pageBackward(orientation);
            }
        } else if (pos >= e_offs + e_size) {
            if (listener != null) {
                listener.pageForward(orientation);
            }
        } else {
            tracker.addListener(this);
            pressed = true;
            offset = e_offs;
            requestRepaint();
        }
    }

    public final void onDrag(int dx, int dy) {
        int e_size = getElemLength();
        int oldOffset = clampOffset(e_size);
        // offset keeps the unclamped total. After dragging past an end, the thumb stays still
        // until the pointer comes back by the same distance.
        offset += selectAxis(dx, dy);
        // Moves that leave the clamped position unchanged send no repaint and no event.
        if (clampOffset(e_size) == oldOffset) {
            return;
        }
        requestRepaint();
        if (listener != null) {
            listener.valueChanged(orientation);
        }
    }

    public final void onRelease() {
        pressed = false;
        requestRepaint();
        if (listener != null) {
            listener.released();
        }
    }

    /**
     * A cancelled drag ends like a release and still calls released on the host.
     */
    public final void onCancel() {
        pressed = false;
        requestRepaint();
        if (listener != null) {
            listener.released();
        }
    }

    private final int selectAxis(int x, int y) {
        return (orientation == 0) ? x : y;
    }

    /**
     * This is the inverse of getElemOffset, rounded to nearest and capped at weightA. Example:
     * offset 38, track 100, thumb 25 and weightA 300 give (38 * 300 + 37) / 75 = 152. A thumb that
     * fills the track gives 0.
     */
    public final int getValue() {
        int e_size = getElemLength();
        int denom = getTrackLength() - e_size;
        if (denom == 0) {
            return 0;
        }
        int value = (clampOffset(e_size) * weightA + denom / 2) / denom;
        return (value > weightA) ? weightA : value;
    }
}
