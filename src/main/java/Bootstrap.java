import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: creates the one canvas, shows LanguageScreen when no language is stored and
 * otherwise goes on to connect. Its command 8885 leaves the program.
 */
public final class Bootstrap extends MIDlet implements CommandListener
{
	private static Bootstrap instance;

	protected final void startApp()
	{
		if (instance != null)
			return;
		instance = this;
		Game.midlet = this;
		GameCanvas canvas = new GameCanvas();
		Display.getDisplay(this).setCurrent(canvas);
		BaseCanvas.gameScreen = GameScreen.getInstance();
		Game.mainScreen = new MainScreen();
		begin();
		canvas.start();
	}

	/**
	 * The first screen: LanguageScreen when no language is stored, else the main screen, which
	 * connects.
	 */
	static void begin()
	{
		int language = RecordStore.getInt("indLanguage");
		if (language < 0)
			new LanguageScreen().onShow();
		else
		{
			Strings.language = language;
			Strings.reload();
			Game.mainScreen.onShow();
			((MainScreen) Game.mainScreen).login();
		}
	}

	protected final void pauseApp()
	{
	}

	protected final void destroyApp(boolean unconditional)
	{
		ServerConnection.getInstance().disconnect();
	}

	public static void quit()
	{
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}

	public final void onCommand(int id, Object data)
	{
		if (id == 8885)
			quit();
	}
}
