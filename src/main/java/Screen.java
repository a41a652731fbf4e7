public abstract class Screen extends Class_bt implements CommandListener {

    /**
     * Four caches are created at class load and shared by every subclass.
     */
    public static Class_bc cacheA = new Class_bc();
    public static Class_bc cacheB = new Class_bc();
    public static Class_bc cacheC = new Class_bc();
    public static Class_bc cacheD = new Class_bc();

    public static int itemWidth = Defaults.width;
    // the top of the command bar
    public static int softkeyY;

    /**
     * Makes this the screen the canvas drives.
     */
    public void onShow() {
        Class_ah_2 = Class_bq.Class_af ? 30 : PanelDrawer.BAR_HEIGHT;
        softkeyY = Class_bq.Class_ba - Class_ah_2;
        Class_bq.Class_bd = this;
    }

    /**
     * The soft keys (12 left, 13 right) and fire (5) run the commands; with a pointer, a command
     * placed on screen is a button and one in the bar is hit in its third of the bar.
     */
    public void handleInput() {
        Class_ai = -1;
        Button[] bar = {Class_ac, Class_ad, Class_ae};
        for (int i = 0; i < 3; i++) {
            if (bar[i] == null) {
                continue;
            }
            if (bar[i].x > 0 && bar[i].y > 0) {
                bar[i].activateIfPressed();
            } else if (Class_bq.Class_ab(i * Class_bq.Class_az / 3, softkeyY, Class_bq.Class_az / 3, Class_ah_2)) {
                if (Class_bq.pointerDown) {
                    Class_ai = i;
                }
                if (Class_bq.pointerReleased) {
                    Class_bq.pointerReleased = false;
                    bar[i].activate();
                }
            }
        }
        if (Class_bq.keys[12] || Class_bq.keys[5] && Class_ad == null) {
            if (Class_ac != null) {
                Class_ac.activate();
            }
        } else if (Class_bq.keys[5] && Class_ad != null) {
            Class_ad.activate();
        } else if (Class_bq.keys[13] && Class_ae != null) {
            Class_ae.activate();
        }
    }

    public void update() {
    }

    /**
     * Draws the command bar over what the screen drew.
     */
    public void draw(Class_dx g) {
        PanelDrawer.drawBottomBar(g);
        PanelDrawer.drawItemSlots(g, Class_ac, Class_ad, Class_ae);
    }

    /**
     * A screen may play a preview here; nothing calls it while the user chooses.
     */
    public void animate() {
    }

}
