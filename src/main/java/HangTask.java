public final class HangTask extends BaseTask {

    private int state;
    private int level;
    private boolean[] flags;

    public HangTask() {
        super.reset();
        nextCommand = 157;
        active = true;
        commandArg = -2;
        state = 199;
        level = 0;
        flags = new boolean[3];
    }

    public final void process() {
        if (isPaused()) {
            setPaused(true);
            return;
        }
        if (nextCommand != Mode.IDLE) {
            execute(nextCommand, commandArg, targetX, targetY);
            return;
        }
        Player self = Player.get();
        body:
        do {
            if (isMoving()) {
                break;
            }
            Target target = self.currentTarget;
            // A new target is searched for when there is none, it has status 0, it is dead, or no
            // action has landed for 5 seconds.
            boolean flag = target == null || target.status == 0 || !target.alive || System.currentTimeMillis() - lastActionTime > 5000L;
            if (flag) {
                target = null;
                for (int i = 0; i < Game.npcs.size(); i++) {
                    Target entry;
                    // Only the first NPC with health left, status other than 0 or 1, and type and
                    // level equal to the current state and level is taken.
                    if ((entry = (Target) Game.npcs.elementAt(i)) == null || entry.health <= 0 || entry.status == 0 || entry.status == 1 || entry.type != state || entry.level != level) {
                        continue;
                    }
                    target = entry;
                    break;
                }

                // With no match, the spot is only changed after a second without action and when
                // isBusyCheck is false.
                if (target == null && System.currentTimeMillis() - lastActionTime > 1000L && !isBusyCheck()) {
                    boolean done = true;
                    for (int i = 0; i < Game.npcs.size(); i++) {
                        Target t2;
                        if ((t2 = (Target) Game.npcs.elementAt(i)) == null || t2.health <= 0 || t2.status == 0 || t2.status == 1) {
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
                            Bank.instance.open();
                            break;
                        }
                    }
                    // move on to the next spot: 198 -> 199 -> 200 -> 198
                    switch (state) {
                        case 198: {
                            state = 199;
                            nextCommand = 157;
                            // level is 0 only for the first lap; on the first wrap back to 199 it
                            // becomes 4 and then stays.
                            if (level == 0) {
                                level = 4;
                            }
                            break;
                        }
                        case 199: {
                            state = 200;
                            nextCommand = 158;
                            break;
                        }
                        case 200: {
                            state = 198;
                            nextCommand = 159;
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
            if (Player.fightingEnabled && Game.slots.size() > 0 && self.combatState.mode == 6 && self.energy > 0) {
                for (int i = 0; i < self.actions.size(); i++) {
                    Action action;
                    if ((action = (Action) self.actions.elementAt(i)) == null || action.type.kind != 4) {
                        continue;
                    }

                    if (!action.isReady()) {
                        for (int j = 0; j < Game.slots.size(); j++) {
                            Slot slot;
                            if ((slot = (Slot) Game.slots.elementAt(j)).id == self.index || slot.player == null || slot.player.energy > 0) {
                                continue;
                            }

                            Player target2 = slot.player;

                            // The teleport happens only when the player in that slot is more than
                            // 50 away on either axis.
                            if (Math.abs(self.x - target2.x) > 50 || Math.abs(self.y - target2.y) > 50) {
                                Player.teleport(target2.x, target2.y);
                            }
                            Delay.sleep(500L);

                            Interface.get().select(slot.id);
                            action.time = System.currentTimeMillis();
                            action.flagged = true;
                            self.perform(Game.commands[action.type.id], 0);
                            Delay.sleep(1000L);
                            // Leaving the labelled block skips the attack for this tick.
                            break body;
                        }
                    }

                    break;
                }
            }

            if (pendingAction != null && target != null && target.alive && target.type == state && target.level == level) {
                Action action;
                if ((action = pendingAction).isReady() && Player.autoSkills) {
                    for (int i = 0; i < self.actions.size(); i++) {
                        Action action2;
                        // A skill counts as usable 300 ms before its delay has fully passed.
                        if ((action2 = (Action) self.actions.elementAt(i)) == null || System.currentTimeMillis() - action2.time < action2.delay - 300L) {
                            continue;
                        }

                        if (action2.type.kind == 2) {
                            if ((self.id != null || !Player.allowIdleBuffs) && action2.type.id >= 67 && action2.type.id <= 72
                                    || !Player.allowSkill31 && action2.type.id == 31
                                    || action2.type.id == 15 && self.energy >= self.maxEnergy * Player.energyPercent / 100) {
                                continue;
                            }

                            // skip buffs that are still running for at least two more seconds
                            int time = (int) (System.currentTimeMillis() / 1000L);
                            int j;
                            for (j = 0; j < self.buffs.size(); j++) {
                                Buff buff;
                                // A buff matches by code, or for id 58 any buff of kind 7.
                                if ((buff = (Buff) self.buffs.elementAt(j)) == null || buff.def.id != action2.type.code && (action2.type.id != 58 || buff.def.kind != 7) || buff.remaining - (time - buff.start) < 2) {
                                    continue;
                                }
                                break;
                            }
                            // A loop that stopped early found a matching buff with time left, so
                            // this skill is skipped.
                            if (j < self.buffs.size()) {
                                continue;
                            }
                        } else if (action2.type.kind == 3 && target.level == 0 && target.health > target.maxHealth / 2
                                ? action2.type.id == 4 && (!Player.saveEnergy || self.energy >= self.maxEnergy * Player.energyPercent / 100)
                                : action2.type.id != 7 && action2.type.id != 16 && action2.type.id != 25 && action2.type.id != 34 && action2.type.id != 43
                                || target.level == 0 && target.health < target.maxHealth / 2
                                || (action2.type.id == 7 || action2.type.id == 16) && target.poisoned
                                || (action2.type.id == 25 || action2.type.id == 34) && !target.flag2
                                || action2.type.id == 43 && !target.flag3) {
                            continue;
                        }

                        // If no skill qualifies, pendingAction is used.
                        action = action2;
                        Delay.sleep(500L);
                        break;
                    }
                }

                if ((action.type.kind == 1 || action.type.kind == 3) && (MathUtil.abs(self.x - target.x) > action.rangeX || MathUtil.abs(self.y - target.y) > action.rangeY)) {
                    moveTo(target);
                }
                Interface.get().use(action.type.id);
                if (action.type.kind == 2) {
                    Interface.get().close();
                } else {
                    selected.removeAllElements();
                    selectedOthers.removeAllElements();

                    if (target != null) {
                        selected.addElement(target);
                        // Up to action.count targets, the main target included, are taken from
                        // within 100 in x and 50 in y of it.
                        for (int i = 0; i < Game.npcs.size() && selected.size() + selectedOthers.size() < action.count; i++) {
                            Target target2;
                            if ((target2 = (Target) Game.npcs.elementAt(i)).status != 0 && target2.status != 1 && !target2.equals(target) && target.x - 100 <= target2.x && target2.x <= target.x + 100 && target.y - 50 <= target2.y && target2.y <= target.y + 50) {
                                selected.addElement(target2);
                            }
                        }

                    }

                    Interface.get().attack(selected, selectedOthers, 1);
                }

                // With Bank.silent set, the cooldown is still stamped but the command is not sent.
                if (System.currentTimeMillis() - action.time >= action.delay) {
                    action.time = System.currentTimeMillis();
                    action.flagged = true;
                    if (!Bank.silent) {
                        self.perform(Game.commands[action.type.id], 0);
                    }
                }
                // Refreshed after every attack, which holds off the 5 second target reselection.
                lastActionTime = System.currentTimeMillis();
                if (action.type.id == 15) {
                    // Skill 15 is only chosen below the energy threshold and is given 2 seconds.
                    Delay.sleep(2000L);
                }
            }
        } while (false);
        execute(-1);
    }

    public final String toString() {
        return new StringBuffer().append("Hang 9x Lvl ").append(level).toString();
    }
}
