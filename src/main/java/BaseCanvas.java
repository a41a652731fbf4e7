import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one canvas: it holds the screen size, the input of the current frame and the frame counter,
 * and drives the current screen every frame (input, update, paint, the current dialog on top). Game
 * and GameCanvas are the names other files give it; the object is created as GameCanvas.
 */
public abstract class BaseCanvas extends Canvas implements Runnable
{
	public static BaseCanvas instance;
	// screen size and centre
	public static int screenWidth;
	public static int screenHeight;
	public static int centerX;
	public static int centerY;
	// touch layout: commands sit in a row of buttons at the bottom
	public static boolean touchScreen;
	// panel corner and top images and the corner size
	public static Image[] panelImages = new Image[2];
	public static int cornerWidth = 8;
	public static int cornerHeight = 8;
	// frames since the start
	public static int frameCount;
	// keys pressed this frame, by index: digits 0-9, directions 2/4/6/8, fire 5, soft keys 12 and 13
	public static boolean[] keys = new boolean[16];
	// keys held down; the touch stick's directions are in commands
	public static boolean[] held = new boolean[16];
	public static boolean[] commands = new boolean[16];
	public static boolean pointerDown;
	public static boolean pointerPressed;
	public static boolean pointerReleased;
	public static int pointerX;
	public static int pointerY;
	private static int pressX;
	private static int pressY;
	// the dialog drawn over the current screen, null when none
	public static Dialog currentDialog;
	// the current screen and the game screen
	public static Screen currentScreen;
	public static Screen gameScreen;
	// connection url options of some devices
	public static boolean urlOptions;
	public static boolean deviceSide;
	// set once a character is chosen, until the game screen shows
	public static boolean enteringGame;
	private boolean running;

	protected BaseCanvas()
	{
		setFullScreenMode(true);
		instance = this;
		sizeChanged(getWidth(), getHeight());
		touchScreen = hasPointerEvents();
		panelImages[0] = ImageCache.plain(cornerWidth, cornerHeight, 0xE84F00);
		panelImages[1] = ImageCache.plain(cornerWidth, cornerHeight, 0xE84F00);
	}

	protected final void sizeChanged(int w, int h)
	{
		screenWidth = w;
		screenHeight = h;
		centerX = w / 2;
		centerY = h / 2;
	}

	public final void start()
	{
		running = true;
		new Thread(this).start();
	}

