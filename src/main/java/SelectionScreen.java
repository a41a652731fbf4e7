/**
 * A three-slot chooser. Slot i is described by entry i of names, levels, descriptions, variants
 * and the four part arrays headIds, bodyIds, legIds and partIds4.
 */
public final class SelectionScreen extends Screen implements CommandListener {

    /**
     * getInstance creates this lazily, and the constructor computes the layout once from the
     * screen size at that moment.
     */
    private static SelectionScreen instance = null;

    /**
     * Slot i starts at x = startX + i * (buttonWidth + gap) and is buttonWidth by buttonHeight,
     * starting at startY; handleInput's hit tests and draw both use this formula.
     */
    private int buttonWidth;
    private int buttonHeight;
    private int gap;
    private int startX;
    private int startY;

    /**
     * selected is -1 when no slot is chosen. A pointer release outside the slots sets it to -1,
     * and confirmSelection and update ignore negative values.
     */
    public int   selected;
    /**
     * These are indices into GameScreen.bodyParts. draw reads entry i of each array only where
     * names[i] is not null.
     */
    public int[] headIds;
    public int[] bodyIds;
    public int[] legIds;
    public int[] partIds4;
    public int[] levels;
    public String[] names;
    public String[] descriptions;
    /**
     * When slot i's head frames are missing or not loaded, variants[i] is passed to
     * GameCharacter.defaultParts.
     */
    public byte[] variants;

    private Button startButton;
    // frames left until the tapped slot is confirmed
    private int countdown;
    /**
     * Starts true; onShow only clears it, once it finds a non-null name.
     */
    public boolean empty;
    /**
     * Static, so the name confirmed last stays readable after the screen changes.
     */
    public static String selectedName = "";

    public static SelectionScreen getInstance() {
        if (instance == null) {
            instance = new SelectionScreen();
        }
        return instance;
    }

    /**
     * For example, at width 240 without touchScreen the slots are 48 wide and startX = ((240 - 144)
     * >> 1) - 5 = 43.
     */
    public SelectionScreen() {
        empty = true;
        buttonWidth  = 48;
        buttonHeight = 85;
        // Screens narrower than 160 get 32-pixel slots: at width 128, startX = ((128 - 96) >> 1) -
        // 5 = 11.
        if (BaseCanvas.screenWidth < 160) {
            buttonWidth = 32;
        }
        gap    = 7;
        startX = ((BaseCanvas.screenWidth - (3 * buttonWidth)) >> 1) - 5;
        // The row is centred vertically and lowered by 10: with centerY 160, 160 - 42 + 10 = 128.
        startY = BaseCanvas.centerY - (buttonHeight >> 1) + 10;
        // Wide screens in touchScreen mode use 74-pixel slots. Below width 320 the gap shrinks to 6,
        // so the three slots plus their gaps span 240 pixels.
        if (BaseCanvas.touchScreen && BaseCanvas.screenWidth > 200) {
            buttonWidth  = 74;
            gap          = 25;
            buttonHeight = 110;
            // At width 320: startX = ((320 - 222) >> 1) - 20 = 29, so the slots start at 29, 128
            // and 227 and the last one ends at 301.
            startX       = ((BaseCanvas.screenWidth - (3 * buttonWidth)) >> 1) - 20;
            startY       = BaseCanvas.centerY - (buttonHeight >> 1);
            if (BaseCanvas.screenWidth < 320) {
                gap    = 6;
                // At width 240: startX = ((240 - 222) >> 1) - 6 = 3, so the slots start at 3, 83
                // and 163.
                startX = ((BaseCanvas.screenWidth - (3 * buttonWidth)) >> 1) - 6;
            }
        }
        leftButton        = null;
        // Without touch, Play and the empty-labelled centre button both send 1000 and Back sends
        // 1001.
        startButton     = new Button(Strings.playLabel, this, 1000, null);
        centerButton        = new Button("", this, 1000, null);
        rightButton        = new Button(Strings.backLabel, this, 1001, null);
        leftButton        = startButton;
        // In touchScreen mode only rightButton remains. It is moved to width / 2 + 88 once the width
        // reaches 320.
        if (BaseCanvas.touchScreen) {
            centerButton = null;
            leftButton = null;
        }
        if (BaseCanvas.touchScreen && BaseCanvas.screenWidth >= 320) {
            // At width 320 this gives x = 248. Positive x and y make drawCommands draw the button
            // itself and make Screen.handleInput use activateIfPressed instead of a bar third.
            rightButton.x = (BaseCanvas.screenWidth / 2) + 88;
            rightButton.y = BaseCanvas.screenHeight - 26;
        }
    }

