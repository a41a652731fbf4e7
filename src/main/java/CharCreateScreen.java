/**
 * Runs the character-creation screen, where the player enters a name and picks a body type and a
 * hair style, previewed as a layered figure. The static tabIndex and optionIndex are shared by
 * input handling, the preview drawing and the final create call. tabIndex picks a row of hairIds
 * plus the matching torso and leg ids, and optionIndex picks one hair id within that row.
 * focusIndex moves between three rows (the name box, the tab row and the option row) and decides
 * which row key presses change. Button actions 8000 to 8003 all arrive in onCommand, which creates
 * the character, confirms leaving, or steps a row.
 */
public final class CharCreateScreen extends Screen implements CommandListener
{
    private static CharCreateScreen instance;
    private static ScrollBox nameBox;
    /**
     * Indexes the first dimension of hairIds, torsoIds, legIds and Assets.tabImages, so it must
     * stay below the shortest of these; the code wraps it using the Assets.tabImages length.
     */
    private static int tabIndex;
    /**
     * Indexes a row of hairIds and of Assets.optionImages; it wraps using the length of
     * optionImages[0], so every row needs at least that many entries.
     */
    private static int optionIndex;
    /**
     * 0 is the name box, 1 is the tab row and 2 is the option row; only these values change
     * anything in handleInput.
     */
    private static int focusIndex;
    private static int[][] hairIds;
    private static int[] torsoIds;
    private static int[] legIds;
    private Button row1;
    private Button row2;
    /**
     * Written only in onCommand, just before the focus row is set to the same value.
     */
    private int lastRow;
    
    static {
        // Row 0 goes with torso 9 and legs 10, and row 1 with torso 0 and legs 1; each row holds
        // four hair ids, which optionIndex selects.
        CharCreateScreen.hairIds = new int[][] { { 11, 26, 27, 28 }, { 2, 23, 24, 25 } };
        CharCreateScreen.torsoIds = new int[] { 9, 0 };
        CharCreateScreen.legIds = new int[] { 10, 1 };
    }
    
    /**
     * Creates the screen on the first call and returns the same object after that; the constructor
     * lays out against the screen size at that moment.
     */
    public static CharCreateScreen getInstance() {
        if (instance == null) {
            instance = new CharCreateScreen();
        }
        return instance;
    }
    
    public CharCreateScreen() {
        this.lastRow = 0;
        // A 128-wide screen gets a 128x120 area at the top. Other screens get a 170x190 area,
        // centered horizontally and shifted down by (height - 220) / 2. For example, on 240x320
        // that gives viewX 35 and viewY 50.
        if (BaseCanvas.screenWidth == 128) {
            Viewport.setSize(128, 120);
            Viewport.viewX = (BaseCanvas.screenWidth - 128) / 2;
            Viewport.viewY = 0;
        }
        else {
            Viewport.setSize(170, 190);
            Viewport.viewX = (BaseCanvas.screenWidth - 170) / 2;
            Viewport.viewY = (BaseCanvas.screenHeight - 220) / 2;
        }

        CharCreateScreen.tabIndex = 1;
        (CharCreateScreen.nameBox = new ScrollBox()).style = Assets.panelStyle;
        CharCreateScreen.nameBox.width = 100;
        // Centered using the 100 px width set on the line above.
        CharCreateScreen.nameBox.x = Viewport.viewX + Viewport.viewWidth / 2 - CharCreateScreen.nameBox.width / 2;
        CharCreateScreen.nameBox.y = Viewport.viewY + 62;
        if (BaseCanvas.screenWidth == 128) {
        CharCreateScreen.nameBox.width = 60;
        } 
        CharCreateScreen.nameBox.height = 26;
        CharCreateScreen.nameBox.enabled = true;
        CharCreateScreen.nameBox.reset(0);
        CharCreateScreen.optionIndex = 0;
        // The ids 8000 to 8003 are the action codes onCommand switches on; the two row buttons sit
        // 40 px apart under the name box.
        this.leftButton = new Button(Strings.leftLabel, this, 8000, null);
        this.centerButton = new Button(Strings.rightLabel, this, 8001, null);
        this.row1 = new Button("", this, 8002, Viewport.viewX + Viewport.viewWidth / 2 - Screen.itemWidth / 2, Viewport.viewY + 70 + 30);
        this.row2 = new Button("", this, 8003, Viewport.viewX + Viewport.viewWidth / 2 - Screen.itemWidth / 2, Viewport.viewY + 70 + 70);
        // The right soft key is whatever the name box exposes as its focus. handleInput sets it
        // again when focus returns to row 0 and clears it on row 1.
        this.rightButton = CharCreateScreen.nameBox.focus;
    }
    
