import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job: on a touch screen the stick in the lower left turns a drag into the direction keys that
 * walk the own character; the notices show, count down and reset.
 */
public class StickTest {
    @Test
    public void dragWalksAndNoticesGo() throws Exception {
        Host.start(true, new int[] {320, 480});
        Host.enterGame();
        // the server's notice of the map shows and counts down
        assertTrue(TouchOverlay.showing);
        GameCharacter self = GameCharacter.own();
        int x = self.x;

        // a drag to the right from the stick walks right while held
        Host.drag(30, 420, 90, 425);
        assertTrue(Host.waitFor(() -> self.x > x + 30));
        assertTrue(BaseCanvas.commands[6]);
        Host.release(90, 425);
        assertTrue(Host.waitFor(() -> !BaseCanvas.commands[6]));
        assertTrue(Host.waitFor(() -> Host.log().contains("MOVE x=" + self.x)));
        assertEquals(0, DisplayState.navState);

        // a drag up walks up
        int y = self.y;
        Host.drag(30, 420, 32, 360);
        assertTrue(Host.waitFor(() -> self.y < y - 20));
        Host.release(32, 360);

        // 80 frames after it came, the notice is gone
        assertTrue(Host.waitFor(() -> !TouchOverlay.showing));
        assertFalse(TouchOverlay.sticky);
    }
}
