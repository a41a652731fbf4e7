/**
 * A three-slot chooser. Slot i is described by entry i of names, scores, descriptions, variants
 * and the four partIds arrays.
 */
public final class SelectionScreen extends Screen implements CommandListener {

    private static SelectionScreen instance = null;

    private int buttonWidth;
    private int buttonHeight;
    private int gap;
    private int startX;
    private int startY;

    public int   selected;
    public int[] partIds1;
    public int[] partIds2;
    public int[] partIds3;
    public int[] partIds4;
    public int[] scores;
    public String[] names;
    public String[] descriptions;
    public byte[] variants;

    private Button startButton;
    // frames left until the tapped slot is confirmed
    private int countdown;
    public boolean empty;
    public static String selectedName = "";

    /**
     * Creates one shared instance lazily. The public constructor can still make others.
     */
    public static SelectionScreen getInstance() {
        if (instance == null) {
            instance = new SelectionScreen();
        }
        return instance;
    }

    /**
     * For example, at width 240 without Class_af the slots are 48 wide and startX = ((240 - 144)
     * >> 1) - 5 = 43.
     */
    public SelectionScreen() {
        empty = true;
        buttonWidth  = 48;
        buttonHeight = 85;
        if (Class_bq.Class_az < 160) {
            buttonWidth = 32;
        }
        gap    = 7;
        startX = ((Class_bq.Class_az - (3 * buttonWidth)) >> 1) - 5;
        startY = Class_bq.Class_bc - (buttonHeight >> 1) + 10;
        // Wide screens in Class_af mode use 74-pixel slots. Below width 320 the gap shrinks to 6,
        // so the three slots plus their gaps span 240 pixels.
        if (Class_bq.Class_af && Class_bq.Class_az > 200) {
            buttonWidth  = 74;
            gap          = 25;
            buttonHeight = 110;
            startX       = ((Class_bq.Class_az - (3 * buttonWidth)) >> 1) - 20;
            startY       = Class_bq.Class_bc - (buttonHeight >> 1);
            if (Class_bq.Class_az < 320) {
                gap    = 6;
                startX = ((Class_bq.Class_az - (3 * buttonWidth)) >> 1) - 6;
            }
        }
        Class_ac        = null;
        startButton     = new Button(Class_er.Class_ev, this, 1000, null);
        Class_ad        = new Button("", this, 1000, null);
        Class_ae        = new Button(Class_er.Class_db, this, 1001, null);
        Class_ac        = startButton;
        // In Class_af mode only Class_ae remains. It is moved to width / 2 + 88 once the width
        // reaches 320.
        if (Class_bq.Class_af) {
            Class_ad = null;
            Class_ac = null;
        }
        if (Class_bq.Class_af && Class_bq.Class_az >= 320) {
            Class_ae.x = (Class_bq.Class_az / 2) + 88;
            Class_ae.y = Class_bq.Class_ba - 26;
        }
    }

    /**
     * selected must index names. A null name takes the same exit as an empty list does in
     * Class_ac().
     */
    private void confirmSelection() {
        if (selected < 0) {
            return;
        }
        if (names[selected] != null) {
            selectedName = names[selected];
            Class_fi.Class_aa().Class_ab(names[selected]);
            Class_bq.Class_ab(Class_er.Class_bd);
            Class_bq.Class_ae = true;
            return;
        }
        CharCreateScreen.getInstance().onShow();
    }

    /**
     * Keys 6 and 4 step right and left, wrapping between 0 and 2.
     */
    public final void handleInput() {
        super.handleInput();
        if (Class_bq.keys[6]) {
            selected++;
            if (selected >= 3) {
                selected = 0;
            }
        }
        if (Class_bq.keys[4]) {
            selected--;
            if (selected < 0) {
                selected = 2;
            }
        }
        if (Class_bq.pointerDown && Class_bq.Class_ab(startX, startY, (buttonWidth + gap) * 3, buttonHeight)) {
            int i;
            // Maps pointer x to a slot index, clamped to 0..2. With startX 43 and a step of 55, x
            // = 120 gives 77 / 55 = 1.
            if ((i = (Class_bq.pointerX - startX) / (buttonWidth + gap)) > 2) {
                i = 2;
            }
            if (i < 0) {
                i = 0;
            }
            selected = i;
        }
        // A tap inside arms a 5-frame countdown. A tap outside sets selected to -1, which also
        // stops a countdown already running from confirming.
        if (Class_bq.pointerReleased) {
            if (Class_bq.Class_ab(startX, startY, (buttonWidth + gap) * 3, buttonHeight)) {
                countdown = 5;
            } else {
                selected = -1;
            }
        }
        Class_bq.Class_al();
        Class_bq.Class_ak();
    }

