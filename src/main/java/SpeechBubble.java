/**
 * Bubble drawn above a character. The character's attached field holds the bubble it currently shows.
 */
public final class SpeechBubble extends Overlay implements CommandListener {
    /**
     * Width starts at 100. It becomes 64 for text shorter than 10 characters, and 128 on 128-wide
     * screens. Text is wrapped to the width minus 10.
     */
    private int width = 100;
    /**
     * Counts down once per update. Reaching 0 removes the bubble.
     */
    private int lifetime;
    /**
     * Starts at 7 and drops by one per update down to 1, so the bubble rises 6 px over its first
     * updates.
     */
    private int offsetY;
    private String[] lines;
    private int anchorX;
    private int anchorY;
    private int anchorOffset;
    private GameCharacter anchor;
    private int lineIndex;
    private String[] allLines;
    public Button nextCommand;
    public static SpeechBubble current;

    /**
     * The text is split on newlines. A single part gives a plain bubble lasting 1000 updates.
     * Several parts make the first bubble current, with a Next button (command 8000) that steps
     * through the rest.
     */
    public static void show(String text, GameCharacter owner) {
        String[] parts = Util.split(text, "\n", 0);
        if (parts.length == 1) {
            create(parts[0], 1000, owner);
        } else {
            current = create(parts[0], 1000, owner);
            current.lineIndex = 0;
            current.allLines = parts;
            current.nextCommand = new Button(Strings.nextLabel, current, 8000, null);
        }
    }

    public static SpeechBubble create(String text, int duration, GameCharacter owner) {
        SpeechBubble bubble = new SpeechBubble();
        if (text.length() < 10) {
            bubble.width = 64;
        }
        if (BaseCanvas.screenWidth == 128) {
            bubble.width = 128;
        }
        bubble.lines = Fonts.wrapFont.splitLines(text, bubble.width - 10);
        bubble.lifetime = duration;
        bubble.anchor = owner;
        bubble.anchorX = owner.x;
        bubble.anchorY = owner.y;
        owner.attached = bubble;
        bubble.offsetY = 7;
        Overlay.popups.addElement(bubble);
        return bubble;
    }

    public final void update() {
        if (anchor != null) {
            anchorX = anchor.x;
            anchorY = anchor.y;
            anchorOffset = anchor.height + 10;
        }
        if (lifetime > 0) {
            lifetime--;
        }
        if (offsetY > 1) {
            offsetY--;
        }
        // The bubble removes itself once its owner's attached field points to another bubble or is
        // null, or once its lifetime hits 0. Because create always points attached at the newest
        // bubble, a new bubble for the same owner removes the older one on its next update.
        if (anchor != null && anchor.attached != null && anchor.attached != this || anchor != null && anchor.attached == null || lifetime == 0) {
            Overlay.expired.removeElement(this);
            Overlay.popups.removeElement(this);
        }
    }

    public final void paint(Painter g) {
        int x = anchorX;
        int y = anchorY;
        g.setColor(16777215);
        // The box is one row taller than the line count, so two lines give 37 px. Its top rises by
        // 12 px per line above the anchor.
        g.fillRoundRect(x - width / 2 - 1, y - anchorOffset - 15 + offsetY - lines.length * 12 - 10, width + 2, (lines.length + 1) * 12 + 1, 12, 12);
        g.setColor(0);
        g.drawRoundRect(x - width / 2 - 1, y - anchorOffset - 15 + offsetY - lines.length * 12 - 10, width + 1, (lines.length + 1) * 12, 12, 12);
        ImageCache.draw(g, 941, x - 3, y - anchorOffset - 15 + offsetY + 2, 0, 17);
        for (int i = 0; i < lines.length; ++i) {
            Fonts.popupFont.drawString(g, lines[i], x, y - anchorOffset - 15 + offsetY + i * 12 - lines.length * 12 - 4, 2);
        }
    }

    public final void onCommand(int id, Object obj) {
        if (id == 8000) {
            // The next part reuses the current bubble's remaining lifetime rather than a fresh
            // 1000. After the last part, clearing attached makes the shown bubble remove itself on
            // its next update.
            int next = current.lineIndex + 1;
            if (next >= current.allLines.length) {
                current.anchor.attached = null;
                current = null;
            } else {
                SpeechBubble bubble = create(current.allLines[next], current.lifetime, current.anchor);
                bubble.lineIndex = next;
                bubble.allLines = current.allLines;
                bubble.nextCommand = current.nextCommand;
                current = bubble;
            }
        }
    }
}
