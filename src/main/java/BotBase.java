/*
 * Shared driver for automated play: concrete bots implement tick() and use these helpers to travel
 * between maps and zones, pick and attack targets, pick up ground items and revive. resetState()
 * must run first, because it captures the start map, key, time and skill and resets the waypoint
 * and zone cursors. Target choice works through static state that all instances share: specialMobs
 * (marked by addSpecialMob) and hostilePlayers (kept by updateHostilePlayer) feed the avoidance
 * checks that every search applies. fight() fills selectedMobs and selectedPlayers before each
 * attack request, and setTargets() later turns those same lists into hit targets and a chain
 * effect.
 */
import java.util.Vector;

public abstract class BotBase {
    /**
     * In party mode, only the leader (or any member when no leader name is set) changes zone, and
     * zone announcements go out only when this character heads the party list; resetState clears
     * the flag.
     */
    public boolean partyMode;
    /**
     * resetState sets this to -1. findTarget advances it to GameMap.nextMap when standing still
     * finds nothing, and values 157 to 159 make stand-still targeting accept hang mobs only.
     */
    public int targetMap;
    public int targetZoneId;
    /**
     * When set, buildFlags returns -1, so every rank is accepted, and findTarget ranks mobs by
     * rank and home position instead of by cluster size and distance.
     */
    public boolean standStill;
    /**
     * trackMob stores the own position here after each successful move; findTarget resets both
     * coordinates to -1 when standing still finds no target.
     */
    public int targetX;
    public int targetY;
    /**
     * Fallback spot that fight walks back to after dodging with no new target. trackMob fills it
     * from the previous targetX/targetY, and moveToNextTarget fills it from the own position.
     */
    private int prevX;
    private int prevY;
    public int startMapId;
    public long startKey;
    public long startTime;
    public BotBase chaser;
    public static boolean startedInFight;
    public static Skill activeSkill;
    public static boolean moveLocked;
    /**
     * Mobs marked by addSpecialMob. nearAvoidedMob drops dead or inactive entries, and revive and
     * clearSpecialMobs empty the list.
     */
    public static Vector specialMobs = new Vector();
    /**
     * Players currently flagged against us, kept by updateHostilePlayer and read by
     * nearHostilePlayer.
     */
    private static Vector hostilePlayers = new Vector();
    public static int defaultZone = 0;
    /**
     * revive uses this pair to defer self-revival once while a living party healer is present.
     */
    private static boolean waitingRevive = false;
    private static long reviveTime = -1L;
    /**
     * fight rebuilds these two lists before every attack. selectedMobs always comes first when
     * setTargets lays out hit targets.
     */
    public static Vector selectedMobs = new Vector();
    public static Vector selectedPlayers = new Vector();
    /**
     * Stamped after every attack. findTarget waits 1 s after it before changing map or zone, and
     * fight re-searches for a target when 5 s pass without an attack.
     */
    protected long lastAttackTime = 0L;
    protected long lastChaseTime = 0L;
    protected long lastCheckTime = 0L;
    /**
     * Records that this bot raised fight flag 3 itself, so fight lowers the flag to 0 once no
     * player target remains.
     */
    protected boolean fightFlagOn = false;
    /**
     * Scratch list that pickUpItems rebuilds on every call; it is static, so all instances share
     * it.
     */
    private static Vector pendingItems = new Vector();
    public static String superTag = new String(new char[] { 'N', 'S', 'O', '-', 'S', 'U', 'P', 'E', 'R' });

    /**
     * Hang mobs always qualify. Any other mob must be active (state not 0), not rank 3, and have
     * maxHp different from its info's baseHp. An unranked mob gets a rank from its hp multiple,
     * e.g. baseHp 500 and maxHp 5000 gives rank 1, maxHp 50000 (or type 89) gives rank 2, and any
     * other multiple is rejected without being stored.
     */
    public static void addSpecialMob(Mob mob) {
        if (mob.hangMob || (mob.state != 0 && mob.rank != 3 && mob.maxHp != mob.getInfo().baseHp)) {
            if (!mob.hangMob && mob.rank == 0) {
                if (mob.maxHp == 10 * mob.getInfo().baseHp) {
                    mob.rank = 1;
                } else if (mob.maxHp == 100 * mob.getInfo().baseHp || mob.type == 89) {
                    mob.rank = 2;
                } else return;
            }

            // The contains check stops the same mob from being listed twice when it is reported
            // again.
            if (!specialMobs.contains(mob)) {
                specialMobs.addElement(mob);
            }
        }
    }

    public static void clearSpecialMobs() {
        specialMobs.removeAllElements();
    }

    /**
     * Membership follows the player's state. The player joins when its fightFlag is 3 or its
     * enemyId is our id, and leaves when neither holds anymore. The alarm fires only when a player
     * joins and stands within 300 px on both axes, so a player who stays hostile does not trigger
     * it again. Our own character is never listed.
     */
    public static void updateHostilePlayer(GameCharacter player) {
        if (player != GameCharacter.own()) {
            if (hostilePlayers.contains(player)) {
                if (player.fightFlag != 3 && player.enemyId != GameCharacter.own().id) {
                    hostilePlayers.removeElement(player);
                }
            } else if (player.fightFlag == 3 || player.enemyId == GameCharacter.own().id) {
                hostilePlayers.addElement(player);
                if (BotWaits.alarmOn && NumberUtil.abs(GameCharacter.own().x - player.x) <= 300
                        && NumberUtil.abs(GameCharacter.own().y - player.y) <= 300) {
                    BotWaits.alarm();
                }
            }
        }
    }

    public static void clearHostilePlayers() {
        hostilePlayers.removeAllElements();
    }

    /**
     * Captures where and when the run starts and whether we were already fighting. It then rewinds
     * the waypoint index to -1 and the zone-list index to 0 before running the onStart hook.
     */
    public void resetState() {
        targetMap = -1;
        targetZoneId = -1;
        standStill = false;
        chaser = null;
        startMapId = GameCharacter.own().startMapId;
        startKey = GameCharacter.own().startKey;
        startTime = System.currentTimeMillis();
        partyMode = false;
        BotController.waypointIndex = -1;
        BotController.zoneIndex = 0;
        startedInFight = GameCharacter.own().fighting;
        activeSkill = GameCharacter.own().activeSkill;
        onStart();
    }

    /**
     * Base hook, which subclasses may extend: unlocks movement and stamps the controller's start
     * time.
     */
    protected void onStart() {
        moveLocked = false;
        BotController.startTime = System.currentTimeMillis();
    }

    /**
     * A character counts as ignorable when it is dead (hp 0 or less) or its kind is 14 or 5.
     * Target searches and hostility checks skip such characters.
     */
    protected static boolean isIgnorable(GameCharacter player) {
        return !(player.hp > 0 && player.kind != 14 && player.kind != 5);
    }

    protected static boolean isSelfIgnorable() {
        return isIgnorable(GameCharacter.own());
    }

    /**
     * Maps 162 to 165 inclusive. navigateTo reaches 163 to 165 by first getting onto 162 with bag
     * item 833 and then taking a door.
     */
    private static boolean isSpecialMap(int mapId) {
        return mapId >= 162 && mapId <= 165;
    }

