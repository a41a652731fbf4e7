/**
 * Scrolls a list or grid along one axis through the pointer: it drags, selects on a tap or a long
 * press, flings, and springs back past either end. step() reads GameCanvas pointer state once per
 * frame, moves the position directly while dragging and sets a target. It then reports the
 * selection in a ScrollResult. animate() then decays any fling and eases the drawn position toward
 * the target. setup() must run first to fix the view rectangle, item size and scroll bounds.
 * clip() or transform() then shifts a Painter so content can be drawn in list coordinates.
 */
public final class ListScroller
{
    /**
     * Scroll offsets the list settles at, kept within 0 to maxY and 0 to maxX.
     */
    private int targetY;
    private int targetX;
    /**
     * Offsets actually drawn; while dragging these can overshoot the bounds, and animate pulls
     * them back to the targets.
     */
    public int posX;
    public int posY;
    /**
     * Per-axis easing state; momentum keeps the low 4 bits of the movement as a 1/16-pixel
     * remainder between frames.
     */
    private int forceX;
    private int momentumX;
    private int forceY;
    private int momentumY;
    public int viewX;
    public int viewY;
    public int viewW;
    public int viewH;
    private int maxY;
    private int maxX;
    public static ListScroller instance;
    /**
     * Frames the pointer has been held during the current drag; more than 5 without movement
     * counts as a long press.
     */
    private int dragFrames;
    /**
     * Pointer coordinate at the press. It is set to -1000 once a selection is made, so the
     * still-pointer test cannot fire again in the same drag.
     */
    private int lastPointer;
    /**
     * The last three pointer samples on the active axis, newest first; used for the per-frame
     * delta and the fling speed.
     */
    private int[] history;
    private boolean dragging;
    /**
     * Whether a fling was still running at the press; such a press only stops the list and never
     * selects.
     */
    private boolean wasMoving;
    /**
     * Fling speed in hundredths of a pixel per frame.
     */
    private int flingVelocity;
    /**
     * Index under the pointer, or -1 when nothing is selected.
     */
    private int selectedIndex;
    public int itemSize;
    private int columns;
    private boolean vertical;

    public ListScroller() {
        this.history = new int[3];
        this.vertical = true;
    }

    /**
     * Zeroes the positions, targets, easing state and bounds, so setup must run again before
     * scrolling. The view origin, item size, columns and drag state are kept.
     */
    public final void reset() {
        this.targetX = 0;
        this.targetY = 0;
        this.posX = 0;
        this.posY = 0;
        this.forceX = 0;
        this.forceY = 0;
        this.momentumX = 0;
        this.momentumY = 0;
        this.maxX = 0;
        this.maxY = 0;
        this.viewW = 0;
        this.viewH = 0;
    }

    /**
     * Clips to the given box (one pixel short at the bottom), clears any translation and then
     * shifts by the scroll position. Content drawn at list coordinates then appears scrolled.
     */
    public final void clip(final Painter gg, final int x, final int y, final int n, final int n2) {
        gg.setClip(x, y, n, n2 - 1);
        gg.translate(-gg.getTranslateX(), -gg.getTranslateY());
        gg.translate(-this.posX, -this.posY);
    }

    /**
     * Same as clip, but uses the stored view rectangle.
     */
    public final void transform(final Painter gg) {
        gg.setClip(this.viewX, this.viewY, this.viewW, this.viewH - 1);
        gg.translate(-gg.getTranslateX(), -gg.getTranslateY());
        gg.translate(-this.posX, -this.posY);
    }

