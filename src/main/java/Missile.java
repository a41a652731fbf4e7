/*
 * Moves homing projectiles that are kept in Entity.entities and advanced by update. A missile
 * built with a GameCharacter target steers toward it and calls hit when within 16 units on both
 * axes or once its age passes 60. A missile built with a Source flies back to it and sets its
 * released flag instead. The smoke list, smoke intensity and draw transform are static, so the
 * latest launch sets the smoke level for every missile, and each missile's update steps every
 * trail puff.
 */
import java.util.Vector;

public final class Missile extends Entity {
	private int			heading;
	private int			dx;
	private int			dy;
	/**
	 * Fixed-point speed: velocity is speed times the Trig value shifted right by 10. Tracking adds
	 * 1024 while speed is below 8192, so from 256 it tops out at 8448.
	 */
	private short		speed		= 256;
	private int			x;
	private int			y;

	/**
	 * A targeted missile increments this twice per update, once in tracking and once in the mode 0
	 * branch, so it times out on its 31st update.
	 */
	private int			age;
	private int			damage;
	private int			splash;
	private int			mode;
	private GameCharacter		target;
	private Source		source;
	private boolean		special;
	private int			kind;
	/**
	 * Cycles 1, 2, 3 so that successive special missiles start at headings 90, 180 and 270.
	 */
	private static int	sideCounter	= 1;

	/**
	 * Set by the seven-argument launch and left unchanged by the Source launch. It picks the smoke
	 * type and body size; zero or below spawns no smoke and draws no body.
	 */
	private static int	intensity;

	/**
	 * With two missiles in flight, each puff is stepped twice per frame.
	 */
	private static Vector smokes = new Vector();

	/**
	 * Static, so every missile draws with the transform last chosen by any missile's tracking step.
	 * spriteFrame stays per missile.
	 */
	private static int	transform	= 0;
	private int			spriteFrame	= 0;
	private int			frameIndex;

	/**
	 * Indexed by direction band 0 to 15; the value times 23 is the source y of the sprite cell
	 * drawn at the highest intensity.
	 */
	private static byte[]	spriteFrames	= new byte[25];

	private static int[]	transforms		= new int[16];

	/**
	 * Band i covers angleBands[i] to angleBands[i+1], with index 0 left at 0. The last band, 345
	 * to 370, is folded into band 0, so angles just below 360 match those just above 0.
	 */
	private static int[]	angleBands		= new int[18];

	static {
		spriteFrames[1] = 1;
		spriteFrames[2] = 2;
		spriteFrames[3] = 1;

		spriteFrames[5] = 1;
		spriteFrames[6] = 2;
		spriteFrames[7] = 1;

		spriteFrames[9] = 1;
		spriteFrames[10] = 2;
		spriteFrames[11] = 1;

		spriteFrames[13] = 1;
		spriteFrames[14] = 2;
		spriteFrames[15] = 1;

		spriteFrames[17] = 1;
		spriteFrames[18] = 2;
		spriteFrames[19] = 1;

		spriteFrames[21] = 1;
		spriteFrames[22] = 2;
		spriteFrames[23] = 1;

		transforms[3] = 7;
		transforms[4] = 6;
		transforms[5] = 6;
		transforms[6] = 6;

		transforms[7] = 2;
		transforms[8] = 2;

		transforms[9] = 3;
		transforms[10] = 3;

		transforms[11] = 4;

		transforms[12] = 5;
		transforms[13] = 5;
		transforms[14] = 5;

		transforms[15] = 1;

		angleBands[1] = 15;
		angleBands[2] = 37;
		angleBands[3] = 52;

		angleBands[4] = 75;
		angleBands[5] = 105;
		angleBands[6] = 127;

		angleBands[7] = 142;
		angleBands[8] = 165;
		angleBands[9] = 195;

		angleBands[10] = 217;
		angleBands[11] = 232;
		angleBands[12] = 255;

		angleBands[13] = 285;
		angleBands[14] = 307;
		angleBands[15] = 322;

		angleBands[16] = 345;
		angleBands[17] = 370;
	}

	/**
	 * Uses the current speed, so speed must be set before this is called.
	 */
	private void setHeading(int angle) {
		heading = angle;
		dx = speed * Trig.cos(heading) >> 10;
		dy = speed * Trig.sin(heading) >> 10;
	}
	
	
	public static void launch(int px, int py, boolean special, short smokeNum, int type, int damage, int splash, GameCharacter target) {
		intensity = smokeNum;
		Entity.entities.addElement(new Missile(px, py, special, type, damage, splash, target));
	}

	public static void launch(int px, int py, Source source) {
		Entity.entities.addElement(new Missile(px, py, source));
	}

