import java.util.Vector;

/**
 * The bot controller: the settings the bots read, the bot thread that runs the current bot's tick
 * while it runs, the bot sleep and stopping.
 */
public final class BotController implements Runnable
{
	public static BotController instance = new BotController();

	// the way points to fight along, their x and y, and the one reached
	public static boolean useWaypoints;
	public static Vector waypointsX = new Vector();
	public static Vector waypointsY = new Vector();
	public static int waypointIndex = -1;
	// the zones to fight in, and the one reached
	public static boolean useZoneList;
	public static int[] zoneList = {0};
	public static int zoneIndex;
	public static long startTime;
	// the party leader's name; only the leader moves the party on
	public static String leaderName;
	// fight players too; revive where one fell instead of at home
	public static boolean fightPlayers;
	public static boolean reviveHere;
	// no skill effects are played; no items are picked up
	public static boolean noEffects;
	public static boolean noPickup;
	// how far items are picked up, -1 any distance
	public static int pickupRange = -1;
	// mobs are fought within fightRange of fightX, fightY; -1 anywhere
	public static int fightRange = -1;
	public static int fightX;
	public static int fightY;
	// skill slot values that replace every slot's own
	public static boolean useSlotValueA;
	public static int slotValueA;
	public static boolean useSlotValueB;
	public static int slotValueB;
	public static boolean useSlotValueC;
	public static int slotValueC;
	// the ticker: how many ticks at most and the time between them
	public static int maxTicks = 100;
	public static int tickInterval = 1000;
	// names the bots leave alone, and item ids they pick up
	public static Vector excluded = new Vector();
	public static Vector wanted = new Vector();

	public BotBase bot;
	private Thread thread;

	/**
	 * Sleeps on the bot thread; a stopped bot ends here.
	 */
	public static void sleep(long ms)
	{
		Thread current = Thread.currentThread();
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			throw new Stopped();
		}
		if ("bot".equals(current.getName()) && current != instance.thread)
			throw new Stopped();
	}

	/**
	 * True for a name the bots leave alone.
	 */
	public static boolean isExcluded(String name)
	{
		return excluded.contains(name);
	}

	/**
	 * True for an item the bots pick up.
	 */
	public static boolean isWanted(ItemInfo item)
	{
		return wanted.contains(new Integer(item.id));
	}

	/**
	 * Runs the bot on the bot thread, after any bot that runs now is stopped.
	 */
	public final synchronized void start(BotBase next)
	{
		stop();
		bot = next;
		thread = new Thread(this, "bot");
		thread.start();
	}

	/**
	 * Stops the bot.
	 */
	public final synchronized void stop()
	{
		bot = null;
		if (thread != null && thread != Thread.currentThread())
			thread.interrupt();
		thread = null;
	}

	/**
	 * The bot is done: it stops and says so.
	 */
	public final void finish()
	{
		stop();
		GameScreen.showNotice("Xong");
	}

	public final boolean running()
	{
		return bot != null;
	}

	public final void run()
	{
		Thread self = Thread.currentThread();
		while (thread == self && bot != null)
		{
			BotBase current = bot;
			try
			{
				if (GameCharacter.own() != null && !BaseCanvas.enteringGame)
					current.tick();
				sleep(100L);
			}
			catch (Stopped e)
			{
				return;
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unwinds a bot that was stopped.
	 */
	static final class Stopped extends RuntimeException
	{
	}
}
