import java.util.Vector;

/**
 * A character: the own one, other players, party members and NPCs. The server fills it; the bots
 * and the screens read it. Player is the name the quest and Hang bots give it; characters are
 * created as Player, NPCs as Npc.
 */
public class GameCharacter
{
	/**
	 * For each pose, for the head, body, legs and a fourth part: the frame of the part, its x
	 * offset and its height above the feet.
	 */
	public static int[][][] poseOffsets = {
		{{0, 0, 32}, {1, 0, 20}, {2, 0, 8}, {3, 0, 0}},
		{{0, 1, 33}, {1, 0, 21}, {3, 0, 8}, {3, 0, 0}},
		{{4, 2, 31}, {5, 1, 19}, {6, 0, 8}, {3, 0, 0}},
	};

	// the own character
	static Player own;

	// bot options the player sets: keep hp and mp above these percentages
	public static int minHpPercent = 50;
	public static int minMpPercent = 50;
	// change zone when no mob is left to fight or danger is near, pick the emptiest zone, revive the party
	public static boolean changeZone = true;
	public static boolean emptiestZone;
	public static boolean reviveParty = true;
	// fight elite (1) and boss (2) mobs too, follow the mob lists
	public static boolean fightElite = true;
	public static boolean fightBoss = true;
	public static boolean followMobList = true;
	// use the other skills, keep skills 4 and 15 for hp under minHpPercent, allow skill 31 and the summons 67-72
	public static boolean useOtherSkills = true;
	public static boolean lowHpSkills;
	public static boolean useSkill31 = true;
	public static boolean summonPet = true;
	// keep away from hostile players
	public static boolean avoidPlayers = true;
	// use item 833 to enter maps 162-165, buy it when missing
	public static boolean useTicket = true;
	public static boolean buyTicket = true;
	// the auto fight bot revives and walks back to its place by itself
	public static boolean autoReturn = true;

	public int id;
	public String name = "";
	public int x;
	public int y;
	// hp and its maximum, mp and its maximum
	public int hp;
	public int maxHp;
	public int mp;
	public int maxMp;
	// 5 and 14 cannot be fought, 15 is hidden
	public int kind;
	// fight flag: 1 fights others of flag 1, 3 fights everyone, 4 and 5 fight each other
	public int fightFlag;
	// the characters this one has a feud with
	public int enemyId = -1;
	public int enemyId2 = -1;
	// crime points
	public int pkPoints;
	public int gold;
	public int height = 40;
	public CombatState combat = new CombatState();
	public Vector skills = new Vector();
	public Vector effects = new Vector();
	// the summoned pet and the child being led
	public GameCharacter pet;
	public GameCharacter child;
	// quest state and the way of the led child
	public int questState;
	public Path path;
	// targets: a mob, a character, an item on the ground
	public Mob targetMob;
	public GameCharacter targetPlayer;
	public GroundItem targetItem;
	public HitTarget[] hitTargets;
	// in a fight
	public boolean fighting;
	public long startKey;
	public int startMapId;
	public Skill activeSkill;

	public static GameCharacter own()
	{
		return own;
	}

	/**
	 * The first bag item of that template id, or null.
	 */
	public static BagItem bagItem(int id)
	{
		Item[] items = own.items;
		for (int i = 0; i < items.length; i++)
			if (items[i] != null && items[i].info.id == id)
				return items[i];
		return null;
	}

	/**
	 * The bag index of the first item of that template id, or -1.
	 */
	public static int bagIndex(int id)
	{
		BagItem item = bagItem(id);
		return item == null ? -1 : item.uid;
	}

	public static boolean inBag(int id)
	{
		return bagItem(id) != null;
	}

	/**
	 * Free bag slots.
	 */
	public static int freeBagSlots()
	{
		int free = 0;
		for (int i = 0; i < own.items.length; i++)
			if (own.items[i] == null)
				free++;
		return free;
	}

