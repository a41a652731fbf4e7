/**
 * The bots' waits for the server's answers, and the alarm when a hostile player comes near.
 */
public final class BotWaits
{
	// sound the alarm when a hostile player comes near; a revival is being asked for
	public static boolean alarmOn = true;
	public static boolean reviving;
	// counted up by the message handler: every message, and every change of the bag
	public static volatile int messages;
	public static volatile int bagChanges;

	/**
	 * The alarm: a notice on the screen.
	 */
	public static void alarm()
	{
		GameScreen.showNotice("PK!");
	}

	/**
	 * Waits up to two seconds for the load of the zones.
	 */
	public static void waitZones()
	{
		waitFor(2000L, false);
	}

	/**
	 * Waits up to half a second for the bag to change; true when it did.
	 */
	public static boolean waitBagChange()
	{
		return waitFor(500L, true);
	}

	/**
	 * Waits up to a second for the server's answer.
	 */
	public static void waitAnswer()
	{
		waitFor(1000L, false);
	}

	/**
	 * True when every party member is on the map.
	 */
	public static boolean partyPresent()
	{
		for (int i = 0; i < GameScreen.party.size(); i++)
			if (((PartyMember) GameScreen.party.elementAt(i)).character == null)
				return false;
		return true;
	}

	private static boolean waitFor(long ms, boolean bag)
	{
		int seen = bag ? bagChanges : messages;
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end)
		{
			BotController.sleep(50L);
			if ((bag ? bagChanges : messages) != seen)
				return true;
		}
		return false;
	}
}
