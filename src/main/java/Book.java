import java.io.DataInputStream;
import java.io.InputStream;

public final class Book
{
	int backgroundColor, trackColor, thumbColor, focusColor;
	private int pageBase;
	int[] pageOffsets;
	int totalLength;

	/**
	 * Resource index + 1 holds four ints, an unsigned short that readPage adds to a page index (kept
	 * in pageBase), then a length table: its size and that many unsigned shorts. Read errors are
	 * swallowed, leaving the fields at their defaults and pageOffsets null.
	 */
	public Book( int index )
	{ 
		try { 
			InputStream in = this.getClass().
				getResourceAsStream( "/" + (index + 1) );
			DataInputStream din = new DataInputStream( in );

			// This is the header.
			backgroundColor = din.readInt();
			trackColor = din.readInt();
			thumbColor = din.readInt();
			focusColor = din.readInt();
			pageBase = din.readUnsignedShort();

			// This is the table of page start offsets.
			this.pageOffsets =
				new int[ din.readUnsignedShort() ];
			totalLength = 0;
			for( int i = 0; i < this.pageOffsets.length; i++ )
			{
				// Offsets are running sums: lengths 10, 20 and 5 give offsets 0, 10 and 30 and a
				// totalLength of 35.
				this.pageOffsets[ i ] = totalLength;
				totalLength += din.readUnsignedShort();
			}

			din.close();
			in.close();
		} catch( Exception e ) {
		}
	}

	/**
	 * Reads resource pageBase + index as one UTF string. On any failure the page text stays "".
	 */
	public final Page readPage( int index )
	{
		String q = "";
		try
		{
			InputStream in = this.getClass().
				getResourceAsStream( "/" + (pageBase + index) );
			DataInputStream din = new DataInputStream( in );
			q = din.readUTF();
			din.close();
			in.close();
		}
		catch( Exception e )
		{
		}

		return new Page( this, index, q );
	}
}
