import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Lays out one block of page.text into lines no wider than the given width. Each TextLine keeps
 * its start offset, the style in force there, and its baseline, width and height. The block ends
 * at the first char at or below '\f'.
 */
public final class TextLayout extends Segment
{
	private final Vector lines =
		new Vector( 16, 32 );
	private int alignment;
	private int topPadding = 0;

	public TextLayout( Page page, int start, int width )
	{
		super( page, start );
		Font baseFont = TextStyles.createFont( 0 );
		// Lines must fit in width - 1. setSize adds the pixel back, and paint draws from originX +
		// 1.
		width--;

		int totalHeight = 0;
		int defaultHeight = baseFont.getHeight();

		// Decode the block header (alignment, font, color).
		String text = page.text;
		int i = start;
		// The block opens with three header chars: alignment, font and color. The text starts
		// after them.
		alignment = text.charAt( i++ );
		char lineFont = text.charAt( i++ );
		char lineColor = text.charAt( i++ );
		int lineStart = i;

		// Main loop: measure pairs of word and following gap
		// and break them into lines.
		int lineWidth = 0;
		int lineHeight = defaultHeight;
		int lineBaseline = 0;
		char curFont = lineFont;
		Font font = TextStyles.createFont( curFont );
		char curColor = lineColor;
		int gapWidth = 0;
		int gapHeight = defaultHeight;
		int gapBaseline = 0;
		int nextLine;
		char wordColor, wordFont;
		char next, ch = text.charAt( i );
		// The scans read the next char without bounds checks, so a char at or below '\f' must
		// follow the block.
		while( ch > '\f' )
		{
			// Scan the text, word by word.
			// The style at the word start is kept
			// in "wordFont" and "wordColor".

			int wordStart = i; // For remembering line starts.

			// The style at the word start is kept so that, if the word moves down, the new line
			// starts in the right style.
			wordFont = curFont;
			wordColor = curColor;

			int wordWidth = 0;
			int wordHeight = defaultHeight;
			int wordBaseline = 0;
			// Style codes 0x1D to 0x1F lie between '\f' and ' ', so they stay inside a word and
			// don't split it.
			while( ch > '\f' && ch != ' ' )
			{
				// Scan the next run of regular chars within this word.
				int scanStart = i;
				while( ch > ' ' )
				{
					// Regular chars are above 0x20.
					i++;
					ch = text.charAt( i );
				}

				// Measure the word so far and adapt the
				// height if necessary.
				int currentHeight = font.getHeight();
				int currentBaseline = font.getBaselinePosition();
				if( currentHeight > wordHeight )
					wordHeight = currentHeight;
				wordWidth += font.substringWidth( text, scanStart, i - scanStart );
				if( currentBaseline > wordBaseline )
					wordBaseline = currentBaseline;

				// Switch any styles we run into along the way.
				if( ch == 0x1D ) // set font
				{
					// 0x1D is followed by one font char, 0x1E by one color char, and 0x1F by a
					// font char and then a color char.
					i++;
					curFont = text.charAt( i );
					font = TextStyles.createFont( curFont );
					i++;
					ch = text.charAt( i );
				}
				else if( ch == 0x1E ) // set color
				{
					i++;
					curColor = text.charAt( i );
					i++;
					ch = text.charAt( i );
				}
				else if( ch == 0x1F ) // set font and color
				{
					i++;
					curFont = text.charAt( i );
					font = TextStyles.createFont( curFont );
					i++;
					curColor = text.charAt( i );
					i++;
					ch = text.charAt( i );
				}
			}

			// Scan the space block following the word, if any.
			int spaceWidth = 0;
			int spaceHeight = defaultHeight;
			int spaceBaseline = 0;
			while( ch == ' ' )
			{
				// Scan consecutive space chars.
				int scanStart = i;
				do
				{
					i++;
					ch = text.charAt( i );
				}
				while( ch == ' ' );

				// Measure and adapt height if necessary.
				int currentHeight = font.getHeight();
				int currentBaseline = font.getBaselinePosition();
				if( currentHeight > spaceHeight )
					spaceHeight = currentHeight;
				spaceWidth += font.substringWidth( text, scanStart, i - scanStart );
				if( currentBaseline > spaceBaseline )
					spaceBaseline = currentBaseline;

				// Check for style switches also in the space block.
				next = text.charAt( i );
				// A style code reached from a space run is consumed here. Its style then holds at
				// the next word start.
				if( next <= '\f' ) // Stop also at EOF, don't look ahead.
					break;
				else if( ch == 0x1D ) // set font
				{
					i++;
					curFont = text.charAt( i );
					font = TextStyles.createFont( curFont );
					i++;
					ch = text.charAt( i );
				}
				else if( ch == 0x1E ) // set color
				{
					i++;
					curColor = text.charAt( i );
					i++;
					ch = text.charAt( i );
				}
				else if( ch == 0x1F ) // set font and color
				{
					i++;
					curFont = text.charAt( i );
					font = TextStyles.createFont( curFont );
					i++;
					curColor = text.charAt( i );
					i++;
					ch = text.charAt( i );
				}
			}

			// The gap+word combination is processed, now
			// check if it fits in this line or not.
			nextLine = lineWidth + gapWidth + wordWidth;
			if( nextLine <= width )
			{
				// Yes, it fits. Current gap and word become
				// part of the current line and we move on to
				// the next pair of gap and word.
				lineWidth = nextLine;
				if( wordHeight > lineHeight )
					lineHeight = wordHeight;
				if( gapHeight > lineHeight )
					lineHeight = gapHeight;
				gapWidth = spaceWidth;
				gapHeight = spaceHeight;
				if( wordBaseline > lineBaseline )
					lineBaseline = wordBaseline;
				if( gapBaseline > lineBaseline )
					lineBaseline = gapBaseline;
				gapBaseline = spaceBaseline;
			}
			else // Currently processed word has to go on the next line.
			{
				// A word wider than the line that starts the line gets an overflowing line of its
				// own. The next line begins after its trailing spaces.
				if( lineStart == wordStart )
				{
					// The word makes up a line all of its own.
					lines.addElement(
						new TextLine( lineStart, lineFont, lineColor, wordBaseline, wordWidth, wordHeight ) );
					totalHeight += wordHeight;

					lineStart = i;
					// Set to the current style.
					lineFont = curFont;
					lineColor = curColor;
					// Recreate (empty) lookahead pair.
					lineWidth = 0;
					lineHeight = defaultHeight;
					lineBaseline = 0;
					gapWidth = 0;
					gapHeight = defaultHeight;
					gapBaseline = 0;
				}
				else
				{
					// Keep the gap and word for the next line.
					lines.addElement(
						new TextLine( lineStart, lineFont, lineColor, lineBaseline, lineWidth, lineHeight ) );
					totalHeight += lineHeight;
					// Start the next line at the beginning of the word.
					lineStart = wordStart;
					// The next line takes the style from the word start.
					lineFont = wordFont;
					lineColor = wordColor;
					// Initialize the new pair of orphans.
					lineWidth = wordWidth;
					lineHeight = wordHeight;
					lineBaseline = wordBaseline;
					gapWidth = spaceWidth;
					gapHeight = spaceHeight;
					gapBaseline = spaceBaseline;
				}
			}
			// We return to the top of the outer loop
			// to continue processing trailing style
			// changes or the next word.
		}
		// End of the loop. Add the final line.
		if( lineStart != i || lines.size() == 0 )
		{
			lines.addElement(
				new TextLine( lineStart, lineFont, lineColor, lineBaseline, lineWidth, lineHeight ) );
			totalHeight += lineHeight;
		}

		// Blocks without bit 0 in the alignment get a top
		// padding, and bit 0 is set afterwards.
		if( (alignment & 1) == 0 )
		{
			topPadding = 6;
			alignment |= 1;
		}

		// cursor is the offset of the terminating char.
		this.cursor = i;
		setSize( width + 1, totalHeight + topPadding );
	}

