import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one canvas: it holds the screen size, the input of the current frame and the frame counter,
 * and drives the current screen every frame (input, update, paint, the current dialog on top). Game
 * and GameCanvas are the names other files give it; the object is created as GameCanvas.
 */
public abstract class Class_bq extends Canvas implements Runnable
{
	public static Class_bq Class_aj;
	// screen size and centre
	public static int Class_az;
	public static int Class_ba;
	public static int Class_bb;
	public static int Class_bc;
	// touch layout: commands sit in a row of buttons at the bottom
	public static boolean Class_af;
	// panel corner and top images and the corner size
	public static Image[] Class_bo = new Image[2];
	public static int Class_bp = 8;
	public static int Class_bq = 8;
	// frames since the start
	public static int Class_au;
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
	public static Class_al Class_bi;
	// the current screen and the game screen
	public static Screen Class_bd;
	public static Screen Class_bf;
	// connection url options of some devices
	public static boolean Class_ay;
	public static boolean Class_ac;
	// set once a character is chosen, until the game screen shows
	public static boolean Class_ae;
	private boolean running;

	protected Class_bq()
	{
		setFullScreenMode(true);
		Class_aj = this;
		sizeChanged(getWidth(), getHeight());
		Class_af = hasPointerEvents();
		Class_bo[0] = Class_ca.plain(Class_bp, Class_bq, 0xE84F00);
		Class_bo[1] = Class_ca.plain(Class_bp, Class_bq, 0xE84F00);
	}

	protected final void sizeChanged(int w, int h)
	{
		Class_az = w;
		Class_ba = h;
		Class_bb = w / 2;
		Class_bc = h / 2;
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
		Class_au++;
		Screen screen = Class_bd;
		if (screen != null)
			screen.update();
		// a dialog with buttons takes the input; one without lets it through to the screen
		Class_al dialog = Class_bi;
		if (dialog != null)
			dialog.Class_aa();
		if ((dialog == null || dialog.Class_aa == null && dialog.Class_ab == null && dialog.Class_ac == null) && Class_bd != null)
			Class_bd.handleInput();
		// what a frame did not use is gone by the next one
		Class_ak();
		Class_al();
	}

	private final Class_dx painter = new Class_dx(null);

	protected final synchronized void paint(Graphics g)
	{
		painter.g = g;
		painter.setState(0);
		if (Class_bd == null)
			Class_aa(painter);
		else
			Class_bd.draw(painter);
		painter.setState(0);
		if (Class_bi != null)
			Class_bi.Class_aa(painter);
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
		if (Class_bd == Class_bf && x <= (Class_az >> 1) - 100 && y >= Class_ba >> 1)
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
	public static boolean Class_ab(int x, int y, int w, int h)
	{
		return pointerX >= x && pointerX <= x + w && pointerY >= y && pointerY <= y + h;
	}

	public static boolean hitTest(int x, int y, int w, int h)
	{
		return Class_ab(x, y, w, h);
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
		return pointerReleased && Class_ab(x, y, w, h);
	}

	/**
	 * Forgets the keys pressed this frame.
	 */
	public static void Class_ak()
	{
		for (int i = 0; i < keys.length; i++)
			keys[i] = false;
	}

	/**
	 * Forgets the pointer presses and releases of this frame.
	 */
	public static void Class_al()
	{
		pointerPressed = false;
		pointerReleased = false;
	}

	/**
	 * Closes the current dialog.
	 */
	public static void Class_am()
	{
		Class_bi = null;
	}

	/**
	 * Shows a wait text in the message box.
	 */
	public static void Class_ab(String text)
	{
		MessageBox box = MessageBox.getInstance();
		box.setText(text, null, null, null);
		box.showIcon = true;
		Class_bi = box;
	}

	/**
	 * Paints the background behind a screen; the art is missing, so it is one colour.
	 */
	public static void Class_aa(Class_dx g)
	{
		g.Class_aa(Display.background(), 0, 0, 0);
	}

	/**
	 * Paints the wait icon: a dot turning round x, y.
	 */
	public static void Class_aa(int x, int y, Class_dx g)
	{
		int step = Class_au % 8;
		int[] dx = {0, 4, 6, 4, 0, -4, -6, -4};
		int[] dy = {-6, -4, 0, 4, 6, 4, 0, -4};
		g.Class_aa(0xFFFFFF);
		g.Class_ac(x + dx[step] - 1, y + dy[step] - 1, 3, 3);
	}

	/**
	 * Asks for the next frame to be painted at once.
	 */
	public static void Class_an()
	{
		if (Class_aj != null)
			Class_aj.repaint();
	}

	/**
	 * Shows the game screen.
	 */
	public final void Class_ae()
	{
		Class_ae = false;
		Class_am();
		Class_bf.onShow();
	}

	/**
	 * Goes back to the main screen.
	 */
	public final void Class_aq()
	{
		Class_am();
		Game.mainScreen.onShow();
	}
}
