import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Bot: Hang 9x goes round the spots 199, 200 and 198 on maps 157, 158 and 159, fighting their mobs
 * of level 0 on the first round and of level 4 after, revives its party member with the healer's
 * skill, and ends once every spot was found empty.
 */
public class HangTest {
    @Test
    public void goesRoundTheSpotsUntilAllAreEmpty() throws Exception {
        ConfigLoader.user = "hunter";
        Host.start();
        Host.enterGame();
        Host.startBot(2);
        assertTrue(Host.waitFor(() -> BotController.instance.bot instanceof HangTask));
        assertTrue(Host.waitFor(() -> Host.log().contains("CHANGE_MAP map=157")));
        // the dead member of the party is revived on the first spot
        assertTrue(Host.waitFor(() -> Host.log().contains("REVIVE_MEMBER id=503"), 20000L));
        // round one: the level 0 mobs of 199 and 200; 198 has only a level 4 one
        assertTrue(Host.waitFor(() -> Host.log().contains("CHANGE_MAP map=158"), 20000L));
        assertTrue(Host.waitFor(() -> Host.log().contains("CHANGE_MAP map=159"), 20000L));
        // round two, at level 4, until all three are empty
        assertTrue(Host.waitFor(() -> !BotController.instance.running(), 60000L));
        String log = Host.log();
        int second = log.indexOf("CHANGE_MAP map=157", log.indexOf("CHANGE_MAP map=159"));
        assertTrue(second > 0);
        for (int i = 0; i < GameScreen.mobs.size(); i++) {
            assertFalse(((Mob) GameScreen.mobs.elementAt(i)).hp > 0);
        }
    }
}