    @Override
    public final void animate() {
        // Every animation tick replaces both selections with frameCount mod 2 and mod 4. This
        // keeps them inside the 2x4 hairIds table before the parent animates.
        CharCreateScreen.tabIndex = BaseCanvas.frameCount % 2;
        CharCreateScreen.optionIndex = BaseCanvas.frameCount % 4;
        super.animate();
    }
    
    public final void scrollTo(final int n) {
        CharCreateScreen.nameBox.scrollTo(n);
    }
    
    @Override
    public final void update() {
        // The shared background counter wraps back to 100 once it passes three screen widths plus
        // 100. On a 240-wide screen that limit is 820.
        if (++GameScreen.backgroundTick > BaseCanvas.screenWidth * 3 + 100) {
            GameScreen.backgroundTick = 100;
        }
        // On wide touch screens the three soft buttons are placed along a strip 26 px above the
        // bottom edge. At 320 wide they sit at x 0, 125 and 248.
        if (BaseCanvas.touchScreen && BaseCanvas.screenWidth >= 320) {
            if (this.centerButton != null) {
                this.centerButton.x = BaseCanvas.screenWidth / 2 - 160;
                this.centerButton.y = BaseCanvas.screenHeight - 26;
            }
            if (this.leftButton != null) {
                this.leftButton.x = BaseCanvas.screenWidth / 2 - 35;
                this.leftButton.y = BaseCanvas.screenHeight - 26;
            }
            if (this.rightButton != null) {
                this.rightButton.x = BaseCanvas.screenWidth / 2 + 88;
                this.rightButton.y = BaseCanvas.screenHeight - 26;
            }
        }
        // Lets the two row buttons deliver their tap actions (8003, then 8002) to onCommand.
        if (this.row2 != null) {
            this.row2.activateIfPressed();
        }
        if (this.row1 != null) {
            this.row1.activateIfPressed();
        }
    }
    
    @Override
    public final void handleInput() {
        // Keys 2 and 8 step focusIndex through the Assets.tabs entries and wrap at both ends.
        if (GameCanvas.keys[2] && --CharCreateScreen.focusIndex < 0) {
            CharCreateScreen.focusIndex = Assets.tabs.length - 1;
        }
        if (GameCanvas.keys[8] && ++CharCreateScreen.focusIndex >= Assets.tabs.length) {
            CharCreateScreen.focusIndex = 0;
        }
        // While the name box has focus it receives the update, so it can take text input.
        if (CharCreateScreen.focusIndex == 0) {
            this.rightButton = CharCreateScreen.nameBox.focus;
            CharCreateScreen.nameBox.update();
        }
        if (CharCreateScreen.focusIndex == 1) {
            // On the tab row, keys 4 and 6 step tabIndex and wrap across the tab images. The right
            // soft key is removed while this row has focus.
            if (GameCanvas.keys[4] && --CharCreateScreen.tabIndex < 0) {
                CharCreateScreen.tabIndex = Assets.tabImages.length - 1;
            }
            if (GameCanvas.keys[6] && ++CharCreateScreen.tabIndex > Assets.tabImages.length - 1) {
                CharCreateScreen.tabIndex = 0;
            }
            this.rightButton = null;
        }
        if (CharCreateScreen.focusIndex == 2) {
            // On the option row the same two keys step the hair choice, wrapping within the first
            // optionImages row.
            if (GameCanvas.keys[4] && --CharCreateScreen.optionIndex < 0) {
                CharCreateScreen.optionIndex = Assets.optionImages[0].length - 1;
            }
            if (GameCanvas.keys[6] && ++CharCreateScreen.optionIndex > Assets.optionImages[0].length - 1) {
                CharCreateScreen.optionIndex = 0;
            }
        }
        // A release anywhere in the area from just below the preview to the soft-key line moves
        // focus back to the name box.
        if (GameCanvas.pointerReleased && GameCanvas.wasReleasedIn(Viewport.viewX + 5, Viewport.viewY + 65, Viewport.viewWidth - 5, Screen.softkeyY)) {
            CharCreateScreen.focusIndex = 0;
        }
        // Keys and pointer are cleared after the parent handles them, so one press is not
        // processed again on the next frame.
        super.handleInput();
        BaseCanvas.clearPointer();
        BaseCanvas.clearKeys();
    }
    
