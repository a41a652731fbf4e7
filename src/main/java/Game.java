import javax.microedition.lcdui.Image;

/**
 * The canvas under the name the screens and widgets use. What only they read is kept here; the
 * rest is BaseCanvas's.
 */
public abstract class Game extends BaseCanvas
{
	public static Bootstrap midlet;
	// 2 once the game has been started a second time
	public static int phase;
	public static Screen mainScreen;
	public static Screen nextScreen;
	public static Image buttonImage;
	public static Image buttonPressedImage;
	// the touch held on the stick and where it went down
	public static boolean hasSensor;
	public static int sensorX;
	public static int sensorY;

	protected Game()
	{
		buttonImage = ImageCache.plain(Defaults.width, Defaults.height, 0x642200);
		buttonPressedImage = ImageCache.plain(Defaults.width, Defaults.height, 0x923200);
	}

	/**
	 * Starts over after the language changed: the connection is closed, the game state forgotten
	 * and the main screen connects again.
	 */
	public static void restart()
	{
		phase = 2;
		ServerConnection.getInstance().close();
		closeDialog();
		resetInput();
		((MainScreen) mainScreen).login();
	}

	public static Screen getScreen()
	{
		return currentScreen;
	}

	public static void resetInput()
	{
		clearKeys();
		clearPointer();
		for (int i = 0; i < commands.length; i++)
			commands[i] = held[i] = false;
		pointerDown = false;
	}

	/**
	 * The banner behind a sticky notice, from x to the middle and back.
	 */
	public static void paintBanner(int x, int y, Painter g)
	{
		g.setColor(PanelDrawer.COLOR_SELECTED);
		g.fillRoundRect(x, y - 10, (centerX - x) * 2, 20, 8, 8);
	}
}
