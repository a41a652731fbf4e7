import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the stand-in game server and the program in MicroEmulator, headless, in the test's own
 * JVM, and gives a test the user's keys and taps and the server's log.
 */
public final class Host {
    private static boolean started;
    public static GameServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /**
     * The server first, on the port of the client's setting, then the program.
     */
    public static synchronized void start(boolean withServer) throws Exception {
        start(withServer, null);
    }

    /**
     * With a size, the device is a touch screen of that size.
     */
    public static synchronized void start(boolean withServer, int[] size) throws Exception {
        if (started) {
            return;
        }
        if (withServer) {
            server = new GameServer(GameServer.World.read(new File("stubs/world.txt")), new PrintStream(log, true, "UTF-8"));
            server.listen(ConfigLoader.port);
            new Thread(server::serve).start();
        }
        System.setProperty("java.awt.headless", "true");
        if (size == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Bootstrap"});
        } else {
            Headless.main(new String[] {"--rms", "memory", "--resizableDevice", String.valueOf(size[0]), String.valueOf(size[1]),
                "--appclassloader", "system", "Bootstrap"});
        }
        started = true;
        waitFor(() -> BaseCanvas.currentScreen != null && BaseCanvas.instance.isShown() && BaseCanvas.frameCount > 3);
    }

    public static void start() throws Exception {
        start(true);
    }

    public static String log() {
        try {
            return log.toString("UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 10000L);
    }

    public static boolean waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20L);
        }
        // what the server heard helps to see why
        System.out.println(log());
        return false;
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /**
     * Presses and lets go a key: a game action (Canvas.UP, Canvas.FIRE...) or a key code.
     */
    public static void key(int action) throws InterruptedException {
        int code = action >= Canvas.UP && action <= Canvas.GAME_D ? BaseCanvas.instance.getKeyCode(action) : action;
        display().keyPressed(code);
        Thread.sleep(120L);
        display().keyReleased(code);
        Thread.sleep(120L);
    }

    /**
     * Holds a game action's key down until letGo.
     */
    public static void hold(int action) {
        display().keyPressed(BaseCanvas.instance.getKeyCode(action));
    }

    public static void letGo(int action) {
        display().keyReleased(BaseCanvas.instance.getKeyCode(action));
    }

    public static void tap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        Thread.sleep(120L);
        display().pointerReleased(x, y);
        Thread.sleep(120L);
    }

    /**
     * A tap of a quick finger: down and up within a frame or two.
     */
    public static void quickTap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        Thread.sleep(10L);
        display().pointerReleased(x, y);
        Thread.sleep(10L);
    }

    public static void drag(int x0, int y0, int x1, int y1) throws InterruptedException {
        display().pointerPressed(x0, y0);
        Thread.sleep(120L);
        for (int k = 1; k <= 5; k++) {
            display().pointerDragged(x0 + (x1 - x0) * k / 5, y0 + (y1 - y0) * k / 5);
            Thread.sleep(80L);
        }
    }

    public static void release(int x, int y) throws InterruptedException {
        display().pointerReleased(x, y);
        Thread.sleep(120L);
    }

    /**
     * The left and right soft keys of the device.
     */
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;

    /**
     * From wherever the program is, logs in again and waits for the character list.
     */
    public static void toSelection() throws InterruptedException {
        if (BaseCanvas.currentScreen instanceof LanguageScreen) {
            chooseLanguage();
        } else if (!(BaseCanvas.currentScreen instanceof SelectionScreen)) {
            ServerConnection.getInstance().disconnect();
            ((MainScreen) Game.mainScreen).login();
        }
        waitFor(() -> BaseCanvas.currentScreen instanceof SelectionScreen);
    }

    /**
     * Logs in and plays the first character; the server's welcome box is closed by its button.
     */
    public static void enterGame() throws InterruptedException {
        enterGame(0);
    }

    /**
     * Plays the character of that slot.
     */
    public static void enterGame(int slot) throws InterruptedException {
        toSelection();
        int slotWidth = BaseCanvas.touchScreen && BaseCanvas.screenWidth > 200 ? 74 : 48;
        int startX = slotWidth == 74 ? ((BaseCanvas.screenWidth - 222) >> 1) - (BaseCanvas.screenWidth < 320 ? 6 : 20) : ((BaseCanvas.screenWidth - 144) >> 1) - 5;
        tap(startX + slot * (slotWidth + (slotWidth == 74 ? (BaseCanvas.screenWidth < 320 ? 6 : 25) : 7)) + slotWidth / 2, BaseCanvas.centerY);
        waitFor(() -> BaseCanvas.currentScreen == GameScreen.getInstance() && GameMap.mapId >= 0 && BaseCanvas.currentDialog == MessageBox.getInstance());
        key(Canvas.FIRE);
        waitFor(() -> BaseCanvas.currentDialog == null);
    }

    /**
     * Opens the game screen's bot menu and chooses the bot at that place of the list.
     */
    public static void startBot(int index) throws InterruptedException {
        key(RIGHT_SOFT);
        for (int i = 0; i < index; i++) {
            key(Canvas.DOWN);
        }
        key(LEFT_SOFT);
    }

    /**
     * Chooses the first language on the language screen, as a user with keys does.
     */
    public static void chooseLanguage() throws InterruptedException {
        waitFor(() -> BaseCanvas.currentScreen instanceof LanguageScreen);
        key(Canvas.FIRE);
    }
}
