public final class Entry
{
	public Entry(final String rms_name, final byte rms_type, final short rms_rid, final short rms_idx, final int rms_id, final String rms_sub_name, final Class_bc rms_data, final int rms_upgrade, final int rms_hint)
	{
		// rms_rid and rms_idx are stored as width and height.
		this.name = rms_name;
		this.width = rms_rid;
		this.height = rms_idx;
		this.id = rms_id;
		this.label = rms_sub_name;
		this.data = rms_data;
		this.groupId = rms_upgrade;
		this.subId = rms_hint;
		// Wall-clock time at construction.
		this.createdAt = System.currentTimeMillis();
		this.kind = rms_type;
	}

	/**
	 * Initializers are always replaced, since the only constructor assigns every field.
	 */
	public String name = "";

	public byte kind;

	public short width;
	public short height;

	public int id = -1;
	public String label = "";
	public Class_bc data = new Class_bc();

	public int groupId = -1;
	public int subId = -1;

	public long createdAt;

    /**
     * Pairs a display text with a byte code.
     */
    public Entry(String text, byte code) {
        this.text = text;
        this.code = code;
    }

    public String text;
    public byte code;
}
