/*
 * Shows the image from resource "/" + pageNum inside a SplitPane whose left pane and divider are
 * replaced, framed by one Border built from the book. The arrow keys pan the pane's scroller by an
 * eighth of the smaller screen side; fire and the back command both pop the screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class ScrollScreen extends BaseCanvas
	implements CommandListener
{
	private static final Command backCommand =
		new Command( ResourceStrings.backLabel, Command.BACK, 0 );

	private Book book;
	private SplitPane view;

	public ScrollScreen( Book book, int pageNum )
	{
		view = new SplitPane();
		this.book = book;

		FillLayout root = new FillLayout();
		this.setRoot( root );
		SolidFill background = new SolidFill( book.backgroundColor );
		root.addChild( background );
		root.addChild( view );

		// Replace the left pane and make the view its host.
		SidePane left = new SidePane( 0 );
		if( view.leftPane != null )
		{
			view.removeChild( view.leftPane );
			view.leftPane.listener = null;
		}
		view.leftPane = left;
		if( view.leftPane != null )
		{
			view.addChild( view.leftPane );
			view.leftPane.listener = view;
		}
		view.setRightPane( new SidePane( 1 ) );

		// Replace the divider.
		Divider divider = new Divider();
		if( view.divider != null )
			view.removeChild( view.divider );
		view.divider = divider;
		view.addChild( divider );

		AlignBox box = new AlignBox( 3 );
		view.scroller.setChild( box );
		Cursor cursor = new Cursor( PackedReader.loadImage( "/" + pageNum ) );
		box.setChild( cursor );

		this.addCommand( backCommand );

		this.setCommandListener( this );
	}

	protected final void prepareLayout()
	{
		int width = this.getWidth();
		int height = this.getHeight();

		Skin.setScreenSize( width, height );

		// One Border object is shared by both panes and the divider.
		Border border = Skin.createBorder( book );
		view.leftPane.style = border;
		view.rightPane.style = border;
		view.divider.style = border;
	}

	public final void onFire()
	{
		GameMidlet.popScreen();
	}

	public final void onUp()
	{
		moveCursor( 0, -1 );
	}

	public final void onDown()
	{
		moveCursor( 0, 1 );
	}

	public final void onLeft()
	{
		moveCursor( -1, 0 );
	}

	public final void onRight()
	{
		moveCursor( 1, 0 );
	}

	public final void commandAction( Command c, Displayable d )
	{
		if( c == backCommand )
			GameMidlet.popScreen();
	}

	private final void moveCursor( int dx, int dy ) {
		int w = this.getWidth();
		int h = this.getHeight();
		// On a 240 × 320 screen each key press pans 30 pixels.
		int step = Math.min( w, h ) / 8;
		ScrollPane scroll = view.scroller;

		int oldX = scroll.getScrollX();
		// Each key sets only one of dx and dy, to -1 or 1, so a press pans along one axis.
		scroll.scrollTo( oldX + dx * step, scroll.getScrollY() + dy * step );
	}
}
