import javax.microedition.lcdui.Image;

/**
 * An actor built from a shared type table that draws as layered body parts or a single image and
 * shows a looping marker sequence chosen from the hero's state.
 */
public final class Npc extends Actor {
    public NpcType type;
    public static NpcType[] npcTypes;
    private static Image image;

    public Npc(int kind, int posX, int posY, int typeIndex) {
        Class_aj = posX;
        Class_ak = posY;
        this.Class_ao = kind;
        // npcTypes must be filled before any Npc is built, and typeIndex must lie within it.
        type = npcTypes[typeIndex];
    }

    /**
     * Clears every NPC's marker so the next update chooses it again; every element of Class_cf.npcs
     * must be an Npc or the cast throws.
     */
    public static void resetSequences() {
        for (int i = 0; i < Class_cf.npcs.size(); i++) {
            Actor actor = (Npc) Class_cf.npcs.elementAt(i);
            actor.sequence = null;
            actor.frameIndex = -1;
        }
    }

    public final void update() {
        // A sequence, once chosen, stays until resetSequences clears it.
        if (sequence == null) {
            // indexed by the hero's tool kind, gives the NPC kind that tool applies to
            byte[] possibleTools = new byte[]{-1, 9, 9, 10, 10, 11, 11};
            // Tool kind indexes a seven-entry table, so it must stay within 1 to 6 here; kind 3,
            // for example, matches NPCs of type kind 10.
            if (Actor.hero().mode >= 9 && Actor.hero().mode <= 10 && Actor.hero().tool.kind > 0
                    && possibleTools[Actor.hero().tool.kind] == type.kind) {
                if (Actor.hero().path != null) {
                    // While the path is still short of its last node nothing is chosen, so the
                    // check repeats next update.
                    if (Actor.hero().path != null && Actor.hero().path.step + 1 == Actor.hero().path.nodes.length) {
                        sequence = Class_cf.sequences[62];
                        frameIndex = 0;
                    }
                } else {
                    sequence = Class_cf.sequences[57];
                    frameIndex = 0;
                }
            } else {
                Game.getScreen();
                byte kind = Class_cf.getTileKind();
                // A sequence is set only when the tile kind matches this type: 62 when the hero's
                // path is on its last node, 57 otherwise.
                if (Actor.hero().path != null || kind != type.kind) {
                    if (Actor.hero().path != null && kind == type.kind) {
                        if (Actor.hero().path.step + 1 == Actor.hero().path.nodes.length) {
                            sequence = Class_cf.sequences[62];
                        } else {
                            sequence = Class_cf.sequences[57];
                        }
                        frameIndex = 0;
                    }
                } else {
                    sequence = Class_cf.sequences[57];
                    frameIndex = 0;
                }
            }
        }
        // Runs every frame whether or not a sequence was picked.
        super.update();
    }

