/**
 * The watchdog of the connection: a connection still opening after ten seconds is closed and
 * reported as failed. wakeUp ends its wait early.
 */
final class ConnectWatchdog implements Runnable
{
	private final ServerConnection connection;

	ConnectWatchdog(ServerConnection connection)
	{
		this.connection = connection;
	}

	public final void run()
	{
		ServerConnection.pause(10000L);
		if (connection.connecting)
		{
			connection.close();
			if (connection.listener != null)
				connection.listener.onFailed();
		}
		ServerConnection.watchdogRunning = false;
	}
}
