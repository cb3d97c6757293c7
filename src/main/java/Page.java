/**
 * Holds a page's text with its owning book and page index.
 */
public final class Page
{
	Book book;
	int index;
	String text;

	public Page( Book book, int index, String text )
	{
		this.book = book;
		this.index = index;
		this.text = text;
	}
}
