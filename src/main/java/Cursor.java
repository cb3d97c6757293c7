import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An item that displays an image. Its size is the size of the
 * image.
 *
 */
public final class Cursor extends Item {

    /** The image that is displayed. */
	private Image image = null;


    // Constructors

    public Cursor(){
    }

    public Cursor(Image image1){
        setImage(image1);
    }


    // Canvas methods

    public final void setImage(Image image1) {
        // The item's size always follows the image. A null image gives 0 by 0, and paint then
        // draws nothing.
        image = image1;
        if (image != null) {
            setSize(image.getWidth(), image.getHeight());
        } else {
            setSize(0, 0);
        }
    }

    /**
     * The clip arguments are ignored. The image is drawn at full size from the item's top-left
     * corner.
     */
    public final void paint(Graphics g, int ox, int oy, int x, int y, int right, int uy) {
        if (image != null) {
            g.drawImage(image, ox + this.x, oy + this.y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
