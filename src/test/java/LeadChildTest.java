import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Bot: lead child goes to map 33, takes the child from NPC 17 in the escort state 17, buffs, fights
 * the mobs near the child, drinks its mana potion when low, follows the child and ends when the
 * escort is done.
 */
public class LeadChildTest {
    @Test
    public void leadsTheChildToTheEnd() throws Exception {
        ConfigLoader.user = "guide";
        Host.start();
        Host.enterGame();
        assertEquals(17, GameCharacter.own().questState);
        Host.startBot(1);
        assertTrue(Host.waitFor(() -> BotController.instance.bot instanceof LeadChildTask));
        assertTrue(Host.waitFor(() -> Host.log().contains("CHANGE_MAP map=33")));
        assertTrue(Host.waitFor(() -> Host.log().contains("NPC_MENU npc=17 option=0 value=0")));
        assertTrue(Host.waitFor(() -> GameCharacter.own().child != null));
        // the buff is cast on oneself; this bot casts it without choosing it first
        assertTrue(Host.waitFor(() -> Host.log().contains("BUFF skill=")));
        assertTrue(Host.waitFor(() -> Host.log().contains("USE_ITEM slot=1")));
        assertTrue(Host.waitFor(() -> Host.log().contains("ATTACK skill=1 centre=1"), 20000L));
        assertTrue(Host.waitFor(() -> !BotController.instance.running(), 30000L));
        assertTrue(Host.log().contains("ESCORT done"));
        assertEquals(18, GameCharacter.own().questState);
    }
}