    /**
     * selected must index names. A null name takes the same exit as an empty list does in
     * MessageHandler.
     */
    private void confirmSelection() {
        // A negative selection does nothing, so a confirm with no slot chosen is ignored.
        if (selected < 0) {
            return;
        }
        if (names[selected] != null) {
            selectedName = names[selected];
            // The chosen name is stored in selectedName and sent; then the wait text is shown and
            // enteringGame is set.
            RequestSender.get().selectCharacter(names[selected]);
            BaseCanvas.showWait(Strings.waitText);
            BaseCanvas.enteringGame = true;
            return;
        }
        // A filled name list with an empty chosen slot opens character creation instead.
        CharCreateScreen.getInstance().onShow();
    }

    public final void handleInput() {
        // The superclass runs first, so a command can confirm the selection from the previous
        // frame before this frame's key and pointer changes apply.
        super.handleInput();
        // Moves forward with wrap from 2 to 0. keys[4] below moves back with wrap from 0 to 2, so
        // from -1 it goes to -2 and then wraps to 2.
        if (BaseCanvas.keys[6]) {
            selected++;
            if (selected >= 3) {
                selected = 0;
            }
        }
        if (BaseCanvas.keys[4]) {
            selected--;
            if (selected < 0) {
                selected = 2;
            }
        }
        // The slot index is the pointer's offset divided by slot plus gap, clamped to 0..2, so a
        // gap counts toward the slot on its left. For example, with startX 43 and a step of 55,
        // pointerX 120 gives 77 / 55 = 1.
        if (BaseCanvas.pointerDown && BaseCanvas.pointerIn(startX, startY, (buttonWidth + gap) * 3, buttonHeight)) {
            int i;
            if ((i = (BaseCanvas.pointerX - startX) / (buttonWidth + gap)) > 2) {
                i = 2;
            }
            if (i < 0) {
                i = 0;
            }
            selected = i;
        }
        // A release over the row starts a 5-frame countdown, and update then confirms. A release
        // elsewhere sets the selection to -1, so a pending countdown ends without confirming. A
        // release on a bar third was already cleared by Screen.handleInput, so it does not reach
        // this check.
        if (BaseCanvas.pointerReleased) {
            if (BaseCanvas.pointerIn(startX, startY, (buttonWidth + gap) * 3, buttonHeight)) {
                countdown = 5;
            } else {
                selected = -1;
            }
        }
        // Pointer and key state are cleared only after both this method and the superclass have
        // read them.
        BaseCanvas.clearPointer();
        BaseCanvas.clearKeys();
    }

    public final void update() {
        // The shared background counter wraps back to 100 after passing screenWidth * 3 + 100,
        // which is 820 at width 240.
        if (++GameScreen.backgroundTick > (BaseCanvas.screenWidth * 3) + 100) {
            GameScreen.backgroundTick = 100;
        }
        if (countdown > 0) {
            // Confirms on the frame the countdown reaches zero, and only if a slot is still
            // selected.
            if (--countdown == 0 && selected >= 0) {
                confirmSelection();
            }
        }
    }