	public final void run()
	{
		while (running)
		{
			long begin = System.currentTimeMillis();
			try
			{
				frame();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			repaint();
			serviceRepaints();
			long spent = System.currentTimeMillis() - begin;
			try
			{
				Thread.sleep(spent < 50 ? 50 - spent : 1);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	private synchronized void frame()
	{
		frameCount++;
		Screen screen = currentScreen;
		if (screen != null)
			screen.update();
		// a dialog with buttons takes the input; one without lets it through to the screen
		Dialog dialog = currentDialog;
		if (dialog != null)
			dialog.handleInput();
		if ((dialog == null || dialog.leftButton == null && dialog.centerButton == null && dialog.rightButton == null) && currentScreen != null)
			currentScreen.handleInput();
		// what a frame did not use is gone by the next one
		clearKeys();
		clearPointer();
	}

	private final Painter painter = new Painter(null);

	protected final synchronized void paint(Graphics g)
	{
		painter.graphics = g;
		painter.setState(0);
		if (currentScreen == null)
			paintBackground(painter);
		else
			currentScreen.draw(painter);
		painter.setState(0);
		if (currentDialog != null)
			currentDialog.draw(painter);
	}

	private static int keyIndex(Canvas canvas, int code)
	{
		if (code >= KEY_NUM0 && code <= KEY_NUM9)
			return code - KEY_NUM0;
		if (code == -6)
			return 12;
		if (code == -7)
			return 13;
		switch (canvas.getGameAction(code))
		{
			case UP: return 2;
			case DOWN: return 8;
			case LEFT: return 4;
			case RIGHT: return 6;
			case FIRE: return 5;
		}
		return -1;
	}

	protected final synchronized void keyPressed(int code)
	{
		int i = keyIndex(this, code);
		if (i >= 0)
		{
			keys[i] = true;
			held[i] = true;
		}
	}

	protected final synchronized void keyReleased(int code)
	{
		int i = keyIndex(this, code);
		if (i >= 0)
			held[i] = false;
	}

	/**
	 * On the game screen a touch that starts on the stick, low on the left, is the stick's sensor
	 * and not a press of the pointer.
	 */
	protected final synchronized void pointerPressed(int x, int y)
	{
		pointerX = pressX = x;
		pointerY = pressY = y;
		if (currentScreen == gameScreen && x <= (screenWidth >> 1) - 100 && y >= screenHeight >> 1)
		{
			Game.hasSensor = true;
			Game.sensorX = x;
			Game.sensorY = y;
			return;
		}
		pointerDown = true;
		pointerPressed = true;
	}

	protected final synchronized void pointerDragged(int x, int y)
	{
		pointerX = x;
		pointerY = y;
	}

	protected final synchronized void pointerReleased(int x, int y)
	{
		pointerX = x;
		pointerY = y;
		if (Game.hasSensor)
		{
			Game.hasSensor = false;
			return;
		}
		pointerDown = false;
		pointerReleased = true;
	}

	/**
	 * True when the pointer is inside the rectangle.
	 */
	public static boolean pointerIn(int x, int y, int w, int h)
	{
		return pointerX >= x && pointerX <= x + w && pointerY >= y && pointerY <= y + h;
	}

	/**
	 * True when the pointer went down inside the rectangle.
	 */
	public static boolean wasPressedIn(int x, int y, int w, int h)
	{
		return pressX >= x && pressX <= x + w && pressY >= y && pressY <= y + h;
	}

	/**
	 * True when the pointer went up inside the rectangle this frame.
	 */
	public static boolean wasReleasedIn(int x, int y, int w, int h)
	{
		return pointerReleased && pointerIn(x, y, w, h);
	}

	/**
	 * Forgets the keys pressed this frame.
	 */
	public static void clearKeys()
	{
		for (int i = 0; i < keys.length; i++)
			keys[i] = false;
	}

	/**
	 * Forgets the pointer presses and releases of this frame.
	 */
	public static void clearPointer()
	{
		pointerPressed = false;
		pointerReleased = false;
	}

	/**
	 * Closes the current dialog.
	 */
	public static void closeDialog()
	{
		currentDialog = null;
	}

	/**
	 * Shows a wait text in the message box.
	 */
	public static void showWait(String text)
	{
		MessageBox box = MessageBox.getInstance();
		box.setText(text, null, null, null);
		box.showIcon = true;
		currentDialog = box;
	}

	/**
	 * Paints the background behind a screen; the art is missing, so it is one colour.
	 */
	public static void paintBackground(Painter g)
	{
		g.drawImage(DisplayState.background(), 0, 0, 0);
	}

	/**
	 * Paints the wait icon: a dot turning round x, y.
	 */
	public static void paintWaitIcon(int x, int y, Painter g)
	{
		int step = frameCount % 8;
		int[] dx = {0, 4, 6, 4, 0, -4, -6, -4};
		int[] dy = {-6, -4, 0, 4, 6, 4, 0, -4};
		g.setColor(0xFFFFFF);
		g.fillRect(x + dx[step] - 1, y + dy[step] - 1, 3, 3);
	}

	/**
	 * Asks for the next frame to be painted at once.
	 */
	public static void requestRepaint()
	{
		if (instance != null)
			instance.repaint();
	}

	/**
	 * Shows the game screen.
	 */
	public final void showGameScreen()
	{
		enteringGame = false;
		closeDialog();
		gameScreen.onShow();
	}

	/**
	 * Goes back to the main screen.
	 */
	public final void showMainScreen()
	{
		closeDialog();
		Game.mainScreen.onShow();
	}
}
