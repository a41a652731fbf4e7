/**
 * Static drawing helpers. Each method draws only into the g it is given and keeps no state between
 * calls.
 */
public final class PanelDrawer {

    /**
     * Colors are read at draw time, so reassigning one changes everything drawn after that.
     */
    public static int COLOR_FRAME    = 0x642200;
    public static int COLOR_SELECTED = 0x923200;
    public static int COLOR_DARK     = 0x3C1400;
    public static int COLOR_LIGHT    = 0xE84F00;
    public static int COLOR_WHITE    = 0xFFFFFF;
    public static int BAR_HEIGHT     = 24;

    /**
     * Three slots: c1 on the left, c2 at x Class_bq.Class_bb, c3 on the right. Null slots are
     * skipped. With Class_bq.Class_af a slot also needs a non-zero bRef.Class_aa result for its
     * label. It then draws itself when both Class_af and Class_ag are positive. Otherwise it gets
     * a background image, and the slot whose index equals Class_bt.Class_ai gets Class_ez.
     */
    public static void drawItemSlots(Class_dx g, Button c1, Button c2, Button c3) {
        Class_bj bRef = Class_bq.Class_af ? Class_bj.Class_ad : Class_bj.Class_ao;
        // Label y is Class_ba - Class_ah_2 + 4 + f. For example, 320 - 30 + 4 + 3 = 297 in
        // Class_af mode.
        int f = Class_bq.Class_af ? 3 : 1;
        if (Class_bq.Class_af) {
            if (c1 != null && bRef.Class_aa(c1.text) > 0) {
                if (c1.x > 0 && c1.y > 0) {
                    c1.draw(g);
                } else {
                    if (Class_bt.Class_ai == 0) {
                        g.Class_aa(Class_cf.Class_ez, 1, Class_bq.Class_ba - Class_bt.Class_ah_2 + 1, 0);
                    } else {
                        g.Class_aa(Class_cf.Class_ey, 1, Class_bq.Class_ba - Class_bt.Class_ah_2 + 1, 0);
                    }
                    bRef.Class_aa(g, c1.text, 35, Class_bq.Class_ba - Class_bt.Class_ah_2 + 4 + f, 2);
                }
            }
            if (c2 != null && bRef.Class_aa(c2.text) > 0) {
                if (c2.x > 0 && c2.y > 0) {
                    c2.draw(g);
                } else {
                    if (Class_bt.Class_ai == 1) {
                        g.Class_aa(Class_cf.Class_ez, Class_bq.Class_bb - 35, Class_bq.Class_ba - Class_bt.Class_ah_2 + 1, 0);
                    } else {
                        g.Class_aa(Class_cf.Class_ey, Class_bq.Class_bb - 35, Class_bq.Class_ba - Class_bt.Class_ah_2 + 1, 0);
                    }
                    bRef.Class_aa(g, c2.text, Class_bq.Class_bb, Class_bq.Class_ba - Class_bt.Class_ah_2 + 4 + f, 2);
                }
            }
            if (c3 != null && bRef.Class_aa(c3.text) > 0) {
                if (c3.x > 0 && c3.y > 0) {
                    c3.draw(g);
                } else {
                    if (Class_bt.Class_ai == 2) {
                        g.Class_aa(Class_cf.Class_ez, Class_bq.Class_az - 71, Class_bq.Class_ba - Class_bt.Class_ah_2 + 1, 0);
                    } else {
                        g.Class_aa(Class_cf.Class_ey, Class_bq.Class_az - 71, Class_bq.Class_ba - Class_bt.Class_ah_2 + 1, 0);
                    }
                    bRef.Class_aa(g, c3.text, Class_bq.Class_az - 35, Class_bq.Class_ba - Class_bt.Class_ah_2 + 4 + f, 2);
                }
            }
            // This return stops the layout below from drawing the same labels a second time.
            return;
        }
        if (c1 != null) {
            bRef.Class_aa(g, c1.text, 5, Class_bq.Class_ba - Class_bt.Class_ah_2 + 4 + f, 0);
        }
        if (c2 != null) {
            bRef.Class_aa(g, c2.text, Class_bq.Class_bb, Class_bq.Class_ba - Class_bt.Class_ah_2 + 4 + f, 2);
        }
        if (c3 != null) {
            // When c3 carries a Class_ae object, it replaces the right label entirely.
            if (c3.icon != null) {
                g.Class_aa(c3.icon, Class_bq.Class_az - 5, Class_bq.Class_ba - 11, 10);
                return;
            }
            bRef.Class_aa(g, c3.text, Class_bq.Class_az - 5, Class_bq.Class_ba - Class_bt.Class_ah_2 + 4 + f, 1);
        }
    }

