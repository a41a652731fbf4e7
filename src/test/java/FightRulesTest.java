import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * BotBase's fight rules: which skill or buff is used, healing first, reviving the party and waiting
 * for a revival, going home, the targets of a hit, and picking up items.
 */
public class FightRulesTest {
    private LeadChildTask bot;
    private Class_ah self;

    @Before
    public void inTheGame() throws Exception {
        Host.start();
        if (Class_ah.Class_ag() == null) {
            Host.enterGame();
        }
        self = Class_ah.Class_ag();
        bot = new LeadChildTask();
        Class_ah.Class_fk = false;
        BotBase.clearTargetMobs();
        Class_cf.Class_bf.removeAllElements();
    }

    private static int count(String text) {
        return Host.log().split(text, -1).length - 1;
    }

    private static Class_dj skill(int id) {
        for (int i = 0; i < Class_ah.Class_ag().Class_cu.size(); i++) {
            Class_dj s = (Class_dj) Class_ah.Class_ag().Class_cu.elementAt(i);
            if (s.Class_aa.Class_aa == id) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void aCoolingSkillGivesWayToAReadyBuffUnlessItLasts() throws Exception {
        Class_ah.Class_ac(400, 500);
        Class_dj attack = skill(1);
        Class_dj buff = skill(2);
        buff.Class_af = 0;
        // the attack cools down: the buff, ready and not on the character, is cast instead
        attack.Class_af = System.currentTimeMillis();
        int buffs = count("BUFF skill=2");
        bot.fight(-1, -1);
        assertTrue(Host.waitFor(() -> count("BUFF skill=2") == buffs + 1));
        assertTrue(Host.waitFor(() -> self.Class_cv.size() > 0));
        // with its effect still lasting, the buff is left and the attack goes on
        buff.Class_af = 0;
        attack.Class_af = System.currentTimeMillis();
        int attacks = count("ATTACK skill=1");
        bot.fight(-1, -1);
        assertTrue(Host.waitFor(() -> count("ATTACK skill=1") == attacks + 1));
        assertEquals(buffs + 1, count("BUFF skill=2"));
    }

    @Test
    public void healingComesFirst() throws Exception {
        self.Class_ac = true;
        self.Class_az = self.Class_bb - 10;
        assertFalse(BotBase.needsHealing());
        Class_am heal = new Class_am();
        heal.Class_ae.Class_ab = 12;
        self.Class_cv.addElement(heal);
        assertTrue(BotBase.needsHealing());
        // a fight that goes on always names its skill first: none is
        int skills = count("SELECT_SKILL");
        bot.fight(-1, -1);
        Thread.sleep(300L);
        assertEquals(skills, count("SELECT_SKILL"));
        self.Class_cv.removeElement(heal);
        self.Class_ac = false;
    }

    @Test
    public void theHealerRevivesAndTheDeadWaitForAHealer() throws Exception {
        Class_ah lan = MessageHandler.findPlayer(501);
        Class_ak member = new Class_ak();
        member.Class_aa = lan.Class_aq;
        member.Class_af = lan;
        Class_cf.Class_bf.addElement(member);
        // a healer (class 6) revives the dead member with its reviving skill
        self.Class_cs.Class_aa = 6;
        lan.Class_az = 0;
        skill(9).Class_af = 0;
        bot.fight(-1, -1);
        assertTrue(Host.waitFor(() -> Host.log().contains("REVIVE_MEMBER id=501")));
        assertTrue(skill(9).Class_aa());
        self.Class_cs.Class_aa = 0;

        // dead, with a healer alive in the party: it waits once instead of going home
        lan.Class_az = 50;
        lan.Class_cs.Class_aa = 6;
        int revivals = count("REVIVE_HOME");
        BotBase.resetCombat(true);
        Thread.sleep(200L);
        assertEquals(revivals, count("REVIVE_HOME"));
        BotBase.resetCombat(true);
        assertTrue(Host.waitFor(() -> count("REVIVE_HOME") == revivals + 1));
    }

    @Test
    public void homeIsTheNpcOnceThere() throws Exception {
        self.Class_aa = new Player();
        bot.returnHome();
        assertTrue(Host.waitFor(() -> Host.log().contains("NPC_MENU npc=12 option=3 value=0")));
        self.Class_aa = null;
    }

    @Test
    public void aHitMarksItsTargetsAndChainsThem() throws Exception {
        Class_ew a = (Class_ew) Class_cf.Class_bn.elementAt(0);
        Class_ew b = (Class_ew) Class_cf.Class_bn.elementAt(1);
        Class_ah lan = MessageHandler.findPlayer(501);
        BotBase.selectedMobs.removeAllElements();
        BotBase.selectedPlayers.removeAllElements();
        BotBase.selectedMobs.addElement(a);
        BotBase.selectedMobs.addElement(b);
        BotBase.selectedPlayers.addElement(lan);
        Class_aq hit = new Class_aq();
        hit.Class_aa = 3;
        BotBase.setTargets(hit);
        Class_dm[] data = self.Class_ha;
        assertEquals(3, data.length);
        assertSame(a, data[0].Class_ab);
        assertSame(b, data[1].Class_ab);
        assertSame(lan, data[2].Class_ac);
        assertNull(data[2].Class_ab);
        assertSame(Class_cf.Class_bc[2], data[1].Class_ad);
    }

    @Test
    public void wantedItemsArePickedUp() throws Exception {
        assertFalse(bot.needsAction());
        Class_bu.wanted.addElement(new Integer(21));
        assertTrue(bot.needsAction());
        bot.gatherAndFight(-1);
        assertTrue(Host.waitFor(() -> Host.log().contains("PICK_ITEM id=")));
        assertTrue(Host.waitFor(() -> Player.findItem(21) != null));
        assertFalse(bot.needsAction());
        Class_bu.wanted.removeAllElements();
    }
}
