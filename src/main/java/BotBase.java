public abstract class BotBase {
    public boolean engaged;
    public int targetMap;
    public int targetZoneId;
    public boolean standStill;
    public int targetX;
    public int targetY;
    private int prevX;
    private int prevY;
    public int startMapId;
    public long startKey;
    public long startTime;
    public BotBase chaser;
    public static boolean flagged;
    public static Class_dj activeSkill;
    public static boolean moveLocked;
    public static Class_bc targetMobs = new Class_bc();
    private static Class_bc targetPlayers = new Class_bc();
    public static int defaultZone = 0;
    private static boolean waitingRevive = false;
    private static long reviveTime = -1L;
    public static Class_bc selectedMobs = new Class_bc();
    public static Class_bc selectedPlayers = new Class_bc();
    protected long lastAttackTime = 0L;
    protected long lastRetreatTime = 0L;
    protected long lastCheckTime = 0L;
    protected boolean retreating = false;
    private static Class_bc pendingBosses = new Class_bc();
    public static String superTag = new String(new char[] { 'N', 'S', 'O', '-', 'S', 'U', 'P', 'E', 'R' });

    public static void addTargetMob(Class_ew mob) {
        if (mob.Class_ax || (mob.Class_ag != 0 && mob.Class_av != 3 && mob.Class_ac != mob.Class_ab().Class_af)) {
            if (!mob.Class_ax && mob.Class_av == 0) {
                if (mob.Class_ac == 10 * mob.Class_ab().Class_af) {
                    mob.Class_av = 1;
                } else if (mob.Class_ac == 100 * mob.Class_ab().Class_af || mob.Class_ar == 89) {
                    mob.Class_av = 2;
                } else return;
            }

            if (!targetMobs.contains(mob)) {
                targetMobs.addElement(mob);
            }
        }
    }

    public static void clearTargetMobs() {
        targetMobs.removeAllElements();
    }

    public static void addTargetPlayer(Class_ah player) {
        if (player != Class_ah.Class_ag()) {
            if (targetPlayers.contains(player)) {
                if (player.Class_dj != 3 && player.Class_dx != Class_ah.Class_ag().Class_aq) {
                    targetPlayers.removeElement(player);
                }
            } else if (player.Class_dj == 3 || player.Class_dx == Class_ah.Class_ag().Class_aq) {
                targetPlayers.addElement(player);
                if (Class_ee.Class_ab && Class_cr.Class_ae(Class_ah.Class_ag().Class_aj - player.Class_aj) <= 300
                        && Class_cr.Class_ae(Class_ah.Class_ag().Class_ak - player.Class_ak) <= 300) {
                    Class_ee.Class_ad();
                }
            }
        }
    }

    public static void clearTargetPlayers() {
        targetPlayers.removeAllElements();
    }

    public void resetState() {
        targetMap = -1;
        targetZoneId = -1;
        standStill = false;
        chaser = null;
        startMapId = Class_ah.Class_ag().Class_cq;
        startKey = Class_ah.Class_ag().Class_ah_2;
        startTime = System.currentTimeMillis();
        engaged = false;
        Class_bu.Class_ar_2 = -1;
        Class_bu.Class_av = 0;
        flagged = Class_ah.Class_ag().Class_ac;
        activeSkill = Class_ah.Class_ag().Class_cw_2;
        onStart();
    }

    protected void onStart() {
        moveLocked = false;
        Class_bu.Class_bb = System.currentTimeMillis();
    }

    protected static boolean isIgnorable(Class_ah player) {
        return player.Class_az > 0 && player.Class_ao != 14 && player.Class_ao != 5 ? false : true;
    }

    protected static boolean isSelfIgnorable() {
        return isIgnorable(Class_ah.Class_ag());
    }

    private static boolean inSkillRange(int skill) {
        return skill >= 162 && skill <= 165 ? true : false;
    }

    protected final void navigateTo(int mapId, int zone, int x, int y) {
        if ((mapId < 139 || mapId > 148) && Class_ap.Class_ao >= 139 && Class_ap.Class_ao <= 148) {
            retreat();
        } else {
            if (Class_ap.Class_ae(mapId) && Class_ah.Class_ag().Class_di > 0) {
                mapId = 23;
                zone = defaultZone;
                x = -1;
                y = -1;
                if (Class_ah.Class_ag().Class_dj != 3) {
                    retreating = true;
                    Class_fi.Class_aa().Class_az(3);
                }
            }

            if (Class_ap.Class_ao != mapId) {
                Class_by item;
                if (inSkillRange(mapId) && Class_ah.Class_hh) {
                    if (Class_ap.Class_ao != 162) {
                        if ((item = Class_ah.Class_ag(833)) == null || item.info.Class_aa != 833) {
                            if (Class_ah.Class_hi && Class_ah.Class_ag().Class_cr_2 >= 20) {
                                Class_fi.Class_aa().Class_ab(14, 37, 1);
                                Class_eu.Class_aa(500L);
                            }
                            return;
                        }

                        Class_fi.Class_aa().Class_af(item.uid);
                        return;
                    }

                    if (mapId == 165) {
                        Class_ap.Class_am(0);
                    } else if (mapId == 163) {
                        Class_ap.Class_am(1);
                    } else if (mapId == 164) {
                        Class_ap.Class_am(2);
                    }
                }

                if (!Class_ap.Class_ak(mapId)) {
                    if (Class_ap.Class_ae(mapId)) {
                        Class_ap.Class_am(0);
                        Class_bu.Class_aa(200L);
                    }

                    return;
                }

                Class_bu.Class_aa(100L);
            }

            if (zone == -1) {
                if (Class_bu.Class_au) {
                    int[] zones = Class_bu.Class_aw;
                    Class_bu.Class_av = 0;
                    this.gotoZone(this.targetZoneId = zones[0]);
                } else {
                    this.gotoNextZone(zone);
                }
            } else if (zone >= 0) {
                this.gotoZone(zone);
            }

            if (x > 0 && y > 0) {
                if (!(this instanceof Class_fr) && !(this instanceof Class_bs)) {
                    this.trackMob(findMobAt(x, y));
                } else {
                    Class_ah.Class_ac(x, y);
                }
            }
        }
    }

    protected static void retreat() {
        Class_ah self = Class_ah.Class_ag();
        Class_ah anchor;
        if (!Class_ah.Class_aj(37) && !Class_ah.Class_aj(35)) {
            if ((anchor = Class_cf.Class_ai(13)) != null && Math.abs(anchor.Class_aj - self.Class_aj) <= 400
                    && Math.abs(anchor.Class_ak - self.Class_ak) <= 400) {
                Class_ah.Class_ac(
                        anchor.Class_aj > 400 ? anchor.Class_aj - 400 : anchor.Class_aj + 400,
                        anchor.Class_ak);
            }

            Class_fi.Class_aa().Class_ae();
        } else {
            Class_ah.Class_ac(self.Class_aj, Class_ap.Class_ad);
        }

        long startTime = System.currentTimeMillis();
        while (self.Class_az > 0 && System.currentTimeMillis() - startTime < 5000L) {
            Class_bu.Class_aa(100L);
        }
    }

    protected static void resetCombat(boolean force) {
        Class_ah self = Class_ah.Class_ag();
        if (force) {
            if (waitingRevive) {
                if (System.currentTimeMillis() - reviveTime < 1L) {
                    return;
                }

                waitingRevive = false;
            } else if (Class_ah.Class_fj && Class_cf.Class_bf.size() > 0) {
                for (int i = 0; i < Class_cf.Class_bf.size(); ++i) {
                    Class_ak member;
                    if ((member = (Class_ak) Class_cf.Class_bf.elementAt(i)).Class_aa != self.Class_aq && member.Class_af != null &&
                            member.Class_af.Class_az > 0 && member.Class_af.Class_cs.Class_aa == 6) {
                        Class_cf.Class_ac("Chờ hồi sinh!");
                        reviveTime = System.currentTimeMillis();
                        waitingRevive = true;
                        return;
                    }
                }
            }
        }

        targetMobs.removeAllElements();
        moveLocked = false;
        Class_ee.Class_aa = true;

        if (Class_bu.Class_bp) {
            Class_fi.Class_aa().Class_al();
        } else {
            Class_fi.Class_aa().Class_ak();
            Class_ap.Class_ah();
        }

        Class_ee.Class_aa = false;
    }

    protected static void gotoZone(int mapIndex) {
        if (Class_ap.Class_al != mapIndex) {
            Class_ah anchor = Class_cf.Class_ai(13);
            int x = -1;
            if (anchor != null && anchor.Class_ao != 15) {
                if (Math.abs(anchor.Class_aj - Class_ah.Class_ag().Class_aj) > 22
                        || Math.abs(anchor.Class_ak - Class_ah.Class_ag().Class_ak) > 22) {
                    Class_ah.Class_ac(anchor.Class_aj, anchor.Class_ak);
                    Class_eu.Class_aa(250L);
                }
            } else {
                if (Class_ap.Class_ao != 99 && Class_ap.Class_ao != 103 && Class_ap.Class_ao != 134
                        && Class_ap.Class_ao != 135 && Class_ap.Class_ao != 136 && Class_ap.Class_ao != 137) {
                    return;
                }

                if ((x = Class_ah.Class_ai(37)) < 0 && (x = Class_ah.Class_ai(35)) < 0) {
                    return;
                }
            }

            Class_fi.Class_aa().Class_aa(mapIndex, x);
            Class_ap.Class_ag();
            Class_bu.Class_aa(100L);
        }
    }

    protected final void gotoNextZone(int zone) {
        if (!engaged || Class_bu.Class_ag == null || Class_ah.Class_ag().Class_cb.equals(Class_bu.Class_ag)) {
            Class_cf cf = Class_cf.Class_ao();
            Class_ah anchor = Class_cf.Class_ai(13);
            int x = -1;
            if (anchor != null && anchor.Class_ao != 15) {
                if (Math.abs(anchor.Class_aj - Class_ah.Class_ag().Class_aj) > 22
                        || Math.abs(anchor.Class_ak - Class_ah.Class_ag().Class_ak) > 22) {
                    Class_ah.Class_ac(anchor.Class_aj, anchor.Class_ak);
                    Class_eu.Class_aa(250L);
                }
            } else {
                if (Class_ap.Class_ao == 99 || Class_ap.Class_ao == 103 || Class_ap.Class_ao == 134
                        || Class_ap.Class_ao == 135 || Class_ap.Class_ao == 136 || Class_ap.Class_ao == 137) {
                    if ((x = Class_ah.Class_ai(37)) < 0) {
                        if ((x = Class_ah.Class_ai(35)) < 0) {
                            this.targetZoneId = Class_ap.Class_al;
                            return;
                        }
                    }
                } else {
                    this.targetZoneId = Class_ap.Class_al;
                    return;
                }
            }

            Class_fi.Class_aa().Class_ae();
            Class_ee.Class_ae();

            if (zone < 0) {
                zone = cf.Class_ee_2.length - 1;
            } else if (zone >= cf.Class_ee_2.length) {
                zone = 0;
            }

            int next = -1;
            int bestLoad;
            if (this instanceof Class_be) {
                next = (zone / 5 + 1) * 5 % cf.Class_ee_2.length;
            } else if (Class_ah.Class_fe) {
                bestLoad = -1;

                // pick the least crowded zone other than the current one
                for (int candidate = (zone + 1) % cf.Class_ee_2.length; candidate != zone; candidate = (candidate + 1) % cf.Class_ee_2.length) {
                    if (bestLoad == -1 || cf.Class_ee_2[candidate] < bestLoad) {
                        next = candidate;
                        bestLoad = cf.Class_ee_2[candidate];
                    }
                }
            } else {
                next = (zone + 1) % cf.Class_ee_2.length;
            }

            Class_fi.Class_aa().Class_aa(next, x);
            this.targetZoneId = next;
            Class_ap.Class_ag();
            if (this.firstIsSelf()) {
                Class_fi.Class_aa().Class_ak("khu " + next);
            }

            Class_bu.Class_aa(100L);
        }
    }

    private static boolean matchesType(Class_ew mob, int type) {
        if (mob.Class_ar == 202 && mob.Class_ag == 8) {
            return false;
        } else {
            return type < 0 || mob.Class_ar == type;
        }
    }

    // a negative mask accepts every kind; otherwise bit (1 << kind) must be set
    private static boolean matchesMask(int kind, int mask) {
        return mask >= 0 && (kind != 0 || (mask & 1) <= 0) && (kind != 1 || (mask & 2) <= 0)
                && (kind != 2 || (mask & 4) <= 0) && (kind != 3 || (mask & 8) <= 0) ? false : true;
    }

    public final int buildFlags(boolean a, boolean b, boolean c) {
        if (this.standStill) {
            return -1;
        } else {
            int flags = 0;
            if (a) {
                flags = 1;
            }

            if (b) {
                flags |= 2;
            }

            if (c) {
                flags |= 4;
            }

            return flags;
        }
    }

    protected static boolean isEnemy(Class_ah self, Class_ah other) {
        if (other.Class_ao != 14 && other.Class_ao != 5 && other.Class_ao != 15) {
            return other.Class_dj == 3 || self.Class_dj == 3 || other.Class_dj == 1 && self.Class_dj == 1
                    || other.Class_dj == 5 && self.Class_dj == 4 || other.Class_dj == 4 && self.Class_dj == 5
                    || self.Class_dx >= 0 && self.Class_dx == other.Class_aq || self.Class_dw >= 0 && self.Class_dw == other.Class_aq
                    || other.Class_dx >= 0 && other.Class_dx == self.Class_aq;
        } else {
            return false;
        }
    }

    protected final void trackMob(Class_ew mob) {
        if (mob != null) {
            Class_ah self = Class_ah.Class_ag();
            int x = mob.Class_ah_2;
            int y = mob.Class_ai;
            if (Class_ap.Class_ao == 35) {
                if (mob.Class_ah_2 == 1428 && mob.Class_ai == 528) {
                    x = 1452;
                    y = 552;
                } else if (mob.Class_ah_2 == 1284 && mob.Class_ai == 528) {
                    x = 1308;
                    y = 552;
                } else if (mob.Class_ah_2 == 1836 && mob.Class_ai == 648) {
                    x = 1812;
                    y = 672;
                }
            } else if (Class_ap.Class_ao == 37) {
                if ((mob.Class_ah_2 == 876 || mob.Class_ah_2 == 900) && mob.Class_ai == 408) {
                    x = 900;
                    y = 432;
                } else if ((mob.Class_ah_2 == 828 || mob.Class_ah_2 == 852) && mob.Class_ai == 360) {
                    x = 852;
                    y = 384;
                } else if ((mob.Class_ah_2 == 924 || mob.Class_ah_2 == 876) && mob.Class_ai == 624) {
                    x = 924;
                    y = 648;
                } else if (((mob.Class_ah_2 == 732 && mob.Class_ai == 600) || (mob.Class_ah_2 == 756 && mob.Class_ai == 576))) {
                    x = 756;
                    y = 600;
                }
            }

            if (Class_ah.Class_ad(x, y)) {
                this.prevX = this.targetX;
                this.prevY = this.targetY;
                this.targetX = self.Class_aj;
                this.targetY = self.Class_ak;
                self.Class_dn = mob;
                Class_bu.Class_aa(200L);
            } else {
                self.Class_dn = null;
            }
        }
    }

    protected static void moveToPlayer(Class_ah player) {
        if (player != null) {
            Class_ah self = Class_ah.Class_ag();
            Class_ah.Class_ac(player.Class_aj, Class_ap.Class_ad(player.Class_aj, player.Class_ak));
            self.Class_dq = player;
            Class_bu.Class_aa(100L);
        }
    }

    public static void setTargets(Class_aq a) {
        if (selectedMobs.size() > 0 || selectedPlayers.size() > 0) {
            Class_dm[] data = new Class_dm[selectedMobs.size() + selectedPlayers.size()];

            for (int i = 0; i < selectedMobs.size(); ++i) {
                data[i] = new Class_dm();
                data[i].Class_ad = Class_cf.Class_bc[a.Class_aa - 1];
                data[i].Class_ab = (Class_ew) selectedMobs.elementAt(i);
            }

            for (int i = 0; i < selectedPlayers.size(); ++i) {
                data[i + selectedMobs.size()] = new Class_dm();
                data[i + selectedMobs.size()].Class_ad = Class_cf.Class_bc[a.Class_aa - 1];
                data[i + selectedMobs.size()].Class_ac = (Class_ah) selectedPlayers.elementAt(i);
            }

            if (data.length > 1) {
                Class_er origin = new Class_er();
                if (data[0].Class_ab != null) {
                    origin = new Class_er(data[0].Class_ab.Class_ad, data[0].Class_ab.Class_ae);
                } else if (data[0].Class_ac != null) {
                    origin = new Class_er(data[0].Class_ac.Class_aj, data[0].Class_ac.Class_ak);
                }

                Class_bc line = new Class_bc();

                for (int i = 1; i < data.length; ++i) {
                    if (data[i].Class_ab != null) {
                        line.addElement(new Class_er(data[i].Class_ab.Class_ad, data[i].Class_ab.Class_ae));
                    } else if (data[i].Class_ac != null) {
                        line.addElement(new Class_er(data[i].Class_ac.Class_aj, data[i].Class_ac.Class_ak));
                    }

                    if (i > 5) {
                        break;
                    }
                }

                Class_bx.Class_aa(line, origin, Class_ah.Class_ag().Class_av());
            }

            Class_ah.Class_ag().Class_ha = data;
        }
    }

    private boolean firstIsSelf() {
        return this.engaged && Class_cf.Class_bf.size() > 0 && ((Class_ak) Class_cf.Class_bf.firstElement()).Class_aa == Class_ah.Class_ag().Class_aq ? true : false;
    }

    protected final boolean firstIsOther() {
        return this.engaged && Class_cf.Class_bf.size() > 0 && ((Class_ak) Class_cf.Class_bf.firstElement()).Class_aa != Class_ah.Class_ag().Class_aq ? true : false;
    }

    private void cycleZone() {
        if (Class_bu.Class_au) {
            this.gotoZone(this.targetZoneId = Class_bu.Class_aw[Class_bu.Class_av = (Class_bu.Class_av + 1) % Class_bu.Class_aw.length]);
            if (this.firstIsSelf()) {
                Class_fi.Class_aa().Class_ak("khu " + this.targetZoneId);
            }
        } else {
            this.gotoNextZone(Class_ap.Class_al);
        }
    }

    private boolean hasNearbyTarget(int kind, int x, int y) {
        if (kind >= 4) {
            return false;
        } else {
            for (int i = 0; i < targetMobs.size(); ++i) {
                Class_ew mob = null;
                if ((mob = (Class_ew) targetMobs.elementAt(i)).Class_av != 0 && mob.Class_ab > 0 && mob.Class_ag != 0) {
                    boolean match = false;
                    if (mob.Class_av == 3) {
                        match = !(this instanceof Class_be) && !(this instanceof Class_fr);
                    } else {
                        match = !((!mob.Class_ax || (kind & 6) == 6) && (mob.Class_av != 1 || (kind & 2) != 0) && (mob.Class_av != 2 || (kind & 4) != 0));
                    }

                    if (match && Class_cr.Class_ae(x - mob.Class_ah_2) <= 90 && Class_cr.Class_ae(y - mob.Class_ai) <= 90) {
                        return true;
                    }
                } else {
                    targetMobs.removeElement(mob);
                    i += 255;
                }
            }

            return false;
        }
    }

    private boolean isNearPlayer(int x, int y) {
        if (!Class_ah.Class_fk) {
            return false;
        } else if (this instanceof Class_be) {
            return false;
        } else {
            for (int i = 0; i < targetPlayers.size(); ++i) {
                Class_ah player = null;
                if (!isIgnorable(player = (Class_ah) targetPlayers.elementAt(i)) && Class_cr.Class_ae(x - player.Class_aj) <= 300
                        && Class_cr.Class_ae(y - player.Class_ak) <= 300) {
                    return true;
                }
            }

            return false;
        }
    }

    protected static Class_ew findMobAt(int x, int y) {
        Class_ew res = null;
        Class_ah self = Class_ah.Class_ag();
        int minX = x - self.Class_ab() - 10;
        int maxX = x + self.Class_ab() + 10;
        int minY = y
                - self.Class_ac()
                - (self.Class_cs.Class_aa == 0 || self.Class_cs.Class_aa == 1 || self.Class_cs.Class_aa == 3 ||
                self.Class_cs.Class_aa == 5 ? 40 : 0);
        int maxY = y + self.Class_ac();
        if (maxY > y + 30) {
            maxY = y + 30;
        }

        int best = -1;

        for (int i = 0; i < Class_cf.Class_bn.size(); ++i) {
            Class_ew mob = (Class_ew) Class_cf.Class_bn.elementAt(i);
            int dx = Math.abs(x - mob.Class_ad);
            int dy = Math.abs(y - mob.Class_ae);
            int dist = dx > dy ? dx : dy;
            if (minX <= mob.Class_ad && mob.Class_ad <= maxX && minY <= mob.Class_ae && mob.Class_ae <= maxY && mob.Class_ag != 0
                    && mob.Class_ag != 1 && (best == -1 || dist < best)) {
                res = mob;
                best = dist;
            }
        }

        return res;
    }

    protected final void moveToNextTarget(int flags, boolean a) {
        if (Class_bu.Class_ar_2 < 0 || Class_bu.Class_ar_2 >= Class_bu.Class_as.size()) {
            Class_bu.Class_ar_2 = 0;
        }

        while (true) {
            int x = (Integer) Class_bu.Class_as.elementAt(Class_bu.Class_ar_2);
            int y = (Integer) Class_bu.Class_at_2.elementAt(Class_bu.Class_ar_2);
            Class_ew target = findMobAt(x, y);
            if (!this.hasNearbyTarget(flags, x, y) && !this.isNearPlayer(x, y) && target != null
                    && !this.hasNearbyTarget(flags, target.Class_ad, target.Class_ae)) {
                this.prevX = Class_ah.Class_ag().Class_aj;
                this.prevY = Class_ah.Class_ag().Class_ak;
                Class_ah.Class_ac(x, y);
                Class_ah.Class_ag().Class_dn = target;
                Class_fi.Class_aa().Class_ab(target.Class_al);
                Class_bu.Class_aa(100L);
                break;
            }

            ++Class_bu.Class_ar_2;
            if (Class_bu.Class_ar_2 == Class_bu.Class_as.size()) {
                Class_bu.Class_ar_2 = 0;
                if (Class_ah.Class_fc && a) {
                    this.cycleZone();
                } else {
                    break;
                }
            }
        }
    }

    protected Class_ew findTarget(Class_ah self, int flags, int zoneFlags, Class_ah anchor, boolean canCycle) {
        Class_ew target = null;
        if (Class_bu.Class_aq && Class_bu.Class_as.size() > 0) {
            this.moveToNextTarget(zoneFlags, canCycle);
            return findMobAt(self.Class_aj, self.Class_ak);
        } else {
            Class_ah anchorTarget = anchor;
            int zoneFlags_1 = zoneFlags;
            int mobTypeId = flags;
            int selfY = self.Class_ak;
            int selfX = self.Class_aj;
            BotBase navigator = this;
            int bestPriority = -1;
            int bestRank = -1;
            int bestSecondary = -1;
            Class_ew candidate = null;
            Class_bc N = Class_cf.Class_bn;

            for (int l = 0; l < N.size(); ++l) {
                Class_ew current = null;
                if ((current = (Class_ew) N.elementAt(l)) != null && current.Class_ab > 0 && current.Class_ag != 0
                        && current.Class_ag != 1 && matchesType(current, mobTypeId)
                        && matchesMask(current.Class_av, zoneFlags_1)
                        && (anchorTarget == null || anchorTarget.Class_aq == Class_ah.Class_ag().Class_aq
                        || Class_cr.Class_aa(current.Class_ah_2, current.Class_ai, anchorTarget.Class_aj, anchorTarget.Class_ak) <= 1000)
                        && !navigator.hasNearbyTarget(zoneFlags_1, current.Class_ad, current.Class_ae)
                        && !navigator.isNearPlayer(current.Class_ad, current.Class_ae)) {
                    if (navigator.standStill) {
                        if (navigator.targetMap == 157 || navigator.targetMap == 158 || navigator.targetMap == 159) {
                            if (current.Class_ax) {
                                candidate = current;
                                break;
                            }

                            continue;
                        }

                        if (bestSecondary == -1 || current.Class_av < bestPriority || current.Class_ai < bestSecondary
                                || current.Class_ai == bestSecondary && current.Class_ah_2 < bestRank) {
                            bestPriority = current.Class_av;
                            bestSecondary = current.Class_ai;
                            bestRank = current.Class_ah_2;
                            candidate = current;
                        }
                    } else if (Class_bu.Class_am == -1
                            || Class_cr.Class_aa(Class_bu.Class_an, Class_bu.Class_ao, current.Class_ah_2, current.Class_ai) <= Class_bu.Class_am) {
                        Class_bc nearby = N;
                        Class_ew main = current;
                        int count = 0;

                        for (int j = 0; j < nearby.size(); ++j) {
                            Class_ew other = null;
                            if ((other = (Class_ew) nearby.elementAt(j)) != null && other.Class_ab > 0 && other.Class_ag != 0
                                    && other.Class_ag != 1 && matchesType(other, mobTypeId) && matchesMask(other.Class_av, zoneFlags_1)
                                    && Class_cr.Class_ae(other.Class_ad - main.Class_ad) <= 100
                                    && Class_cr.Class_ae(other.Class_ae - main.Class_ae) <= 50) {
                                ++count;
                            }
                        }

                        if (activeSkill != null && count > activeSkill.Class_ai) {
                            count = activeSkill.Class_ai;
                        }

                        int priority = main.Class_av << 4 | count & 0xf;
                        int rank = 0;
                        if (anchorTarget != null && anchorTarget.Class_aq != Class_ah.Class_ag().Class_aq) {
                            rank = Class_cr.Class_aa(anchorTarget.Class_aj, anchorTarget.Class_ak, current.Class_ah_2, current.Class_ai);
                        } else {
                            rank = Class_cr.Class_aa(selfX, selfY, current.Class_ah_2, current.Class_ai);
                        }

                        if (priority > bestPriority || priority == bestPriority && rank < bestRank) {
                            bestPriority = priority;
                            bestRank = rank;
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
            if (System.currentTimeMillis() - this.lastAttackTime > 1000L && !this.needsAction()) {
                if (this.standStill) {
                    int dropMapId;
                    if ((dropMapId = Class_ap.Class_ah(Class_ap.Class_ao)) >= 0) {
                        this.targetMap = dropMapId;
                    }

                    this.targetY = -1;
                    this.targetX = -1;
                    Class_bu.Class_aa(500L);
                } else if (canCycle && Class_ah.Class_fc) {
                    this.cycleZone();
                }
            }

            return null;
        }
    }

    protected final Class_ah findPlayerTarget(Class_ah self, int flags) {
        for (int i = 0; i < Class_cf.Class_bl.size(); ++i) {
            Class_ah player = null;
            if ((player = (Class_ah) Class_cf.Class_bl.elementAt(i)) != null && !isIgnorable(player)
                    && !this.hasNearbyTarget(flags, player.Class_aj, player.Class_ak)
                    && !this.isNearPlayer(player.Class_aj, player.Class_ak)
                    && !Class_bu.Class_ad(player.Class_cb) && HistoryStore.contains(player.Class_cb)
                    && (player.Class_dj == 1 || player.Class_dx == self.Class_aq || self.Class_di < 15)) {
                return player;
            }
        }

        return null;
    }

    protected static Class_ah findNearestPlayer(Class_ah self) {
        Class_ah origin = self;
        int selfY = self.Class_ak;
        int selfX = self.Class_aj;
        Class_ah best = null;
        Class_ah me = Class_ah.Class_ag();
        int minX = selfX - me.Class_ab() - 10;
        int maxX = selfX + me.Class_ab() + 10;
        int minY = selfY - me.Class_ac() - (me.Class_cs.Class_aa == 0 || me.Class_cs.Class_aa == 1 || me.Class_cs.Class_aa == 3 ||
                me.Class_cs.Class_aa == 5 ? 40 : 0);
        int maxY = selfY + me.Class_ac() + (me.Class_cs.Class_aa == 0 || me.Class_cs.Class_aa == 1 || me.Class_cs.Class_aa == 3 ||
                me.Class_cs.Class_aa == 5 ? 40 : 0);
        int bestDist = -1;

        for (int i = 0; i < Class_cf.Class_bl.size(); ++i) {
            Class_ah candidate = (Class_ah) Class_cf.Class_bl.elementAt(i);
            int dx = Math.abs(selfX - candidate.Class_aj);
            int dy = Math.abs(selfY - candidate.Class_ak);
            int dist = dx > dy ? dx : dy;
            if (candidate != null && minX <= candidate.Class_aj && candidate.Class_aj <= maxX && minY <= candidate.Class_ak && candidate.Class_ak <= maxY
                    && !isIgnorable(candidate) && isEnemy(me, candidate) && !Class_bu.Class_ad(candidate.Class_cb)
                    && (bestDist == -1 || dist < bestDist)) {
                best = candidate;
                bestDist = dist;
            }
        }

        origin.Class_dq = best;
        return best;
    }

    protected final void fight(int mobTypeId, int zoneFlags) {
        Class_ah self = Class_ah.Class_ag();
        if (!needsHealing()) {
            boolean needRetreat = false;
            Class_ah anchor = this.engaged && Class_cf.Class_bf.size() > 0 ? ((Class_ak) Class_cf.Class_bf.firstElement()).Class_af : null;
            boolean canMoveNext = !this.engaged || Class_bu.Class_ag == null || self.Class_cb.equals(Class_bu.Class_ag) && Class_ee.Class_bf();
            Class_ew target = self.Class_dn;
            Class_ah chaser = self.Class_dq;
            if (Class_bu.Class_bn
                    && (chaser == null || Class_bu.Class_ad(chaser.Class_cb) || !(
                    HistoryStore.contains(chaser.Class_cb) || isEnemy(self, chaser)))
                    && (chaser = findPlayerTarget(self, zoneFlags)) == null) {
                chaser = findNearestPlayer(self);
            }

            boolean friendlyChase = chaser != null && HistoryStore.contains(chaser.Class_cb);
            if (chaser == null && this.retreating) {
                Class_fi.Class_aa().Class_az(0);
                this.retreating = false;
            }

            Class_by firstBuff;
            if (Class_bu.Class_bn && self.Class_di >= 5 && System.currentTimeMillis() - this.lastCheckTime > 5000L) {
                if ((firstBuff = Class_ah.Class_ag(257)) != null && firstBuff.info.Class_aa == 257) {
                    Class_fi.Class_aa().Class_af(firstBuff.uid);
                }

                this.lastCheckTime = System.currentTimeMillis();
            }

            if (Class_bu.Class_aq && Class_bu.Class_as.size() > 0 && Class_bu.Class_ar_2 < 0) {
                this.moveToNextTarget(zoneFlags, canMoveNext);
            } else {
                if (this.hasNearbyTarget(zoneFlags, self.Class_aj, self.Class_ak) || this.isNearPlayer(self.Class_aj, self.Class_ak)
                        || target != null && this.hasNearbyTarget(zoneFlags, target.Class_ad, target.Class_ae)) {
                    Class_cf.Class_ac("Né");
                    boolean zoned = false;
                    if (Class_ah.Class_fc && canMoveNext) {
                        this.cycleZone();
                        zoned = true;
                    }

                    if (zoned) {
                        return;
                    }

                    needRetreat = true;
                    target = null;
                }

                if (target == null || target.Class_ag == 0 || !matchesType(target, mobTypeId) || !matchesMask(target.Class_av, zoneFlags)
                        || System.currentTimeMillis() - this.lastAttackTime > 5000L) {
                    target = this.findTarget(self, mobTypeId, zoneFlags, anchor, canMoveNext);
                }

                if (target == null && needRetreat && this.prevX > 0 && this.prevY > 0) {
                    Class_ah.Class_ac(this.prevX, this.prevY);
                }

                int i;
                Class_am buff;
                Class_dj skill;
                if (Class_ah.Class_fj && Class_cf.Class_bf.size() > 0 && self.Class_cs.Class_aa == 6 && self.Class_az > 0) {
                    for (i = 0; i < self.Class_cu.size(); ++i) {
                        if ((skill = (Class_dj) self.Class_cu.elementAt(i)) != null && skill.Class_aa.Class_ad == 4) {
                            if (skill.Class_aa()) {
                                break;
                            }

                            for (int j = 0; j < Class_cf.Class_bf.size(); ++j) {
                                Class_ak member = (Class_ak) Class_cf.Class_bf.elementAt(j);
                                if (member.Class_aa != self.Class_aq && member.Class_af != null && member.Class_af.Class_az <= 0) {
                                    Class_ah memberChar = member.Class_af;
                                    if (Math.abs(self.Class_aj - memberChar.Class_aj) > 50 || Math.abs(self.Class_ak - memberChar.Class_ak) > 50) {
                                        Class_ah.Class_ac(memberChar.Class_aj, memberChar.Class_ak);
                                    }

                                    Class_bu.Class_aa(500L);
                                    Class_fi.Class_aa().Class_ax(member.Class_aa);
                                    skill.Class_af = System.currentTimeMillis();
                                    skill.Class_al = true;
                                    self.Class_ab(Class_cf.Class_az[skill.Class_aa.Class_aa], 0);
                                    Class_bu.Class_aa(1000L);
                                    return;
                                }
                            }
                            break;
                        }
                    }
                }

                if (Class_ah.Class_fd && !this.standStill && (target == null || target.Class_av == 0 && (zoneFlags & 6) != 0)) {
                    boolean want1 = (zoneFlags & 2) != 0;
                    boolean want2 = (zoneFlags & 4) != 0;

                    for (i = 0; i < targetMobs.size(); ++i) {
                        Class_ew mob = null;
                        if ((mob = (Class_ew) targetMobs.elementAt(i)).Class_ab > 0 && mob.Class_ag != 0 && mob.Class_ag != 1
                                && !this.hasNearbyTarget(zoneFlags, mob.Class_ad, mob.Class_ae)
                                && !this.isNearPlayer(mob.Class_ad, mob.Class_ae)
                                && matchesType(mob, mobTypeId) && (want1 && mob.Class_av == 1
                                || want2 && mob.Class_av == 2)) {
                            target = mob;
                            this.trackMob(mob);
                            break;
                        }
                    }
                }

                if (activeSkill != null) {
                    skill = activeSkill;
                    if (skill.Class_aa() && (Class_ah.Class_eg || this instanceof Class_dn)) {
                        for (i = 0; i < self.Class_cu.size(); ++i) {
                            Class_dj entry = (Class_dj) self.Class_cu.elementAt(i);
                            if (entry != null && System.currentTimeMillis() - entry.Class_af >= entry.Class_ae - 300L) {
                                boolean usable = false;
                                if (entry.Class_aa.Class_ad == 2) {
                                    if ((self.Class_aa == null && Class_ah.Class_eh_2 || entry.Class_aa.Class_aa < 67 || entry.Class_aa.Class_aa > 72) && (Class_ah.Class_ei || entry.Class_aa.Class_aa != 31) && (entry.Class_aa.Class_aa != 15 || !Class_ah.Class_ej || self.Class_az < self.Class_bb * Class_ah.Class_fp / 100 && self.Class_ac) && (entry.Class_aa.Class_aa != 6 || self.Class_ac)) {
                                        int time = (int) (System.currentTimeMillis() / 1000L);

                                        // a buff skill is skipped while its effect still lasts two seconds or more
                                        usable = true;
                                        for (int j = 0; j < self.Class_cv.size(); ++j) {
                                            if ((buff = (Class_am) self.Class_cv.elementAt(j)) != null && (buff.Class_ae.Class_ac == entry.Class_aa.Class_ae || entry.Class_aa.Class_aa == 58 && buff.Class_ae.Class_ab == 7) && buff.Class_ac - (time - buff.Class_ab) >= 2) {
                                                usable = false;
                                                break;
                                            }
                                        }
                                    }
                                } else if (entry.Class_aa.Class_ad == 3 && target != null && target.Class_av == 0 && target.Class_ab > target.Class_ac / 2) {
                                    usable = !(entry.Class_aa.Class_aa == 4 && (!Class_ah.Class_ej || self.Class_az >= self.Class_bb * Class_ah.Class_fp / 100));
                                } else {
                                    usable = !(entry.Class_aa.Class_aa != 7 && entry.Class_aa.Class_aa != 16 && entry.Class_aa.Class_aa != 25 && entry.Class_aa.Class_aa != 34 && entry.Class_aa.Class_aa != 43 || target == null || target.Class_av == 0 && target.Class_ab < target.Class_ac / 2 || (entry.Class_aa.Class_aa == 7 || entry.Class_aa.Class_aa == 16) && target.Class_ao || (entry.Class_aa.Class_aa == 25 || entry.Class_aa.Class_aa == 34) && !target.Class_ap_2 || entry.Class_aa.Class_aa == 43 && !target.Class_aq);
                                }

                                if (usable) {
                                    skill = entry;
                                    Class_bu.Class_aa(500L);
                                    break;
                                }
                            }
                        }
                    }

                    Class_fi.Class_aa().Class_ag(skill.Class_aa.Class_aa);
                    if (skill.Class_aa.Class_ad == 2) {
                        Class_fi.Class_aa().Class_ar();
                    } else if (Class_bu.Class_bn && chaser != null && !isIgnorable(chaser) && (friendlyChase || isEnemy(self, chaser))) {
                        if (friendlyChase) {
                            if ((skill.Class_aa.Class_ad == 1 || skill.Class_aa.Class_ad == 3) && (Class_cr.Class_ae(self.Class_aj - chaser.Class_aj) > skill.Class_ag + 30 || Class_cr.Class_ae(self.Class_ak - chaser.Class_ak) > skill.Class_ah + 30) && System.currentTimeMillis() - this.lastRetreatTime > 1500L) {
                                moveToPlayer(chaser);
                                this.lastRetreatTime = System.currentTimeMillis();
                            }

                            if (chaser.Class_dx != self.Class_aq && chaser.Class_dj != 3) {
                                this.retreating = true;
                                Class_fi.Class_aa().Class_az(3);
                            }
                        }

                        int rangeX = skill.Class_ag;
                        int rangeY = skill.Class_ah;
                        selectedMobs.removeAllElements();
                        selectedPlayers.removeAllElements();
                        selectedPlayers.addElement(chaser);

                        Class_ah ally;
                        Class_ew entry_1;
                        for (int j = 0; j < Class_cf.Class_bl.size() && selectedMobs.size() + selectedPlayers.size() < skill.Class_ai; ++j) {
                            ally = (Class_ah) Class_cf.Class_bl.elementAt(j);
                            if (ally.Class_az > 0 && ally.Class_ao != 14 && ally.Class_ao != 5 && ally.Class_ao != 15
                                    && !ally.equals(chaser) && (ally.Class_dj == 3
                                    || self.Class_dj == 3 || ally.Class_dj == 1 && self.Class_dj == 1
                                    || self.Class_dx >= 0 && self.Class_dx == ally.Class_aq
                                    || self.Class_dw >= 0 && self.Class_dw == ally.Class_aq
                                    || ally.Class_dx == self.Class_aq)
                                    && !Class_bu.Class_ad(ally.Class_cb)
                                    && chaser.Class_aj - rangeX <= ally.Class_aj
                                    && ally.Class_aj <= chaser.Class_aj + rangeX
                                    && chaser.Class_ak - rangeY <= ally.Class_ak
                                    && ally.Class_ak <= chaser.Class_ak + rangeY) {
                                selectedPlayers.addElement(ally);
                            }
                        }

                        for (int j = 0; j < Class_cf.Class_bn.size() && selectedMobs.size() + selectedPlayers.size() < skill.Class_ai; ++j) {
                            entry_1 = (Class_ew) Class_cf.Class_bn.elementAt(j);
                            if (entry_1.Class_ag != 0 && entry_1.Class_ag != 1 && chaser.Class_aj - rangeX <= entry_1.Class_ad && entry_1.Class_ad <= chaser.Class_aj + rangeX && chaser.Class_ak - rangeY <= entry_1.Class_ae && entry_1.Class_ae <= chaser.Class_ak + rangeY && matchesMask(entry_1.Class_av, zoneFlags) && (mobTypeId == -1 || entry_1.Class_ar == mobTypeId)) {
                                selectedMobs.addElement(entry_1);
                            }
                        }

                        Class_fi.Class_aa().Class_aa(selectedMobs, selectedPlayers, 2);
                    } else {
                        if (target == null || mobTypeId != -1 && target.Class_ar != mobTypeId || !matchesMask(target.Class_av, zoneFlags)) {
                            return;
                        }

                        if ((skill.Class_aa.Class_ad == 1 || skill.Class_aa.Class_ad == 3) && (Class_cr.Class_ae(self.Class_aj - target.Class_ah_2) > skill.Class_ag + 30 || Class_cr.Class_ae(self.Class_ak - target.Class_ai) > skill.Class_ah + 30)) {
                            self.Class_dn = null;
                            return;
                        }

                        int rangeX = skill.Class_ag;
                        int rangeY = skill.Class_ah;
                        selectedMobs.removeAllElements();
                        selectedPlayers.removeAllElements();
                        selectedMobs.addElement(target);

                        for (int j = 0; j < Class_cf.Class_bn.size() && selectedMobs.size() + selectedPlayers.size() < skill.Class_ai; ++j) {
                            Class_ew entry_2 = (Class_ew) Class_cf.Class_bn.elementAt(j);
                            if (entry_2.Class_ag != 0 && entry_2.Class_ag != 1 && !entry_2.equals(target) && target.Class_ah_2 - 100 <= entry_2.Class_ah_2 && entry_2.Class_ah_2 <= target.Class_ah_2 + 100 && target.Class_ai - 50 <= entry_2.Class_ai && entry_2.Class_ai <= target.Class_ai + 50 && matchesMask(entry_2.Class_av, zoneFlags) && (mobTypeId == -1 || entry_2.Class_ar == mobTypeId)) {
                                selectedMobs.addElement(entry_2);
                            }
                        }

                        for (int j = 0; j < Class_cf.Class_bl.size() && selectedMobs.size() + selectedPlayers.size() < skill.Class_ai; ++j) {
                            Class_ah ally = (Class_ah) Class_cf.Class_bl.elementAt(j);
                            if (ally.Class_az > 0 && ally.Class_ao != 14 && ally.Class_ao != 5 && ally.Class_ao != 15 && (ally.Class_dj == 3 || self.Class_dj == 3 || ally.Class_dj == 1 && self.Class_dj == 1 || self.Class_dx >= 0 && self.Class_dx == ally.Class_aq || self.Class_dw >= 0 && self.Class_dw == ally.Class_aq || ally.Class_dx == self.Class_aq) && !Class_bu.Class_ad(ally.Class_cb) && target.Class_ad - rangeX <= ally.Class_aj && ally.Class_aj <= target.Class_ad + rangeX && target.Class_ae - rangeY <= ally.Class_ak && ally.Class_ak <= target.Class_ae + rangeY) {
                                selectedPlayers.addElement(ally);
                            }
                        }

                        Class_fi.Class_aa().Class_aa(selectedMobs, selectedPlayers, 1);
                    }

                    if (System.currentTimeMillis() - skill.Class_af >= skill.Class_ae) {
                        skill.Class_af = System.currentTimeMillis();
                        skill.Class_al = true;
                        if (!Class_bu.Class_be_2) {
                            self.Class_ab(Class_cf.Class_az[skill.Class_aa.Class_aa], 0);
                        }
                    }

                    this.lastAttackTime = System.currentTimeMillis();
                    if (skill.Class_aa.Class_aa == 15) {
                        Class_bu.Class_aa(2000L);
                    }
                }
            }
        }
    }

    protected boolean needsAction() {
        if (this instanceof Class_be) {
            return false;
        } else if (Class_bu.Class_ap_2) {
            return false;
        } else {
            Class_ah self = Class_ah.Class_ag();
            int limit = Class_bu.Class_al < 0 ? -1 : Class_bu.Class_al;

            for (int i = 0; i < Class_cf.Class_bm.size(); ++i) {
                Class_bo boss = null;
                if (!(boss = (Class_bo) Class_cf.Class_bm.elementAt(i)).Class_ak && (self.Class_cs.Class_aa == 1
                        && boss.Class_ah.Class_aa == 218 || boss.Class_ah.type == 19
                        || Class_bu.Class_aa(boss.Class_ah) && (Class_ah.Class_bf() > 2
                        || boss.Class_ah.Class_ai && Class_ah.Class_aj(boss.Class_ah.Class_aa)))
                        && (limit < 0 || Class_cr.Class_aa(self.Class_aj, self.Class_ak, boss.Class_ac, boss.Class_ad) < limit)
                        && !this.isNearPlayer(boss.Class_ac, boss.Class_ad)) {
                    return true;
                }
            }

            return false;
        }
    }

    protected final void gatherAndFight(int mobTypeId) {
        if (Class_bu.Class_ap_2) return;
        Class_ah self = Class_ah.Class_ag();
        if (!needsHealing()) {
            pendingBosses.removeAllElements();
            int zoneFlags = buildFlags(Class_ah.Class_fe, Class_ah.Class_ff, Class_ah.Class_fg);

            for (int i = 0; i < Class_cf.Class_bm.size(); ++i) {
                Class_bo boss = (Class_bo) Class_cf.Class_bm.elementAt(i);
                if (!boss.Class_ak
                        && (self.Class_cs.Class_aa == 1 && boss.Class_ah.Class_aa == 218
                        || (Class_bu.Class_aa(boss.Class_ah) || boss.Class_ah.Class_aa == mobTypeId)
                        && (Class_ah.Class_bf() > 2 || boss.Class_ah.type == 19
                        || boss.Class_ah.Class_ai && Class_ah.Class_aj(boss.Class_ah.Class_aa)))
                        && !hasNearbyTarget(zoneFlags, boss.Class_ac, boss.Class_ad)
                        && !isNearPlayer(boss.Class_ac, boss.Class_ad)
                        && (Class_bu.Class_al < 0 || Class_cr.Class_aa(self.Class_aj, self.Class_ak, boss.Class_ac, boss.Class_ad) < Class_bu.Class_al)) {
                    pendingBosses.addElement(boss);
                }
            }

            if (pendingBosses.size() > 0) {
                int savedX = self.Class_aj;
                int savedY = self.Class_ak;
                Class_ew savedTarget = self.Class_dn;
                bossLoop:
                for (int idx = 0; idx < pendingBosses.size(); ++idx) {
                    Class_bo boss = (Class_bo) pendingBosses.elementAt(idx);
                    Class_ah.Class_ac(boss.Class_ac, Class_ap.Class_ad(boss.Class_ac, boss.Class_ad));
                    self.Class_dr = boss;
                    int attempts = 0;

                    while (attempts < 4 && boss.Class_ai != 2 && !boss.Class_ak) {
                        Class_fi.Class_aa().Class_aq(boss.Class_ag);
                        if (Class_ee.Class_ac()) {
                            break;
                        }

                        // give up on the remaining bosses when a hostile player shows up or we died
                        if (isNearPlayer(self.Class_aj, self.Class_ak) || self.Class_az <= 0) {
                            break bossLoop;
                        }

                        ++attempts;
                    }

                    boss.Class_ak = true;
                    boss.Class_al = System.currentTimeMillis();
                }

                Class_ah.Class_ac(savedX, savedY);
                self.Class_dn = savedTarget;
            }
        }
    }

    protected final void returnHome() {
        if (Class_ap.Class_ao != 22) {
            this.navigateTo(22, -2, -1, -1);
        } else {
            Class_ah self = Class_ah.Class_ag();
            if (self.Class_aa == null) {
                for (int i = 0; i < self.Class_cu.size(); ++i) {
                    Class_dj skill = (Class_dj) self.Class_cu.elementAt(i);
                    if (skill != null && !skill.Class_aa() && skill.Class_aa.Class_aa >= 67 && skill.Class_aa.Class_aa <= 72) {
                        Class_fi.Class_aa().Class_ag(skill.Class_aa.Class_aa);
                        Class_fi.Class_aa().Class_ar();
                        Class_ee.Class_bc();
                        break;
                    }
                }

                Class_bu.Class_aa(200L);
            } else {
                Class_cf.Class_ab(12, 3, 0);
                Class_ee.Class_bc();
            }
        }
    }

    protected static boolean needsHealing() {
        Class_ah self = Class_ah.Class_ag();
        if (self.Class_ac && self.Class_az < self.Class_bb) {
            for (int i = 0; i < self.Class_cv.size(); ++i) {
                Class_am buff = (Class_am) self.Class_cv.elementAt(i);
                if (buff != null && buff.Class_ae.Class_ab == 12) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    protected abstract void tick();

    public String toString() {
        return "";
    }
}