    public final void draw(Class_dx painter) {
        // Kind 15 is never drawn.
        if (isVisible() && Class_ao != 15) {
            // Any nonzero state uses the plain actor drawing and skips the parts, marker and
            // label.
            if (state != 0) {
                super.draw(painter);
                return;
            }
            if (type != null) {
                if (type.kind == 13) {
                    if (Actor.hero().target != null && Actor.hero().target.equals(this)) {
                        Draw.draw(painter, 988, Class_aj, Class_ak - Class_cg - 1, 0, 33);
                    }
                    Draw.draw(painter, 1060, Class_aj, Class_ak, 0, 33);
                    // Gold is drawn 12 pixels above y plus one font height.
                    Assets.numberFont.drawText(painter, String.valueOf(Class_ah.Class_ag().Class_cr_2), Class_aj, (Class_ak - 10) - 2 - Assets.font.height(), 2);
                    return;
                }
                if (type.kind == 31) {
                    if (Actor.hero().target != null && Actor.hero().target.equals(this)) {
                        Draw.draw(painter, 988, Class_aj, Class_ak - Class_cg - 1, 0, 33);
                    }
                    Draw.draw(painter, 1291, Class_aj, Class_ak, 0, 33);
                    return;
                }
                if (type.kind == 27) {
                    if (Actor.hero().target != null && Actor.hero().target.equals(this)) {
                        Draw.draw(painter, 988, Class_aj, Class_ak - Class_cg - 1, 0, 33);
                    }
                    Draw.draw(painter, 1224, Class_aj, Class_ak, 0, 33);
                    return;
                }
                // Draw order is head, body, then hair, so each later part covers the earlier ones.
                Class_fp head = Class_cf.Class_bb[type.part0];
                Class_fp body = Class_cf.Class_bb[type.part2];
                Class_fp hair = Class_cf.Class_bb[type.part1];
                if (direction == 1) {
                    Draw.draw(painter, head.Class_aa[Class_ah.Class_gb[pose][0][0]].Class_aa, Class_aj + Class_ah.Class_gb[pose][0][1] + head.Class_aa[Class_ah.Class_gb[pose][0][0]].Class_ab, Class_ak - Class_ah.Class_gb[pose][0][2] + head.Class_aa[Class_ah.Class_gb[pose][0][0]].Class_ac, 0, 0);
                    Draw.draw(painter, body.Class_aa[Class_ah.Class_gb[pose][1][0]].Class_aa, Class_aj + Class_ah.Class_gb[pose][1][1] + body.Class_aa[Class_ah.Class_gb[pose][1][0]].Class_ab, Class_ak - Class_ah.Class_gb[pose][1][2] + body.Class_aa[Class_ah.Class_gb[pose][1][0]].Class_ac, 0, 0);
                    Draw.draw(painter, hair.Class_aa[Class_ah.Class_gb[pose][2][0]].Class_aa, Class_aj + Class_ah.Class_gb[pose][2][1] + hair.Class_aa[Class_ah.Class_gb[pose][2][0]].Class_ab, Class_ak - Class_ah.Class_gb[pose][2][2] + hair.Class_aa[Class_ah.Class_gb[pose][2][0]].Class_ac, 0, 0);
                } else {
                    // Horizontal offsets are subtracted here so the figure mirrors around x.
                    Draw.draw(painter, head.Class_aa[Class_ah.Class_gb[pose][0][0]].Class_aa, (Class_aj - Class_ah.Class_gb[pose][0][1]) - head.Class_aa[Class_ah.Class_gb[pose][0][0]].Class_ab, Class_ak - Class_ah.Class_gb[pose][0][2] + head.Class_aa[Class_ah.Class_gb[pose][0][0]].Class_ac, 2, 24);
                    Draw.draw(painter, body.Class_aa[Class_ah.Class_gb[pose][1][0]].Class_aa, (Class_aj - Class_ah.Class_gb[pose][1][1]) - body.Class_aa[Class_ah.Class_gb[pose][1][0]].Class_ab, Class_ak - Class_ah.Class_gb[pose][1][2] + body.Class_aa[Class_ah.Class_gb[pose][1][0]].Class_ac, 2, 24);
                    Draw.draw(painter, hair.Class_aa[Class_ah.Class_gb[pose][2][0]].Class_aa, (Class_aj - Class_ah.Class_gb[pose][2][1]) - hair.Class_aa[Class_ah.Class_gb[pose][2][0]].Class_ab, Class_ak - Class_ah.Class_gb[pose][2][2] + hair.Class_aa[Class_ah.Class_gb[pose][2][0]].Class_ac, 2, 24);
                }
                // Frames advance only while drawn, on even ticks, so a 4-frame sequence loops
                // every 8 ticks.
                if (frameIndex >= 0 && sequence != null && state == 0) {
                    Draw.draw(painter, sequence.Class_aa[frameIndex].Class_aa, Class_aj + sequence.Class_aa[frameIndex].Class_ab, Class_ak + sequence.Class_aa[frameIndex].Class_ac, 0, 3);
                    if (Class_bq.Class_au % 2 == 0) {
                        frameIndex++;
                        if (frameIndex >= sequence.Class_aa.length) {
                            frameIndex = 0;
                        }
                    }
                }
                if (Actor.hero().target != null && Actor.hero().target.equals(this)) {
                    // When targeted, the label is raised 4 pixels more than usual to leave room
                    // for the marker.
                    Assets.spriteSheet.draw(painter, type.spriteId, Class_aj, (Class_ak - Class_cg) - Assets.font.height() - 7, 2, Assets.palette);
                    Draw.draw(painter, 988, Class_aj, Class_ak - Class_cg - 2, 0, 33);
                    return;
                }
                Assets.spriteSheet.draw(painter, type.spriteId, Class_aj, ((Class_ak - Class_cg) - 3) - Assets.font.height(), 2, Assets.palette);
            }
        }
    }
}
