/**
 * Two things in one class: the texts the game code shows (put in place by Strings.reload) and a
 * point of two ints.
 */
public final class Point
{
	// wait text, start and back commands
	public static String waitText;
	public static String playLabel;
	public static String backLabel;
	// words of the quest lines of ScriptParser
	public static String[] questWords;
	// the labels of a character slot
	public static String[] slotLabels;
	// the menus of ItemList, each a name and its first lines, and the line of a new menu
	public static String[] worldMenu;
	public static String[] clanMenu;
	public static String[] systemMenu;
	public static String[] partyMenu;
	public static String noMessages;

	static
	{
		Strings.reload();
	}

	public int x;
	public int y;

	public Point()
	{
	}

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
