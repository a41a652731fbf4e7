import java.util.Vector;

/**
 * A menu of ItemList: its name, its kind, its lines and the commands of its entries.
 */
public final class Class_ep
{
	public String Class_ab;
	public int kind;
	public Vector lines = new Vector();
	public Vector ids = new Vector();
	public Vector commands = new Vector();

	public Class_ep(String name, int kind)
	{
		this.Class_ab = name;
		this.kind = kind;
	}

	public final void Class_aa(String line)
	{
		lines.addElement(line);
	}

	/**
	 * Adds an entry, or gives an entry of that id its new command.
	 */
	public final void Class_aa(String id, String command)
	{
		int at = ids.indexOf(id);
		if (at >= 0)
			commands.setElementAt(command, at);
		else
		{
			ids.addElement(id);
			commands.addElement(command);
		}
	}
}
