import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * BotBase's ways about the world: to another map, to a zone by the zone keeper (NPC kind 13), on to
 * the next or the emptiest zone, round a list of zones when a hostile player is near, and away.
 */
public class NavigationRulesTest {
    private LeadChildTask bot;

    @Before
    public void inTheGame() throws Exception {
        Host.start();
        if (GameCharacter.own() == null) {
            Host.enterGame();
        }
        bot = new LeadChildTask();
        GameCharacter.emptiestZone = false;
        BotController.useZoneList = false;
    }

    private static int count(String text) {
        return Host.log().split(text, -1).length - 1;
    }

    @Test
    public void mapsAndZones() throws Exception {
        // another map: the server is asked for it
        bot.navigateTo(33, 0, -1, -1);
        assertTrue(Host.waitFor(() -> GameMap.mapId == 33));
        bot.navigateTo(22, -2, -1, -1);
        assertTrue(Host.waitFor(() -> GameMap.mapId == 22 && GameScreen.npcs.size() == 3));
        // a zone: the keeper is walked to first
        bot.navigateTo(22, 1, -1, -1);
        assertTrue(Host.waitFor(() -> Host.log().contains("MOVE x=600 y=500\n") && GameMap.zone == 1));
        // the next zone, asked for after the zones' load
        int lists = count("ZONE_LIST");
        bot.gotoNextZone(GameMap.zone);
        assertTrue(Host.waitFor(() -> GameMap.zone == 2));
        assertEquals(lists + 1, count("ZONE_LIST"));
        // from zone 0, where Lan stands, the emptiest is 2 (zone 1 holds Minh), not the next one
        bot.navigateTo(22, 0, -1, -1);
        assertTrue(Host.waitFor(() -> GameMap.zone == 0));
        GameCharacter.emptiestZone = true;
        bot.gotoNextZone(0);
        assertTrue(Host.waitFor(() -> GameMap.zone == 2));
    }

    @Test
    public void aHostilePlayerNearMovesTheBotRoundItsZones() throws Exception {
        BotBase.clearSpecialMobs();
        RequestSender.get().changeZone(0, -1);
        assertTrue(Host.waitFor(() -> GameMap.zone == 0 && MessageHandler.findPlayer(501) != null));
        GameCharacter.avoidPlayers = true;
        GameCharacter.changeZone = true;
        BotController.useZoneList = true;
        BotController.zoneList = new int[] {3, 1};
        BotController.zoneIndex = 0;
        // Lan, who fights everyone, stands next to the own character: it dodges to the next zone
        // of the list
        bot.fight(-1, -1);
        assertTrue(Host.waitFor(() -> GameMap.zone == 1));
        assertEquals(1, bot.targetZoneId);
    }

    @Test
    public void aSpecialMapWaitsForItsItem() throws Exception {
        // map 163 is gone to with item 833, which the bag lacks: nothing is used, the map stays
        GameCharacter.buyTicket = false;
        int uses = count("USE_ITEM");
        int map = GameMap.mapId;
        bot.navigateTo(163, 0, -1, -1);
        GameCharacter.buyTicket = true;
        assertEquals(uses, count("USE_ITEM"));
        assertEquals(map, GameMap.mapId);
    }

    @Test
    public void retreatLeavesTheKeeper() throws Exception {
        GameCharacter.moveOwn(500, 500);
        // no wings (items 37, 35): 400 away from the keeper, then the zones are asked for
        BotBase.retreat();
        assertTrue(Host.log().contains("MOVE x=200 y=500"));
        assertTrue(Host.log().lastIndexOf("ZONE_LIST") > Host.log().lastIndexOf("MOVE x=200 y=500"));
    }
}
