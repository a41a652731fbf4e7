/*
 * NPCs take their looks from the static type table and pick a looping marker once, by comparing
 * the own character's mode, tool, path and the current tile kind with their type kind, before the
 * shared character update runs. Drawing either places one fixed image for three special type kinds
 * or stacks head, body and leg frames from pose offsets, mirrored by direction. It then plays the
 * marker two frames per step and draws a label sprite and, when targeted, an extra image.
 * resetSequences clears every marker so the next update chooses again.
 */
import javax.microedition.lcdui.Image;

/**
 * A character built from a shared type table that draws as layered body parts or a single image and
 * shows a looping marker sequence chosen from the own character's state.
 */
public final class Npc extends GameCharacter {
    public NpcType type;
    public static NpcType[] npcTypes;
    private static Image image;

    public Npc(int kind, int posX, int posY, int typeIndex) {
        x = posX;
        y = posY;
        this.kind = kind;
        // npcTypes must be filled before any NPC is built.
        type = npcTypes[typeIndex];
    }

    /**
     * Clears every NPC's marker so the next update chooses it again; every element of GameScreen.npcs
     * must be an Npc or the cast throws.
     */
    public static void resetSequences() {
        for (int i = 0; i < GameScreen.npcs.size(); i++) {
            GameCharacter npc = (Npc) GameScreen.npcs.elementAt(i);
            npc.sequence = null;
            npc.frameIndex = -1;
        }
    }

    public final void update() {
        // Once set, the marker stays until resetSequences clears it.
        if (sequence == null) {
            // indexed by the hero's tool kind, gives the NPC kind that tool applies to
            byte[] possibleTools = new byte[]{-1, 9, 9, 10, 10, 11, 11};
            // Applies when the own character's mode is 9 or 10 and its tool maps to this type
            // kind; for example, tool kind 3 maps to 10, so an NPC of type kind 10 qualifies.
            if (GameCharacter.own().mode >= 9 && GameCharacter.own().mode <= 10 && GameCharacter.own().tool.kind > 0
                    && possibleTools[GameCharacter.own().tool.kind] == type.kind) {
                if (GameCharacter.own().path != null) {
                    // On a path, the marker is set only at the final step; earlier steps leave it
                    // null, so the choice is retried on the next update.
                    if (GameCharacter.own().path.step + 1 == GameCharacter.own().path.nodes.length) {
                        sequence = GameScreen.sequences[62];
                        frameIndex = 0;
                    }
                } else {
                    sequence = GameScreen.sequences[57];
                    frameIndex = 0;
                }
            } else {
                // Otherwise only a tile kind equal to the type kind sets a marker: 57 with no
                // path, and with a path 62 on the last step or 57 before it.
                byte kind = GameScreen.getTileKind();
                if (GameCharacter.own().path != null || kind != type.kind) {
                    if (GameCharacter.own().path != null && kind == type.kind) {
                        if (GameCharacter.own().path.step + 1 == GameCharacter.own().path.nodes.length) {
                            sequence = GameScreen.sequences[62];
                        } else {
                            sequence = GameScreen.sequences[57];
                        }
                        frameIndex = 0;
                    }
                } else {
                    sequence = GameScreen.sequences[57];
                    frameIndex = 0;
                }
            }
        }
        // The shared update runs after the marker choice.
        super.update();
    }