    public final ScrollResult step() {
        if (this.vertical) {
            final int offsetX = this.viewX;
            final int offsetY = this.viewY;
            final int offsetW = this.viewW;
            final int offsetH = this.viewH;
            boolean clicked = false;
            if (GameCanvas.pointerDown) {
                // A press inside the view starts a drag. The history is filled with the press
                // point, so the first delta is measured from there.
                if (!this.dragging && GameCanvas.wasPressedIn(offsetX, offsetY, offsetW, offsetH)) {
                    for (int i = 0; i < this.history.length; ++i)  this.history[i] = GameCanvas.pointerY;
                    this.lastPointer = GameCanvas.pointerY;
                    this.dragging = true;
                    this.selectedIndex = -1;
                    this.wasMoving = (this.flingVelocity != 0);
                    this.flingVelocity = 0;
                }
                else if (this.dragging) {
                    ++this.dragFrames;
                    // Holding still for more than 5 frames at the press point, without having
                    // stopped a fling, selects the item under the pointer.
                    if (this.dragFrames > 5 && this.lastPointer == GameCanvas.pointerY && !this.wasMoving) {
                        this.lastPointer = -1000;
                        if (this.columns > 1) {
                            // The list offset plus the pointer offset gives the item position. For
                            // example, targetY 90, pointer 30 px into the view and itemSize 30
                            // give row 4. In a 3-column grid with x 70 that is column 2, so index
                            // 14.
                            final int row = (this.targetY + GameCanvas.pointerY - offsetY) / this.itemSize;
                            final int col = (this.targetX + GameCanvas.pointerX - offsetX) / this.itemSize;
                            this.selectedIndex = row * this.columns + col;
                        }
                        else {
                            this.selectedIndex = (this.targetY + GameCanvas.pointerY - offsetY) / this.itemSize;
                        }
                    }
                    int delta;
                    // Any movement clears a pending selection, so a drag never ends as a pick.
                    if ((delta = GameCanvas.pointerY - this.history[0]) != 0 && this.selectedIndex != -1) {
                        this.selectedIndex = -1;
                    }
                    for (int j = this.history.length - 1; j > 0; --j)  this.history[j] = this.history[j - 1];
                    this.history[0] = GameCanvas.pointerY;
                    // The target follows the finger but stays in bounds, while the drawn position
                    // moves freely. Past either end it moves at half speed, so a delta of 9
                    // becomes 4.
                    this.targetY -= delta;
                    if (this.targetY < 0) {
                        this.targetY = 0;
                    }
                    if (this.targetY > this.maxY) {
                        this.targetY = this.maxY;
                    }
                    if (this.posY < 0) {
                        delta /= 2;
                    }
                    else if (this.posY > this.maxY) {
                        delta /= 2;
                    }
                    this.posY -= delta;
                }
            }
            if (GameCanvas.pointerReleased && this.dragging) {
                final int releaseDelta = GameCanvas.pointerY - this.history[0];
                // The release is consumed here so no other handler acts on it.
                GameCanvas.pointerReleased = false;
                // A tap moved less than 20 px in the last frame and since the press, and did not
                // interrupt a fling. The target snaps to the current position so the list stays
                // still; past either end it snaps to that end, so the list springs back.
                if (NumberUtil.abs(releaseDelta) < 20 && NumberUtil.abs(GameCanvas.pointerY - this.lastPointer) < 20 && !this.wasMoving) {
                    this.flingVelocity = 0;
                    this.targetY = Math.max(0, Math.min(this.posY, this.maxY));
                    this.lastPointer = -1000;
                    if (this.columns > 1) {
                        final int row = (this.targetY + GameCanvas.pointerY - offsetY) / this.itemSize;
                        final int col = (this.targetX + GameCanvas.pointerX - offsetX) / this.itemSize;
                        this.selectedIndex = row * this.columns + col;
                    }
                    else {
                        this.selectedIndex = (this.targetY + GameCanvas.pointerY - offsetY) / this.itemSize;
                    }
                    this.dragFrames = 0;
                    clicked = true;
                }
                else if (this.selectedIndex != -1 && this.dragFrames > 5) {
                    this.dragFrames = 0;
                    clicked = true;
                }
                else if (this.selectedIndex == -1 && !this.wasMoving) {
                    if (this.posY < 0) {
                        this.targetY = 0;
                    }
                    else if (this.posY > this.maxY) {
                        this.targetY = this.maxY;
                    }
                    else {
                        // The three differences telescope to the pointer minus the oldest sample.
                        // More than 10 px gives a fixed speed of 1000, with the sign reversed so
                        // the list keeps moving the way the finger went.
                        final int travel = GameCanvas.pointerY - this.history[0] + (this.history[0] - this.history[1]) + (this.history[1] - this.history[2]);
                        int flingStep = 0;
                        if (travel > 10) {
                            flingStep = 10;
                        }
                        else if (travel < -10) {
                            flingStep = -10;
                        }
                        this.flingVelocity = -flingStep * 100;
                    }
                }
                this.dragging = false;
                this.dragFrames = 0;
                GameCanvas.pointerReleased = false;
            }
            // A new result is built on every call; picked is true only on the frame a tap or long
            // press is confirmed.
            final ScrollResult scrollResult = new ScrollResult();
            scrollResult.selectedIndex = this.selectedIndex;
            scrollResult.picked = clicked;
            scrollResult.dragging = this.dragging;
            return scrollResult;
        }
        // Horizontal mode repeats the vertical logic on x and pointerX; it ignores columns, so
        // each index is one item along the row.
        final int offsetX2 = this.viewX;
        final int offsetY2 = this.viewY;
        final int offsetW2 = this.viewW;
        final int offsetH2 = this.viewH;
        boolean clicked = false;
        if (GameCanvas.pointerDown) {
            if (!this.dragging && GameCanvas.wasPressedIn(offsetX2, offsetY2, offsetW2, offsetH2)) {
                for (int k = 0; k < this.history.length; ++k)  this.history[k] = GameCanvas.pointerX;
                this.lastPointer = GameCanvas.pointerX;
                this.dragging = true;
                this.selectedIndex = -1;
                this.wasMoving = (this.flingVelocity != 0);
                this.flingVelocity = 0;
            }
            else if (this.dragging) {
                ++this.dragFrames;
                if (this.dragFrames > 5 && this.lastPointer == GameCanvas.pointerX && !this.wasMoving) {
                    this.lastPointer = -1000;
                    this.selectedIndex = (this.targetX + GameCanvas.pointerX - offsetX2) / this.itemSize;
                }
                int delta;
                if ((delta = GameCanvas.pointerX - this.history[0]) != 0 && this.selectedIndex != -1) {
                    this.selectedIndex = -1;
                }
                for (int l = this.history.length - 1; l > 0; --l)  this.history[l] = this.history[l - 1];
                this.history[0] = GameCanvas.pointerX;
                this.targetX -= delta;
                if (this.targetX < 0) {
                    this.targetX = 0;
                }
                if (this.targetX > this.maxX) {
                    this.targetX = this.maxX;
                }
                if (this.posX < 0) {
                    delta /= 2;
                }
                else if (this.posX > this.maxX) {
                    delta /= 2;
                }
                this.posX -= delta;
            }
        }
        if (GameCanvas.pointerReleased && this.dragging) {
            final int releaseDelta = GameCanvas.pointerX - this.history[0];
            GameCanvas.pointerReleased = false;
            if (NumberUtil.abs(releaseDelta) < 20 && NumberUtil.abs(GameCanvas.pointerX - this.lastPointer) < 20 && !this.wasMoving) {
                this.flingVelocity = 0;
                this.targetX = Math.max(0, Math.min(this.posX, this.maxX));
                this.lastPointer = -1000;
                this.selectedIndex = (this.targetX + GameCanvas.pointerX - offsetX2) / this.itemSize;
                this.dragFrames = 0;
                clicked = true;
            }
            else if (this.selectedIndex != -1 && this.dragFrames > 5) {
                this.dragFrames = 0;
                clicked = true;
            }
            else if (this.selectedIndex == -1 && !this.wasMoving) {
                if (this.posX < 0) {
                    this.targetX = 0;
                }
                else if (this.posX > this.maxX) {
                    this.targetX = this.maxX;
                }
                else {
                    final int travel = GameCanvas.pointerX - this.history[0] + (this.history[0] - this.history[1]) + (this.history[1] - this.history[2]);
                    int flingStep = 0;
                    if (travel > 10) {
                        flingStep = 10;
                    }
                    else if (travel < -10) {
                        flingStep = -10;
                    }
                    this.flingVelocity = -flingStep * 100;
                }
            }
            this.dragging = false;
            this.dragFrames = 0;
            GameCanvas.pointerReleased = false;
        }
        final ScrollResult scrollResult2 = new ScrollResult();
        scrollResult2.selectedIndex = this.selectedIndex;
        scrollResult2.picked = clicked;
        scrollResult2.dragging = this.dragging;
        return scrollResult2;
    }

