import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class MenuScreen extends BaseCanvas
	implements CommandListener, SelectionListener
{
	private static final Command exitCommand =
		new Command( ResourceStrings.exitLabel, Command.EXIT, 0 );
	private static final Command openCommand =
		new Command( ResourceStrings.openLabel, Command.OK, 1 );

	private final SplitPane form;
	private final ColumnLayout list;
	private MenuItem items[];

	public MenuScreen()
	{
		this.form = new SplitPane();
		this.list = new ColumnLayout();

		FillLayout root = new FillLayout();
		this.setRoot( root );

		root.addChild( new TiledImage( Skin.getTileImage() ) );
		root.addChild( this.form );
		this.form.setRightPane( new SidePane( 1 ) );

		AlignBox box = new AlignBox( 2 );
		this.form.scroller.setChild( box );
		box.setChild( this.list );

		this.addCommand( exitCommand );

		int numItems = ResourceStrings.titles.length;
		if( numItems > 0 )
			this.addCommand( openCommand );

		this.setCommandListener( this );

		this.items = new MenuItem[ numItems ];
		for( int i = 0; i < numItems; i++ )
		{
			MenuItem item = new MenuItem( i, this,
				ResourceStrings.titles[ i ] );
			this.list.addChild( item );
			this.items[ i ] = item;
		}
	}

	protected final void prepareLayout()
	{
		int width = this.getWidth();
		int height = this.getHeight();
		Skin.setScreenSize( width, height );

		this.form.rightPane.style = Skin.createDefaultBorder();
		Skin.applyFontPadding( this.list );
		ItemStyle style = Skin.createTextStyle();
		for( int i = this.items.length; i-- > 0; )
			this.items[ i ].style = style;
	}

	protected final void onUp() {
		Item prev;
		if( this.focused == null )
			prev = this.findLastFocus();
		else
			prev = this.findPrevFocus( this.focused );
		if( prev != null )
			this.setFocused( prev );
		if( this.focused != null )
			this.focused.scrollIntoView();
	}

	protected final void onDown()
	{
		this.advanceFocus();
	}

	protected final void onFirstShow()
	{
		if( !this.hasPointerEvents() )
			this.advanceFocus();
	}

	// SelectionListener implementation
	public final void onSelected( int id )
	{
		MenuScreen.openPage( id, false );
	}

	public final void commandAction( Command c, Displayable d )
	{
		if( c == exitCommand )
			GameMidlet.popScreen();
		else if( c == openCommand )
			this.onFire();
	}

	// Other stuff

	public static final void openPage( int index, boolean replace )
	{
		Book book = new Book( index );
		Page page = book.readPage( 0 );

		BaseCanvas screen;
		String text = page.text;
		int i = 1;
		while( text.charAt( i ) > '\f' )
			i++;
		if( text.charAt( i ) != 0x01 )
			screen = new BookScreen( book );
		else
		{
			switch( text.charAt( 0 ) )
			{
				case '\b':
				{
					PackedReader dir = new PackedReader( text, 0 );
					screen = new ScrollScreen( book, dir.targetId );
					break;
				}
				case '\t':
				case '\n':
				case '\u000B':
				case '\f':
				{
					ActionData marker = new ActionData( text, 0 );
					if( marker.execute() )
						return;
					screen = new BookScreen( book );
					break;
				}
				default:
				{
					screen = new BookScreen( book );
					break;
				}
			}
		}

		if( replace )
			GameMidlet.replaceScreen( screen );
		else
			GameMidlet.pushScreen( screen );
	}
}
