/**
 * Shows a language picker and restarts the game in the chosen language. onShow sizes and centres a
 * panel for the screen and creates the buttons. draw paints the panel, the title and the menu
 * rows, highlighting the selected one. handleInput moves the selection and triggers command 1000.
 * onCommand then stores the choice, reloads the strings and restarts the game. The selection only
 * ever ends at entry 0 or 1, or -1 before any key press on touch screens.
 */
public final class LanguageScreen extends Screen implements CommandListener {
    private int width;
    private int height;
    private int panelX;
    private int panelY;
    private int selected = -1;

    @Override
    public final void onShow() {
        DisplayState.height = BaseCanvas.screenHeight;
        if (Game.phase == 2) {
            Game.resetInput();
        } else {

            Game.resetInput();
        }
        super.onShow();

        if (DisplayState.image != null) {
            DisplayState.image = null;
        }
        // The current time mod 9 gives 0 to 8. Values 5 and 6 are folded into 4, so the seed ends
        // as 0 to 4, 7 or 8. For example, 15 % 9 = 6 becomes 4.
        Config.seed = (byte) (System.currentTimeMillis() % 9);

        if (Config.seed == 5 || Config.seed == 6) {
            Config.seed = 4;
        }

        DisplayState.setDirty(true);
        GameScreen.backgroundTick = 100;
        width = 170;
        height = 175;
        // Small screens get a 126x160 panel. The panel is then centred; for example, on a 240x320
        // screen the 170x175 panel lands at panelX 35 and panelY 73. The 10 px lift applies only
        // to screens at most 250 tall.
        if (BaseCanvas.screenWidth == 128 || BaseCanvas.screenHeight <= 208) {
            width = 126;
            height = 160;
        }

        panelX = BaseCanvas.screenWidth / 2 - width / 2;
        panelY = BaseCanvas.screenHeight / 2 - height / 2;
        if (BaseCanvas.screenHeight <= 250) {
            panelY -= 10;
        }
        super.leftButton = new Button(BaseCanvas.touchScreen ? "" : Strings.leftLabel, this, 1000, null);
        this.rightButton = new Button(Strings.rightLabel, Game.midlet, 8885, null);
        // On touch screens nothing is selected until a tap. With keys, entry 0 is preselected so
        // that confirming always has a target.
        selected = -1;
        if (!BaseCanvas.touchScreen) {
            selected = 0;
        }

        if (BaseCanvas.touchScreen && BaseCanvas.screenWidth >= 320) {
            this.leftButton.x = BaseCanvas.screenWidth / 2 - 35;
            this.rightButton.x = BaseCanvas.screenWidth / 2 + 88;
            this.leftButton.y = this.rightButton.y = BaseCanvas.screenHeight - 26;
        }
    }

    public final void draw(Painter g) {
        g.setColor(0);
        g.fillRect(0, 0, BaseCanvas.screenWidth, BaseCanvas.screenHeight);
        BaseCanvas.paintBackground(g);
        PanelDrawer.drawPanel(panelX, panelY, width, height, g);
        g.setColor(PanelDrawer.COLOR_FRAME);
        g.fillRoundRect(BaseCanvas.centerX - Fonts.bigFont.textWidth(Strings.titleText) / 2 - 12, panelY + 7, Fonts.bigFont.textWidth(Strings.titleText) + 22, 24, 6, 6);
        g.setColor(PanelDrawer.COLOR_SELECTED);
        g.drawRoundRect(BaseCanvas.centerX - Fonts.bigFont.textWidth(Strings.titleText) / 2 - 12, panelY + 7, Fonts.bigFont.textWidth(Strings.titleText) + 22, 24, 6, 6);
        Fonts.bigFont.drawString(g, Strings.titleText, BaseCanvas.centerX, panelY + 12, 2);

        String[] items = Strings.menuItems;
        int startY = panelY + 50;
        for (int i = 0; i < items.length; ++i) {
            g.setColor(PanelDrawer.COLOR_FRAME);
            g.fillRect(panelX + 10, startY + i * 35, width - 20, 28);
            g.setColor(5720393);
            g.drawRect(panelX + 10, startY + i * 35, width - 20, 28);
            if (i == selected) {
                g.setColor(PanelDrawer.COLOR_SELECTED);
                g.fillRect(panelX + 10, startY + i * 35, width - 20, 28);
                g.setColor(11053224);
                g.drawRect(panelX + 10, startY + i * 35, width - 20, 28);
            }
            Fonts.menuFont.drawString(g, items[i], panelX + width / 2, startY + i * 35 + 8, 2);
        }

        super.draw(g);
        PanelDrawer.drawCommands(g, this.leftButton, this.centerButton, this.rightButton);
    }

    public final void update() {
        if (++GameScreen.backgroundTick > BaseCanvas.screenWidth * 3 + 100) {
            GameScreen.backgroundTick = 100;
        }
        super.update();
    }

    public final void handleInput() {
        if (Game.keys[2] || Game.keys[4] || Game.keys[6] || Game.keys[8]) {
            // Any of the four direction keys flips between entries 0 and 1. From -1 it goes to 0.
            selected = selected == 0 ? 1 : 0;
        }
        // The hit area starts at panelY+45 and is 70 px tall, which covers two 35 px rows. The row
        // is the offset divided by 35; for example, a pointer at panelY+80 gives row 1. Confirm
        // fires whenever the pointer is down inside the area, even without a fresh press.
        if (Game.pointerDown && Game.pointerIn(panelX + 10, panelY + 45, width - 10, 70)) {
            if (Game.pointerPressed) {
                selected = (Game.pointerY - (panelY + 45)) / 35;
            }
            onCommand(1000, null);
        }
        super.handleInput();
        BaseCanvas.clearKeys();
    }

    public final void onCommand(int id, Object obj) {
        switch (id) {
            case 1000: {
                Game.nextScreen = null;

                // Any selection other than 0, including -1, maps to language 1.
                int lang = (selected == 0) ? 0 : 1;

                RecordStore.setInt("indLanguage", lang);
                Strings.language = lang;

                Strings.reload();
                // The stored language is written out before the game restarts and the main screen
                // is shown again.
                RecordStore.flush();

                Game.restart();
                Game.mainScreen.onShow();
                break;
            }
        }
    }
}
