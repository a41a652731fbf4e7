/**
 * Runs an on-screen joystick and a timed notice banner. Each frame, update tracks a touch in the
 * lower-left area while sensor input is present and the pointer is not down. It keeps the stick
 * dot within a square around the touch origin and turns the drag angle into one of five direction
 * command and key flags. Otherwise the stick parks in the bottom-left corner and the flags are
 * cleared. The static show, tick, paint and reset methods share the message state: show starts a
 * timer, tick counts it down and calls reset at zero, and paint draws the banner while it is
 * showing.
 */
public final class TouchOverlay {
    int originX;
    int originY;
    int dotX;
    int dotY;
    private int inputX;
    private int inputY;
    private int lastX;
    private int lastY;
    private int radius = 28;
    private int distance;
    private int dx;
    private int dy;
    private int distSq;
    private int angle;
    private boolean touching = false;
    static boolean showing;
    private static String message;
    private static String subMessage;
    private static int timer;
    public static boolean sticky;

    /**
     * Returns false if either of the last two steps in GameScreen.history moved more than 2 on both
     * axes. Own state 3, or any exception, counts as stable.
     */
    private static boolean isStable() {
        if (GameCharacter.own().state == 3) {
            return true;
        }
        // Compares history entries 2 with 1, then 1 with 0. A step counts as movement only if both
        // axes change by more than 2, so a step of (3, 1) still counts as stable.
        for (int i = 2; i > 0; --i) {
            try {
                if (Util.abs(GameScreen.history[i].x - GameScreen.history[i - 1].x) > 2 && Util.abs(GameScreen.history[i].y - GameScreen.history[i - 1].y) > 2) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    private static void clearCommands() {
        Game.commands[1] = false;
        Game.commands[2] = false;
        Game.commands[3] = false;
        Game.commands[4] = false;
        Game.commands[6] = false;
    }

    public final void update() {
        if (Game.hasSensor && !Game.pointerDown) {
            inputX = Game.sensorX;
            inputY = Game.sensorY;

            // The stick works only in the lower half of the screen and at least 100 px left of its
            // centre. For example, a 480-wide screen needs inputX of 140 or less.
            if (inputX <= (BaseCanvas.screenWidth >> 1) - 100 && inputY >= BaseCanvas.screenHeight >> 1) {

                // The origin is set only when a touch starts, so later frames measure the drag
                // from the same anchor.
                if (!touching) {
                    originX = dotX = inputX;
                    originY = dotY = inputY;
                }
                touching = true;
                dx = Game.pointerX - originX;
                dy = Game.pointerY - originY;
                distSq = dx * dx + dy * dy;
                distance = Util.sqrt(distSq);

                // A drag of 4 px or less on both axes sets no angle and changes no flags.
                if (Math.abs(dx) > 4 || Math.abs(dy) > 4) {
                    angle = Util.angle(dx, dy);

                    if (Game.pointerIn(originX - radius, originY - radius, radius << 1, radius << 1)) {
                        dotX = Game.pointerX;
                        dotY = Game.pointerY;
                    } else {
                        // Outside the square, the dot is scaled onto the radius along the drag
                        // direction using integer division. For example, dx 60, dy 80 and distance
                        // 100 give an offset of (16, 22) from the origin.
                        if (distance != 0) {
                            dotY = dy * radius / distance;
                            dotX = dx * radius / distance;
                            dotX += originX;
                            dotY += originY;

                            // If the scaled dot still falls outside the square, the last accepted
                            // position is reused.
                            if (!Util.inRect(originX - radius, originY - radius, radius << 1, radius << 1, dotX, dotY)) {
                                dotX = lastX;
                                dotY = lastY;
                            } else {
                                lastX = dotX;
                                lastY = dotY;
                            }
                        } else {
                            dotX = lastX;
                            dotY = lastY;
                        }
                    }

                    // All direction flags are cleared first, so at most one direction is set per
                    // frame.
                    clearCommands();

                    if (!isStable()) {
                        clearCommands();
                        return;
                    }

                    // Angle sectors map to flags as follows: (340, 360] or (0, 90] to 6, (290,
                    // 340] to 3, (250, 290] to 2, (200, 250] to 1, and (90, 200] to 4. An angle of
                    // exactly 0 sets nothing.
                    if (angle <= 360 && angle > 340 || angle > 0 && angle <= 90) {
                        DisplayState.navState = 0;
                        Game.commands[6] = true;
                        Game.keys[6] = true;
                        return;
                    }

                    if (angle > 290 && angle <= 340) {
                        DisplayState.navState = 0;
                        Game.commands[3] = true;
                        Game.keys[3] = true;
                        return;
                    }

                    if (angle > 250 && angle <= 290) {
                        DisplayState.navState = 0;
                        Game.commands[2] = true;
                        Game.keys[2] = true;
                        return;
                    }

                    if (angle > 200 && angle <= 250) {
                        DisplayState.navState = 0;
                        Game.commands[1] = true;
                        Game.keys[1] = true;
                        return;
                    }

                    if (angle > 90 && angle <= 200) {
                        DisplayState.navState = 0;
                        Game.commands[4] = true;
                        Game.keys[4] = true;
                        return;
                    }
                }
            }
        } else {
            // With no qualifying touch, the stick rests at (50, screenHeight - 50).
            dotX = 50;
            originX = 50;
            originY = dotY = BaseCanvas.screenHeight - 50;
            touching = false;
            clearCommands();
        }
    }

    public static void show(String text, String sub, int duration) {
        // A null text is ignored, and the previous message and timer stay.
        if (text != null) {
            showing = true;
            message = text;
            subMessage = sub;
            timer = duration;
        }
    }

    public static void showDefault() {
        show(Strings.defaultNotice, null, 5000);
        sticky = true;
    }

    public static void show(String text) {
        show(text, null, 5000);
        sticky = true;
    }

    public static void paint(Painter g) {
        String displayText = message;
        if (Config.overrideText != null) {
            displayText = Config.overrideText;
        }

        // Sticky notices stay hidden until the timer has dropped to 4990, which is the first 10
        // ticks of a 5000 timer. Other notices draw at once. A non-null Config.overrideText
        // replaces the message.
        if (showing && (!sticky || timer <= 4990)) {
            if (!DisplayState.hidden) {
                PanelDrawer.drawPanel(BaseCanvas.centerX - 64, 10, 128, 40, g);
                if (sticky) {
                    Game.paintBanner(BaseCanvas.centerX - Fonts.bigFont.textWidth(displayText) / 2 - 10, 30, g);
                    Fonts.bigFont.drawString(g, displayText, BaseCanvas.centerX + 5, 23, 2);
                } else {
                    if (subMessage != null) {
                        Fonts.bigFont.drawString(g, displayText, BaseCanvas.centerX, 18, 2);
                        Fonts.smallFont.drawString(g, subMessage, BaseCanvas.centerX, 32, 2);
                    } else {
                        Fonts.bigFont.drawString(g, displayText, BaseCanvas.centerX, 23, 2);
                    }
                }
            }
        }
    }

    public static void tick() {
        // A timer already at 0 does nothing. Reaching 0 from above clears the whole notice through
        // reset.
        if (timer > 0) {
            timer--;
            if (timer == 0) {
                reset();
            }
        }
    }

    public static void reset() {
        message = "";
        subMessage = null;
        sticky = false;
        timer = 0;
        showing = false;
    }
}
