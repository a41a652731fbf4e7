import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Ticker and PulseTask, run on threads of their own as the program would: their requests reach the
 * server, as many as their loops say.
 */
public class TickerTest {
    private static int count(String text) {
        return Host.log().split(text, -1).length - 1;
    }

    @Test
    public void requestsReachTheServer() throws Exception {
        Host.start();
        Host.enterGame();

        // up to count + 1 ticks, but no more than BotController.maxTicks + 2
        BotController.tickInterval = 30;
        BotController.maxTicks = 2;
        int infos = count("INFO");
        Thread ticker = new Thread(new Ticker(9));
        ticker.start();
        ticker.join(5000L);
        assertTrue(Host.waitFor(() -> count("INFO") == infos + 4));
        Thread.sleep(200L);
        assertEquals(infos + 4, count("INFO"));

        // walks to NPC 2, opens it, takes options 1 and 4, then the command the steps say
        Thread pulse = new Thread(new PulseTask(3, 7, 9));
        pulse.start();
        pulse.join(5000L);
        assertTrue(Host.waitFor(() -> count("NPC_MENU npc=2 option=7 value=9") == 3));
        String log = Host.log();
        int open = log.indexOf("OPEN_NPC npc=2");
        assertTrue(open > log.indexOf("MOVE x=260 y=500"));
        assertTrue(log.indexOf("NPC_MENU npc=2 option=1 value=0") > open);
        assertTrue(log.indexOf("NPC_MENU npc=2 option=4 value=0") > log.indexOf("NPC_MENU npc=2 option=1 value=0"));
        assertTrue(log.indexOf("NPC_MENU npc=2 option=7 value=9") > log.indexOf("NPC_MENU npc=2 option=4 value=0"));
    }
}
