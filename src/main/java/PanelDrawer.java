/**
 * Static drawing helpers for the command bar, the bottom bar, tiled buttons, framed panels and
 * centred text lists, all painted through a Painter. The colour fields and BAR_HEIGHT are public
 * and non-final, so each call reads their current values. Most methods branch on
 * BaseCanvas.touchScreen: touch mode draws softkey images and decorative panel corners, while the
 * other mode draws plain labels over a filled bar. drawCommands depends on CommandBar.barHeight
 * and CommandBar.pressedIndex, which Screen.onShow and Screen.handleInput set before a frame is
 * drawn.
 */
public final class PanelDrawer {

    /**
     * drawPanel and fillFrame use COLOR_FRAME as the panel fill, and fillSelected uses
     * COLOR_SELECTED, so a selected panel differs from the others only in this fill.
     */
    public static int COLOR_FRAME    = 0x642200;
    public static int COLOR_SELECTED = 0x923200;
    public static int COLOR_DARK     = 0x3C1400;
    public static int COLOR_LIGHT    = 0xE84F00;
    public static int COLOR_WHITE    = 0xFFFFFF;
    /**
     * drawBottomBar reads this directly, and Screen.onShow copies it into CommandBar.barHeight
     * when not in touchScreen mode, so changing it moves both the bar and the label row.
     */
    public static int BAR_HEIGHT     = 24;

    /**
     * Three slots: left, center at x BaseCanvas.centerX, and right. Null slots are
     * skipped. With BaseCanvas.touchScreen a slot also needs a non-zero font.textWidth result for its
     * label. It then draws itself when both its x and y are positive. Otherwise it gets
     * a background image, and the slot whose index equals CommandBar.pressedIndex gets GameScreen.softkeyPressedImage.
     */
    public static void drawCommands(Painter g, Button left, Button center, Button right) {
        // labelDy lifts the labels 3 pixels in touch mode and 1 pixel otherwise, measured from the
        // bar top plus 4.
        GameFont font = BaseCanvas.touchScreen ? GameFont.bold : GameFont.normal;
        // Label y is screenHeight - barHeight + 4 + labelDy. For example, 320 - 30 + 4 + 3 = 297 in
        // touchScreen mode.
        int labelDy = BaseCanvas.touchScreen ? 3 : 1;
        if (BaseCanvas.touchScreen) {
            // A label whose measured width is zero draws nothing in touch mode, not even its
            // softkey background.
            if (left != null && font.textWidth(left.text) > 0) {
                // Positive x and y mark a button placed on the screen rather than in the bar.
                // Screen.handleInput uses the same test to decide how a press reaches it.
                if (left.x > 0 && left.y > 0) {
                    left.draw(g);
                } else {
                    if (CommandBar.pressedIndex == 0) {
                        // The softkey image sits 1 pixel below the bar top, for example 320 - 30 +
                        // 1 = 291, and the label x is about 35 pixels right of the image x in each
                        // slot.
                        g.drawImage(GameScreen.softkeyPressedImage, 1, BaseCanvas.screenHeight - CommandBar.barHeight + 1, 0);
                    } else {
                        g.drawImage(GameScreen.softkeyImage, 1, BaseCanvas.screenHeight - CommandBar.barHeight + 1, 0);
                    }
                    font.drawString(g, left.text, 35, BaseCanvas.screenHeight - CommandBar.barHeight + 4 + labelDy, 2);
                }
            }
            if (center != null && font.textWidth(center.text) > 0) {
                if (center.x > 0 && center.y > 0) {
                    center.draw(g);
                } else {
                    if (CommandBar.pressedIndex == 1) {
                        g.drawImage(GameScreen.softkeyPressedImage, BaseCanvas.centerX - 35, BaseCanvas.screenHeight - CommandBar.barHeight + 1, 0);
                    } else {
                        g.drawImage(GameScreen.softkeyImage, BaseCanvas.centerX - 35, BaseCanvas.screenHeight - CommandBar.barHeight + 1, 0);
                    }
                    font.drawString(g, center.text, BaseCanvas.centerX, BaseCanvas.screenHeight - CommandBar.barHeight + 4 + labelDy, 2);
                }
            }
            if (right != null && font.textWidth(right.text) > 0) {
                if (right.x > 0 && right.y > 0) {
                    right.draw(g);
                } else {
                    if (CommandBar.pressedIndex == 2) {
                        // With width 240 the right image starts at 169 and its label is placed at
                        // 205.
                        g.drawImage(GameScreen.softkeyPressedImage, BaseCanvas.screenWidth - 71, BaseCanvas.screenHeight - CommandBar.barHeight + 1, 0);
                    } else {
                        g.drawImage(GameScreen.softkeyImage, BaseCanvas.screenWidth - 71, BaseCanvas.screenHeight - CommandBar.barHeight + 1, 0);
                    }
                    font.drawString(g, right.text, BaseCanvas.screenWidth - 35, BaseCanvas.screenHeight - CommandBar.barHeight + 4 + labelDy, 2);
                }
            }
            // Ending here keeps the plain, non-touch labels below from being drawn as well.
            return;
        }
        // Without touch, no width check is made, and the labels go at x 5, centerX and screenWidth
        // - 5 with anchors 0, 2 and 1.
        if (left != null) {
            font.drawString(g, left.text, 5, BaseCanvas.screenHeight - CommandBar.barHeight + 4 + labelDy, 0);
        }
        if (center != null) {
            font.drawString(g, center.text, BaseCanvas.centerX, BaseCanvas.screenHeight - CommandBar.barHeight + 4 + labelDy, 2);
        }
        if (right != null) {
            // When right carries an icon, it replaces the right label entirely.
            if (right.icon != null) {
                // The icon's y does not depend on barHeight: with screenHeight 320 it is drawn at
                // 309.
                g.drawImage(right.icon, BaseCanvas.screenWidth - 5, BaseCanvas.screenHeight - 11, 10);
                return;
            }
            font.drawString(g, right.text, BaseCanvas.screenWidth - 5, BaseCanvas.screenHeight - CommandBar.barHeight + 4 + labelDy, 1);
        }
    }

