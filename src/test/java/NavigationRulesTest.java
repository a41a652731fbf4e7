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
        if (Class_ah.Class_ag() == null) {
            Host.enterGame();
        }
        bot = new LeadChildTask();
        Class_ah.Class_fe = false;
        Class_bu.Class_au = false;
    }

    private static int count(String text) {
        return Host.log().split(text, -1).length - 1;
    }

    @Test
    public void mapsAndZones() throws Exception {
        // another map: the server is asked for it
        bot.navigateTo(33, 0, -1, -1);
        assertTrue(Host.waitFor(() -> Class_ap.Class_ao == 33));
        bot.navigateTo(22, -2, -1, -1);
        assertTrue(Host.waitFor(() -> Class_ap.Class_ao == 22 && Class_cf.npcs.size() == 3));
        // a zone: the keeper is walked to first
        bot.navigateTo(22, 1, -1, -1);
        assertTrue(Host.waitFor(() -> Host.log().contains("MOVE x=600 y=500\n") && Class_ap.Class_al == 1));
        // the next zone, asked for after the zones' load
        int lists = count("ZONE_LIST");
        bot.gotoNextZone(Class_ap.Class_al);
        assertTrue(Host.waitFor(() -> Class_ap.Class_al == 2));
        assertEquals(lists + 1, count("ZONE_LIST"));
        // from zone 0, where Lan stands, the emptiest is 2 (zone 1 holds Minh), not the next one
        bot.navigateTo(22, 0, -1, -1);
        assertTrue(Host.waitFor(() -> Class_ap.Class_al == 0));
        Class_ah.Class_fe = true;
        bot.gotoNextZone(0);
        assertTrue(Host.waitFor(() -> Class_ap.Class_al == 2));
    }

    @Test
    public void aHostilePlayerNearMovesTheBotRoundItsZones() throws Exception {
        BotBase.clearTargetMobs();
        Class_fi.Class_aa().Class_aa(0, -1);
        assertTrue(Host.waitFor(() -> Class_ap.Class_al == 0 && MessageHandler.findPlayer(501) != null));
        Class_ah.Class_fk = true;
        Class_ah.Class_fc = true;
        Class_bu.Class_au = true;
        Class_bu.Class_aw = new int[] {3, 1};
        Class_bu.Class_av = 0;
        // Lan, who fights everyone, stands next to the own character: it dodges to the next zone
        // of the list
        bot.fight(-1, -1);
        assertTrue(Host.waitFor(() -> Class_ap.Class_al == 1));
        assertEquals(1, bot.targetZoneId);
    }

    @Test
    public void aSpecialMapWaitsForItsItem() throws Exception {
        // map 163 is gone to with item 833, which the bag lacks: nothing is used, the map stays
        Class_ah.Class_hi = false;
        int uses = count("USE_ITEM");
        int map = Class_ap.Class_ao;
        bot.navigateTo(163, 0, -1, -1);
        Class_ah.Class_hi = true;
        assertEquals(uses, count("USE_ITEM"));
        assertEquals(map, Class_ap.Class_ao);
    }

    @Test
    public void retreatLeavesTheKeeper() throws Exception {
        Class_ah.Class_ac(500, 500);
        // no wings (items 37, 35): 400 away from the keeper, then the zones are asked for
        BotBase.retreat();
        assertTrue(Host.log().contains("MOVE x=200 y=500"));
        assertTrue(Host.log().lastIndexOf("ZONE_LIST") > Host.log().lastIndexOf("MOVE x=200 y=500"));
    }
}