	/**
	 * Moves the own character to x, y and tells the server.
	 */
	public static void moveOwn(int x, int y)
	{
		if (x < 0 || y < 0)
			return;
		own.x = x;
		own.y = y;
		GameScreen.step(x, y);
		RequestSender.get().move(x, y);
	}

	/**
	 * Moves the own character to x, y when the point lies on the map.
	 */
	public static boolean moveOwnOnMap(int x, int y)
	{
		if (x < 0 || y < 0 || x > GameMap.mapWidth || y > GameMap.mapHeight)
			return false;
		moveOwn(x, y);
		return true;
	}

	/**
	 * The part set a character of that variant wears when its own parts are missing.
	 */
	public static FrameSet defaultParts(byte variant)
	{
		return GameScreen.bodyParts[variant == 1 ? 2 : 11];
	}

	/**
	 * How far the current skill reaches, across and up.
	 */
	public final int reachX()
	{
		return activeSkill == null ? 40 : activeSkill.rangeX;
	}

	public final int reachY()
	{
		return activeSkill == null ? 20 : activeSkill.rangeY;
	}

	/**
	 * The look of this character's skill effects: its class.
	 */
	public final int effectStyle()
	{
		return combat.classId;
	}

	/**
	 * Plays a skill effect on this character for the given time in frames (0 for ten frames).
	 */
	public final void playEffect(int effect, int frames)
	{
		this.effect = effect;
		this.effectFrames = frames > 0 ? frames : 10;
	}

	/**
	 * A missile reached this character: its hit effect plays; the hp the server sends.
	 */
	public final void hit(int damage, int splash, boolean special, int missileKind)
	{
		playEffect(GameScreen.skillEffects[missileKind & 0xFF], 0);
		lastDamage = damage + splash;
	}

	/**
	 * Uses the first bag item of that type: 16 restores hp, 17 mp.
	 */
	public final void useItemOfType(int type)
	{
		for (int i = 0; i < items.length; i++)
			if (items[i] != null && items[i].info.type == type)
			{
				RequestSender.get().useItem(items[i].uid);
				return;
			}
	}

	// what the screens read: drawing state, the NPC in focus, the bubble shown
	public int effect;
	public int effectFrames;
	public int lastDamage;
	public int state;
	// set by the server while the own character may not fight here; the auto fight bot goes home
	public boolean sentHome;
	public int direction = 1;
	public int pose;
	public int mode;
	public Tool tool = new Tool();
	public GameCharacter target;
	public Object attached;
	public FrameSet sequence;
	public int frameIndex = -1;
	public int level;
	public int gender;
	public QuestData questData = new QuestData();
	public Menu menu = new Menu();
	public Item[] items = new Item[20];
	public Item[] equipment = new Item[16];
	// the parts it wears: head, body, legs
	public int[] parts = {11, 9, 10};

	public boolean isVisible()
	{
		return kind != 15 && x >= GameScreen.cameraX - 50 && x <= GameScreen.cameraX + BaseCanvas.screenWidth + 50;
	}

	public void update()
	{
		if (effectFrames > 0 && --effectFrames == 0)
			effect = 0;
		if (sequence != null && frameIndex < 0)
			frameIndex = 0;
	}

	/**
	 * Draws the parts of the pose, the name above and the hp bar of a hurt character.
	 */
	public void draw(Painter g)
	{
		if (!isVisible())
			return;
		for (int k = 0; k < 3; k++)
		{
			FrameSet part = GameScreen.bodyParts[parts[k]];
			Frame frame = part.frames[poseOffsets[pose][k][0]];
			ImageCache.draw(g, frame.imageId, x + direction * poseOffsets[pose][k][1] + frame.offsetX, y - poseOffsets[pose][k][2] + frame.offsetY, direction == 1 ? 0 : 2, 0);
		}
		GameFont.grey.drawString(g, name, x, y - height - GameFont.grey.lineHeight(), 2);
		if (maxHp > 0 && hp < maxHp)
		{
			g.setColor(0xFF0000);
			g.fillRect(x - 15, y - height - 2, 30 * Math.max(hp, 0) / maxHp, 2);
		}
	}
}
