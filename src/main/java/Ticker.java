public class Ticker implements Runnable
{
	public final void run()
	{
		// Runs count + 1 ticks but stops after i passes Class_bu.Class_bt.
		for (int i = 0; i <= this.count; ++i)
		{
			Class_fi.Class_aa().Class_bh();

			Class_bq.Class_an();

			try
			{
				Thread.sleep(Class_bu.Class_bu);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			if (i > Class_bu.Class_bt)
				break;
		}
	}

	Ticker(final int count)
	{
		this.count = count;
	}

	public final int count;
	public static boolean paused;
}
