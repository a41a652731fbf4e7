import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * BotBase's targeting rules on the map the server sent: the mob at a place, the best mob, the
 * elite and boss mobs and hostile players kept away from, the players to chase.
 */
public class TargetRulesTest {
    private Class_ew at420;
    private Class_ew at470;

    @Before
    public void inTheGame() throws Exception {
        Host.start();
        if (Class_ah.Class_ag() == null) {
            Host.enterGame();
        }
        for (int i = 0; i < Class_cf.Class_bn.size(); i++) {
            Class_ew m = (Class_ew) Class_cf.Class_bn.elementAt(i);
            if (m.Class_ad == 420) {
                at420 = m;
            } else if (m.Class_ad == 470) {
                at470 = m;
            }
            m.Class_av = 0;
        }
        BotBase.clearTargetMobs();
        Class_ah.Class_fk = false;
        // a found mob is walked to: each test starts from the same place
        Class_ah.Class_ac(300, 500);
    }

    @Test
    public void mobsByPlaceAndByRank() throws Exception {
        LeadChildTask bot = new LeadChildTask();
        // within the own skill's reach (60) and 10 more of the place, the nearest one
        assertSame(at420, BotBase.findMobAt(430, 500));
        assertSame(at470, BotBase.findMobAt(465, 500));
        assertNull(BotBase.findMobAt(300, 500));
        // of two plain mobs with the same neighbours the nearer; an elite one comes first
        Class_ah self = Class_ah.Class_ag();
        assertSame(at420, bot.findTarget(self, -1, -1, null, false));
        assertSame(at420, self.Class_dn);
        at470.Class_av = 1;
        assertSame(at470, bot.findTarget(self, -1, -1, null, false));
        // a mob kind that is asked for
        at470.Class_av = 0;
        assertNull(bot.findTarget(self, 99, -1, null, false));
        // with no skill chosen, still the nearer one: the elite one was walked to
        Class_dj skill = BotBase.activeSkill;
        BotBase.activeSkill = null;
        assertSame(at470, bot.findTarget(self, -1, -1, null, false));
        BotBase.activeSkill = skill;
    }

    @Test
    public void waypointsWithoutAFreeMobGiveNone() throws Exception {
        LeadChildTask bot = new LeadChildTask();
        // one waypoint, no mob there, and no zone to move on to: the round ends with none
        Class_bu.Class_aq = true;
        Class_bu.Class_as.addElement(new Integer(100));
        Class_bu.Class_at_2.addElement(new Integer(500));
        Class_ah.Class_fc = false;
        Class_ew[] found = {at420};
        Thread round = new Thread(() -> found[0] = bot.findTarget(Class_ah.Class_ag(), -1, -1, null, false));
        round.start();
        round.join(2000L);
        boolean ended = !round.isAlive();
        Class_bu.Class_aq = false;
        Class_bu.Class_as.removeAllElements();
        Class_bu.Class_at_2.removeAllElements();
        assertTrue(ended);
        assertNull(found[0]);
    }

    @Test
    public void eliteMobsAreKeptAwayFromUnlessFought() throws Exception {
        LeadChildTask bot = new LeadChildTask();
        Class_ah self = Class_ah.Class_ag();
        // hp ten times its kind's: an elite mob, kept; a plain one is not
        at470.Class_ac = 10 * at470.Class_ab().Class_af;
        BotBase.addTargetMob(at470);
        BotBase.addTargetMob(at420);
        assertEquals(1, at470.Class_av);
        assertEquals(1, BotBase.targetMobs.size());
        // fighting plain mobs only (1), the plain one next to the elite is left too
        assertNull(bot.findTarget(self, -1, 1, null, false));
        // fighting elites too (1 | 2), the elite comes first
        assertSame(at470, bot.findTarget(self, -1, 3, null, false));
        at470.Class_ac = at470.Class_ab().Class_af;
        at470.Class_av = 0;
    }

    @Test
    public void hostilePlayersAreAvoidedAndListedOnesChased() throws Exception {
        LeadChildTask bot = new LeadChildTask();
        Class_ah self = Class_ah.Class_ag();
        Class_ah lan = MessageHandler.findPlayer(501);
        // Lan fights everyone: kept, and no mob within 300 of her is fought
        Class_ah.Class_fk = true;
        BotBase.addTargetPlayer(lan);
        assertNull(bot.findTarget(self, -1, -1, null, false));
        // no longer fighting everyone, she is dropped again
        lan.Class_dj = 0;
        BotBase.addTargetPlayer(lan);
        assertSame(at420, bot.findTarget(self, -1, -1, null, false));
        lan.Class_dj = 3;
        BotBase.addTargetPlayer(lan);

        // the hostile player within the own reach
        Class_ah.Class_ac(lan.Class_aj - 50, lan.Class_ak);
        assertSame(lan, BotBase.findNearestPlayer(self));
        assertSame(lan, self.Class_dq);
        // only players of the stored list are chased, and not near hostile ones
        Class_ah.Class_fk = false;
        assertNull(bot.findPlayerTarget(self, -1));
        HistoryStore.add("Lan");
        assertSame(lan, bot.findPlayerTarget(self, -1));
        Class_ah.Class_fk = true;
        assertNull(bot.findPlayerTarget(self, -1));
        HistoryStore.remove("Lan");
    }
}