    public final void animate() {
        if (this.flingVelocity != 0 && !this.dragging) {
            if (this.vertical) {
                // A fling moves the target by a hundredth of its speed per frame. The position
                // follows directly until the target hits an end, and the easing below then takes
                // over.
                this.targetY += this.flingVelocity / 100;
                if (this.targetY < 0) {
                    this.targetY = 0;
                }
                else if (this.targetY > this.maxY) {
                    this.targetY = this.maxY;
                }
                else {
                    this.posY = this.targetY;
                }
            }
            else {
                this.targetX += this.flingVelocity / 100;
                if (this.targetX < 0) {
                    this.targetX = 0;
                }
                else if (this.targetX > this.maxX) {
                    this.targetX = this.maxX;
                }
                else {
                    this.posX = this.targetX;
                }
            }
            // Speed decays to 9/10 each frame and stops below 100. From 1000 that takes 22 frames
            // of 10, 9, 8 … 1 px, about 81 px in all.
            this.flingVelocity = this.flingVelocity * 9 / 10;
            if (this.flingVelocity < 100 && this.flingVelocity > -100) {
                this.flingVelocity = 0;
            }
        }
        // ease the position toward the target in 1/16 fixed-point steps
        if (this.posX != this.targetX && !this.dragging) {
            // The force is a quarter of the gap in 1/16 units. A 100 px gap moves 25 px, then the
            // remaining 75 moves 18 and carries a remainder of 12. For negative gaps the
            // arithmetic shift and the mask still add back up, since -40 becomes a step of -3 with
            // 8 left over.
            this.forceX = this.targetX - this.posX << 2;
            this.momentumX += this.forceX;
            this.posX += this.momentumX >> 4;
            this.momentumX &= 0xF;
        }
        if (this.posY != this.targetY && !this.dragging) {
            this.forceY = this.targetY - this.posY << 2;
            this.momentumY += this.forceY;
            this.posY += this.momentumY >> 4;
            this.momentumY &= 0xF;
        }
    }