    /**
     * Makes one step toward the destination per call and returns early after any map-changing
     * step, so callers repeat it until the map matches. A zone of -1 means pick one from the zone
     * list or the next zone; other negative zones, such as the -2 that returnHome passes, leave
     * the zone alone. Non-positive coordinates skip the final positioning.
     */
    protected final void navigateTo(int mapId, int zone, int x, int y) {
        // While we stand on maps 139 to 148 and the destination lies outside that range, this call
        // only retreats and does nothing else.
        if ((mapId < 139 || mapId > 148) && GameMap.mapId >= 139 && GameMap.mapId <= 148) {
            retreat();
        } else {
            // With pk points above zero, a PK-map destination is swapped for map 23 in the default
            // zone with no position. The fight flag is raised to 3 and recorded in fightFlagOn, so
            // fight can lower it later.
            if (GameMap.isPkMap(mapId) && GameCharacter.own().pkPoints > 0) {
                mapId = 23;
                zone = defaultZone;
                x = -1;
                y = -1;
                if (GameCharacter.own().fightFlag != 3) {
                    fightFlagOn = true;
                    RequestSender.get().setFlag(3);
                }
            }

            if (GameMap.mapId != mapId) {
                BagItem item;
                // Until we are on 162, each call either uses a bag item whose info id is 833, or
                // buys one (shop 14, item 37) when buying is enabled and gold is at least 20. The
                // call then returns either way.
                if (isSpecialMap(mapId) && GameCharacter.useTicket) {
                    if (GameMap.mapId != 162) {
                        if ((item = GameCharacter.bagItem(833)) == null || item.info.id != 833) {
                            if (GameCharacter.buyTicket && GameCharacter.own().gold >= 20) {
                                RequestSender.get().buy(14, 37, 1);
                                BotController.sleep(500L);
                            }
                            return;
                        }

                        RequestSender.get().useItem(item.uid);
                        return;
                    }

                    // Once on map 162, the destination picks the door: 165 uses door 0, 163 uses
                    // door 1 and 164 uses door 2.
                    if (mapId == 165) {
                        GameMap.useDoor(0);
                    } else if (mapId == 163) {
                        GameMap.useDoor(1);
                    } else if (mapId == 164) {
                        GameMap.useDoor(2);
                    }
                }

                // When goToMap returns false, a PK-map destination also tries door 0. Zone and
                // position handling then wait for a later call.
                if (!GameMap.goToMap(mapId)) {
                    if (GameMap.isPkMap(mapId)) {
                        GameMap.useDoor(0);
                        BotController.sleep(200L);
                    }

                    return;
                }

                BotController.sleep(100L);
            }

            // With a zone list, the list restarts at its first entry and that entry becomes
            // targetZoneId. Without a list, gotoNextZone(-1) wraps -1 to the last zone, so
            // sequential mode lands on zone 0.
            if (zone == -1) {
                if (BotController.useZoneList) {
                    int[] zones = BotController.zoneList;
                    BotController.zoneIndex = 0;
                    this.gotoZone(this.targetZoneId = zones[0]);
                } else {
                    this.gotoNextZone(zone);
                }
            } else if (zone >= 0) {
                this.gotoZone(zone);
            }

            // PlaceKeeper and DirectWalker walk straight to the point. Other bots look for a mob
            // around it with findMobAt and track that mob; trackMob does nothing when none is
            // found.
            if (x > 0 && y > 0) {
                if (!(this instanceof PlaceKeeper) && !(this instanceof DirectWalker)) {
                    this.trackMob(findMobAt(x, y));
                } else {
                    GameCharacter.moveOwn(x, y);
                }
            }
        }
    }

    /**
     * Without bag item 37 or 35, this steps 400 px sideways from a kind-13 NPC within 400 px (left
     * when the NPC's x exceeds 400, so an NPC at x 300 sends us to 700) and requests the zone
     * list. With either item, it moves straight to the map's skyY. It then blocks, polling every
     * 100 ms, for up to 5 s or until our hp drops to 0.
     */
    protected static void retreat() {
        GameCharacter self = GameCharacter.own();
        GameCharacter anchor;
        if (!GameCharacter.inBag(37) && !GameCharacter.inBag(35)) {
            if ((anchor = GameScreen.npcOfKind(13)) != null && Math.abs(anchor.x - self.x) <= 400
                    && Math.abs(anchor.y - self.y) <= 400) {
                GameCharacter.moveOwn(
                        anchor.x > 400 ? anchor.x - 400 : anchor.x + 400,
                        anchor.y);
            }

            RequestSender.get().requestZones();
        } else {
            GameCharacter.moveOwn(self.x, GameMap.skyY);
        }

        long startTime = System.currentTimeMillis();
        while (self.hp > 0 && System.currentTimeMillis() - startTime < 5000L) {
            BotController.sleep(100L);
        }
    }

    /**
     * With waitForHealer, the first call that finds a living class-6 party member shows a notice,
     * marks the wait and returns without reviving. The next call that comes at least 1 ms later
     * clears the mark and revives. Without that flag, or without a healer, it revives at once.
     */
    protected static void revive(boolean waitForHealer) {
        GameCharacter self = GameCharacter.own();
        if (waitForHealer) {
            if (waitingRevive) {
                if (System.currentTimeMillis() - reviveTime < 1L) {
                    return;
                }

                waitingRevive = false;
            } else if (GameCharacter.reviveParty && GameScreen.party.size() > 0) {
                for (int i = 0; i < GameScreen.party.size(); ++i) {
                    PartyMember member;
                    if ((member = (PartyMember) GameScreen.party.elementAt(i)).id != self.id && member.character != null &&
                            member.character.hp > 0 && member.character.combat.classId == 6) {
                        GameScreen.showNotice("Chờ hồi sinh!");
                        reviveTime = System.currentTimeMillis();
                        waitingRevive = true;
                        return;
                    }
                }
            }
        }

        // Special mobs seen before death are dropped and movement is unlocked. BotWaits.reviving
        // stays true only while the revive request is being sent.
        specialMobs.removeAllElements();
        moveLocked = false;
        BotWaits.reviving = true;

        // reviveHere revives on the spot. Otherwise we revive at home, and GameMap.afterRevive
        // runs right after.
        if (BotController.reviveHere) {
            RequestSender.get().reviveHere();
        } else {
            RequestSender.get().reviveHome();
            GameMap.afterRevive();
        }

        BotWaits.reviving = false;
    }

    /**
     * Does nothing when already in the zone. With a kind-13 NPC present, we first walk within 22
     * px of it and then send the change with index -1. Without one, the change is allowed only on
     * maps 99, 103 and 134 to 137 while bag item 37 or 35 is held, and that item's bag index is
     * sent along.
     */
    protected static void gotoZone(int zone) {
        if (GameMap.zone != zone) {
            GameCharacter anchor = GameScreen.npcOfKind(13);
            int wingIndex = -1;
            if (anchor != null && anchor.kind != 15) {
                if (Math.abs(anchor.x - GameCharacter.own().x) > 22
                        || Math.abs(anchor.y - GameCharacter.own().y) > 22) {
                    GameCharacter.moveOwn(anchor.x, anchor.y);
                    BotController.sleep(250L);
                }
            } else {
                if (GameMap.mapId != 99 && GameMap.mapId != 103 && GameMap.mapId != 134
                        && GameMap.mapId != 135 && GameMap.mapId != 136 && GameMap.mapId != 137) {
                    return;
                }

                if ((wingIndex = GameCharacter.bagIndex(37)) < 0 && (wingIndex = GameCharacter.bagIndex(35)) < 0) {
                    return;
                }
            }

            RequestSender.get().changeZone(zone, wingIndex);
            // The map's objects are cleared right after the request, and the 100 ms pause follows.
            GameMap.clearObjects();
            BotController.sleep(100L);
        }
    }