    public final void draw(Painter painter) {
        // Kind 15 is never drawn.
        if (isVisible() && kind != 15) {
            // Any nonzero state uses the plain character drawing and skips the parts, marker and
            // label.
            if (state != 0) {
                super.draw(painter);
                return;
            }
            if (type != null) {
                // Type kinds 13, 31 and 27 draw one fixed image and return early, so they get no
                // parts, marker or label; 13 also shows the own character's gold above it.
                if (type.kind == 13) {
                    if (GameCharacter.own().target != null && GameCharacter.own().target.equals(this)) {
                        ImageCache.draw(painter, 988, x, y - height - 1, 0, 33);
                    }
                    ImageCache.draw(painter, 1060, x, y, 0, 33);
                    Assets.numberFont.drawString(painter, String.valueOf(GameCharacter.own().gold), x, (y - 10) - 2 - Assets.font.lineHeight(), 2);
                    return;
                }
                if (type.kind == 31) {
                    if (GameCharacter.own().target != null && GameCharacter.own().target.equals(this)) {
                        ImageCache.draw(painter, 988, x, y - height - 1, 0, 33);
                    }
                    ImageCache.draw(painter, 1291, x, y, 0, 33);
                    return;
                }
                if (type.kind == 27) {
                    if (GameCharacter.own().target != null && GameCharacter.own().target.equals(this)) {
                        ImageCache.draw(painter, 988, x, y - height - 1, 0, 33);
                    }
                    ImageCache.draw(painter, 1224, x, y, 0, 33);
                    return;
                }
                // Draw order is head, body, then legs, so each later part covers the earlier ones.
                FrameSet head = GameScreen.bodyParts[type.headPart];
                FrameSet body = GameScreen.bodyParts[type.bodyPart];
                FrameSet legs = GameScreen.bodyParts[type.legPart];
                // Each poseOffsets entry holds a frame index, an x shift and an upward y shift for
                // one part. Facing 1 adds the x shifts; any other direction subtracts them and
                // passes 2 and 24 instead of 0 and 0. For example, an x shift of 4 plus a frame
                // offsetX of 2 draws at x+6 facing 1 and at x-6 otherwise.
                if (direction == 1) {
                    ImageCache.draw(painter, head.frames[GameCharacter.poseOffsets[pose][0][0]].imageId, x + GameCharacter.poseOffsets[pose][0][1] + head.frames[GameCharacter.poseOffsets[pose][0][0]].offsetX, y - GameCharacter.poseOffsets[pose][0][2] + head.frames[GameCharacter.poseOffsets[pose][0][0]].offsetY, 0, 0);
                    ImageCache.draw(painter, body.frames[GameCharacter.poseOffsets[pose][1][0]].imageId, x + GameCharacter.poseOffsets[pose][1][1] + body.frames[GameCharacter.poseOffsets[pose][1][0]].offsetX, y - GameCharacter.poseOffsets[pose][1][2] + body.frames[GameCharacter.poseOffsets[pose][1][0]].offsetY, 0, 0);
                    ImageCache.draw(painter, legs.frames[GameCharacter.poseOffsets[pose][2][0]].imageId, x + GameCharacter.poseOffsets[pose][2][1] + legs.frames[GameCharacter.poseOffsets[pose][2][0]].offsetX, y - GameCharacter.poseOffsets[pose][2][2] + legs.frames[GameCharacter.poseOffsets[pose][2][0]].offsetY, 0, 0);
                } else {
                    ImageCache.draw(painter, head.frames[GameCharacter.poseOffsets[pose][0][0]].imageId, (x - GameCharacter.poseOffsets[pose][0][1]) - head.frames[GameCharacter.poseOffsets[pose][0][0]].offsetX, y - GameCharacter.poseOffsets[pose][0][2] + head.frames[GameCharacter.poseOffsets[pose][0][0]].offsetY, 2, 24);
                    ImageCache.draw(painter, body.frames[GameCharacter.poseOffsets[pose][1][0]].imageId, (x - GameCharacter.poseOffsets[pose][1][1]) - body.frames[GameCharacter.poseOffsets[pose][1][0]].offsetX, y - GameCharacter.poseOffsets[pose][1][2] + body.frames[GameCharacter.poseOffsets[pose][1][0]].offsetY, 2, 24);
                    ImageCache.draw(painter, legs.frames[GameCharacter.poseOffsets[pose][2][0]].imageId, (x - GameCharacter.poseOffsets[pose][2][1]) - legs.frames[GameCharacter.poseOffsets[pose][2][0]].offsetX, y - GameCharacter.poseOffsets[pose][2][2] + legs.frames[GameCharacter.poseOffsets[pose][2][0]].offsetY, 2, 24);
                }
                // A frameIndex of -1 left by resetSequences hides the marker until update picks
                // one.
                if (frameIndex >= 0 && sequence != null && state == 0) {
                    ImageCache.draw(painter, sequence.frames[frameIndex].imageId, x + sequence.frames[frameIndex].offsetX, y + sequence.frames[frameIndex].offsetY, 0, 3);
                    // Advancing only on even frame counts shows each marker frame for two frames,
                    // wrapping to 0 after the last, so a three-frame sequence cycles 0,1,2 every
                    // six frames.
                    if (BaseCanvas.frameCount % 2 == 0) {
                        frameIndex++;
                        if (frameIndex >= sequence.frames.length) {
                            frameIndex = 0;
                        }
                    }
                }
                // When targeted, the label rises 4 pixels (7 instead of 3) to leave room for image
                // 988 just above the figure.
                if (GameCharacter.own().target != null && GameCharacter.own().target.equals(this)) {
                    Assets.spriteSheet.draw(painter, type.spriteId, x, (y - height) - Assets.font.lineHeight() - 7, 2, Assets.palette);
                    ImageCache.draw(painter, 988, x, y - height - 2, 0, 33);
                    return;
                }
                Assets.spriteSheet.draw(painter, type.spriteId, x, ((y - height) - 3) - Assets.font.lineHeight(), 2, Assets.palette);
            }
        }
    }
}
