import java.util.Vector;

/**
 * The bot controller: the settings the bots read, the bot thread that runs the current bot's tick
 * while it runs, the bot sleep and stopping.
 */
public final class Class_bu implements Runnable
{
	public static Class_bu Class_aa = new Class_bu();

	// the way points to fight along, their x and y, and the one reached
	public static boolean Class_aq;
	public static Vector Class_as = new Vector();
	public static Vector Class_at_2 = new Vector();
	public static int Class_ar_2 = -1;
	// the zones to fight in, and the one reached
	public static boolean Class_au;
	public static int[] Class_aw = {0};
	public static int Class_av;
	public static long Class_bb;
	// the party leader's name; only the leader moves the party on
	public static String Class_ag;
	// fight players too; revive where one fell instead of at home
	public static boolean Class_bn;
	public static boolean Class_bp;
	// no skill effects are played; fighting is paused
	public static boolean Class_be_2;
	public static boolean Class_ap_2;
	// how far items are picked up, -1 any distance
	public static int Class_al = -1;
	// mobs are fought within Class_am of Class_an, Class_ao; -1 anywhere
	public static int Class_am = -1;
	public static int Class_an;
	public static int Class_ao;
	// skill slot values that replace every slot's own
	public static boolean Class_bh;
	public static int Class_bi;
	public static boolean Class_bj;
	public static int Class_bk;
	public static boolean Class_bl;
	public static int Class_bm;
	// the ticker: how many ticks at most and the time between them
	public static int Class_bt = 100;
	public static int Class_bu = 1000;
	// names the bots leave alone, and item ids they pick up
	public static Vector excluded = new Vector();
	public static Vector wanted = new Vector();

	public BotBase bot;
	private Thread thread;

	/**
	 * Sleeps on the bot thread; a stopped bot ends here.
	 */
	public static void Class_aa(long ms)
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
		if ("bot".equals(current.getName()) && current != Class_aa.thread)
			throw new Stopped();
	}

	/**
	 * True for a name the bots leave alone.
	 */
	public static boolean Class_ad(String name)
	{
		return excluded.contains(name);
	}

	/**
	 * True for an item the bots pick up.
	 */
	public static boolean Class_aa(ItemInfo item)
	{
		return wanted.contains(new Integer(item.Class_aa));
	}

	/**
	 * Runs the bot on the bot thread, after any bot that runs now is stopped.
	 */
	public final synchronized void start(BotBase next)
	{
		Class_ab();
		bot = next;
		thread = new Thread(this, "bot");
		thread.start();
	}

	/**
	 * Stops the bot.
	 */
	public final synchronized void Class_ab()
	{
		bot = null;
		if (thread != null && thread != Thread.currentThread())
			thread.interrupt();
		thread = null;
	}

	/**
	 * The bot is done: it stops and says so.
	 */
	public final void Class_af()
	{
		Class_ab();
		Class_cf.Class_ac("Xong");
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
				if (Class_ah.Class_ag() != null && !Class_bq.Class_ae)
					current.tick();
				Class_aa(100L);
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