    /**
     * Only the party leader, or any member outside party mode or with no leader name, may switch.
     * The same access rules as gotoZone apply. When the switch is impossible, the current zone is
     * stored as targetZoneId and nothing is sent. The fresh zone loads are fetched and awaited
     * before choosing.
     */
    protected final void gotoNextZone(int zone) {
        if (!partyMode || BotController.leaderName == null || GameCharacter.own().name.equals(BotController.leaderName)) {
            GameScreen screen = GameScreen.getInstance();
            GameCharacter anchor = GameScreen.npcOfKind(13);
            int wingIndex = -1;
            if (anchor != null && anchor.kind != 15) {
                if (Math.abs(anchor.x - GameCharacter.own().x) > 22
                        || Math.abs(anchor.y - GameCharacter.own().y) > 22) {
                    GameCharacter.moveOwn(anchor.x, anchor.y);
                    BotController.sleep(250L);
                }
            } else {
                if (GameMap.mapId == 99 || GameMap.mapId == 103 || GameMap.mapId == 134
                        || GameMap.mapId == 135 || GameMap.mapId == 136 || GameMap.mapId == 137) {
                    if ((wingIndex = GameCharacter.bagIndex(37)) < 0) {
                        if ((wingIndex = GameCharacter.bagIndex(35)) < 0) {
                            this.targetZoneId = GameMap.zone;
                            return;
                        }
                    }
                } else {
                    this.targetZoneId = GameMap.zone;
                    return;
                }
            }

            RequestSender.get().requestZones();
            BotWaits.waitZones();

            // Wraps an out-of-range start zone: negative becomes the last index and an index past
            // the end becomes 0.
            if (zone < 0) {
                zone = screen.zoneLoads.length - 1;
            } else if (zone >= screen.zoneLoads.length) {
                zone = 0;
            }

            int next = -1;
            int bestLoad;
            // ZoneSkipper jumps to the start of the next block of five. With 12 zones, zone 7
            // gives (1+1)*5 = 10 and zone 11 gives 15 % 12 = 3. Sequential mode just takes zone +
            // 1 modulo the count, so 11 becomes 0.
            if (this instanceof ZoneSkipper) {
                next = (zone / 5 + 1) * 5 % screen.zoneLoads.length;
            } else if (GameCharacter.emptiestZone) {
                bestLoad = -1;

                // pick the least crowded zone other than the current one
                for (int candidate = (zone + 1) % screen.zoneLoads.length; candidate != zone; candidate = (candidate + 1) % screen.zoneLoads.length) {
                    // The strict less-than keeps the first zone found after the current one when
                    // loads tie. Loads [5,2,2,9] starting from zone 0 pick zone 1.
                    if (bestLoad == -1 || screen.zoneLoads[candidate] < bestLoad) {
                        next = candidate;
                        bestLoad = screen.zoneLoads[candidate];
                    }
                }
            } else {
                next = (zone + 1) % screen.zoneLoads.length;
            }

            RequestSender.get().changeZone(next, wingIndex);
            this.targetZoneId = next;
            GameMap.clearObjects();
            // When this character heads the party list, a chat line carrying the new zone number
            // is sent.
            if (this.firstIsSelf()) {
                RequestSender.get().chat("khu " + next);
            }

            BotController.sleep(100L);
        }
    }

    /**
     * Type 202 in state 8 never matches. A negative type accepts every other mob.
     */
    private static boolean matchesType(Mob mob, int type) {
        if (mob.type == 202 && mob.state == 8) {
            return false;
        } else {
            return type < 0 || mob.type == type;
        }
    }

    // a negative mask accepts every kind; otherwise bit (1 << kind) must be set
    private static boolean matchesMask(int kind, int mask) {
        // Kinds outside 0 to 3 pass only with a negative mask. For example, mask 6 accepts kinds 1
        // and 2 and rejects kind 0.
        return !(mask >= 0 && (kind != 0 || (mask & 1) <= 0) && (kind != 1 || (mask & 2) <= 0)
                && (kind != 2 || (mask & 4) <= 0) && (kind != 3 || (mask & 8) <= 0));
    }

    /**
     * Bit 0 stands for plain mobs, bit 1 for elite and bit 2 for boss, so (true, false, true)
     * gives 5. Standing still returns -1, which matchesMask treats as accept all.
     */
    public final int buildFlags(boolean plain, boolean elite, boolean boss) {
        if (this.standStill) {
            return -1;
        } else {
            int flags = 0;
            if (plain) {
                flags = 1;
            }

            if (elite) {
                flags |= 2;
            }

            if (boss) {
                flags |= 4;
            }

            return flags;
        }
    }

    /**
     * Kinds 14, 5 and 15 are never enemies. Otherwise a character is hostile when either side has
     * flag 3, both have flag 1, the flags are the opposed pair 4 and 5, or an enemy id links the
     * two in either direction. Two characters that both carry flag 4 are not enemies by flag.
     */
    protected static boolean isEnemy(GameCharacter self, GameCharacter other) {
        if (other.kind != 14 && other.kind != 5 && other.kind != 15) {
            return other.fightFlag == 3 || self.fightFlag == 3 || other.fightFlag == 1 && self.fightFlag == 1
                    || other.fightFlag == 5 && self.fightFlag == 4 || other.fightFlag == 4 && self.fightFlag == 5
                    || self.enemyId >= 0 && self.enemyId == other.id || self.enemyId2 >= 0 && self.enemyId2 == other.id
                    || other.enemyId >= 0 && other.enemyId == self.id;
        } else {
            return false;
        }
    }

    /**
     * Aims at the mob's home spot, not its current position. On maps 35 and 37, a few fixed home
     * points are swapped for nearby fixed standing spots. A successful move shifts the old target
     * into prev, stores the new own position and the mob, then waits 200 ms. A failed move clears
     * targetMob so the next search starts fresh.
     */
    protected final void trackMob(Mob mob) {
        if (mob != null) {
            GameCharacter self = GameCharacter.own();
            int x = mob.homeX;
            int y = mob.homeY;
            if (GameMap.mapId == 35) {
                if (mob.homeX == 1428 && mob.homeY == 528) {
                    x = 1452;
                    y = 552;
                } else if (mob.homeX == 1284 && mob.homeY == 528) {
                    x = 1308;
                    y = 552;
                } else if (mob.homeX == 1836 && mob.homeY == 648) {
                    x = 1812;
                    y = 672;
                }
            } else if (GameMap.mapId == 37) {
                if ((mob.homeX == 876 || mob.homeX == 900) && mob.homeY == 408) {
                    x = 900;
                    y = 432;
                } else if ((mob.homeX == 828 || mob.homeX == 852) && mob.homeY == 360) {
                    x = 852;
                    y = 384;
                } else if ((mob.homeX == 924 || mob.homeX == 876) && mob.homeY == 624) {
                    x = 924;
                    y = 648;
                } else if (((mob.homeX == 732 && mob.homeY == 600) || (mob.homeX == 756 && mob.homeY == 576))) {
                    x = 756;
                    y = 600;
                }
            }

            if (GameCharacter.moveOwnOnMap(x, y)) {
                this.prevX = this.targetX;
                this.prevY = this.targetY;
                this.targetX = self.x;
                this.targetY = self.y;
                self.targetMob = mob;
                BotController.sleep(200L);
            } else {
                self.targetMob = null;
            }
        }
    }

    /**
     * Walks to the player's x at the ground height that landY gives for that spot, then sets it as
     * the player target.
     */
    protected static void moveToPlayer(GameCharacter player) {
        if (player != null) {
            GameCharacter self = GameCharacter.own();
            GameCharacter.moveOwn(player.x, GameMap.landY(player.x, player.y));
            self.targetPlayer = player;
            BotController.sleep(100L);
        }
    }