    @Override
    public final void draw(final Painter g) {
        try {
            BaseCanvas.paintBackground(g);
            ClipUtil.setViewport(Viewport.viewX, Viewport.viewY, Viewport.viewWidth, Viewport.viewHeight, g);
            // Vertical spacing of the focus arrows and row images; it is halved on 128-wide
            // screens.
            int rowGap = 40;
            if (BaseCanvas.screenWidth == 128) {
                rowGap = 20;
            }
            // The current choices pick hair, torso and leg frame sets from GameScreen.bodyParts.
            // These are drawn in that order, each offset by the first pose entry and by its own
            // frame offset.
            final int hairId = CharCreateScreen.hairIds[CharCreateScreen.tabIndex][CharCreateScreen.optionIndex];
            final int torsoId = CharCreateScreen.torsoIds[CharCreateScreen.tabIndex];
            final int legId = CharCreateScreen.legIds[CharCreateScreen.tabIndex];
            final FrameSet hairFrame = GameScreen.bodyParts[hairId];
            final FrameSet torsoFrame = GameScreen.bodyParts[torsoId];
            final FrameSet legFrame = GameScreen.bodyParts[legId];
            // The figure is centered on the whole screen width, and its baseline sits 50 px below
            // the viewport top.
            final int centerX = BaseCanvas.screenWidth / 2;
            final int baseY = Viewport.viewY + 50;
            // Each layer uses GameCharacter.poseOffsets[0][k]: [0] picks the frame part, [1] is added to
            // x, and [2] is subtracted from baseY.
            ImageCache.draw(g, hairFrame.frames[GameCharacter.poseOffsets[0][0][0]].imageId, centerX + GameCharacter.poseOffsets[0][0][1] + hairFrame.frames[GameCharacter.poseOffsets[0][0][0]].offsetX, baseY - GameCharacter.poseOffsets[0][0][2] + hairFrame.frames[GameCharacter.poseOffsets[0][0][0]].offsetY, 0, 0);
            ImageCache.draw(g, torsoFrame.frames[GameCharacter.poseOffsets[0][1][0]].imageId, centerX + GameCharacter.poseOffsets[0][1][1] + torsoFrame.frames[GameCharacter.poseOffsets[0][1][0]].offsetX, baseY - GameCharacter.poseOffsets[0][1][2] + torsoFrame.frames[GameCharacter.poseOffsets[0][1][0]].offsetY, 0, 0);
            ImageCache.draw(g, legFrame.frames[GameCharacter.poseOffsets[0][2][0]].imageId, centerX + GameCharacter.poseOffsets[0][2][1] + legFrame.frames[GameCharacter.poseOffsets[0][2][0]].offsetX, baseY - GameCharacter.poseOffsets[0][2][2] + legFrame.frames[GameCharacter.poseOffsets[0][2][0]].offsetY, 0, 0);
            if (!BaseCanvas.touchScreen) {
                // Without touch, a pair of arrows brackets the focused row at y = viewY + 76 + row
                // * rowGap, with rows past the first raised by 5 px. The arrows shift by 1 px on
                // frames 4 to 6 of every 7, which makes them pulse.
                for (int i = 0; i < Assets.tabs.length; ++i) {
                    if (CharCreateScreen.focusIndex == i) {
                        final int arrowShift = (i > 0) ? -5 : 0;
                        ImageCache.draw(g, 989, Viewport.viewX + 10 + ((BaseCanvas.frameCount % 7 > 3) ? 1 : 0), Viewport.viewY + 76 + i * rowGap + arrowShift, 2, ImageAnchors.CENTER);
                        ImageCache.draw(g, 989, Viewport.viewX + Viewport.viewWidth - 15 - ((BaseCanvas.frameCount % 7 > 3) ? 1 : 0), Viewport.viewY + 76 + i * rowGap + arrowShift, 0, ImageAnchors.CENTER);
                    }
                }
            }
            if (BaseCanvas.touchScreen) {
                // On touch screens each row is a button whose icon is swapped every frame to the
                // current tab or hair image.
                this.row1.icon = Assets.tabImages[CharCreateScreen.tabIndex];
                this.row1.draw(g);
                this.row2.icon = Assets.optionImages[CharCreateScreen.tabIndex][CharCreateScreen.optionIndex];
                this.row2.draw(g);
            }
            else {
                ClipUtil.setClip(this.row1.x, this.row1.y, this.row1.width, this.row1.height, g);
                if (CharCreateScreen.focusIndex == 1) {
                    g.setState(ClipUtil.savedClip);
                    g.clipRect(this.row1.x, this.row1.y, this.row1.width, this.row1.height);
                    ClipUtil.setClip(this.row1.x, this.row1.y, this.row1.width, this.row1.height, g);
                }
                ClipUtil.setClip(this.row2.x, this.row2.y, this.row2.width, this.row2.height, g);
                if (CharCreateScreen.focusIndex == 2) {
                    g.setState(ClipUtil.savedClip);
                    g.clipRect(this.row2.x, this.row2.y, this.row2.width, this.row2.height);
                    ClipUtil.setClip(this.row2.x, this.row2.y, this.row2.width, this.row2.height, g);
                }
                // Without touch the two images are drawn at fixed offsets one and two rowGaps
                // down. With rowGap 40 they land at viewY + 106 and viewY + 146.
                Renderers.renderer.draw(g, Assets.tabImages[CharCreateScreen.tabIndex], Viewport.viewX + 85, Viewport.viewY + 66 + rowGap, 2);
                Renderers.renderer.draw(g, Assets.optionImages[CharCreateScreen.tabIndex][CharCreateScreen.optionIndex], Viewport.viewX + 85, Viewport.viewY + 66 + (rowGap << 1), 2);
            }
            // The name box position is recomputed from the viewport on every paint before it is
            // drawn.
            CharCreateScreen.nameBox.x = Viewport.viewX + Viewport.viewWidth / 2 - CharCreateScreen.nameBox.width / 2;
            CharCreateScreen.nameBox.y = Viewport.viewY + 62;
            CharCreateScreen.nameBox.skin = Assets.panelStyle;
            CharCreateScreen.nameBox.paint(g);
            super.draw(g);
            g.setState(0);
        }
        catch (Exception ex) {
            System.out.println("CreateCharScr.paint(): 0");
            ex.printStackTrace();
        }
    }

