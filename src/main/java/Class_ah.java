import java.util.Vector;

/**
 * A character: the own one, other players, party members and NPCs. The server fills it; the bots
 * and the screens read it. Actor and Player are the names other files give it; characters are
 * created as Player, NPCs as Npc.
 */
public class Class_ah
{
	/**
	 * For each pose, for the head, body and legs: the frame of the part, its x offset and its
	 * height above the feet.
	 */
	public static int[][][] Class_gb = {
		{{0, 0, 32}, {1, 0, 20}, {2, 0, 8}, {3, 0, 0}},
		{{0, 1, 33}, {1, 0, 21}, {3, 0, 8}, {3, 0, 0}},
		{{4, 2, 31}, {5, 1, 19}, {6, 0, 8}, {3, 0, 0}},
	};

	// the own character
	static Player own;

	// bot options the player sets: keep hp and mp above these percentages
	public static int Class_fp = 50;
	public static int Class_fq = 50;
	// change zone when the place is crowded, pick the emptiest zone, revive the party
	public static boolean Class_fc = true;
	public static boolean Class_fe;
	public static boolean Class_fj = true;
	// fight elite (1) and boss (2) mobs too, follow the mob lists
	public static boolean Class_ff = true;
	public static boolean Class_fg = true;
	public static boolean Class_fd = true;
	// use the other skills, keep mana for skills 4 and 15, allow skill 31 and the summons 67-72
	public static boolean Class_eg = true;
	public static boolean Class_ej;
	public static boolean Class_ei = true;
	public static boolean Class_eh_2 = true;
	// keep away from hostile players
	public static boolean Class_fk = true;
	// use item 833 to enter maps 162-165, buy it when missing
	public static boolean Class_hh = true;
	public static boolean Class_hi = true;
	// the auto fight bot revives and walks back to its place by itself
	public static boolean touchMode = true;

	public int Class_aq;
	public String Class_cb = "";
	public int Class_aj;
	public int Class_ak;
	// hp and its maximum, mp and its maximum
	public int Class_az;
	public int Class_bb;
	public int Class_ax;
	public int Class_ay;
	// 5 and 14 cannot be fought, 15 is hidden
	public int Class_ao;
	// fight flag: 1 fights others of flag 1, 3 fights everyone, 4 and 5 fight each other
	public int Class_dj;
	// the characters this one has a feud with
	public int Class_dx = -1;
	public int Class_dw = -1;
	// crime points
	public int Class_di;
	public int Class_cr_2;
	public int Class_cg = 40;
	public CombatState Class_cs = new CombatState();
	public Vector Class_cu = new Vector();
	public Vector Class_cv = new Vector();
	// the summoned pet and the child being led
	public Class_ah Class_aa;
	public Class_ah Class_ab;
	// quest state and the way of the led child
	public int Class_as;
	public Path path;
	// targets: a mob, a character, an item on the ground
	public Class_ew Class_dn;
	public Class_ah Class_dq;
	public Class_bo Class_dr;
	public Class_dm[] Class_ha;
	// in a fight
	public boolean Class_ac;
	public long Class_ah_2;
	public int Class_cq;
	public Class_dj Class_cw_2;

	public static Class_ah Class_ag()
	{
		return own;
	}

	/**
	 * The first bag item of that template id, or null.
	 */
	public static Class_by Class_ag(int id)
	{
		Item[] items = own.items;
		for (int i = 0; i < items.length; i++)
			if (items[i] != null && items[i].info.Class_aa == id)
				return items[i];
		return null;
	}

	/**
	 * The bag index of the first item of that template id, or -1.
	 */
	public static int Class_ai(int id)
	{
		Class_by item = Class_ag(id);
		return item == null ? -1 : item.uid;
	}

	public static boolean Class_aj(int id)
	{
		return Class_ag(id) != null;
	}

	/**
	 * Free bag slots.
	 */
	public static int Class_bf()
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
	public static void Class_ac(int x, int y)
	{
		if (x < 0 || y < 0)
			return;
		own.Class_aj = x;
		own.Class_ak = y;
		Class_cf.step(x, y);
		Class_fi.Class_aa().move(x, y);
	}

	/**
	 * Moves the own character to x, y when the point lies on the map.
	 */
	public static boolean Class_ad(int x, int y)
	{
		if (x < 0 || y < 0 || x > Class_ap.mapWidth || y > Class_ap.mapHeight)
			return false;
		Class_ac(x, y);
		return true;
	}

	/**
	 * The part set a character of that variant wears when its own parts are missing.
	 */
	public static Class_fp Class_ab(byte variant)
	{
		return Class_cf.Class_bb[variant == 1 ? 2 : 11];
	}

	/**
	 * How far the current skill reaches, across and up.
	 */
	public final int Class_ab()
	{
		return Class_cw_2 == null ? 40 : Class_cw_2.Class_ag;
	}

	public final int Class_ac()
	{
		return Class_cw_2 == null ? 20 : Class_cw_2.Class_ah;
	}

	/**
	 * The look of this character's skill effects: its class.
	 */
	public final int Class_av()
	{
		return Class_cs.Class_aa;
	}

	/**
	 * Plays a skill effect on this character for the given time in frames (0 for its own length).
	 */
	public final void Class_ab(int effect, int frames)
	{
		this.effect = effect;
		this.effectFrames = frames > 0 ? frames : 10;
	}

	/**
	 * A missile reached this character: its hit effect plays; the hp the server sends.
	 */
	public final void hit(int damage, int splash, boolean special, int kind)
	{
		Class_ab(Class_cf.Class_az[kind & 0xFF], 0);
		lastDamage = damage + splash;
	}

	/**
	 * Uses the first bag item of that type: 16 restores hp, 17 mp.
	 */
	public final void Class_ae(int type)
	{
		for (int i = 0; i < items.length; i++)
			if (items[i] != null && items[i].info.type == type)
			{
				Class_fi.Class_aa().Class_af(items[i].uid);
				return;
			}
	}

	// what the screens read: drawing state, the NPC in focus, the bubble shown
	public int effect;
	public int effectFrames;
	public int lastDamage;
	public int state;
	// set by the server while the own character may not fight here; the auto fight bot goes home
	public boolean active;
	public int direction = 1;
	public int pose;
	public int mode;
	public Tool tool = new Tool();
	public Class_ah target;
	public Object attached;
	public Class_fp sequence;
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
		return Class_ao != 15 && Class_aj >= Class_cf.cameraX - 50 && Class_aj <= Class_cf.cameraX + Class_bq.Class_az + 50;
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
	public void draw(Class_dx g)
	{
		if (!isVisible())
			return;
		for (int k = 0; k < 3; k++)
		{
			Class_fp part = Class_cf.Class_bb[parts[k]];
			Class_fd frame = part.Class_aa[Class_gb[pose][k][0]];
			Class_ca.Class_aa(g, frame.Class_aa, Class_aj + direction * Class_gb[pose][k][1] + frame.Class_ab, Class_ak - Class_gb[pose][k][2] + frame.Class_ac, direction == 1 ? 0 : 2, 0);
		}
		Class_bj.Class_ae.Class_aa(g, Class_cb, Class_aj, Class_ak - Class_cg - Class_bj.Class_ae.Class_ac(), 2);
		if (Class_bb > 0 && Class_az < Class_bb)
		{
			g.Class_aa(0xFF0000);
			g.Class_ac(Class_aj - 15, Class_ak - Class_cg - 2, 30 * Math.max(Class_az, 0) / Class_bb, 2);
		}
	}
}
