/**
 * The main screen: it connects to the game server with the address of the setting and logs in as
 * ConfigLoader.user; the left command tries again, the right one leaves.
 */
public final class MainScreen extends Screen implements CommandListener
{
	public String status = "";

	public final void onShow()
	{
		leftButton = new Button(Strings.leftLabel, this, 1000, null);
		rightButton = new Button(Strings.rightLabel, Game.midlet, 8885, null);
		if (BaseCanvas.touchScreen)
		{
			leftButton.x = BaseCanvas.centerX - 80;
			rightButton.x = BaseCanvas.centerX + 10;
			leftButton.y = rightButton.y = BaseCanvas.screenHeight - 26;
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
		BaseCanvas.showWait(Strings.waitText);
		connection.connect(ConfigLoader.host, ConfigLoader.port);
	}

	public final void draw(Painter g)
	{
		BaseCanvas.paintBackground(g);
		PanelDrawer.drawList(g, BaseCanvas.centerX - 100, BaseCanvas.centerY - 40, 200, 60, new String[] { ConfigLoader.user, status == null ? "" : status });
		super.draw(g);
	}

	public final void onCommand(int id, Object data)
	{
		if (id == 1000)
			login();
	}
}
