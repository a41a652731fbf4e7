/**
 * The sleep of the lead child bot: the bot sleep.
 */
public final class BotSleep
{
	public static void sleep(long ms)
	{
		BotController.sleep(ms);
	}
}
