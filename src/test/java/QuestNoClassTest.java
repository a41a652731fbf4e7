import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Bot: quest 20 with a character of no class (level 0) tells it to join a class and ends the
 * program.
 */
public class QuestNoClassTest {
    @Test
    public void withoutAClassTheProgramEnds() throws Exception {
        ConfigLoader.user = "scholar";
        Host.start();
        Host.enterGame(1);
        assertEquals("Novice", GameCharacter.own().name);
        Host.startBot(3);
        // level 0: the notice says to join a class, the program ends and its connection with it
        assertTrue(Host.waitFor(() -> Host.log().trim().endsWith("closed")));
        assertTrue(TouchOverlay.showing);
        assertTrue(!BotController.instance.running() && !ServerConnection.getInstance().connected);
    }
}