    public final void onShow() {
        // Map data is released before this screen takes over.
        GameMap.forget();
        System.gc();
        // The superclass makes this the current screen first; the empty check after it can then
        // send the user on to character creation.
        super.onShow();
        // names must not be null here, and one non-null entry is enough to clear empty.
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                empty = false;
                break;
            }
        }
        // With no names at all, the screen leaves for CharCreateScreen.getInstance().onShow().
        if (empty) {
            CharCreateScreen.getInstance().onShow();
        }
    }

    public final void draw(Painter g) {
        BaseCanvas.paintBackground(g);
        int i;
        for (i = 0; i < 3; i++) {
            if (selected == i) {
                PanelDrawer.fillSelected(startX + ((buttonWidth + gap) * i), startY, buttonWidth, buttonHeight, g);
            } else {
                PanelDrawer.fillFrame(startX + ((buttonWidth + gap) * i), startY, buttonWidth, buttonHeight, g);
            }
            PanelDrawer.drawPanelBorder(startX + ((buttonWidth + gap) * i), startY, buttonWidth, buttonHeight, g);
        }
        for (i = 0; i < 3; i++) {
            int x;
            if (names[i] != null) {
                // Only the head gets the fallback below; body, legs and part4 are used as they are
                // found.
                FrameSet head = GameScreen.bodyParts[headIds[i]];
                FrameSet body = GameScreen.bodyParts[bodyIds[i]];
                FrameSet legs = GameScreen.bodyParts[legIds[i]];
                FrameSet part4 = GameScreen.bodyParts[partIds4[i]];
                // fall back to a default part set when frames are missing or not loaded
                if (head.frames == null || head.frames.length < 8) {
                    head = GameCharacter.defaultParts(variants[i]);
                } else {
                    for (x = 0; x < head.frames.length; x++) {
                        if (head.frames[x] == null || !ImageCache.isLoaded(head.frames[x].imageId)) {
                            head = GameCharacter.defaultParts(variants[i]);
                            break;
                        }
                    }
                }
                // x is the slot's centre: with startX 43, step 55 and width 48, slot 1 gives 43 +
                // 55 + 24 = 122.
                x = (startX + (i * (buttonWidth + gap))) + (buttonWidth / 2);
                if (!BaseCanvas.touchScreen) {
                    // The preview stands 16 pixels below the slot's middle, for example 128 + 42 +
                    // 16 = 186, while touch mode places it 5 pixels above the middle.
                    int y = (startY + (buttonHeight / 2)) + 16;
                    // part4 is drawn first so the other three parts overlap it.
                    ImageCache.draw(g, part4.frames[GameCharacter.poseOffsets[0][3][0]].imageId, (GameCharacter.poseOffsets[0][3][1] + x) + part4.frames[GameCharacter.poseOffsets[0][3][0]].offsetX, (y - GameCharacter.poseOffsets[0][3][2]) + part4.frames[GameCharacter.poseOffsets[0][3][0]].offsetY, 0, 0);
                    // For part k, poseOffsets[0][k] holds the frame index, an x shift and a y
                    // shift that is subtracted, and the frame's own offsets are then added to
                    // both.
                    ImageCache.draw(g, head.frames[GameCharacter.poseOffsets[0][0][0]].imageId, (GameCharacter.poseOffsets[0][0][1] + x) + head.frames[GameCharacter.poseOffsets[0][0][0]].offsetX, (y - GameCharacter.poseOffsets[0][0][2]) + head.frames[GameCharacter.poseOffsets[0][0][0]].offsetY, 0, 0);
                    ImageCache.draw(g, body.frames[GameCharacter.poseOffsets[0][1][0]].imageId, (GameCharacter.poseOffsets[0][1][1] + x) + body.frames[GameCharacter.poseOffsets[0][1][0]].offsetX, (y - GameCharacter.poseOffsets[0][1][2]) + body.frames[GameCharacter.poseOffsets[0][1][0]].offsetY, 0, 0);
                    ImageCache.draw(g, legs.frames[GameCharacter.poseOffsets[0][2][0]].imageId, (GameCharacter.poseOffsets[0][2][1] + x) + legs.frames[GameCharacter.poseOffsets[0][2][0]].offsetX, (y - GameCharacter.poseOffsets[0][2][2]) + legs.frames[GameCharacter.poseOffsets[0][2][0]].offsetY, 0, 0);
                    // Without touchScreen, only the selected slot shows text, placed above the panels
                    // at x BaseCanvas.centerX.
                    if (selected == i) {
                        // The three text lines sit 45, 28 and 16 pixels above the panels.
                        GameFont.normal.drawString(g, Strings.slotLabels[0] + ": " + names[i], BaseCanvas.centerX, startY - 45, 2);
                        GameFont.grey.drawShadowed(g, Strings.slotLabels[1] + ": " + levels[i], BaseCanvas.centerX, startY - 28, 2, GameFont.black);
                        GameFont.grey.drawShadowed(g, descriptions[i], BaseCanvas.centerX, startY - 16, 2, GameFont.black);
                    }
                } else {
                    int y = (startY + (buttonHeight / 2)) - 5;
                    ImageCache.draw(g, part4.frames[GameCharacter.poseOffsets[0][3][0]].imageId, (GameCharacter.poseOffsets[0][3][1] + x) + part4.frames[GameCharacter.poseOffsets[0][3][0]].offsetX, (y - GameCharacter.poseOffsets[0][3][2]) + part4.frames[GameCharacter.poseOffsets[0][3][0]].offsetY, 0, 0);
                    ImageCache.draw(g, head.frames[GameCharacter.poseOffsets[0][0][0]].imageId,   (GameCharacter.poseOffsets[0][0][1] + x) + head.frames[GameCharacter.poseOffsets[0][0][0]].offsetX,   (y - GameCharacter.poseOffsets[0][0][2]) + head.frames[GameCharacter.poseOffsets[0][0][0]].offsetY,   0, 0);
                    ImageCache.draw(g, body.frames[GameCharacter.poseOffsets[0][1][0]].imageId,  (GameCharacter.poseOffsets[0][1][1] + x) + body.frames[GameCharacter.poseOffsets[0][1][0]].offsetX,  (y - GameCharacter.poseOffsets[0][1][2]) + body.frames[GameCharacter.poseOffsets[0][1][0]].offsetY,  0, 0);
                    ImageCache.draw(g, legs.frames[GameCharacter.poseOffsets[0][2][0]].imageId, (GameCharacter.poseOffsets[0][2][1] + x) + legs.frames[GameCharacter.poseOffsets[0][2][0]].offsetX, (y - GameCharacter.poseOffsets[0][2][2]) + legs.frames[GameCharacter.poseOffsets[0][2][0]].offsetY, 0, 0);
                    // In touchScreen mode every filled slot shows its name and level below the
                    // preview. Descriptions appear only when the width exceeds 200.
                    GameFont.normal.drawString(g, names[i], x, startY + (buttonHeight / 2) + 5, 2);
                    GameFont.grey.drawString(g, Strings.slotLabels[1] + ": " + levels[i], x, startY + (buttonHeight / 2) + 22, 2);
                    if (BaseCanvas.screenWidth > 200) {
                        GameFont.grey.drawString(g, descriptions[i], x, startY + (buttonHeight / 2) + 34, 2);
                    }
                }
            }
        }
        // The command bar is drawn last, so it covers anything the slots drew in the bar area.
        super.draw(g);
    }

    /**
     * Both startButton and centerButton send 1000, so either one confirms.
     */
    public final void onCommand(int id, Object obj) {
        switch (id) {
            case 1000: confirmSelection();   break;
            // Back drops the server connection before the main screen is shown.
            case 1001: ServerConnection.getInstance().disconnect();
                       BaseCanvas.instance.showMainScreen(); break;
        }
    }
}
