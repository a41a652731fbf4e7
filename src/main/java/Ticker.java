/**
 * Each tick asks RequestSender for a self request, requests a repaint and then sleeps for
 * BotController.tickInterval.
 */
public class Ticker implements Runnable
{
	public final void run()
	{
		// Runs count + 1 ticks but stops after i passes BotController.maxTicks.
		for (int i = 0; i <= this.count; ++i)
		{
			RequestSender.get().requestSelf();

			BaseCanvas.requestRepaint();

			try
			{
				Thread.sleep(BotController.tickInterval);
			}
			catch (InterruptedException e)
			{
				// An interruption only prints its stack trace, and the loop keeps running.
				e.printStackTrace();
			}

			// With maxTicks at 3, the loop breaks after i = 4, so at most maxTicks + 2 ticks run.
			if (i > BotController.maxTicks)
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