    /**
     * Does nothing when both selection lists are empty, so the previous hitTargets stay. Mobs fill
     * the array first and players follow. Every entry takes effects[effectNumber - 1], which makes
     * effectNumber 1-based.
     */
    public static void setTargets(SkillHit hit) {
        if (selectedMobs.size() > 0 || selectedPlayers.size() > 0) {
            HitTarget[] data = new HitTarget[selectedMobs.size() + selectedPlayers.size()];

            for (int i = 0; i < selectedMobs.size(); ++i) {
                data[i] = new HitTarget();
                data[i].effect = GameScreen.effects[hit.effectNumber - 1];
                data[i].mob = (Mob) selectedMobs.elementAt(i);
            }

            for (int i = 0; i < selectedPlayers.size(); ++i) {
                data[i + selectedMobs.size()] = new HitTarget();
                data[i + selectedMobs.size()].effect = GameScreen.effects[hit.effectNumber - 1];
                data[i + selectedMobs.size()].character = (GameCharacter) selectedPlayers.elementAt(i);
            }

            // The chain starts at the first target and, because the loop breaks after index 6,
            // links at most six further targets. With ten targets, indices 1 to 6 are drawn.
            if (data.length > 1) {
                Point origin = new Point();
                if (data[0].mob != null) {
                    origin = new Point(data[0].mob.x, data[0].mob.y);
                } else if (data[0].character != null) {
                    origin = new Point(data[0].character.x, data[0].character.y);
                }

                Vector line = new Vector();

                for (int i = 1; i < data.length; ++i) {
                    if (data[i].mob != null) {
                        line.addElement(new Point(data[i].mob.x, data[i].mob.y));
                    } else if (data[i].character != null) {
                        line.addElement(new Point(data[i].character.x, data[i].character.y));
                    }

                    if (i > 5) {
                        break;
                    }
                }

                ChainEffect.add(line, origin, GameCharacter.own().effectStyle());
            }

            GameCharacter.own().hitTargets = data;
        }
    }

    /**
     * Both party checks are false outside party mode or with an empty party list. They compare
     * only the first party entry's id with ours.
     */
    private boolean firstIsSelf() {
        return this.partyMode && GameScreen.party.size() > 0 && ((PartyMember) GameScreen.party.firstElement()).id == GameCharacter.own().id;
    }

    protected final boolean firstIsOther() {
        return this.partyMode && GameScreen.party.size() > 0 && ((PartyMember) GameScreen.party.firstElement()).id != GameCharacter.own().id;
    }

    /**
     * With a zone list, the index advances cyclically: for list [2,5,8] at index 2 it wraps to 0
     * and goes to zone 2, and the chosen zone is announced when we head the party. Without a list,
     * this moves on from the current zone.
     */
    private void cycleZone() {
        if (BotController.useZoneList) {
            this.gotoZone(this.targetZoneId = BotController.zoneList[BotController.zoneIndex = (BotController.zoneIndex + 1) % BotController.zoneList.length]);
            if (this.firstIsSelf()) {
                RequestSender.get().chat("khu " + this.targetZoneId);
            }
        } else {
            this.gotoNextZone(GameMap.zone);
        }
    }

    /**
     * Masks of 4 and up, meaning the boss bit is set, turn avoidance off. For masks 0 to 3, hang
     * mobs and rank-2 mobs are always avoided and rank-1 mobs are avoided unless bit 1 is set.
     * Mask -1 avoids only rank 3. Rank 3 is avoided by everything but ZoneSkipper and PlaceKeeper,
     * within 90 px on both axes of the mob's home.
     */
    private boolean nearAvoidedMob(int kindMask, int x, int y) {
        if (kindMask >= 4) {
            return false;
        } else {
            for (int i = 0; i < specialMobs.size(); ++i) {
                Mob mob = null;
                if ((mob = (Mob) specialMobs.elementAt(i)).rank != 0 && mob.hp > 0 && mob.state != 0) {
                    boolean match = false;
                    if (mob.rank == 3) {
                        match = !(this instanceof ZoneSkipper) && !(this instanceof PlaceKeeper);
                    } else {
                        match = !((!mob.hangMob || (kindMask & 6) == 6) && (mob.rank != 1 || (kindMask & 2) != 0) && (mob.rank != 2 || (kindMask & 4) != 0));
                    }

                    if (match && NumberUtil.abs(x - mob.homeX) <= 90 && NumberUtil.abs(y - mob.homeY) <= 90) {
                        return true;
                    }
                } else {
                    // An entry that is unranked, dead or inactive is removed, and the index jumps
                    // 256 ahead. With fewer entries the scan ends there and the call returns
                    // false.
                    specialMobs.removeElement(mob);
                    i += 255;
                }
            }

            return false;
        }
    }

