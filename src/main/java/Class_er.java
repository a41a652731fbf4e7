/**
 * Two things in one class: the texts the game code shows (put in place by Strings.reload) and a
 * point of two ints.
 */
public final class Class_er
{
	// wait text, start and back commands
	public static String Class_bd;
	public static String Class_ev;
	public static String Class_db;
	// words of the quest lines of ScriptParser
	public static String[] Class_no;
	// the labels of a character slot
	public static String[] Class_nv;
	// the menus of ItemList, each a name and its first lines, and the line of a new menu
	public static String[] Class_pn;
	public static String[] Class_po;
	public static String[] Class_pp;
	public static String[] Class_pq;
	public static String Class_pm;

	static
	{
		Strings.reload();
	}

	public int x;
	public int y;

	public Class_er()
	{
	}

	public Class_er(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
