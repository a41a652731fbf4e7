/**
 * The sleep of the lead child bot: the bot sleep.
 */
public final class Class_eu
{
	public static void Class_aa(long ms)
	{
		Class_bu.Class_aa(ms);
	}
}