    public final void update() {
        // Wraps the shared counter back to 100 once it passes 3 × width + 100, for example 820 at
        // width 240.
        if (++Class_cf.Class_ap_2 > (Class_bq.Class_az * 3) + 100) {
            Class_cf.Class_ap_2 = 100;
        }
        if (countdown > 0) {
            // Fires once, on the frame the countdown reaches 0, and only if a slot is still
            // selected.
            if (--countdown == 0 && selected >= 0) {
                confirmSelection();
            }
        }
    }

    public final void onShow() {
        Class_ap.Class_ac();
        System.gc();
        super.onShow();
        // empty is only ever cleared here, so once a name is seen it stays false.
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

    public final void draw(Class_dx g) {
        Class_bq.Class_aa(g);
        int i;
        // Panels go first so the previews and text land on top of them.
        for (i = 0; i < 3; i++) {
            if (selected == i) {
                PanelDrawer.fillSelected(startX + ((buttonWidth + gap) * i), startY, buttonWidth, buttonHeight, g);
            } else {
                PanelDrawer.fillFrame(startX + ((buttonWidth + gap) * i), startY, buttonWidth, buttonHeight, g);
            }
            PanelDrawer.drawPanelBorder(startX + ((buttonWidth + gap) * i), startY, buttonWidth, buttonHeight, g);
        }
        // A slot with a null name keeps an empty panel, and its arrays are not read.
        for (i = 0; i < 3; i++) {
            int x;
            if (names[i] != null) {
                Class_fp e = Class_cf.Class_bb[partIds1[i]];
                Class_fp e2 = Class_cf.Class_bb[partIds2[i]];
                Class_fp e3 = Class_cf.Class_bb[partIds3[i]];
                Class_fp e4 = Class_cf.Class_bb[partIds4[i]];
                // fall back to a default part set when frames are missing or not loaded
                if (e.Class_aa == null || e.Class_aa.length < 8) {
                    Class_ah.Class_ag();
                    e = Class_ah.Class_ab(variants[i]);
                } else {
                    for (x = 0; x < e.Class_aa.length; x++) {
                        if (e.Class_aa[x] == null || !Class_ca.Class_aa(e.Class_aa[x].Class_aa)) {
                            Class_ah.Class_ag();
                            e = Class_ah.Class_ab(variants[i]);
                            break;
                        }
                    }
                }
                x = (startX + (i * (buttonWidth + gap))) + (buttonWidth / 2);
                if (!Class_bq.Class_af) {
                    int y = (startY + (buttonHeight / 2)) + 16;
                    // e4 is drawn first so the other three parts overlap it.
                    Class_ca.Class_aa(g, e4.Class_aa[Class_ah.Class_gb[0][3][0]].Class_aa, (Class_ah.Class_gb[0][3][1] + x) + e4.Class_aa[Class_ah.Class_gb[0][3][0]].Class_ab, (y - Class_ah.Class_gb[0][3][2]) + e4.Class_aa[Class_ah.Class_gb[0][3][0]].Class_ac, 0, 0);
                    Class_ca.Class_aa(g, e.Class_aa[Class_ah.Class_gb[0][0][0]].Class_aa, (Class_ah.Class_gb[0][0][1] + x) + e.Class_aa[Class_ah.Class_gb[0][0][0]].Class_ab, (y - Class_ah.Class_gb[0][0][2]) + e.Class_aa[Class_ah.Class_gb[0][0][0]].Class_ac, 0, 0);
                    Class_ca.Class_aa(g, e2.Class_aa[Class_ah.Class_gb[0][1][0]].Class_aa, (Class_ah.Class_gb[0][1][1] + x) + e2.Class_aa[Class_ah.Class_gb[0][1][0]].Class_ab, (y - Class_ah.Class_gb[0][1][2]) + e2.Class_aa[Class_ah.Class_gb[0][1][0]].Class_ac, 0, 0);
                    Class_ca.Class_aa(g, e3.Class_aa[Class_ah.Class_gb[0][2][0]].Class_aa, (Class_ah.Class_gb[0][2][1] + x) + e3.Class_aa[Class_ah.Class_gb[0][2][0]].Class_ab, (y - Class_ah.Class_gb[0][2][2]) + e3.Class_aa[Class_ah.Class_gb[0][2][0]].Class_ac, 0, 0);
                    // Without Class_af, only the selected slot shows text, placed above the panels
                    // at x Class_bq.Class_bb.
                    if (selected == i) {
                        Class_bj.Class_ao.Class_aa(g, new StringBuffer(String.valueOf(Class_er.Class_nv[0])).append(": ").append(names[i]).toString(), Class_bq.Class_bb, startY - 45, 2);
                        Class_bj.Class_ae.Class_aa(g, new StringBuffer(String.valueOf(Class_er.Class_nv[1])).append(": ").append(scores[i]).toString(), Class_bq.Class_bb, startY - 28, 2, Class_bj.Class_ab);
                        Class_bj.Class_ae.Class_aa(g, descriptions[i], Class_bq.Class_bb, startY - 16, 2, Class_bj.Class_ab);
                    }
                } else {
                    int y = (startY + (buttonHeight / 2)) - 5;
                    Class_ca.Class_aa(g, e4.Class_aa[Class_ah.Class_gb[0][3][0]].Class_aa, (Class_ah.Class_gb[0][3][1] + x) + e4.Class_aa[Class_ah.Class_gb[0][3][0]].Class_ab, (y - Class_ah.Class_gb[0][3][2]) + e4.Class_aa[Class_ah.Class_gb[0][3][0]].Class_ac, 0, 0);
                    Class_ca.Class_aa(g, e.Class_aa[Class_ah.Class_gb[0][0][0]].Class_aa,   (Class_ah.Class_gb[0][0][1] + x) + e.Class_aa[Class_ah.Class_gb[0][0][0]].Class_ab,   (y - Class_ah.Class_gb[0][0][2]) + e.Class_aa[Class_ah.Class_gb[0][0][0]].Class_ac,   0, 0);
                    Class_ca.Class_aa(g, e2.Class_aa[Class_ah.Class_gb[0][1][0]].Class_aa,  (Class_ah.Class_gb[0][1][1] + x) + e2.Class_aa[Class_ah.Class_gb[0][1][0]].Class_ab,  (y - Class_ah.Class_gb[0][1][2]) + e2.Class_aa[Class_ah.Class_gb[0][1][0]].Class_ac,  0, 0);
                    Class_ca.Class_aa(g, e3.Class_aa[Class_ah.Class_gb[0][2][0]].Class_aa, (Class_ah.Class_gb[0][2][1] + x) + e3.Class_aa[Class_ah.Class_gb[0][2][0]].Class_ab, (y - Class_ah.Class_gb[0][2][2]) + e3.Class_aa[Class_ah.Class_gb[0][2][0]].Class_ac, 0, 0);
                    // In Class_af mode every filled slot shows its name and score below the
                    // preview. Descriptions appear only when the width exceeds 200.
                    Class_bj.Class_ao.Class_aa(g, names[i], x, startY + (buttonHeight / 2) + 5, 2);
                    Class_bj.Class_ae.Class_aa(g, new StringBuffer(String.valueOf(Class_er.Class_nv[1])).append(": ").append(scores[i]).toString(), x, startY + (buttonHeight / 2) + 22, 2);
                    if (Class_bq.Class_az > 200) {
                        Class_bj.Class_ae.Class_aa(g, descriptions[i], x, startY + (buttonHeight / 2) + 34, 2);
                    }
                }
            }
        }
        // Base drawing goes last, over the slots.
        super.draw(g);
    }

    /**
     * Both startButton and Class_ad send 1000, so either one confirms.
     */
    public final void onCommand(int id, Object obj) {
        switch (id) {
            case 1000: confirmSelection();   break;
            case 1001: ServerConnection.getInstance().disconnect();
                       Class_bq.Class_aj.Class_aq(); break;
        }
    }
}