    /**
     * Must be called before step or animate. Only the bound on the chosen axis is recomputed, and
     * both are raised to at least 0.
     */
    public final void setup(final int count, final int itemSize, final int viewX, final int viewY, final int viewW, final int viewH, final boolean vertical, final int columns) {
        this.viewX = viewX;
        this.viewY = viewY;
        this.itemSize = itemSize;
        this.viewW = viewW;
        this.viewH = viewH;
        this.vertical = vertical;
        this.columns = columns;
        if (vertical) {
            // Content length minus view length. For example, 10 items of 30 px in a 200 px view
            // allow scrolling to 100; if the content fits, the bound is 0.
            this.maxY = count * itemSize - viewH;
        }
        else {
            this.maxX = count * itemSize - viewW;
        }
        if (this.maxY < 0) {
            this.maxY = 0;
        }
        if (this.maxX < 0) {
            this.maxX = 0;
        }
    }

    /**
     * Aims the target so the item starting at offset n sits centered in the view. For example, n
     * 150, view 200 and item 30 give 65, then clamped into bounds.
     */
    public final void scrollTo(final int n) {
        if (this.vertical) {
            this.targetY = n - (this.viewH - this.itemSize) / 2;
            if (this.targetY < 0) {
                this.targetY = 0;
            }
            if (this.targetY > this.maxY) {
                this.targetY = this.maxY;
            }
        }
        else {
            this.targetX = n - (this.viewW - this.itemSize) / 2;
            if (this.targetX < 0) {
                this.targetX = 0;
            }
            if (this.targetX > this.maxX) {
                this.targetX = this.maxX;
            }
        }
    }
}
