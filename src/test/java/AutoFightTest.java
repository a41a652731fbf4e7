import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Bot: auto fight, started from the game screen's bot menu, fights the mobs where it was started
 * and stays there; choosing it again stops it.
 */
public class AutoFightTest {
    @Test
    public void fightsWhereItWasStarted() throws Exception {
        Host.start();
        Host.enterGame();
        // into zone 1, away from Lan, who fights everyone, and next to the mobs
        Class_fi.Class_aa().Class_aa(1, -1);
        assertTrue(Host.waitFor(() -> Class_ap.Class_al == 1));
        Class_ah self = Class_ah.Class_ag();
        Host.hold(Canvas.RIGHT);
        assertTrue(Host.waitFor(() -> self.Class_aj >= 400));
        Host.letGo(Canvas.RIGHT);
        int x = self.Class_aj;

        Host.startBot(0);
        assertTrue(Host.waitFor(() -> Class_bu.Class_aa.bot instanceof AutoFightScreen));
        // it hits the mob in reach until it dies, and the one that comes back
        assertTrue(Host.waitFor(() -> Host.log().contains("ATTACK skill=1 centre=1 mobs=[")));
        assertTrue(Host.waitFor(() -> Host.log().split("ATTACK skill=1").length > 5, 20000L));
        assertEquals(22, Class_ap.Class_ao);
        assertEquals(1, Class_ap.Class_al);
        assertTrue(Math.abs(self.Class_aj - x) <= 40);

        // chosen again, it stops
        Host.startBot(0);
        assertTrue(Host.waitFor(() -> !Class_bu.Class_aa.running()));
        // a bot that runs stops when the connection goes
        Host.startBot(0);
        assertTrue(Host.waitFor(() -> Class_bu.Class_aa.running()));
        ServerConnection.getInstance().disconnect();
        assertTrue(Host.waitFor(() -> !Class_bu.Class_aa.running()));
    }
}
