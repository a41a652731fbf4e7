public final class HangTask extends BotBase {

    private int state;
    private int level;
    private boolean[] flags;

    public HangTask() {
        super.resetState();
        targetMap = 157;
        standStill = true;
        targetZoneId = -2;
        state = 199;
        level = 0;
        flags = new boolean[3];
    }

    protected final void tick() {
        if (isSelfIgnorable()) {
            resetCombat(true);
            return;
        }
        if (targetMap != Class_ap.Class_ao) {
            navigateTo(targetMap, targetZoneId, targetX, targetY);
            return;
        }
        Player self = Player.get();
        body:
        do {
            if (needsHealing()) {
                break;
            }
            Class_ew target = self.Class_dn;
            // A new target is searched for when there is none, it has status 0, it is dead, or no
            // action has landed for 5 seconds.
            boolean flag = target == null || target.Class_ag == 0 || !target.Class_ax || System.currentTimeMillis() - lastAttackTime > 5000L;
            if (flag) {
                target = null;
                for (int i = 0; i < Class_cf.Class_bn.size(); i++) {
                    Class_ew entry;
                    // Only the first NPC with health left, status other than 0 or 1, and type and
                    // level equal to the current state and level is taken.
                    if ((entry = (Class_ew) Class_cf.Class_bn.elementAt(i)) == null || entry.Class_ab <= 0 || entry.Class_ag == 0 || entry.Class_ag == 1 || entry.Class_ar != state || entry.Class_av != level) {
                        continue;
                    }
                    target = entry;
                    break;
                }

                // With no match, the spot is only changed after a second without action and when
                // needsAction is false.
                if (target == null && System.currentTimeMillis() - lastAttackTime > 1000L && !needsAction()) {
                    boolean done = true;
                    for (int i = 0; i < Class_cf.Class_bn.size(); i++) {
                        Class_ew t2;
                        if ((t2 = (Class_ew) Class_cf.Class_bn.elementAt(i)) == null || t2.Class_ab <= 0 || t2.Class_ag == 0 || t2.Class_ag == 1) {
                            continue;
                        }
                        done = false;
                        break;
                    }

                    // every spot of the cycle has been found empty once
                    if (done) {
                        // state only ever holds 198, 199 or 200, so state - 198 indexes flags
                        // 0..2; any other value would throw.
                        flags[state - 198] = true;
                        if (flags[0] && flags[1] && flags[2]) {
                            Class_bu.Class_aa.Class_af();
                            break;
                        }
                    }
                    // move on to the next spot: 198 -> 199 -> 200 -> 198
                    switch (state) {
                        case 198: {
                            state = 199;
                            targetMap = 157;
                            // level is 0 only for the first lap; on the first wrap back to 199 it
                            // becomes 4 and then stays.
                            if (level == 0) {
                                level = 4;
                            }
                            break;
                        }
                        case 199: {
                            state = 200;
                            targetMap = 158;
                            break;
                        }
                        case 200: {
                            state = 198;
                            targetMap = 159;
                            break;
                        }
                    }
                    // Changing spot ends this tick without attacking; execute(-1) below still
                    // runs.
                    break;
                }
            }

            // Only the first action of kind 4 is considered, since the loop ends after it whether
            // or not a slot was handled.
            if (Class_ah.Class_fj && Class_cf.Class_bf.size() > 0 && self.Class_cs.Class_aa == 6 && self.Class_az > 0) {
                for (int i = 0; i < self.Class_cu.size(); i++) {
                    Class_dj action;
                    if ((action = (Class_dj) self.Class_cu.elementAt(i)) == null || action.Class_aa.Class_ad != 4) {
                        continue;
                    }

                    if (!action.Class_aa()) {
                        for (int j = 0; j < Class_cf.Class_bf.size(); j++) {
                            Class_ak slot;
                            if ((slot = (Class_ak) Class_cf.Class_bf.elementAt(j)).Class_aa == self.Class_aq || slot.Class_af == null || slot.Class_af.Class_az > 0) {
                                continue;
                            }

                            Class_ah target2 = slot.Class_af;

                            // The teleport happens only when the player in that slot is more than
                            // 50 away on either axis.
                            if (Math.abs(self.Class_aj - target2.Class_aj) > 50 || Math.abs(self.Class_ak - target2.Class_ak) > 50) {
                                Class_ah.Class_ac(target2.Class_aj, target2.Class_ak);
                            }
                            Delay.sleep(500L);

                            Class_fi.Class_aa().Class_ax(slot.Class_aa);
                            action.Class_af = System.currentTimeMillis();
                            action.Class_al = true;
                            self.Class_ab(Class_cf.Class_az[action.Class_aa.Class_aa], 0);
                            Delay.sleep(1000L);
                            // Leaving the labelled block skips the attack for this tick.
                            break body;
                        }
                    }

                    break;
                }
            }

            if (activeSkill != null && target != null && target.Class_ax && target.Class_ar == state && target.Class_av == level) {
                Class_dj action;
                if ((action = activeSkill).Class_aa() && Class_ah.Class_eg) {
                    for (int i = 0; i < self.Class_cu.size(); i++) {
                        Class_dj action2;
                        // A skill counts as usable 300 ms before its delay has fully passed.
                        if ((action2 = (Class_dj) self.Class_cu.elementAt(i)) == null || System.currentTimeMillis() - action2.Class_af < action2.Class_ae - 300L) {
                            continue;
                        }

                        if (action2.Class_aa.Class_ad == 2) {
                            if ((self.Class_aa != null || !Class_ah.Class_eh_2) && action2.Class_aa.Class_aa >= 67 && action2.Class_aa.Class_aa <= 72
                                    || !Class_ah.Class_ei && action2.Class_aa.Class_aa == 31
                                    || action2.Class_aa.Class_aa == 15 && self.Class_az >= self.Class_bb * Class_ah.Class_fp / 100) {
                                continue;
                            }

                            // skip buffs that are still running for at least two more seconds
                            int time = (int) (System.currentTimeMillis() / 1000L);
                            int j;
                            for (j = 0; j < self.Class_cv.size(); j++) {
                                Class_am buff;
                                // A buff matches by code, or for id 58 any buff of kind 7.
                                if ((buff = (Class_am) self.Class_cv.elementAt(j)) == null || buff.Class_ae.Class_ac != action2.Class_aa.Class_ae && (action2.Class_aa.Class_aa != 58 || buff.Class_ae.Class_ab != 7) || buff.Class_ac - (time - buff.Class_ab) < 2) {
                                    continue;
                                }
                                break;
                            }
                            // A loop that stopped early found a matching buff with time left, so
                            // this skill is skipped.
                            if (j < self.Class_cv.size()) {
                                continue;
                            }
                        } else if (action2.Class_aa.Class_ad == 3 && target.Class_av == 0 && target.Class_ab > target.Class_ac / 2
                                ? action2.Class_aa.Class_aa == 4 && (!Class_ah.Class_ej || self.Class_az >= self.Class_bb * Class_ah.Class_fp / 100)
                                : action2.Class_aa.Class_aa != 7 && action2.Class_aa.Class_aa != 16 && action2.Class_aa.Class_aa != 25 && action2.Class_aa.Class_aa != 34 && action2.Class_aa.Class_aa != 43
                                || target.Class_av == 0 && target.Class_ab < target.Class_ac / 2
                                || (action2.Class_aa.Class_aa == 7 || action2.Class_aa.Class_aa == 16) && target.Class_ao
                                || (action2.Class_aa.Class_aa == 25 || action2.Class_aa.Class_aa == 34) && !target.Class_ap_2
                                || action2.Class_aa.Class_aa == 43 && !target.Class_aq) {
                            continue;
                        }

                        // If no skill qualifies, pendingAction is used.
                        action = action2;
                        Delay.sleep(500L);
                        break;
                    }
                }

                if ((action.Class_aa.Class_ad == 1 || action.Class_aa.Class_ad == 3) && (MathUtil.abs(self.Class_aj - target.Class_ah_2) > action.Class_ag || MathUtil.abs(self.Class_ak - target.Class_ai) > action.Class_ah)) {
                    trackMob(target);
                }
                Class_fi.Class_aa().Class_ag(action.Class_aa.Class_aa);
                if (action.Class_aa.Class_ad == 2) {
                    Class_fi.Class_aa().Class_ar();
                } else {
                    selectedMobs.removeAllElements();
                    selectedPlayers.removeAllElements();

                    if (target != null) {
                        selectedMobs.addElement(target);
                        // Up to action.count targets, the main target included, are taken from
                        // within 100 in x and 50 in y of it.
                        for (int i = 0; i < Class_cf.Class_bn.size() && selectedMobs.size() + selectedPlayers.size() < action.Class_ai; i++) {
                            Class_ew target2;
                            if ((target2 = (Class_ew) Class_cf.Class_bn.elementAt(i)).Class_ag != 0 && target2.Class_ag != 1 && !target2.equals(target) && target.Class_ah_2 - 100 <= target2.Class_ah_2 && target2.Class_ah_2 <= target.Class_ah_2 + 100 && target.Class_ai - 50 <= target2.Class_ai && target2.Class_ai <= target.Class_ai + 50) {
                                selectedMobs.addElement(target2);
                            }
                        }

                    }

                    Class_fi.Class_aa().Class_aa(selectedMobs, selectedPlayers, 1);
                }

                // With Class_bu.Class_be_2 set the cooldown is still stamped, but no effect plays.
                if (System.currentTimeMillis() - action.Class_af >= action.Class_ae) {
                    action.Class_af = System.currentTimeMillis();
                    action.Class_al = true;
                    if (!Class_bu.Class_be_2) {
                        self.Class_ab(Class_cf.Class_az[action.Class_aa.Class_aa], 0);
                    }
                }
                // Refreshed after every attack, which holds off the 5 second target reselection.
                lastAttackTime = System.currentTimeMillis();
                if (action.Class_aa.Class_aa == 15) {
                    // Skill 15 is only chosen below the energy threshold and is given 2 seconds.
                    Delay.sleep(2000L);
                }
            }
        } while (false);
        gatherAndFight(-1);
    }

    public final String toString() {
        return new StringBuffer().append("Hang 9x Lvl ").append(level).toString();
    }
}
