import java.util.Vector;

public abstract class Screen extends CommandBar implements CommandListener {

    /**
     * Four caches are created at class load and shared by every subclass.
     */
    public static Vector cacheA = new Vector();
    public static Vector cacheB = new Vector();
    public static Vector cacheC = new Vector();
    public static Vector cacheD = new Vector();

    public static int itemWidth = Defaults.width;
    // the top of the command bar
    public static int softkeyY;

    /**
     * Makes this the screen the canvas drives.
     */
    public void onShow() {
        barHeight = BaseCanvas.touchScreen ? 30 : PanelDrawer.BAR_HEIGHT;
        softkeyY = BaseCanvas.screenHeight - barHeight;
        BaseCanvas.currentScreen = this;
    }

    /**
     * The soft keys (12 left, 13 right) and fire (5) run the commands; with a pointer, a command
     * placed on screen is a button and one in the bar is hit in its third of the bar.
     */
    public void handleInput() {
        pressedIndex = -1;
        Button[] bar = {leftButton, centerButton, rightButton};
        for (int i = 0; i < 3; i++) {
            if (bar[i] == null) {
                continue;
            }
            if (bar[i].x > 0 && bar[i].y > 0) {
                bar[i].activateIfPressed();
            } else if (BaseCanvas.pointerIn(i * BaseCanvas.screenWidth / 3, softkeyY, BaseCanvas.screenWidth / 3, barHeight)) {
                if (BaseCanvas.pointerDown) {
                    pressedIndex = i;
                }
                if (BaseCanvas.pointerReleased) {
                    BaseCanvas.pointerReleased = false;
                    bar[i].activate();
                }
            }
        }
        if (BaseCanvas.keys[12] || BaseCanvas.keys[5] && centerButton == null) {
            if (leftButton != null) {
                leftButton.activate();
            }
        } else if (BaseCanvas.keys[5] && centerButton != null) {
            centerButton.activate();
        } else if (BaseCanvas.keys[13] && rightButton != null) {
            rightButton.activate();
        }
    }

    public void update() {
    }

    /**
     * Draws the command bar over what the screen drew.
     */
    public void draw(Painter g) {
        PanelDrawer.drawBottomBar(g);
        PanelDrawer.drawCommands(g, leftButton, centerButton, rightButton);
    }

    /**
     * A screen may play a preview here; nothing calls it while the user chooses.
     */
    public void animate() {
    }

}