    @Override
    public final void onCommand(int action, Object data) {
        switch (action) 
        {
            case 8000: {
                // Creates the character from the typed name, the tab index and the chosen hair id,
                // which is not the option index itself.
                CharacterStore.getInstance().create(CharCreateScreen.nameBox.getText(), CharCreateScreen.tabIndex, CharCreateScreen.hairIds[CharCreateScreen.tabIndex][CharCreateScreen.optionIndex]);
                break;
            }
            case 8001: {
                // The first press opens the message box; a press while that box is the current
                // dialog goes to the main screen.
                if (BaseCanvas.currentDialog == MessageBox.getInstance()) {
                    BaseCanvas.instance.showMainScreen();
                    break;
                }
                MessageBox.getInstance().show();
                break;
            }
            case 8002: {
                // A tap on the first row gives it focus and steps tabIndex back by one, wrapping
                // to the last tab image.
                lastRow = 1;
                focusIndex = 1;
                if(lastRow == focusIndex) {
                    --CharCreateScreen.tabIndex;
                    if (CharCreateScreen.tabIndex < 0) {
                        CharCreateScreen.tabIndex = Assets.tabImages.length - 1;
                     }
                }
                break;
            }
            case 8003: {
                // A tap on the second row gives it focus and steps optionIndex forward, wrapping
                // to 0 after the last image in optionImages[0].
                lastRow = 2;
                focusIndex = 2;
                if(lastRow == focusIndex) {
                    ++CharCreateScreen.optionIndex;
                    if (CharCreateScreen.optionIndex > Assets.optionImages[0].length - 1) {
                        CharCreateScreen.optionIndex = 0;
                    }
                }
              
                break;
            }
        }
    }

}