	private Missile(int px, int py, boolean special, int type, int damage, int splash, GameCharacter target) {
		mode = 0;
		x = px;
		y = py;
		this.special = special;
		this.kind = type;
		this.damage = damage;
		this.splash = splash;
		this.target = target;

		if (special) {
			setHeading(sideCounter * 90);
			sideCounter++;
			if (sideCounter > 3) {
				sideCounter = 1;
			}
		} else if (px > target.x) {
			setHeading(240);
		} else {
			setHeading(300);
		}
	}

	/**
	 * Target stays null, so update skips tracking and the shared steering at the end brings the
	 * missile to the source.
	 */
	private Missile(int px, int py, Source source) {
		mode = 1;
		x = px;
		y = py;
		this.source = source;

		if (px > source.x) {
			setHeading(240);
		} else {
			setHeading(300);
		}

		speed = 256;
		heading = 180;
		dx = speed * Trig.cos(heading) >> 10;
		dy = speed * Trig.sin(heading) >> 10;
	}

	public final void update() {
		// One puff is added per update, with its type set by the intensity band: above 100, 51 to
		// 100, 31 to 50, 1 to 30.
		if (intensity > 100) {
			Smoke smoke = new Smoke(x, y, 2);
			smokes.addElement(smoke);
		} else if (intensity > 50 && intensity <= 100) {
			Smoke smoke = new Smoke(x, y, 5);
			smokes.addElement(smoke);
		} else if (intensity > 30 && intensity <= 50) {
			Smoke smoke = new Smoke(x, y, 4);
			smokes.addElement(smoke);
		} else if (intensity > 0 && intensity <= 30) {
			Smoke smoke = new Smoke(x, y, 3);
			smokes.addElement(smoke);
		}
		int difx = 0;
		int dify = 0;

		if (target != null) {
			difx = target.x - x;
			dify = target.y - (target.height >> 1) - y;

			age++;

			// accelerate towards the target while it is still out of reach
			if ((Trig.abs(difx) >= 16 || Trig.abs(dify) >= 16) && (age <= 60)) {
				int angle = Trig.angleOf(difx, dify);
				int turn = angle - heading;

				// Turns of under 15 degrees snap to the angle; larger ones rotate 15 toward the
				// shorter side. For example, heading 350 and angle 10 give -340, which is below
				// -180, so the heading becomes 365, wrapped.
				if (Math.abs(turn) < 90 || (difx * difx + dify * dify) > 4096) {
					if (Math.abs(turn) < 15) {
						heading = angle;
					} else if ((angle - heading >= 0 && angle - heading < 180) || angle - heading < -180) {
						heading = Trig.wrap(heading + 15);
					} else {
						heading = Trig.wrap(heading - 15);
					}
				}

				if (speed < 8192) {
					speed += 1024;
				}

				dx = speed * Trig.cos(heading) >> 10;
				dy = speed * Trig.sin(heading) >> 10;

				// The shift floors, so a sum of 3000 moves 2 and a sum of -3000 moves -3.
				int dx2 = (difx + dx) >> 10;
				x += dx2;

				int dy2 = (dify + dy) >> 10;
				y += dy2;

				// pick the sprite frame matching the flight direction
				angle = Trig.angleOf(dx2, -dy2);
				int frame = 0;


				// The loop breaks at the first match, so a shared edge belongs to the lower band;
				// for example, angle 40 lies in band 2, from 37 to 52.
				for (int i = 0; i < angleBands.length - 1; i++) {
					if (angle >= angleBands[i] && angle <= angleBands[i + 1]) {
						if (i >= 16) {
							frame = 0;
						} else {
							frame = i;
						}

						break;
					}
				}


				frameIndex = frame;

				spriteFrame = spriteFrames[frame];
				transform = transforms[frame];
			}

		}

		// Aims 10 units above the target's position for the hit test and final steering, replacing
		// the half-height aim used above.
		if (mode == 0) {
			difx = target.x - x;
			dify = target.y - 10 - y;
		} else if (mode == 1) {
			difx = source.x - x;
			dify = source.y - 10 - y;

			age++;

			// Returning right after removal stops the missile from moving once it has left the
			// entity list.
			if ((Trig.abs(difx) < 16 && Trig.abs(dify) < 16) || (age > 60)) {
				source.released = true;

				Entity.entities.removeElement(this);
				return;
			}
		}

		if (mode == 0) {
			age++;

			// Kinds 5 and 14 pull the missile halfway each step, so 40 units away becomes 20.
			if (target.kind == 5 || target.kind == 14) {
				x += (target.x - x) / 2;
				y += (target.y - y) / 2;
			}

			// On timeout the hit still lands, however far away the target is.
			if ((Trig.abs(difx) < 16 && Trig.abs(dify) < 16) || (age > 60)) {
				target.hit(damage, splash, special, kind);

				Entity.entities.removeElement(this);
				return;
			}
		}

		int angle = Trig.angleOf(difx, dify);
		int turn = angle - heading;

		// Same turning rule as in tracking, so a targeted missile can turn and move twice in one
		// update.
		if (Math.abs(turn) < 90 || (difx * difx + dify * dify) > 4096) {
			if (Math.abs(turn) < 15) {
				heading = angle;
			} else if ((angle - heading >= 0 && angle - heading < 180) || angle - heading < -180) {
				heading = Trig.wrap(heading + 15);
			} else {
				heading = Trig.wrap(heading - 15);
			}
		}

		int dx2 = (difx + dx) >> 10;
		x += dx2;

		int dy2 = (dify + dy) >> 10;
		y += dy2;
		Smoke smoke;
		// Steps back after a removal so that the puff shifted into slot i is not skipped.
		for (int i = 0; i < smokes.size(); i++) {
			smoke = (Smoke) smokes.elementAt(i);
			smoke.update();
			if (smoke.frame > 3) {
				smokes.removeElementAt(i);
				i--;
			}
		}
	}