    /**
     * Returns false when avoidance is off or for ZoneSkipper. Otherwise any non-ignorable hostile
     * player within 300 px on both axes counts.
     */
    private boolean nearHostilePlayer(int x, int y) {
        if (!GameCharacter.avoidPlayers) {
            return false;
        } else if (this instanceof ZoneSkipper) {
            return false;
        } else {
            for (int i = 0; i < hostilePlayers.size(); ++i) {
                GameCharacter player = null;
                if (!isIgnorable(player = (GameCharacter) hostilePlayers.elementAt(i)) && NumberUtil.abs(x - player.x) <= 300
                        && NumberUtil.abs(y - player.y) <= 300) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * The search box spans the horizontal reach plus 10 px on each side. Upward it spans the
     * vertical reach plus 40 for classes 0, 1, 3 and 5. Downward the reach is capped at 30 px:
     * with reachY 60, y 400 and class 2 the box covers 340 to 430. The closest active mob by the
     * larger of dx and dy wins, and the first one found keeps a tie. The result is null when none
     * qualifies.
     */
    protected static Mob findMobAt(int x, int y) {
        Mob res = null;
        GameCharacter self = GameCharacter.own();
        int minX = x - self.reachX() - 10;
        int maxX = x + self.reachX() + 10;
        int minY = y
                - self.reachY()
                - (self.combat.classId == 0 || self.combat.classId == 1 || self.combat.classId == 3 ||
                self.combat.classId == 5 ? 40 : 0);
        int maxY = y + self.reachY();
        if (maxY > y + 30) {
            maxY = y + 30;
        }

        int best = -1;

        for (int i = 0; i < GameScreen.mobs.size(); ++i) {
            Mob mob = (Mob) GameScreen.mobs.elementAt(i);
            int dx = Math.abs(x - mob.x);
            int dy = Math.abs(y - mob.y);
            int dist = dx > dy ? dx : dy;
            if (minX <= mob.x && mob.x <= maxX && minY <= mob.y && mob.y <= maxY && mob.state != 0
                    && mob.state != 1 && (best == -1 || dist < best)) {
                res = mob;
                best = dist;
            }
        }

        return res;
    }

    protected final void moveToNextTarget(int kindMask, boolean canCycle) {
        // The index is reset to 0 when it is unset (resetState leaves -1) or beyond the waypoint
        // list.
        if (BotController.waypointIndex < 0 || BotController.waypointIndex >= BotController.waypointsX.size()) {
            BotController.waypointIndex = 0;
        }

        while (true) {
            int x = (Integer) BotController.waypointsX.elementAt(BotController.waypointIndex);
            int y = (Integer) BotController.waypointsY.elementAt(BotController.waypointIndex);
            Mob target = findMobAt(x, y);
            // A waypoint is accepted only when a mob stands there and neither the waypoint nor
            // that mob is near an avoided mob, and no hostile player is near the waypoint. We then
            // move, set the target, send targetMob and stop.
            if (!this.nearAvoidedMob(kindMask, x, y) && !this.nearHostilePlayer(x, y) && target != null
                    && !this.nearAvoidedMob(kindMask, target.x, target.y)) {
                this.prevX = GameCharacter.own().x;
                this.prevY = GameCharacter.own().y;
                GameCharacter.moveOwn(x, y);
                GameCharacter.own().targetMob = target;
                RequestSender.get().targetMob(target.id);
                BotController.sleep(100L);
                break;
            }

            ++BotController.waypointIndex;
            // After a full pass without a match, the index wraps to 0. If zone changing is enabled
            // and allowed, the zone is cycled and the scan continues; otherwise the method gives
            // up for this call.
            if (BotController.waypointIndex == BotController.waypointsX.size()) {
                BotController.waypointIndex = 0;
                if (GameCharacter.changeZone && canCycle) {
                    this.cycleZone();
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Waypoint mode delegates to moveToNextTarget and then returns whatever findMobAt finds at our
     * coordinates. Otherwise each mob must be alive and active, match the type and rank mask, lie
     * within 1000 px of the anchor when the anchor is someone else, and be clear of avoided mobs
     * and hostile players.
     */
    protected Mob findTarget(GameCharacter self, int mobTypeId, int kindMask, GameCharacter anchor, boolean canCycle) {
        Mob target = null;
        if (BotController.useWaypoints && BotController.waypointsX.size() > 0) {
            this.moveToNextTarget(kindMask, canCycle);
            return findMobAt(self.x, self.y);
        } else {
            int selfY = self.y;
            int selfX = self.x;
            int bestPriority = -1;
            int bestTieBreak = -1;
            int bestSecondary = -1;
            Mob candidate = null;
            Vector mobs = GameScreen.mobs;

            for (int l = 0; l < mobs.size(); ++l) {
                Mob current = null;
                if ((current = (Mob) mobs.elementAt(l)) != null && current.hp > 0 && current.state != 0
                        && current.state != 1 && matchesType(current, mobTypeId)
                        && matchesMask(current.rank, kindMask)
                        && (anchor == null || anchor.id == GameCharacter.own().id
                        || NumberUtil.distance(current.homeX, current.homeY, anchor.x, anchor.y) <= 1000)
                        && !this.nearAvoidedMob(kindMask, current.x, current.y)
                        && !this.nearHostilePlayer(current.x, current.y)) {
                    // Standing still on maps 157 to 159, the first hang mob is taken and all other
                    // mobs are skipped. Elsewhere a mob replaces the candidate when its rank is
                    // lower, its homeY is smaller, or its homeY ties and its homeX is smaller.
                    if (this.standStill) {
                        if (this.targetMap == 157 || this.targetMap == 158 || this.targetMap == 159) {
                            if (current.hangMob) {
                                candidate = current;
                                break;
                            }

                            continue;
                        }

                        if (bestSecondary == -1 || current.rank < bestPriority || current.homeY < bestSecondary
                                || current.homeY == bestSecondary && current.homeX < bestTieBreak) {
                            bestPriority = current.rank;
                            bestSecondary = current.homeY;
                            bestTieBreak = current.homeX;
                            candidate = current;
                        }
                    } else if (BotController.fightRange == -1
                            || NumberUtil.distance(BotController.fightX, BotController.fightY, current.homeX, current.homeY) <= BotController.fightRange) {
                        Vector nearby = mobs;
                        Mob main = current;
                        int count = 0;

                        // Counts matching mobs within 100 px across and 50 px up or down of the
                        // candidate, the candidate included, capped at the active skill's
                        // maxTargets.
                        for (int j = 0; j < nearby.size(); ++j) {
                            Mob other = null;
                            if ((other = (Mob) nearby.elementAt(j)) != null && other.hp > 0 && other.state != 0
                                    && other.state != 1 && matchesType(other, mobTypeId) && matchesMask(other.rank, kindMask)
                                    && NumberUtil.abs(other.x - main.x) <= 100
                                    && NumberUtil.abs(other.y - main.y) <= 50) {
                                ++count;
                            }
                        }

                        if (activeSkill != null && count > activeSkill.maxTargets) {
                            count = activeSkill.maxTargets;
                        }

                        // Rank fills the high bits and the cluster count the low four, so rank
                        // always wins first. A rank-1 mob standing alone scores 17 and beats a
                        // rank-0 mob with three neighbours, which scores 3. Equal scores go to the
                        // mob closer to the anchor, or to us when we are the anchor.
                        int priority = main.rank << 4 | count & 0xf;
                        int dist = 0;
                        if (anchor != null && anchor.id != GameCharacter.own().id) {
                            dist = NumberUtil.distance(anchor.x, anchor.y, current.homeX, current.homeY);
                        } else {
                            dist = NumberUtil.distance(selfX, selfY, current.homeX, current.homeY);
                        }

                        if (priority > bestPriority || priority == bestPriority && dist < bestTieBreak) {
                            bestPriority = priority;
                            bestTieBreak = dist;
                            candidate = current;
                        }
                    }
                }
            }

            target = candidate;
        }

        if (target != null) {
            this.trackMob(target);
            return target;
        } else {
            // With no target, nothing is changed until 1 s has passed since the last attack and no
            // item is waiting to be picked up. Standing still then moves targetMap on to the next
            // map when one exists; otherwise the zone is cycled if allowed.
            if (System.currentTimeMillis() - this.lastAttackTime > 1000L && !this.hasItemToPick()) {
                if (this.standStill) {
                    int nextMapId;
                    if ((nextMapId = GameMap.nextMap(GameMap.mapId)) >= 0) {
                        this.targetMap = nextMapId;
                    }

                    this.targetY = -1;
                    this.targetX = -1;
                    BotController.sleep(500L);
                } else if (canCycle && GameCharacter.changeZone) {
                    this.cycleZone();
                }
            }

            return null;
        }
    }

    /**
     * Returns the first qualifying player in list order, not the nearest. Candidates must be on
     * the HistoryStore list and not excluded, and either carry flag 1, have us as their enemy, or
     * we must have fewer than 15 pk points. flags serves as the avoidance mask.
     */
    protected final GameCharacter findPlayerTarget(GameCharacter self, int flags) {
        for (int i = 0; i < GameScreen.players.size(); ++i) {
            GameCharacter player = null;
            if ((player = (GameCharacter) GameScreen.players.elementAt(i)) != null && !isIgnorable(player)
                    && !this.nearAvoidedMob(flags, player.x, player.y)
                    && !this.nearHostilePlayer(player.x, player.y)
                    && !BotController.isExcluded(player.name) && HistoryStore.contains(player.name)
                    && (player.fightFlag == 1 || player.enemyId == self.id || self.pkPoints < 15)) {
                return player;
            }
        }

        return null;
    }

    /**
     * Uses the same box as findMobAt, but the extra 40 px for classes 0, 1, 3 and 5 applies both
     * up and down and there is no 30 px cap below. The nearest enemy by the larger axis distance
     * is kept. targetPlayer is overwritten even with null, which clears a stale choice.
     */
    protected static GameCharacter findNearestEnemy(GameCharacter self) {
        int selfY = self.y;
        int selfX = self.x;
        GameCharacter best = null;
        GameCharacter me = GameCharacter.own();
        int minX = selfX - me.reachX() - 10;
        int maxX = selfX + me.reachX() + 10;
        int minY = selfY - me.reachY() - (me.combat.classId == 0 || me.combat.classId == 1 || me.combat.classId == 3 ||
                me.combat.classId == 5 ? 40 : 0);
        int maxY = selfY + me.reachY() + (me.combat.classId == 0 || me.combat.classId == 1 || me.combat.classId == 3 ||
                me.combat.classId == 5 ? 40 : 0);
        int bestDist = -1;

        for (int i = 0; i < GameScreen.players.size(); ++i) {
            GameCharacter candidate = (GameCharacter) GameScreen.players.elementAt(i);
            int dx = Math.abs(selfX - candidate.x);
            int dy = Math.abs(selfY - candidate.y);
            int dist = dx > dy ? dx : dy;
            if (candidate != null && minX <= candidate.x && candidate.x <= maxX && minY <= candidate.y && candidate.y <= maxY
                    && !isIgnorable(candidate) && isEnemy(me, candidate) && !BotController.isExcluded(candidate.name)
                    && (bestDist == -1 || dist < bestDist)) {
                best = candidate;
                bestDist = dist;
            }
        }

        self.targetPlayer = best;
        return best;
    }

    /**
     * One combat step, skipped entirely while isHealing holds. The order is: refresh the player
     * target, manage the flag and item 257, then either start waypoint travel or dodge, re-target,
     * revive party members, prefer special mobs, choose a skill and send the attack.
     */
    protected final void fight(int mobTypeId, int kindMask) {
        GameCharacter self = GameCharacter.own();
        if (!isHealing()) {
            boolean needRetreat = false;
            // The anchor is the first party member's character, which confines mob searches to
            // within 1000 px of it.
            GameCharacter anchor = this.partyMode && GameScreen.party.size() > 0 ? ((PartyMember) GameScreen.party.firstElement()).character : null;
            // Zone changes and waypoint cycling are allowed outside party mode or with no leader
            // name set. Otherwise only the leader may do them, and only while
            // BotWaits.partyPresent holds.
            boolean canMoveNext = !this.partyMode || BotController.leaderName == null || self.name.equals(BotController.leaderName) && BotWaits.partyPresent();
            Mob target = self.targetMob;
            GameCharacter chaser = self.targetPlayer;
            // With player fighting on, the kept player must still be unexcluded and either on the
            // PK list or an enemy. Otherwise the PK list is searched first, then the nearest enemy
            // in reach.
            if (BotController.fightPlayers
                    && (chaser == null || BotController.isExcluded(chaser.name) || !(
                    HistoryStore.contains(chaser.name) || isEnemy(self, chaser)))
                    && (chaser = findPlayerTarget(self, kindMask)) == null) {
                chaser = findNearestEnemy(self);
            }

            boolean onPkList = chaser != null && HistoryStore.contains(chaser.name);
            // Lowers the fight flag this bot raised once no player target remains.
            if (chaser == null && this.fightFlagOn) {
                RequestSender.get().setFlag(0);
                this.fightFlagOn = false;
            }

            BagItem item;
            // At most once every 5 s while we hold 5 or more pk points, item 257 is used if it is
            // in the bag. The timer restarts even when the item is missing.
            if (BotController.fightPlayers && self.pkPoints >= 5 && System.currentTimeMillis() - this.lastCheckTime > 5000L) {
                if ((item = GameCharacter.bagItem(257)) != null && item.info.id == 257) {
                    RequestSender.get().useItem(item.uid);
                }

                this.lastCheckTime = System.currentTimeMillis();
            }

            // Until a first waypoint is chosen, this call only travels. moveToNextTarget sets the
            // index, so later calls take the normal path.
            if (BotController.useWaypoints && BotController.waypointsX.size() > 0 && BotController.waypointIndex < 0) {
                this.moveToNextTarget(kindMask, canMoveNext);
            } else {
                // When we or our target stand near something to avoid, we switch zone and stop
                // here if allowed. Otherwise the target is dropped and a retreat is marked.
                if (this.nearAvoidedMob(kindMask, self.x, self.y) || this.nearHostilePlayer(self.x, self.y)
                        || target != null && this.nearAvoidedMob(kindMask, target.x, target.y)) {
                    GameScreen.showNotice("Né");
                    boolean zoned = false;
                    if (GameCharacter.changeZone && canMoveNext) {
                        this.cycleZone();
                        zoned = true;
                    }

                    if (zoned) {
                        return;
                    }

                    needRetreat = true;
                    target = null;
                }

                // Searches again when the target is gone, inactive, filtered out by type or mask,
                // or 5 s have passed without an attack.
                if (target == null || target.state == 0 || !matchesType(target, mobTypeId) || !matchesMask(target.rank, kindMask)
                        || System.currentTimeMillis() - this.lastAttackTime > 5000L) {
                    target = this.findTarget(self, mobTypeId, kindMask, anchor, canMoveNext);
                }

                // After dodging with no replacement target, we walk back to the saved previous
                // spot, but only when both of its coordinates are positive.
                if (target == null && needRetreat && this.prevX > 0 && this.prevY > 0) {
                    GameCharacter.moveOwn(this.prevX, this.prevY);
                }

                int i;
                Effect buff;
                Skill skill;
                // For class 6 with party revive on, only the first kind-4 skill is considered, and
                // a cooldown stops the whole check. The first dead member other than us is
                // approached to within 50 px and revived. The skill is marked used and the call
                // returns without attacking.
                if (GameCharacter.reviveParty && GameScreen.party.size() > 0 && self.combat.classId == 6 && self.hp > 0) {
                    for (i = 0; i < self.skills.size(); ++i) {
                        if ((skill = (Skill) self.skills.elementAt(i)) != null && skill.info.kind == 4) {
                            if (skill.coolingDown()) {
                                break;
                            }

                            for (int j = 0; j < GameScreen.party.size(); ++j) {
                                PartyMember member = (PartyMember) GameScreen.party.elementAt(j);
                                if (member.id != self.id && member.character != null && member.character.hp <= 0) {
                                    GameCharacter memberChar = member.character;
                                    if (Math.abs(self.x - memberChar.x) > 50 || Math.abs(self.y - memberChar.y) > 50) {
                                        GameCharacter.moveOwn(memberChar.x, memberChar.y);
                                    }

                                    BotController.sleep(500L);
                                    RequestSender.get().reviveMember(member.id);
                                    skill.lastUsed = System.currentTimeMillis();
                                    skill.pending = true;
                                    self.playEffect(GameScreen.skillEffects[skill.info.id], 0);
                                    BotController.sleep(1000L);
                                    return;
                                }
                            }
                            break;
                        }
                    }
                }

                // When there is no target, or the target is plain while elite or boss is wanted,
                // the first live special mob of a wanted rank that passes the type and avoidance
                // checks is tracked instead.
                if (GameCharacter.followMobList && !this.standStill && (target == null || target.rank == 0 && (kindMask & 6) != 0)) {
                    boolean wantElite = (kindMask & 2) != 0;
                    boolean wantBoss = (kindMask & 4) != 0;

                    for (i = 0; i < specialMobs.size(); ++i) {
                        Mob mob = null;
                        if ((mob = (Mob) specialMobs.elementAt(i)).hp > 0 && mob.state != 0 && mob.state != 1
                                && !this.nearAvoidedMob(kindMask, mob.x, mob.y)
                                && !this.nearHostilePlayer(mob.x, mob.y)
                                && matchesType(mob, mobTypeId) && (wantElite && mob.rank == 1
                                || wantBoss && mob.rank == 2)) {
                            target = mob;
                            this.trackMob(mob);
                            break;
                        }
                    }
                }

                if (activeSkill != null) {
                    skill = activeSkill;
                    // When the active skill is cooling down, the first other skill that is within
                    // 300 ms of ready and fits the situation replaces it, followed by a 500 ms
                    // pause.
                    if (skill.coolingDown() && (GameCharacter.useOtherSkills || this instanceof AllSkillUser)) {
                        for (i = 0; i < self.skills.size(); ++i) {
                            Skill entry = (Skill) self.skills.elementAt(i);
                            if (entry != null && System.currentTimeMillis() - entry.lastUsed >= entry.cooldown - 300L) {
                                boolean usable = false;
                                if (entry.info.kind == 2) {
                                    // Buffs: ids 67 to 72 only with no pet and summoning on, id 31
                                    // only with useSkill31, and id 6 only in combat. Id 15 is
                                    // allowed when low-hp skills are off, or when we are fighting
                                    // below the hp threshold, e.g. maxHp 1000 at 30 percent gives
                                    // below 300.
                                    if ((self.pet == null && GameCharacter.summonPet || entry.info.id < 67 || entry.info.id > 72) && (GameCharacter.useSkill31 || entry.info.id != 31) && (entry.info.id != 15 || !GameCharacter.lowHpSkills || self.hp < self.maxHp * GameCharacter.minHpPercent / 100 && self.fighting) && (entry.info.id != 6 || self.fighting)) {
                                        int time = (int) (System.currentTimeMillis() / 1000L);

                                        // a buff skill is skipped while its effect still lasts two seconds or more
                                        usable = true;
                                        for (int j = 0; j < self.effects.size(); ++j) {
                                            if ((buff = (Effect) self.effects.elementAt(j)) != null && (buff.info.code == entry.info.effectCode || entry.info.id == 58 && buff.info.group == 7) && buff.duration - (time - buff.startTime) >= 2) {
                                                usable = false;
                                                break;
                                            }
                                        }
                                    }
                                } else if (entry.info.kind == 3 && target != null && target.rank == 0 && target.hp > target.maxHp / 2) {
                                    usable = !(entry.info.id == 4 && (!GameCharacter.lowHpSkills || self.hp >= self.maxHp * GameCharacter.minHpPercent / 100));
                                } else {
                                    // Other kinds qualify only for ids 7, 16, 25, 34 and 43
                                    // against a target that is not a plain mob below half hp. Ids
                                    // 7 and 16 skip poisoned targets, ids 25 and 34 need markA and
                                    // id 43 needs markB.
                                    usable = !(entry.info.id != 7 && entry.info.id != 16 && entry.info.id != 25 && entry.info.id != 34 && entry.info.id != 43 || target == null || target.rank == 0 && target.hp < target.maxHp / 2 || (entry.info.id == 7 || entry.info.id == 16) && target.poisoned || (entry.info.id == 25 || entry.info.id == 34) && !target.markA || entry.info.id == 43 && !target.markB);
                                }

                                if (usable) {
                                    skill = entry;
                                    BotController.sleep(500L);
                                    break;
                                }
                            }
                        }
                    }

                    RequestSender.get().selectSkill(skill.info.id);
                    // Buff skills are cast on ourselves with no target list.
                    if (skill.info.kind == 2) {
                        RequestSender.get().buff();
                    } else if (BotController.fightPlayers && chaser != null && !isIgnorable(chaser) && (onPkList || isEnemy(self, chaser))) {
                        if (onPkList) {
                            // A PK-list target out of the skill's reach plus 30 px is chased with
                            // kind-1 or kind-3 skills, at most every 1.5 s. Flag 3 is raised
                            // unless the target already has flag 3 or already targets us.
                            if ((skill.info.kind == 1 || skill.info.kind == 3) && (NumberUtil.abs(self.x - chaser.x) > skill.rangeX + 30 || NumberUtil.abs(self.y - chaser.y) > skill.rangeY + 30) && System.currentTimeMillis() - this.lastChaseTime > 1500L) {
                                moveToPlayer(chaser);
                                this.lastChaseTime = System.currentTimeMillis();
                            }

                            if (chaser.enemyId != self.id && chaser.fightFlag != 3) {
                                this.fightFlagOn = true;
                                RequestSender.get().setFlag(3);
                            }
                        }

                        // The player target goes first, then other enemies and then matching mobs
                        // inside the skill's box around that target, until maxTargets entries are
                        // listed. The enemy test matches isEnemy.
                        int rangeX = skill.rangeX;
                        int rangeY = skill.rangeY;
                        selectedMobs.removeAllElements();
                        selectedPlayers.removeAllElements();
                        selectedPlayers.addElement(chaser);

                        GameCharacter enemy;
                        Mob nearMob;
                        for (int j = 0; j < GameScreen.players.size() && selectedMobs.size() + selectedPlayers.size() < skill.maxTargets; ++j) {
                            enemy = (GameCharacter) GameScreen.players.elementAt(j);
                            if (enemy.hp > 0 && enemy.kind != 14 && enemy.kind != 5 && enemy.kind != 15
                                    && !enemy.equals(chaser) && (enemy.fightFlag == 3
                                    || self.fightFlag == 3 || enemy.fightFlag == 1 && self.fightFlag == 1
                                    || self.enemyId >= 0 && self.enemyId == enemy.id
                                    || self.enemyId2 >= 0 && self.enemyId2 == enemy.id
                                    || enemy.enemyId == self.id)
                                    && !BotController.isExcluded(enemy.name)
                                    && chaser.x - rangeX <= enemy.x
                                    && enemy.x <= chaser.x + rangeX
                                    && chaser.y - rangeY <= enemy.y
                                    && enemy.y <= chaser.y + rangeY) {
                                selectedPlayers.addElement(enemy);
                            }
                        }

                        for (int j = 0; j < GameScreen.mobs.size() && selectedMobs.size() + selectedPlayers.size() < skill.maxTargets; ++j) {
                            nearMob = (Mob) GameScreen.mobs.elementAt(j);
                            if (nearMob.state != 0 && nearMob.state != 1 && chaser.x - rangeX <= nearMob.x && nearMob.x <= chaser.x + rangeX && chaser.y - rangeY <= nearMob.y && nearMob.y <= chaser.y + rangeY && matchesMask(nearMob.rank, kindMask) && (mobTypeId == -1 || nearMob.type == mobTypeId)) {
                                selectedMobs.addElement(nearMob);
                            }
                        }

                        RequestSender.get().attack(selectedMobs, selectedPlayers, 2);
                    } else {
                        // The mob attack needs a target that still matches the type and mask.
                        // Kind-1 and kind-3 skills also need the target's home within reach plus
                        // 30 px; otherwise the target is cleared so the next call searches anew.
                        if (target == null || mobTypeId != -1 && target.type != mobTypeId || !matchesMask(target.rank, kindMask)) {
                            return;
                        }

                        if ((skill.info.kind == 1 || skill.info.kind == 3) && (NumberUtil.abs(self.x - target.homeX) > skill.rangeX + 30 || NumberUtil.abs(self.y - target.homeY) > skill.rangeY + 30)) {
                            self.targetMob = null;
                            return;
                        }

                        int rangeX = skill.rangeX;
                        int rangeY = skill.rangeY;
                        selectedMobs.removeAllElements();
                        selectedPlayers.removeAllElements();
                        selectedMobs.addElement(target);

                        // Neighbours are chosen by home position within 100 px across and 50 px up
                        // or down of the target's home. Enemy players are chosen by current
                        // position inside the skill box.
                        for (int j = 0; j < GameScreen.mobs.size() && selectedMobs.size() + selectedPlayers.size() < skill.maxTargets; ++j) {
                            Mob nearMob = (Mob) GameScreen.mobs.elementAt(j);
                            if (nearMob.state != 0 && nearMob.state != 1 && !nearMob.equals(target) && target.homeX - 100 <= nearMob.homeX && nearMob.homeX <= target.homeX + 100 && target.homeY - 50 <= nearMob.homeY && nearMob.homeY <= target.homeY + 50 && matchesMask(nearMob.rank, kindMask) && (mobTypeId == -1 || nearMob.type == mobTypeId)) {
                                selectedMobs.addElement(nearMob);
                            }
                        }

                        for (int j = 0; j < GameScreen.players.size() && selectedMobs.size() + selectedPlayers.size() < skill.maxTargets; ++j) {
                            GameCharacter enemy = (GameCharacter) GameScreen.players.elementAt(j);
                            if (enemy.hp > 0 && enemy.kind != 14 && enemy.kind != 5 && enemy.kind != 15 && (enemy.fightFlag == 3 || self.fightFlag == 3 || enemy.fightFlag == 1 && self.fightFlag == 1 || self.enemyId >= 0 && self.enemyId == enemy.id || self.enemyId2 >= 0 && self.enemyId2 == enemy.id || enemy.enemyId == self.id) && !BotController.isExcluded(enemy.name) && target.x - rangeX <= enemy.x && enemy.x <= target.x + rangeX && target.y - rangeY <= enemy.y && enemy.y <= target.y + rangeY) {
                                selectedPlayers.addElement(enemy);
                            }
                        }

                        RequestSender.get().attack(selectedMobs, selectedPlayers, 1);
                    }

                    // The cooldown is stamped only once a full cooldown has passed, so repeated
                    // sends while it runs do not push it back.
                    if (System.currentTimeMillis() - skill.lastUsed >= skill.cooldown) {
                        skill.lastUsed = System.currentTimeMillis();
                        skill.pending = true;
                        if (!BotController.noEffects) {
                            self.playEffect(GameScreen.skillEffects[skill.info.id], 0);
                        }
                    }

                    this.lastAttackTime = System.currentTimeMillis();
                    // Skill 15 adds a 2 s pause after the attack.
                    if (skill.info.id == 15) {
                        BotController.sleep(2000L);
                    }
                }
            }
        }
    }

    /**
     * Returns false for ZoneSkipper or with pickup off. A negative pickupRange means no distance
     * limit. Type-19 items count here even when they are not on the wanted list; in pickUpItems
     * they need to be wanted or requested.
     */
    protected boolean hasItemToPick() {
        if (this instanceof ZoneSkipper) {
            return false;
        } else if (BotController.noPickup) {
            return false;
        } else {
            GameCharacter self = GameCharacter.own();
            // Wanted items need more than two free bag slots, unless they are quest items already
            // in the bag.
            int limit = BotController.pickupRange < 0 ? -1 : BotController.pickupRange;

            for (int i = 0; i < GameScreen.groundItems.size(); ++i) {
                GroundItem item = null;
                if (!(item = (GroundItem) GameScreen.groundItems.elementAt(i)).givenUp && (self.combat.classId == 1
                        && item.info.id == 218 || item.info.type == 19
                        || BotController.isWanted(item.info) && (GameCharacter.freeBagSlots() > 2
                        || item.info.questItem && GameCharacter.inBag(item.info.id)))
                        && (limit < 0 || NumberUtil.distance(self.x, self.y, item.x, item.y) < limit)
                        && !this.nearHostilePlayer(item.x, item.y)) {
                    return true;
                }
            }

            return false;
        }
    }

    protected final void pickUpItems(int itemId) {
        if (BotController.noPickup) return;
        GameCharacter self = GameCharacter.own();
        if (!isHealing()) {
            pendingItems.removeAllElements();
            // Builds the avoidance mask from the emptiest-zone, elite and boss settings, so items
            // near avoided mobs are left on the ground.
            int kindMask = buildFlags(GameCharacter.emptiestZone, GameCharacter.fightElite, GameCharacter.fightBoss);

            for (int i = 0; i < GameScreen.groundItems.size(); ++i) {
                GroundItem item = (GroundItem) GameScreen.groundItems.elementAt(i);
                if (!item.givenUp
                        && (self.combat.classId == 1 && item.info.id == 218
                        || (BotController.isWanted(item.info) || item.info.id == itemId)
                        && (GameCharacter.freeBagSlots() > 2 || item.info.type == 19
                        || item.info.questItem && GameCharacter.inBag(item.info.id)))
                        && !nearAvoidedMob(kindMask, item.x, item.y)
                        && !nearHostilePlayer(item.x, item.y)
                        && (BotController.pickupRange < 0 || NumberUtil.distance(self.x, self.y, item.x, item.y) < BotController.pickupRange)) {
                    pendingItems.addElement(item);
                }
            }

            if (pendingItems.size() > 0) {
                int savedX = self.x;
                int savedY = self.y;
                Mob savedTarget = self.targetMob;
                itemLoop:
                for (int idx = 0; idx < pendingItems.size(); ++idx) {
                    GroundItem item = (GroundItem) pendingItems.elementAt(idx);
                    GameCharacter.moveOwn(item.x, GameMap.landY(item.x, item.y));
                    self.targetItem = item;
                    int attempts = 0;

                    // Each item gets up to four pick requests. It stops early when it reaches
                    // state 2, is given up, or the bag changes.
                    while (attempts < 4 && item.state != 2 && !item.givenUp) {
                        RequestSender.get().pickItem(item.id);
                        if (BotWaits.waitBagChange()) {
                            break;
                        }

                        // give up on the remaining items when a hostile player shows up or we died
                        if (nearHostilePlayer(self.x, self.y) || self.hp <= 0) {
                            // Leaving by this label skips the given-up mark for the current item,
                            // and the code goes straight to walking back.
                            break itemLoop;
                        }

                        ++attempts;
                    }

                    // Every item that was visited is marked given up with a timestamp, picked or
                    // not, so the filters above never queue it again.
                    item.givenUp = true;
                    item.givenUpTime = System.currentTimeMillis();
                }

                // Restores the position and mob target saved before the pickup trip.
                GameCharacter.moveOwn(savedX, savedY);
                self.targetMob = savedTarget;
            }
        }
    }

    /**
     * Away from map 22, this travels there with zone -2 and no position, so the zone stays as it
     * is. On map 22 without a pet, the first ready skill with id 67 to 72 is cast and the answer
     * awaited. With a pet, NPC option (12, 3, 0) is chosen instead.
     */
    protected final void returnHome() {
        if (GameMap.mapId != 22) {
            this.navigateTo(22, -2, -1, -1);
        } else {
            GameCharacter self = GameCharacter.own();
            if (self.pet == null) {
                for (int i = 0; i < self.skills.size(); ++i) {
                    Skill skill = (Skill) self.skills.elementAt(i);
                    if (skill != null && !skill.coolingDown() && skill.info.id >= 67 && skill.info.id <= 72) {
                        RequestSender.get().selectSkill(skill.info.id);
                        RequestSender.get().buff();
                        BotWaits.waitAnswer();
                        break;
                    }
                }

                BotController.sleep(200L);
            } else {
                GameScreen.chooseNpcOption(12, 3, 0);
                BotWaits.waitAnswer();
            }
        }
    }

    /**
     * True only while fighting below full hp with an effect of group 12 active. fight and
     * pickUpItems then do nothing.
     */
    protected static boolean isHealing() {
        GameCharacter self = GameCharacter.own();
        if (self.fighting && self.hp < self.maxHp) {
            for (int i = 0; i < self.effects.size(); ++i) {
                Effect buff = (Effect) self.effects.elementAt(i);
                if (buff != null && buff.info.group == 12) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Subclass step, to be called repeatedly. It uses the helpers above and relies on resetState
     * having run.
     */
    protected abstract void tick();

    public String toString() {
        return "";
    }
}
