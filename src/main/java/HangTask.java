public final class HangTask extends BotBase {

    private int mobType;
    private int level;
    private boolean[] cleared;

    public HangTask() {
        super.resetState();
        targetMap = 157;
        standStill = true;
        targetZoneId = -2;
        mobType = 199;
        level = 0;
        cleared = new boolean[3];
    }

    protected final void tick() {
        if (isSelfIgnorable()) {
            revive(true);
            return;
        }
        if (targetMap != GameMap.mapId) {
            navigateTo(targetMap, targetZoneId, targetX, targetY);
            return;
        }
        Player self = Player.get();
        body:
        do {
            if (isHealing()) {
                break;
            }
            Mob target = self.targetMob;
            // A new target is searched for when there is none, its state is 0, it is not a Hang mob,
            // or no attack has been made for 5 seconds.
            boolean search = target == null || target.state == 0 || !target.hangMob || System.currentTimeMillis() - lastAttackTime > 5000L;
            if (search) {
                target = null;
                for (int i = 0; i < GameScreen.mobs.size(); i++) {
                    Mob entry;
                    // Only the first mob with health left, status other than 0 or 1, and type and
                    // rank equal to the current mobType and level is taken.
                    if ((entry = (Mob) GameScreen.mobs.elementAt(i)) == null || entry.hp <= 0 || entry.state == 0 || entry.state == 1 || entry.type != mobType || entry.rank != level) {
                        continue;
                    }
                    target = entry;
                    break;
                }

                // With no match, the spot is only changed after a second without action and when
                // hasItemToPick is false.
                if (target == null && System.currentTimeMillis() - lastAttackTime > 1000L && !hasItemToPick()) {
                    boolean done = true;
                    for (int i = 0; i < GameScreen.mobs.size(); i++) {
                        Mob mob;
                        if ((mob = (Mob) GameScreen.mobs.elementAt(i)) == null || mob.hp <= 0 || mob.state == 0 || mob.state == 1) {
                            continue;
                        }
                        done = false;
                        break;
                    }

                    // every spot of the cycle has been found empty once
                    if (done) {
                        // mobType only ever holds 198, 199 or 200, so mobType - 198 indexes cleared
                        // 0..2; any other value would throw.
                        cleared[mobType - 198] = true;
                        if (cleared[0] && cleared[1] && cleared[2]) {
                            BotController.instance.finish();
                            break;
                        }
                    }
                    // move on to the next spot: 198 -> 199 -> 200 -> 198
                    switch (mobType) {
                        case 198: {
                            mobType = 199;
                            targetMap = 157;
                            // level is 0 only for the first lap; on the first wrap back to 199 it
                            // becomes 4 and then stays.
                            if (level == 0) {
                                level = 4;
                            }
                            break;
                        }
                        case 199: {
                            mobType = 200;
                            targetMap = 158;
                            break;
                        }
                        case 200: {
                            mobType = 198;
                            targetMap = 159;
                            break;
                        }
                    }
                    // Changing spot ends this tick without attacking; pickUpItems(-1) below still
                    // runs.
                    break;
                }
            }

            // Only the first skill of kind 4 is considered, since the loop ends after it whether
            // or not a party member was revived.
            if (GameCharacter.reviveParty && GameScreen.party.size() > 0 && self.combat.classId == 6 && self.hp > 0) {
                for (int i = 0; i < self.skills.size(); i++) {
                    Skill skill;
                    if ((skill = (Skill) self.skills.elementAt(i)) == null || skill.info.kind != 4) {
                        continue;
                    }

                    if (!skill.coolingDown()) {
                        for (int j = 0; j < GameScreen.party.size(); j++) {
                            PartyMember member;
                            if ((member = (PartyMember) GameScreen.party.elementAt(j)).id == self.id || member.character == null || member.character.hp > 0) {
                                continue;
                            }

                            GameCharacter other = member.character;

                            // The teleport happens only when that party member is more than
                            // 50 away on either axis.
                            if (Math.abs(self.x - other.x) > 50 || Math.abs(self.y - other.y) > 50) {
                                GameCharacter.moveOwn(other.x, other.y);
                            }
                            BotController.sleep(500L);

                            RequestSender.get().reviveMember(member.id);
                            skill.lastUsed = System.currentTimeMillis();
                            skill.pending = true;
                            self.playEffect(GameScreen.skillEffects[skill.info.id], 0);
                            BotController.sleep(1000L);
                            // Leaving the labelled block skips the attack for this tick.
                            break body;
                        }
                    }

                    break;
                }
            }

            if (activeSkill != null && target != null && target.hangMob && target.type == mobType && target.rank == level) {
                Skill skill;
                if ((skill = activeSkill).coolingDown() && GameCharacter.useOtherSkills) {
                    for (int i = 0; i < self.skills.size(); i++) {
                        Skill candidate;
                        // A skill counts as usable 300 ms before its delay has fully passed.
                        if ((candidate = (Skill) self.skills.elementAt(i)) == null || System.currentTimeMillis() - candidate.lastUsed < candidate.cooldown - 300L) {
                            continue;
                        }

                        if (candidate.info.kind == 2) {
                            if ((self.pet != null || !GameCharacter.summonPet) && candidate.info.id >= 67 && candidate.info.id <= 72
                                    || !GameCharacter.useSkill31 && candidate.info.id == 31
                                    || candidate.info.id == 15 && self.hp >= self.maxHp * GameCharacter.minHpPercent / 100) {
                                continue;
                            }

                            // skip buffs that are still running for at least two more seconds
                            int time = (int) (System.currentTimeMillis() / 1000L);
                            int j;
                            for (j = 0; j < self.effects.size(); j++) {
                                Effect buff;
                                // A buff matches by code, or for id 58 any buff of group 7.
                                if ((buff = (Effect) self.effects.elementAt(j)) == null || buff.info.code != candidate.info.effectCode && (candidate.info.id != 58 || buff.info.group != 7) || buff.duration - (time - buff.startTime) < 2) {
                                    continue;
                                }
                                break;
                            }
                            // A loop that stopped early found a matching buff with time left, so
                            // this skill is skipped.
                            if (j < self.effects.size()) {
                                continue;
                            }
                        } else if (candidate.info.kind == 3 && target.rank == 0 && target.hp > target.maxHp / 2
                                ? candidate.info.id == 4 && (!GameCharacter.lowHpSkills || self.hp >= self.maxHp * GameCharacter.minHpPercent / 100)
                                : candidate.info.id != 7 && candidate.info.id != 16 && candidate.info.id != 25 && candidate.info.id != 34 && candidate.info.id != 43
                                || target.rank == 0 && target.hp < target.maxHp / 2
                                || (candidate.info.id == 7 || candidate.info.id == 16) && target.poisoned
                                || (candidate.info.id == 25 || candidate.info.id == 34) && !target.markA
                                || candidate.info.id == 43 && !target.markB) {
                            continue;
                        }

                        // If no skill qualifies, activeSkill is used.
                        skill = candidate;
                        BotController.sleep(500L);
                        break;
                    }
                }

                if ((skill.info.kind == 1 || skill.info.kind == 3) && (NumberUtil.abs(self.x - target.homeX) > skill.rangeX || NumberUtil.abs(self.y - target.homeY) > skill.rangeY)) {
                    trackMob(target);
                }
                RequestSender.get().selectSkill(skill.info.id);
                if (skill.info.kind == 2) {
                    RequestSender.get().buff();
                } else {
                    selectedMobs.removeAllElements();
                    selectedPlayers.removeAllElements();

                    if (target != null) {
                        selectedMobs.addElement(target);
                        // Up to skill.maxTargets targets, the main target included, are taken from
                        // within 100 in x and 50 in y of it.
                        for (int i = 0; i < GameScreen.mobs.size() && selectedMobs.size() + selectedPlayers.size() < skill.maxTargets; i++) {
                            Mob other;
                            if ((other = (Mob) GameScreen.mobs.elementAt(i)).state != 0 && other.state != 1 && !other.equals(target) && target.homeX - 100 <= other.homeX && other.homeX <= target.homeX + 100 && target.homeY - 50 <= other.homeY && other.homeY <= target.homeY + 50) {
                                selectedMobs.addElement(other);
                            }
                        }

                    }

                    RequestSender.get().attack(selectedMobs, selectedPlayers, 1);
                }

                // With BotController.noEffects set the cooldown is still stamped, but no effect plays.
                if (System.currentTimeMillis() - skill.lastUsed >= skill.cooldown) {
                    skill.lastUsed = System.currentTimeMillis();
                    skill.pending = true;
                    if (!BotController.noEffects) {
                        self.playEffect(GameScreen.skillEffects[skill.info.id], 0);
                    }
                }
                // Refreshed after every attack, which holds off the 5 second target reselection.
                lastAttackTime = System.currentTimeMillis();
                if (skill.info.id == 15) {
                    // Skill 15 is only chosen below the hp threshold and is given 2 seconds.
                    BotController.sleep(2000L);
                }
            }
        } while (false);
        pickUpItems(-1);
    }

    public final String toString() {
        return "Hang 9x Lvl " + level;
    }
}
