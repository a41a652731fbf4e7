public final class AutoFightScreen extends BotBase implements Class_fr {
    /**
     * Starts with targetMap and targetZoneId at the current map and zone. The target is fixed at
     * the entity's position at reset time and is not updated later.
     */
    public final void resetState() {
        super.resetState();
        targetMap = Class_ap.Class_ao;
        targetZoneId = Class_ap.Class_al;
        targetX = Class_ah.Class_ag().Class_aj;
        targetY = Class_ah.Class_ag().Class_ak;
    }

    public final void tick() {
        if (isSelfIgnorable()) {
            if (Class_ah.touchMode) {
                resetCombat(true);
            }
            return;
        }
        if (moveLocked || !Class_ah.Class_ag().active) {
            // && binds tighter than ||, so this reads: targetMap != Class_ap.Class_ao || (!engaged
            // && targetZoneId != Class_ap.Class_al). navigateTo then runs only in touch mode.
            if (targetMap != Class_ap.Class_ao || !engaged && targetZoneId != Class_ap.Class_al) {
                if (Class_ah.touchMode) {
                    navigateTo(targetMap, targetZoneId, targetX, targetY);
                }
            } else {
                gatherAndFight(-1);
                fight(-1, -1);
            }
        }
        else
        {
            returnHome();
        }
    }

    /**
     * Both branches return the mob nearest the entity's current position. The way point check only
     * decides whether moveToNextTarget runs first.
     */
    protected final Class_ew findTarget(Class_ah entity, int mapX, int mapY, Class_ah other, boolean flag) {
        if (Class_bu.Class_aq && Class_bu.Class_as.size() > 0) {
            moveToNextTarget(mapY, flag);
            return findMobAt(entity.Class_aj, entity.Class_ak);
        } else {
            return findMobAt(entity.Class_aj, entity.Class_ak);
        }
    }

    public final String toString() {
        return "Tự đánh";
    }
}