	public final void paint( Graphics g, int xoffs, int yoffs, int x1, int y1, int x2, int y2 )
	{
		int xmin = xoffs + this.x + 1;
		int ytop = yoffs + this.y + topPadding;

		String text = this.source.text;
		int numLines = lines.size();
		// The loop stops once a line top passes y2. Lines whose bottom is at or above y1 are
		// skipped.
		for( int i = 0; i < numLines && ytop <= y2; i++ )
		{
			TextLine line = (TextLine)lines.elementAt( i );
			ytop += line.height;
			if( ytop <= y1 )
				continue; // Skip line if it lies before the visible range.

			int lineEnd;
			// A line runs up to the next line's start, so its trailing spaces and style codes are
			// drawn with it.
			if( i + 1 == numLines )
				lineEnd = this.getCursor();
			else
				lineEnd = ((TextLine)lines.elementAt( i + 1 )).start;

			drawLine( text, lineEnd, line, g, xmin, ytop - line.height + line.baseline );
		}
	}

	private final void drawLine( String text, int lineEnd, TextLine line,
		Graphics g, int x, int y )
	{
		// line.width excludes the trailing gap. For example, with getWidth() 100 and line width
		// 59, right alignment shifts by 40 and centering by 20.
		if( alignment == 5 ) // right-aligned
			x += (getWidth() - line.width - 1);
		else if( alignment == 7 ) // centered
			x += ((getWidth() - line.width - 1) / 2);
		int i = line.start;
		// Starting from the stored style lets any line be drawn without replaying earlier style
		// codes.
		Font font = TextStyles.createFont( line.font );
		g.setFont( font );
		g.setColor( TextStyles.packColor( line.color ) );
		char ch;
		ch = text.charAt( i );
		while( i < lineEnd )
		{
			int subStart = i;
			while( i < lineEnd && ch >= ' ' ) // chars below 0x20 are style codes
			{
				i++;
				ch = text.charAt( i );
			}
			g.drawSubstring( text, subStart, i - subStart, x, y,
				Graphics.LEFT | Graphics.BASELINE );
			x += font.substringWidth( text, subStart, i - subStart );
			// A style code at the line end is not applied here, since the next line's stored style
			// already includes it.
			if( i >= lineEnd )
				break;

			if( ch == 0x1D ) // set font
			{
				i++;
				font = TextStyles.createFont( text.charAt( i ) );
				g.setFont( font );
				i++;
				ch = text.charAt( i );
			}
			else if( ch == 0x1E ) // set color
			{
				i++;
				g.setColor( TextStyles.packColor( text.charAt( i ) ) );
				i++;
				ch = text.charAt( i );
			}
			else if( ch == 0x1F ) // set font and color
			{
				i++;
				font = TextStyles.createFont( text.charAt( i ) );
				g.setFont( font );
				i++;
				g.setColor( TextStyles.packColor( text.charAt( i ) ) );
				i++;
				ch = text.charAt( i );
			}
		}
	}

	/**
	 * Returns the start of the line that holds y, or end - 1 when y lies below every line.
	 */
	public final int offsetAtY( int y )
	{
		// y is counted from the layout top.
		int size = lines.size();
		for( int i = 0; i < size; i++ )
		{
			TextLine line = (TextLine)lines.elementAt( i );
			y -= line.height;
			if( y < 0 )
				return line.start;
		}
		return this.cursor - 1; // not the EOF, but still can be used as cursor stop
	}

	/**
	 * Each line above the one holding offset adds its height; any offset before the second line's
	 * start gives 0.
	 */
	public final int yAtOffset( int offset )
	{
		// Returns the top of the line holding the offset,
		// counted from the layout top.
		int y = 0;
		int last = lines.size() - 1;
		for( int i = 0; i < last; i++ )
		{
			TextLine line = (TextLine)lines.elementAt( i + 1 );
			if( line.start <= offset )
				y += ((TextLine)lines.elementAt( i )).height;
			else
				break;
		}
		return y;
	}
}
