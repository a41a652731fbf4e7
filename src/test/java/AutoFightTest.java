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
        RequestSender.get().changeZone(1, -1);
        assertTrue(Host.waitFor(() -> GameMap.zone == 1));
        GameCharacter self = GameCharacter.own();
        Host.hold(Canvas.RIGHT);
        assertTrue(Host.waitFor(() -> self.x >= 400));
        Host.letGo(Canvas.RIGHT);
        int x = self.x;

        Host.startBot(0);
        assertTrue(Host.waitFor(() -> BotController.instance.bot instanceof AutoFightScreen));
        // it hits the mob in reach until it dies, and the one that comes back
        assertTrue(Host.waitFor(() -> Host.log().contains("ATTACK skill=1 centre=1 mobs=[")));
        assertTrue(Host.waitFor(() -> Host.log().split("ATTACK skill=1").length > 5, 20000L));
        assertEquals(22, GameMap.mapId);
        assertEquals(1, GameMap.zone);
        assertTrue(Math.abs(self.x - x) <= 40);

        // chosen again, it stops
        Host.startBot(0);
        assertTrue(Host.waitFor(() -> !BotController.instance.running()));
        // a bot that runs stops when the connection goes
        Host.startBot(0);
        assertTrue(Host.waitFor(() -> BotController.instance.running()));
        ServerConnection.getInstance().disconnect();
        assertTrue(Host.waitFor(() -> !BotController.instance.running()));
    }
}
