import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Bot: quest 20 walks the quest line from state 9 to 20, to the map of each state and the option
 * its choice asks for; chosen again from the menu, the bot stops.
 */
public class QuestTest {
    @Test
    public void walksTheQuestLine() throws Exception {
        ConfigLoader.user = "scholar";
        Host.start();
        Host.enterGame();
        Host.startBot(3);
        assertTrue(Host.waitFor(() -> BotController.instance.bot instanceof AutoMissionTask));
        assertTrue(Host.waitFor(() -> GameCharacter.own().questState == 20, 40000L));
        String log = Host.log();
        int at = 0;
        String[] steps = {"CHANGE_MAP map=28", "NPC_MENU npc=0 option=0", "QUEST state=10", "NPC_MENU npc=0 option=5", "QUEST state=11",
            "QUEST state=12", "CHANGE_MAP map=3", "QUEST state=13", "CHANGE_MAP map=4", "QUEST state=14", "CHANGE_MAP map=29",
            "QUEST state=15", "CHANGE_MAP map=8", "QUEST state=16", "CHANGE_MAP map=63", "NPC_MENU npc=0 option=23", "QUEST state=20"};
        for (String step : steps) {
            at = log.indexOf(step, at);
            assertTrue(step, at >= 0);
        }
        Host.startBot(3);
        assertTrue(Host.waitFor(() -> !BotController.instance.running()));
    }
}