    public static void drawBottomBar(Class_dx g) {
        if (Class_bq.Class_af) return;
        g.Class_aa(0x000000);
        // The black fill goes first, then the grey line one row below its top, so the line stays
        // visible. With Class_ba 320 the fill starts at row 296 and the line sits at 297.
        g.Class_ac(0, Class_bq.Class_ba - BAR_HEIGHT, Class_bq.Class_az, BAR_HEIGHT + 1);
        g.Class_aa(0x888888);
        g.Class_ac(0, Class_bq.Class_ba - (BAR_HEIGHT - 1), Class_bq.Class_az, 1);
    }

    /**
     * Pieces are laid on a 29-pixel step: a left cap at x, a right cap at x + w - 29, and a fixed
     * middle piece at x + w - 58. The fixed piece covers what the loop leaves when w is not a
     * multiple of 29. With w = 100 the loop lays one piece at x + 29, and the fixed one at x + 42
     * closes the gap. Large buttons take offsets 81, 108 and 135 instead of 0, 27 and 54.
     */
    public static void drawButton(Class_dx g, boolean large, int x, int y, int w, int h, int textX, int textY, String text) {
        g.Class_aa(0);
        if (large) {
            g.Class_aa(Class_cf.Class_ew_2, 0, 81, 29, 27, 0, x, y, 0);
            g.Class_aa(Class_cf.Class_ew_2, 0, 135, 29, 27, 0, x + w - 29, y, 0);
            g.Class_aa(Class_cf.Class_ew_2, 0, 108, 29, 27, 0, x + w - 58, y, 0);
            // For w below 58 the division gives zero or less, so only the caps and the fixed piece
            // are drawn.
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.Class_aa(Class_cf.Class_ew_2, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        } else {
            g.Class_aa(Class_cf.Class_ew_2, 0, 0, 29, 27, 0, x, y, 0);
            g.Class_aa(Class_cf.Class_ew_2, 0, 54, 29, 27, 0, x + w - 29, y, 0);
            g.Class_aa(Class_cf.Class_ew_2, 0, 27, 29, 27, 0, x + w - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.Class_aa(Class_cf.Class_ew_2, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        }
        // Only this overload takes h, and this call is its only use.
        g.Class_ad(x + 3, y + 1, w - 4, h - 4);
        Class_bj.Class_ao.Class_aa(g, text, textX, textY, 0);
    }

    public static void drawButton(Class_dx g, boolean large, int x, int y, int w, int textX, int textY, String text) {
        g.Class_aa(0);
        if (large) {
            g.Class_aa(Class_cf.Class_ew_2, 0, 81, 29, 27, 0, x, y, 0);
            g.Class_aa(Class_cf.Class_ew_2, 0, 135, 29, 27, 0, x + w - 29, y, 0);
            g.Class_aa(Class_cf.Class_ew_2, 0, 108, 29, 27, 0, x + w - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.Class_aa(Class_cf.Class_ew_2, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        } else {
            g.Class_aa(Class_cf.Class_ew_2, 0, 0, 29, 27, 0, x, y, 0);
            g.Class_aa(Class_cf.Class_ew_2, 0, 54, 29, 27, 0, x + w - 29, y, 0);
            g.Class_aa(Class_cf.Class_ew_2, 0, 27, 29, 27, 0, x + w - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.Class_aa(Class_cf.Class_ew_2, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        }
        Class_bj.Class_ao.Class_aa(g, text, textX, textY, 0);
    }

    /**
     * lines must not be null. Nothing keeps the text within h.
     */
    public static void drawList(Class_dx g, int x, int y, int w, int h, String[] lines) {
        drawPanel(x, y, w, h, g);
        // Text starts one line height above y + 20. With a line height of 12, the first line is at
        // y + 8 and the second at y + 20.
        int ty = (y + 20) - Class_bj.Class_ao.Class_ac();
        for (int i = 0; i < lines.length; i++) {
            Class_bj.Class_ao.Class_aa(g, lines[i], x + w / 2, ty, 2);
            ty += Class_bj.Class_ao.Class_ac();
        }
    }

    /**
     * Fills with COLOR_FRAME, then draws three outlines stepping one pixel outward each: black,
     * light grey, then dark.
     */
    public static void drawPanel(int x, int y, int w, int h, Class_dx g) {
        g.Class_aa(COLOR_FRAME);
        g.Class_ac(x, y, w, h);
        g.Class_aa(0);
        g.Class_ab(x - 2, y - 2, w + 3, h + 3);
        g.Class_aa(0xD4D4D4);
        g.Class_ab(x - 1, y - 1, w + 1, h + 1);
        g.Class_aa(0x574949);
        g.Class_ab(x, y, w - 1, h - 1);
        // Class_bo[0] goes untransformed at the top left and with transforms 2, 1 and 3 at the
        // other corners. Class_bo[1] goes at the top middle.
        if (Class_bq.Class_af) {
            g.Class_aa(Class_bq.Class_bo[0], x - 4, y - 3, 20);
            g.Class_aa(Class_bq.Class_bo[0], 0, 0, Class_bq.Class_bp, Class_bq.Class_bq, 2, x + w + 4, y - 3, Class_cn.Class_ac);
            g.Class_aa(Class_bq.Class_bo[0], 0, 0, Class_bq.Class_bp, Class_bq.Class_bq, 1, x - 4, y + h + 3, Class_cn.Class_ae);
            g.Class_aa(Class_bq.Class_bo[0], 0, 0, Class_bq.Class_bp, Class_bq.Class_bq, 3, x + w + 4, y + h + 3, Class_cn.Class_af);
            g.Class_aa(Class_bq.Class_bo[1], x + w / 2, y - 4, Class_cn.Class_aa);
        }
    }

    /**
     * These are the same outlines and corners as drawPanel, without the fill, for use after
     * fillFrame or fillSelected. Change both methods together.
     */
    public static void drawPanelBorder(int x, int y, int w, int h, Class_dx g) {
        g.Class_aa(0);
        g.Class_ab(x - 2, y - 2, w + 3, h + 3);
        g.Class_aa(0xD4D4D4);
        g.Class_ab(x - 1, y - 1, w + 1, h + 1);
        g.Class_aa(0x574949);
        g.Class_ab(x, y, w - 1, h - 1);
        if (Class_bq.Class_af) {
            g.Class_aa(Class_bq.Class_bo[0], x - 4, y - 3, 20);
            g.Class_aa(Class_bq.Class_bo[0], 0, 0, Class_bq.Class_bp, Class_bq.Class_bq, 2, x + w + 4, y - 3, Class_cn.Class_ac);
            g.Class_aa(Class_bq.Class_bo[0], 0, 0, Class_bq.Class_bp, Class_bq.Class_bq, 1, x - 4, y + h + 3, Class_cn.Class_ae);
            g.Class_aa(Class_bq.Class_bo[0], 0, 0, Class_bq.Class_bp, Class_bq.Class_bq, 3, x + w + 4, y + h + 3, Class_cn.Class_af);
            g.Class_aa(Class_bq.Class_bo[1], x + w / 2, y - 4, Class_cn.Class_aa);
        }
    }

    public static void fillFrame(int x, int y, int w, int h, Class_dx g) {
        g.Class_aa(COLOR_FRAME);
        g.Class_ac(x, y, w, h);
    }

    public static void fillSelected(int x, int y, int w, int h, Class_dx g) {
        g.Class_aa(COLOR_SELECTED);
        g.Class_ac(x, y, w, h);
    }
}