	public final void draw(Painter painter) {
		// Only the highest intensity band uses the direction sprite row. Smoke is drawn by each
		// plain missile, so the shared trail is painted once per plain missile in flight.
		if (!special) {
			if (intensity > 100) {
				painter.drawSprite(Images.spriteSheet, 0,spriteFrame * 23, 31, 23, transform, x,y, 0);
			} else if (intensity > 50 && intensity <= 100) {
				painter.drawSprite(Images.spriteSheet,0,0,14,14,transform,x,y,0);
			}else if (intensity > 30 && intensity <= 50) {
				painter.drawSprite(Images.spriteSheet,0,0,8,8,transform,x,y,0);
			}else if (intensity > 0 && intensity <= 30) {
				painter.drawSprite(Images.spriteSheet,0,0,8,8,transform,x,y,0);
			}
			for (int i = 0; i < smokes.size(); i++) {
				
				Smoke smoke = (Smoke) smokes.elementAt(i);
				if(smoke!=null){
				smoke.draw(painter);
			}
			}
		} else {
			// Kind 114 shows one image for 4 of every 7 frames and a second image for the other 3.
			int currentFrame = BaseCanvas.frameCount % 7;

			if (kind == 114) {
				if (currentFrame < 4) {
					ImageCache.draw(painter, 1299, x, y, 0, 3);
				} else {
					ImageCache.draw(painter, 1307, x, y, 0, 3);
				}
			} else if (kind == 115) {
				// Frames 16 to 19 draw nothing, so the missile blinks once every 20 frames.
				currentFrame = BaseCanvas.frameCount % 20;

				if (currentFrame < 4) {
					ImageCache.draw(painter, 1379, x, y, 0, 3);
				} else if (currentFrame < 8) {
					ImageCache.draw(painter, 1380, x, y, 0, 3);
				} else if (currentFrame < 12) {
					ImageCache.draw(painter, 1379, x, y, 0, 3);
				} else if (currentFrame < 16) {
					ImageCache.draw(painter, 1382, x, y, 0, 3);
				}
			} else if (kind == 116) {
				// Frame 16 of each 17-frame cycle draws nothing.
				currentFrame = BaseCanvas.frameCount % 17;

				if (currentFrame < 4) {
					ImageCache.draw(painter, 1399, x, y, 0, 3);
				} else if (currentFrame < 8) {
					ImageCache.draw(painter, 1400, x, y, 0, 3);
				} else if (currentFrame < 12) {
					ImageCache.draw(painter, 1401, x, y, 0, 3);
				} else if (currentFrame < 16) {
					ImageCache.draw(painter, 1402, x, y, 0, 3);
				}
			} else if (kind == 139) {
				currentFrame = BaseCanvas.frameCount % 20;

				if (currentFrame < 4) {
					ImageCache.draw(painter, 1459, x, y, 0, 3);
				} else if (currentFrame < 8) {
					ImageCache.draw(painter, 1380, x, y, 0, 3);
				} else if (currentFrame < 12) {
					ImageCache.draw(painter, 1461, x, y, 0, 3);
				} else if (currentFrame < 16) {
					ImageCache.draw(painter, 1382, x, y, 0, 3);
				}
			} else if (kind == 144 || kind == 163) {
				currentFrame = BaseCanvas.frameCount % 20;

				if (currentFrame < 4) {
					ImageCache.draw(painter, 1459, x, y, 0, 3);
				} else if (currentFrame < 8) {
					ImageCache.draw(painter, 1380, x, y, 0, 3);
				} else if (currentFrame < 12) {
					ImageCache.draw(painter, 1461, x, y, 0, 3);
				} else if (currentFrame < 16) {
					ImageCache.draw(painter, 1382, x, y, 0, 3);
				}
			}
		}

	}

}
