
/**
 * Holds a set of named and numeric fields and turns a multi-line text description into display
 * lines in parsedText. parse splits the source on newlines and skips blank ones. Each remaining
 * "key,type,arg,value" line becomes a colour prefix (c0, c1 or c2), the key, a quest word chosen
 * by type, the digit-grouped arg, questWords[0] and the value.
 */
public final class ScriptParser
{
	public String name;
	public int param1;
	public int param2;
	public int param3;
	public int param4;
	public int param5;
	public int param6;
	public int param7;
	public int param8;
	public String text1;
	public String text2;
	public String parsedText;
	public String text3;
	public int param9;
	public int param10;
	public BagItem[] items;
	
	public ScriptParser()
	{
		// Strings start empty so parse and callers can concatenate without null checks.
		this.name = "";
		this.text1 = "";
		this.text2 = "";
		this.parsedText = "";
		this.text3 = "";
	}
	
	// Each non-empty line is "key,type,arg,value"; lines that fail to parse are skipped.
	public final void parse(String source)
	{
		String[] lines = TextUtil.split(source, "\n");
		// Cleared first so repeated calls replace earlier output instead of appending to it.
		this.parsedText = "";
		try
		{
			for (int i = 0; i < lines.length; i++)
			{
				String line = lines[i].trim();
				if (line.equals("")) {}
				else
				{
					try
					{
						String[] fields = TextUtil.split(line, ",");
						String text = fields[0];
						
						// A non-numeric type or a line with fewer than 4 fields throws, and the
						// inner catch drops only that line; a type outside 0–5 keeps the bare key.
						int type = Integer.parseInt(fields[1]);
						// Types 0 and 4 join the key to the quest word with no space, e.g. key
						// "A", type 1, arg "1000", value "x" gives "c1A " + word + " " + grouped
						// "1000" + " " + questWords[0] + " x".
						if (type == 0) {
							text = "c0" + text + Strings.questWords[1] + " " + TextUtil.groupDigits(fields[2]) + " " + Strings.questWords[0] + " " + fields[3];
						} else if (type == 1) {
							text = "c1" + text + " " + Strings.questWords[2] + " " + TextUtil.groupDigits(fields[2]) + " " + Strings.questWords[0] + " " + fields[3];
						} else if (type == 2) {
							text = "c2" + text + " " + Strings.questWords[3] + " " + TextUtil.groupDigits(fields[2]) + " " + Strings.questWords[0] + " " + fields[3];
						} else if (type == 3) {
							text = "c1" + text + " " + Strings.questWords[4] + " " + TextUtil.groupDigits(fields[2]) + " " + Strings.questWords[0] + " " + fields[3];
						} else if (type == 4) {
							text = "c1" + text + Strings.questWords[5] + " " + TextUtil.groupDigits(fields[2]) + " " + Strings.questWords[0] + " " + fields[3];
						} else if (type == 5) {
							text = "c2" + text + " " + Strings.questWords[6] + " " + TextUtil.groupDigits(fields[2]) + " " + Strings.questWords[0] + " " + fields[3];
						}
						// Each kept line ends with a newline, including the last.
						this.parsedText += text + "\n";
					} catch (Exception lineError) {}
				}
			}
		}
		catch (Exception error) {}
	}
}
