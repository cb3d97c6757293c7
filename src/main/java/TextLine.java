/**
 * One laid-out line of a TextLayout: its start offset in the page text, the font and colour in
 * force there, and its baseline, width and height.
 */
public final class TextLine {
    int start;
    char font;
    char color;
    int baseline;
    int width;
    int height;

    public TextLine(int start, char font, char color, int baseline, int width, int height) {
        this.start = start;
        this.font = font;
        this.color = color;
        this.baseline = baseline;
        this.width = width;
        this.height = height;
    }
}
