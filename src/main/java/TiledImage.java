/*
 * Fills the clip rectangle by repeating an image in a grid anchored at the item origin shifted by
 * offsetX and offsetY. Painting starts at the tile that contains the clip's top-left corner and
 * stops past the clip's right and bottom edges, so tiles outside the clip are skipped. It reports
 * a content size of 0, so its size comes from the parent.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TiledImage
        extends Item {

    public Image image = null;
    public int offsetX = 0;
    public int offsetY = 0;

    public TiledImage() {
    }

    public TiledImage(Image image) {
        this.image = image;
        this.offsetX = 0;
        this.offsetY = 0;
    }

    public final void paint(Graphics g, int px, int py, int cx, int cy, int right, int bottom) {
        if (image == null) {
            return;
        }
        px += x;
        py += y;
        int startX;
        // The start is moved back to a tile boundary. With a 16-pixel image, a relative start of
        // 37 becomes 32. A relative start of -5 becomes -16, because Java's remainder keeps the
        // sign: -5 - (16 - 5) = -16.
        startX = (cx - px) - offsetX;
        if (startX >= 0) {
            startX = startX - startX % image.getWidth() + px + offsetX;
        } else {
            startX = startX - (image.getWidth() + startX % image.getWidth()) + px + offsetX;
        }
        int startY;
        startY = (cy - py) - offsetY;
        if (startY >= 0) {
            startY = startY - startY % image.getHeight() + py + offsetY;
        } else {
            startY = startY - (image.getHeight() + startY % image.getHeight()) + py + offsetY;
        }
        // Rows and columns continue while a tile's top-left corner lies before the clip's bottom
        // or right edge.
        for (int drawY = startY; drawY < bottom; drawY += image.getHeight()) {
            for (int drawX = startX; drawX < right; drawX += image.getWidth()) {
                g.drawImage(image, drawX, drawY, Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    public final int getContentWidth() {
        return 0;
    }

    public final int getContentHeight(int width) {
        return 0;
    }
}
