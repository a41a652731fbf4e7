import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * ListScroller: dragging a list on the canvas's pointer, halved past the ends; a fling that slows
 * down; taps and long presses picking an item in one or several columns; scrolling to an item; the
 * easing of the drawn position; both axes; and the graphics shifted by the scroll.
 */
public class ListScrollerTest {
    private BaseCanvas canvas;

    @Before
    public void start() throws Exception {
        Host.start(false);
        canvas = BaseCanvas.instance;
        // a screen that leaves the middle of the canvas alone
        Game.mainScreen.onShow();
    }

    // each pointer event is given and read in one go, between two frames of the canvas
    private ScrollResult press(ListScroller s, int x, int y) {
        synchronized (canvas) {
            canvas.pointerPressed(x, y);
            return s.step();
        }
    }

    private ScrollResult move(ListScroller s, int x, int y) {
        synchronized (canvas) {
            canvas.pointerDragged(x, y);
            return s.step();
        }
    }

    private ScrollResult release(ListScroller s, int x, int y) {
        synchronized (canvas) {
            canvas.pointerReleased(x, y);
            return s.step();
        }
    }

    private static void settle(ListScroller s) {
        for (int i = 0; i < 60; i++) {
            s.animate();
        }
    }

    private static ListScroller list() {
        ListScroller s = new ListScroller();
        // ten items of 40 in a view 100 high: 300 to scroll
        s.setup(10, 40, 10, 20, 100, 100, true, 1);
        return s;
    }

    @Test
    public void dragFlingAndOverscroll() {
        ListScroller s = list();
        press(s, 50, 100);
        move(s, 50, 80);
        assertEquals(20, s.posY);
        // once past the top the list moves half as far
        ListScroller top = list();
        press(top, 50, 40);
        move(top, 50, 60);
        assertEquals(-20, top.posY);
        move(top, 50, 80);
        assertEquals(-30, top.posY);
        release(top, 50, 60);
        settle(top);
        assertEquals(0, top.posY);
        // a tap while it springs back leaves it to come back to the end
        press(top, 50, 40);
        move(top, 50, 60);
        release(top, 50, 40);
        top.animate();
        press(top, 50, 50);
        release(top, 50, 50);
        settle(top);
        assertEquals(0, top.posY);

        // a quick upward swipe flings the list on, slower each frame, and it stops
        move(s, 50, 60);
        move(s, 50, 40);
        ScrollResult r = release(s, 50, 40);
        assertFalse(r.dragging);
        assertFalse(r.picked);
        int before = s.posY;
        s.animate();
        int first = s.posY - before;
        s.animate();
        int second = s.posY - first - before;
        assertTrue(first > second && second > 0);
        settle(s);
        int rest = s.posY;
        s.animate();
        assertEquals(rest, s.posY);
        assertTrue(rest <= 300);
    }

    @Test
    public void tapsAndLongPressesPick() throws Exception {
        ListScroller s = list();
        // a tap on the third row
        press(s, 50, 20 + 85);
        ScrollResult tap = release(s, 50, 20 + 85);
        assertTrue(tap.picked);
        assertEquals(2, tap.selectedIndex);

        // three columns: a long press picks by row and column
        ListScroller grid = new ListScroller();
        grid.setup(4, 30, 0, 0, 90, 120, true, 3);
        press(grid, 45, 35);
        for (int i = 0; i < 7; i++) {
            move(grid, 45, 35);
        }
        ScrollResult held = release(grid, 45, 35);
        assertTrue(held.picked);
        assertEquals(4, held.selectedIndex);

        // a press that stops a fling picks nothing
        ListScroller flung = list();
        press(flung, 50, 100);
        move(flung, 50, 70);
        move(flung, 50, 40);
        release(flung, 50, 40);
        press(flung, 50, 100);
        ScrollResult stopped = release(flung, 50, 100);
        assertFalse(stopped.picked);
    }

    @Test
    public void scrollToEasesThereOnEitherAxis() throws Exception {
        ListScroller s = list();
        // the item at 200 comes to the middle of the view: 200 - (100 - 40) / 2
        s.scrollTo(200);
        s.animate();
        assertEquals(42, s.posY);
        settle(s);
        assertEquals(170, s.posY);

        ListScroller row = new ListScroller();
        row.setup(10, 40, 0, 0, 100, 40, false, 1);
        row.scrollTo(1000);
        settle(row);
        assertEquals(300, row.posX);
        press(row, 50, 20);
        move(row, 10, 20);
        move(row, 0, 20);
        assertEquals(345, row.posX);
        release(row, 0, 20);
        settle(row);
        assertEquals(300, row.posX);

        // drawing in content coordinates: the graphics move by the scroll, clipped to the view
        Painter g = new Painter(Image.createImage(100, 100).getGraphics());
        row.transform(g);
        assertEquals(-300, g.getTranslateX());
        s.clip(g, 0, 0, 50, 50);
        assertEquals(-170, g.getTranslateY());
        assertEquals(0, g.getTranslateX());
    }
}
