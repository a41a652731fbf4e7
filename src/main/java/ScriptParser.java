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
	public Class_by[] items;
	
	public ScriptParser()
	{
		this.name = "";
		this.text1 = "";
		this.text2 = "";
		this.parsedText = "";
		this.text3 = "";
		new Class_bc();
	}
	
	// Each non-empty line is "key,type,arg,value"; lines that fail to parse are skipped.
	public final void parse(String source)
	{
		String[] lines = Class_cw.Class_aa(source, "\n");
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
						String[] fields = Class_cw.Class_aa(line, ",");
						String text = fields[0];
						
						int type = Integer.parseInt(fields[1]);
						if (type == 0) {
							text = new StringBuffer().append("c0").append(text).toString() + Class_er.Class_no[1] + " " + Class_cw.Class_aa(fields[2]) + " " + Class_er.Class_no[0] + " " + fields[3];
						} else if (type == 1) {
							text = new StringBuffer().append("c1").append(text).toString() + " " + Class_er.Class_no[2] + " " + Class_cw.Class_aa(fields[2]) + " " + Class_er.Class_no[0] + " " + fields[3];
						} else if (type == 2) {
							text = new StringBuffer().append("c2").append(text).toString() + " " + Class_er.Class_no[3] + " " + Class_cw.Class_aa(fields[2]) + " " + Class_er.Class_no[0] + " " + fields[3];
						} else if (type == 3) {
							text = new StringBuffer().append("c1").append(text).toString() + " " + Class_er.Class_no[4] + " " + Class_cw.Class_aa(fields[2]) + " " + Class_er.Class_no[0] + " " + fields[3];
						} else if (type == 4) {
							text = new StringBuffer().append("c1").append(text).toString() + Class_er.Class_no[5] + " " + Class_cw.Class_aa(fields[2]) + " " + Class_er.Class_no[0] + " " + fields[3];
						} else if (type == 5) {
							text = new StringBuffer().append("c2").append(text).toString() + " " + Class_er.Class_no[6] + " " + Class_cw.Class_aa(fields[2]) + " " + Class_er.Class_no[0] + " " + fields[3];
						}
						this.parsedText += text + "\n";
					} catch (Exception lineError) {}
				}
			}
		}
		catch (Exception error) {}
	}
}
