/*
 * Holds one record built by either of two constructors: a named, sized item with kind, id, label,
 * group and sub ids and a Vector of data, or a text and code pair, with all other fields left at
 * their defaults.
 */
import java.util.Vector;

public final class Entry
{
	public Entry(final String name, final byte kind, final short width, final short height, final int id, final String label, final Vector data, final int groupId, final int subId)
	{
		this.name = name;
		this.width = width;
		this.height = height;
		this.id = id;
		this.label = label;
		this.data = data;
		this.groupId = groupId;
		this.subId = subId;
		// The clock stamp is only set here, so an entry built from text and code keeps createdAt
		// at zero.
		this.createdAt = System.currentTimeMillis();
		this.kind = kind;
	}

	public String name = "";

	public byte kind;

	public short width;
	public short height;

	public int id = -1;
	public String label = "";
	public Vector data = new Vector();

	public int groupId = -1;
	public int subId = -1;

	public long createdAt;

    public Entry(String text, byte code) {
        this.text = text;
        this.code = code;
    }

    public String text;
    public byte code;
}
