import java.io.DataInputStream;

/**
 * The program's message handler: it hears the connection and puts what the server sends into the
 * game state and the screens.
 */
public final class MessageHandler implements Class_eo
{
	private static MessageHandler instance;

	public static MessageHandler getInstance()
	{
		if (instance == null)
			instance = new MessageHandler();
		return instance;
	}

	public final void onConnected()
	{
		Class_fi.Class_aa().login(ConfigLoader.user);
	}

	public final void onFailed()
	{
		lost();
	}

	public final void onDisconnected()
	{
		lost();
	}

	private static void lost()
	{
		ServerConnection.getInstance().disconnect();
		((MainScreen) Game.mainScreen).status = Strings.defaultNotice;
		Class_bq.Class_aj.Class_aq();
	}

	public final void onMessage(Packet packet)
	{
		DataInputStream in = packet.input();
		try
		{
			switch (packet.type)
			{
				default:
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