    public static void drawBottomBar(Painter g) {
        // Touch mode gets no filled bar, because drawCommands paints softkey images there instead.
        if (BaseCanvas.touchScreen) return;
        g.setColor(0x000000);
        // The black fill goes first, then the grey line one row below its top, so the line stays
        // visible. With screenHeight 320 the fill starts at row 296 and the line sits at 297.
        g.fillRect(0, BaseCanvas.screenHeight - BAR_HEIGHT, BaseCanvas.screenWidth, BAR_HEIGHT + 1);
        g.setColor(0x888888);
        g.fillRect(0, BaseCanvas.screenHeight - (BAR_HEIGHT - 1), BaseCanvas.screenWidth, 1);
    }

    /**
     * Builds a button from 29 by 27 tiles out of GameScreen.buttonSheet: a left cap at x, a right
     * cap at x + w - 29, one middle tile at x + w - 58, and (w - 58) / 29 middle tiles from x +
     * 29. For w = 100 that is one loop tile at x + 29 plus the fixed one at x + 42, so the tiles
     * overlap and cover widths that are not multiples of 29. Large buttons take their tiles at 81,
     * 108 and 135; small ones at 0, 27 and 54.
     */
    public static void drawButton(Painter g, boolean large, int x, int y, int w, int h, int textX, int textY, String text) {
        g.setColor(0);
        if (large) {
            g.drawSprite(GameScreen.buttonSheet, 0, 81, 29, 27, 0, x, y, 0);
            g.drawSprite(GameScreen.buttonSheet, 0, 135, 29, 27, 0, x + w - 29, y, 0);
            g.drawSprite(GameScreen.buttonSheet, 0, 108, 29, 27, 0, x + w - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawSprite(GameScreen.buttonSheet, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        } else {
            g.drawSprite(GameScreen.buttonSheet, 0, 0, 29, 27, 0, x, y, 0);
            g.drawSprite(GameScreen.buttonSheet, 0, 54, 29, 27, 0, x + w - 29, y, 0);
            g.drawSprite(GameScreen.buttonSheet, 0, 27, 29, 27, 0, x + w - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawSprite(GameScreen.buttonSheet, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        }
        // The clip is still set when the method returns, so the caller's later drawing stays
        // limited to this inner rectangle until it sets a new clip.
        g.setClip(x + 3, y + 1, w - 4, h - 4);
        GameFont.normal.drawString(g, text, textX, textY, 0);
    }

    /**
     * Same tiling as the overload above, but it takes no height and sets no clip, so the label is
     * not cut to the button.
     */
    public static void drawButton(Painter g, boolean large, int x, int y, int w, int textX, int textY, String text) {
        g.setColor(0);
        if (large) {
            g.drawSprite(GameScreen.buttonSheet, 0, 81, 29, 27, 0, x, y, 0);
            g.drawSprite(GameScreen.buttonSheet, 0, 135, 29, 27, 0, x + w - 29, y, 0);
            g.drawSprite(GameScreen.buttonSheet, 0, 108, 29, 27, 0, x + w - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawSprite(GameScreen.buttonSheet, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        } else {
            g.drawSprite(GameScreen.buttonSheet, 0, 0, 29, 27, 0, x, y, 0);
            g.drawSprite(GameScreen.buttonSheet, 0, 54, 29, 27, 0, x + w - 29, y, 0);
            g.drawSprite(GameScreen.buttonSheet, 0, 27, 29, 27, 0, x + w - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawSprite(GameScreen.buttonSheet, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        }
        GameFont.normal.drawString(g, text, textX, textY, 0);
    }

    /**
     * Draws a panel and then centres each line at x + w / 2, starting one line height above y +
     * 20; with lineHeight 12 the lines go at y + 8, y + 20 and y + 32. Nothing checks that the
     * lines fit within h.
     */
    public static void drawList(Painter g, int x, int y, int w, int h, String[] lines) {
        drawPanel(x, y, w, h, g);
        int ty = (y + 20) - GameFont.normal.lineHeight();
        for (int i = 0; i < lines.length; i++) {
            GameFont.normal.drawString(g, lines[i], x + w / 2, ty, 2);
            ty += GameFont.normal.lineHeight();
        }
    }

    /**
     * Fills the rectangle and then draws three nested outlines, each 1 pixel further in than the
     * last, outermost first, so each inner outline is drawn over the outer one.
     */
    public static void drawPanel(int x, int y, int w, int h, Painter g) {
        g.setColor(COLOR_FRAME);
        g.fillRect(x, y, w, h);
        g.setColor(0);
        g.drawRect(x - 2, y - 2, w + 3, h + 3);
        g.setColor(0xD4D4D4);
        g.drawRect(x - 1, y - 1, w + 1, h + 1);
        g.setColor(0x574949);
        g.drawRect(x, y, w - 1, h - 1);
        // panelImages[0] goes untransformed at the top left and with transforms 2, 1 and 3 at the
        // other corners. panelImages[1] goes at the top middle.
        if (BaseCanvas.touchScreen) {
            // The touch-mode corner pieces sit 4 pixels outside the rectangle horizontally and 3
            // vertically; the top centre piece sits 4 pixels above y.
            g.drawImage(BaseCanvas.panelImages[0], x - 4, y - 3, 20);
            g.drawSprite(BaseCanvas.panelImages[0], 0, 0, BaseCanvas.cornerWidth, BaseCanvas.cornerHeight, 2, x + w + 4, y - 3, ImageAnchors.TOP_RIGHT);
            g.drawSprite(BaseCanvas.panelImages[0], 0, 0, BaseCanvas.cornerWidth, BaseCanvas.cornerHeight, 1, x - 4, y + h + 3, ImageAnchors.BOTTOM_LEFT);
            g.drawSprite(BaseCanvas.panelImages[0], 0, 0, BaseCanvas.cornerWidth, BaseCanvas.cornerHeight, 3, x + w + 4, y + h + 3, ImageAnchors.BOTTOM_RIGHT);
            g.drawImage(BaseCanvas.panelImages[1], x + w / 2, y - 4, ImageAnchors.TOP_CENTER);
        }
    }

    /**
     * Matches drawPanel but without the fill, so callers such as SelectionScreen fill first with
     * fillFrame or fillSelected and then draw this on top.
     */
    public static void drawPanelBorder(int x, int y, int w, int h, Painter g) {
        g.setColor(0);
        g.drawRect(x - 2, y - 2, w + 3, h + 3);
        g.setColor(0xD4D4D4);
        g.drawRect(x - 1, y - 1, w + 1, h + 1);
        g.setColor(0x574949);
        g.drawRect(x, y, w - 1, h - 1);
        if (BaseCanvas.touchScreen) {
            g.drawImage(BaseCanvas.panelImages[0], x - 4, y - 3, 20);
            g.drawSprite(BaseCanvas.panelImages[0], 0, 0, BaseCanvas.cornerWidth, BaseCanvas.cornerHeight, 2, x + w + 4, y - 3, ImageAnchors.TOP_RIGHT);
            g.drawSprite(BaseCanvas.panelImages[0], 0, 0, BaseCanvas.cornerWidth, BaseCanvas.cornerHeight, 1, x - 4, y + h + 3, ImageAnchors.BOTTOM_LEFT);
            g.drawSprite(BaseCanvas.panelImages[0], 0, 0, BaseCanvas.cornerWidth, BaseCanvas.cornerHeight, 3, x + w + 4, y + h + 3, ImageAnchors.BOTTOM_RIGHT);
            g.drawImage(BaseCanvas.panelImages[1], x + w / 2, y - 4, ImageAnchors.TOP_CENTER);
        }
    }

    public static void fillFrame(int x, int y, int w, int h, Painter g) {
        g.setColor(COLOR_FRAME);
        g.fillRect(x, y, w, h);
    }

    public static void fillSelected(int x, int y, int w, int h, Painter g) {
        g.setColor(COLOR_SELECTED);
        g.fillRect(x, y, w, h);
    }
}
