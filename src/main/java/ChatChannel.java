import java.util.Vector;

/**
 * A menu of ItemList: its name, its kind, its lines and the commands of its entries.
 */
public final class ChatChannel
{
	public String name;
	public int kind;
	public Vector lines = new Vector();
	public Vector ids = new Vector();
	public Vector commands = new Vector();

	public ChatChannel(String name, int kind)
	{
		this.name = name;
		this.kind = kind;
	}

	public final void addLine(String line)
	{
		lines.addElement(line);
	}

	/**
	 * Adds an entry, or gives an entry of that id its new command.
	 */
	public final void put(String id, String command)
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
