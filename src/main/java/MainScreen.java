/**
 * The main screen: it connects to the game server with the address of the setting and logs in as
 * ConfigLoader.user; the left command tries again, the right one leaves.
 */
public final class MainScreen extends Screen implements CommandListener
{
	public String status = "";

	public final void onShow()
	{
		Class_ac = new Button(Strings.leftLabel, this, 1000, null);
		Class_ae = new Button(Strings.rightLabel, Game.midlet, 8885, null);
		if (Class_bq.Class_af)
		{
			Class_ac.x = Class_bq.Class_bb - 80;
			Class_ae.x = Class_bq.Class_bb + 10;
			Class_ac.y = Class_ae.y = Class_bq.Class_ba - 26;
		}
		super.onShow();
	}

	/**
	 * Connects; the message handler logs in once the connection is up.
	 */
	public final void login()
	{
		ServerConnection connection = ServerConnection.getInstance();
		connection.listener = MessageHandler.getInstance();
		status = ConfigLoader.address;
		Class_bq.Class_ab(Class_er.Class_bd);
		connection.connect(ConfigLoader.host, ConfigLoader.port);
	}

	public final void draw(Class_dx g)
	{
		Class_bq.Class_aa(g);
		PanelDrawer.drawList(g, Class_bq.Class_bb - 100, Class_bq.Class_bc - 40, 200, 60, new String[] { ConfigLoader.user, status == null ? "" : status });
		super.draw(g);
	}

	public final void onCommand(int id, Object data)
	{
		if (id == 1000)
			login();
	}
}
