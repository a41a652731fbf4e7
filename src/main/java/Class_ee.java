/**
 * The bots' waits for the server's answers, and the alarm when a hostile player comes near.
 */
public final class Class_ee
{
	// sound the alarm when a hostile player comes near; a revival is being asked for
	public static boolean Class_ab = true;
	public static boolean Class_aa;
	// counted up by the message handler: every message, and every change of the bag
	public static volatile int messages;
	public static volatile int bagChanges;

	/**
	 * The alarm: a notice on the screen.
	 */
	public static void Class_ad()
	{
		Class_cf.Class_ac("PK!");
	}

	/**
	 * Waits up to two seconds for the load of the zones.
	 */
	public static void Class_ae()
	{
		waitFor(2000L, false);
	}

	/**
	 * Waits up to half a second for the bag to change; true when it did.
	 */
	public static boolean Class_ac()
	{
		return waitFor(500L, true);
	}

	/**
	 * Waits up to a second for the server's answer.
	 */
	public static void Class_bc()
	{
		waitFor(1000L, false);
	}

	/**
	 * True when every party member is on the map.
	 */
	public static boolean Class_bf()
	{
		for (int i = 0; i < Class_cf.Class_bf.size(); i++)
			if (((Class_ak) Class_cf.Class_bf.elementAt(i)).Class_af == null)
				return false;
		return true;
	}

	private static boolean waitFor(long ms, boolean bag)
	{
		int seen = bag ? bagChanges : messages;
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end)
		{
			Class_bu.Class_aa(50L);
			if ((bag ? bagChanges : messages) != seen)
				return true;
		}
		return false;
	}
}
