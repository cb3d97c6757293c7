/*
 * Shows a book in a ScrollPanel over a SolidFill in the book's color, with a SidePane on the right
 * acting as a position bar for the whole book. The keys move focus among focusable items inside
 * the view, or scroll by one eighth or seven eighths of its height. The start and end commands,
 * and a release reported by the bar, reload pages through Book.readPage. A book-wide position is a
 * page's entry in Book.pageOffsets plus the ScrollPanel's index within that page.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class BookScreen extends BaseCanvas
	implements PaneHost, CommandListener, ScrollListener2
{
	private static final Command backCommand =
		new Command( ResourceStrings.backLabel,
			Command.BACK, 1 );
	private static final Command openCommand =
		new Command( ResourceStrings.openLabel,
			Command.OK, 2 );
	private static final Command startCommand =
		new Command( ResourceStrings.startLabel,
			Command.SCREEN, 3 );
	private static final Command endCommand =
		new Command( ResourceStrings.endLabel,
			Command.SCREEN, 3 );

	private Book book;
	private SolidFill background;
	private final ScrollPanel scroll = new ScrollPanel();
	private final SidePane indicator = new SidePane( 1 );
	private boolean openAdded = false;

	public BookScreen( Book book )
	{
		this.book = book;

		this.background = new SolidFill( book.backgroundColor );
		ListContainer root = new ListContainer();
		this.setRoot( root );
		root.addChild( this.background );
		root.addChild( this.scroll );
		root.addChild( this.indicator );

		this.scroll.listener = this;
		this.indicator.listener = this;
		this.addCommand( backCommand );
		this.addCommand( startCommand );
		this.addCommand( endCommand );
		this.setCommandListener( this );

		Page page = book.readPage( 0 );
		this.scroll.setSource( page, 0 );
	}

	protected final void prepareLayout()
	{
		int width = this.getWidth();
		int height = this.getHeight();
		Skin.setScreenSize( width, height );

		// The indicator gets its style before its content width is read; with width 240 and
		// barWidth 8 the scroll panel takes columns 0–231 and the bar takes 232–239.
		indicator.style = Skin.createBorder( book );
		background.setBounds( 0, 0, width, height );
		int barWidth = indicator.getContentWidth();
		scroll.setBounds( 0, 0, width - barWidth, height );
		indicator.setBounds( width - barWidth, 0, barWidth, height );
	}

	protected final void onLayoutDone()
	{
		onChanged();
	}

	protected final void onFirstShow()
	{
		if( this.hasPointerEvents() )
			return;

		Item next = findNextVisible();
		if( next != null )
			this.setFocused( next );
	}

	/**
	 * openCommand is shown only while an item has focus. openAdded keeps it from being added or
	 * removed twice.
	 */
	protected final void onFocusChanged()
	{
		if( focused == null )
		{
			if( openAdded )
			{
				removeCommand( openCommand );
				openAdded = false;
			}
		}
		else
		{
			if( !openAdded )
			{
				addCommand( openCommand );
				openAdded = true;
			}
		}
	}

	protected final void onUp() {
		Item next;
		// With no focus, or a focused item whose bottom lies outside 1..height, focus restarts
		// from the last visible item; otherwise it steps back one item, but not to one wholly
		// above the view.
		if( this.focused == null || this.focused.bottom <= 0
			|| this.focused.bottom > scroll.getHeight() )
		{
			next = findPrevVisible();
		}
		else
		{
			next = findPrevFocus( this.focused );
			if( next != null && next.bottom <= 0 )
				next = null;
		}

		if( next != null )
		{
			this.setFocused( next );
			// With height 160, focus moves without scrolling unless the new item's bottom is above
			// 20; that case, or no item, scrolls back 20 pixels.
			if( next.bottom >= scroll.getHeight() / 8 )
				return;
		}

		scroll.scrollAnimated( scroll.getHeight() / 8 );
	}

	protected final void onDown()
	{
		Item next;
		if( this.focused == null || this.focused.y < 0
			|| this.focused.y > scroll.getHeight() )
		{
			next = findNextVisible();
		}
		else
		{
			next = findNextFocus( this.focused );
			if( next != null && next.y > scroll.getHeight() )
				next = null;
		}

		if( next != null )
		{
			this.setFocused( next );
			// Mirror of onUp on top edges: with height 160 it scrolls forward 20 pixels when no
			// item is found or the new one starts at y 140 or lower.
			if( next.y < scroll.getHeight() * 7 / 8 )
				return;
		}

		scroll.scrollAnimated( -scroll.getHeight() / 8 );
	}

	protected final void onLeft()
	{
		// Pages back by seven eighths, so one eighth stays in view; focus is set only if the
		// chosen item's bottom reaches height/8.
		scroll.scrollAnimated( scroll.getHeight() * 7 / 8 );
		Item next;
		if( this.focused == null || this.focused.bottom <= 0
			|| this.focused.bottom > scroll.getHeight() )
		{
			next = findPrevVisible();
		}
		else
		{
			next = this.focused;
		}

		if( next != null && next.bottom >= scroll.getHeight() / 8 )
			this.setFocused( next );
	}

	protected final void onRight()
	{
		scroll.scrollAnimated( -scroll.getHeight() * 7 / 8 );
		Item next;
		if( this.focused == null || this.focused.y < 0
			|| this.focused.y > scroll.getHeight() )
		{
			next = findNextVisible();
		}
		else
		{
			next = this.focused;
		}

		if( next != null && next.y < scroll.getHeight() * 7 / 8 )
			this.setFocused( next );
	}

	// Action handler
	public final void commandAction( Command c, Displayable d )
	{
		if( c == openCommand )
			onFire();
		else if( c == backCommand )
		{
			GameMidlet.popScreen();
		}
		else if( c == startCommand )
		{
			// -offset is how far this page is scrolled. Under one screen, it scrolls back one
			// screen; otherwise page 0 is reloaded from offset 0.
			if( -scroll.offset < scroll.getHeight() )
				scroll.scrollAnimated( scroll.getHeight() );
			else
			{
				Page page = book.readPage( 0 );
				scroll.setSource( page, 0 );
				scroll.layout();
				scroll.requestRepaint();
				this.onChanged();
			}

			Item next;
			if( this.focused == null || this.focused.y < 0
				|| this.focused.y > scroll.getHeight() )
			{
				next = findNextVisible();
			}
			else
			{
				next = this.focused;
			}
			if( next != null )
				this.setFocused( next );
		}
		else if( c == endCommand )
		{
			// With less than a screen left below, it scrolls forward one screen; otherwise the
			// last page loads two characters before its text end.
			if( scroll.getMaxScroll() < scroll.getHeight() )
				scroll.scrollAnimated( -scroll.getHeight() );
			else
			{
				Page page = book.readPage( book.pageOffsets.length - 1 );
				scroll.setSource( page, page.text.length() - 2 );
				scroll.layout();
				scroll.requestRepaint();
				this.onChanged();
			}
			Item prev;
			if( this.focused == null || this.focused.bottom <= 0
				|| this.focused.bottom > scroll.getHeight() )
			{
				prev = findPrevVisible();
			}
			else
			{
				prev = this.focused;
			}
			if( prev != null )
				this.setFocused( prev );
		}
	}

	public final void onChanged()
	{
		// A page that can't scroll sets the bar to 0 at offset 0 and to weightA otherwise. Else
		// the scale is book-wide: pageOffsets {0, 500, 1200}, page 1, index 40 give 540.
		int totalLength = book.totalLength - 1;
		if( scroll.getMaxScroll() == 0 )
		{
			if( -scroll.offset == 0 )
			{
				indicator.setWeights( 0, totalLength );
				indicator.scale = 0;
			}
			else
			{
				indicator.setWeights( totalLength, 1 );
				indicator.scale = indicator.weightA;
			}
		}
		else
		{
			indicator.setWeights( totalLength, 1 );
			indicator.scale = book.pageOffsets[ scroll.source.index ] + scroll.index;
		}
		indicator.requestRepaint();
	}

	public final void pageBackward( int offset )
	{
		// The offset argument is ignored; both directions page by seven eighths.
		scroll.scrollAnimated( scroll.getHeight() * 7 / 8 );
	}

	public final void pageForward( int offset )
	{
		scroll.scrollAnimated( -scroll.getHeight() * 7 / 8 );
	}

	public final void valueChanged( int x )
	{
		// Nothing to do.
	}

	public final void released()
	{
		// Takes the last page whose start is at most the bar value, capped at the final page;
		// offsets {0, 500, 1200} and value 700 load page 1 at offset 200.
		int cursor = indicator.getValue();
		int i = 0;
		while( i != book.pageOffsets.length - 1 
			&& book.pageOffsets[ i + 1 ] <= cursor )
		{
			i++;
		}
		Page page = book.readPage( i );
		scroll.setSource( page, cursor - book.pageOffsets[ i ] );
		scroll.layout();
		scroll.requestRepaint();
		this.onChanged();
	}

	private final Item findNextVisible()
	{
		// Returns the first focusable item whose top lies in 0..height-1, or null.
		Item next = findFirstFocus();
		while( next != null && next.y < 0 )
		{
			next = findNextFocus( next );
		}
		if( next == null || next.y >= scroll.getHeight() )
			return null;
		else
			return next;
	}

	private final Item findPrevVisible()
	{
		// Returns the last focusable item whose bottom lies in 1..height-1, or null.
		Item next = findLastFocus();
		int viewHeight = scroll.getHeight();
		while( next != null && next.bottom >= viewHeight )
			next = findPrevFocus( next );
		if( next == null || next.bottom <= 0 )
			return null;
		else
			return next;
	}
}
