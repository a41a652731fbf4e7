import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Bot: quest 20's branches past choice 0, on the server's tables, bag, supply and objects: the
 * upgrade of the worn item with its materials, the supplies and then following a player, the
 * objects of map 29, and the class line of state 9 with the class item the NPC gives.
 */
public class QuestBranchesTest {
    private static boolean inOrder(String log, String... steps) {
        int at = 0;
        for (String step : steps) {
            if ((at = log.indexOf(step, at)) < 0) {
                return false;
            }
        }
        return true;
    }

    private static int count(int id) {
        int n = 0;
        for (Item item : GameCharacter.own().items) {
            n += item != null && item.info.id == id ? 1 : 0;
        }
        return n;
    }

    @Test
    public void upgradesTheWornItemThenIsShortOfGold() throws Exception {
        ConfigLoader.user = "quester";
        Host.start();
        Host.enterGame(1);
        Player smith = (Player) GameCharacter.own();
        assertEquals(5, smith.equipment[1].index);
        int start = Host.log().length();
        Host.startBot(3);
        // taken off, upgraded with both materials to row 6, and worn again when used
        assertTrue(Host.waitFor(() -> smith.equipment[1] != null && smith.equipment[1].index == 6, 20000L));
        String log = Host.log().substring(start);
        assertTrue(log, inOrder(log, "EQUIP slot=21", "UPGRADE slot=0 materials=2,3, index=6", "USE_ITEM slot=0"));
        assertTrue(log, log.indexOf("UPGRADE") == log.lastIndexOf("UPGRADE"));
        assertNull(GameScreen.materials[0]);
        assertEquals(0, count(2));
        assertEquals(40, smith.gold);
        // row 6 asks twice 300 gold: the bot takes action 1 to map 46's NPC instead
        assertTrue(Host.waitFor(() -> smith.questState == 20, 20000L));
        assertTrue(inOrder(Host.log().substring(start), "CHANGE_MAP map=46", "option=0 value=1", "QUEST state=20"));
        Host.startBot(3);
    }

    @Test
    public void buysSuppliesOnceThenFollowsAndHeals() throws Exception {
        ConfigLoader.user = "quester";
        Host.start();
        Host.enterGame(2);
        Player courier = (Player) GameCharacter.own();
        assertEquals(4, GameScreen.supplyCount);
        int start = Host.log().length();
        Host.startBot(3);
        assertTrue(Host.waitFor(() -> Host.log().contains("players=[504]"), 20000L));
        assertEquals(10, GameScreen.supplyCount);
        assertEquals(200, courier.gold);
        // hp and mp below half: both potions used; the leader followed
        assertTrue(Host.waitFor(() -> courier.hp == 100 && courier.mp == 50));
        String log = Host.log().substring(start);
        assertTrue(log, inOrder(log, "CHANGE_MAP map=4", "BUY shop=7 index=1 count=6", "NPC_MENU npc=5 option=0", "MOVE x=600 y=500"));
        assertTrue(log, log.indexOf("BUY") == log.lastIndexOf("BUY"));
        assertTrue(log, log.contains("USE_ITEM slot=0") && log.contains("USE_ITEM slot=1"));
        Host.startBot(3);
    }

    @Test
    public void usesTheBookThenTheObjectsOfMap29() throws Exception {
        ConfigLoader.user = "seeker";
        Host.start();
        Host.enterGame(0);
        int start = Host.log().length();
        Host.startBot(3);
        assertTrue(Host.waitFor(() -> count(212) == 2, 20000L));
        String log = Host.log().substring(start);
        assertTrue(log, inOrder(log, "USE_ITEM slot=0", "CHANGE_MAP map=29", "MOVE x=290 y=500", "INTERACT object=1", "INTERACT object=2"));
        assertEquals(0, count(41));
        assertTrue(GameScreen.objects.isEmpty());
        Host.startBot(3);
    }

    @Test
    public void takesTheClassItemAndTheWornWeaponOff() throws Exception {
        ConfigLoader.user = "pupil";
        Host.start();
        Host.enterGame();
        Player pupil = (Player) GameCharacter.own();
        int start = Host.log().length();
        Host.startBot(3);
        assertTrue(Host.waitFor(() -> Host.log().contains("CHANGE_MAP map=28"), 20000L));
        String log = Host.log().substring(start);
        assertTrue(log, inOrder(log, "CHANGE_MAP map=1", "USE_ITEM slot=0", "UNEQUIP type=1", "NPC_MENU npc=9 option=1 value=1",
            "QUEST state=10", "USE_ITEM slot=1", "USE_ITEM slot=2", "NPC_MENU npc=4 option=0 value=0", "MOVE_ITEM slot=0 to=0"));
        // the class item worn in the weapon's place, the old weapon in the bag, the quest item used
        assertEquals(114, pupil.equipment[1].info.id);
        assertEquals(1, count(95));
        assertEquals(0, count(49));
        assertEquals(10, pupil.questState);
        Host.startBot(3);
    }
}
