import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The game screen. It holds the state the server sends once a character is chosen: the party, the
 * other players, the mobs, the items on the ground, the NPCs and the map's zones; the own character
 * is Class_ah.Class_ag(). Every frame it moves the own character with the keys and updates and
 * paints what it holds.
 */
public final class Class_cf extends Screen
{
	private static Class_cf instance;
	// the background counter every screen moves
	public static int Class_ap_2 = 100;
	// the command bar's button, plain and pressed, and the button sprite sheet
	public static Image Class_ey = Class_ca.plain(70, 29, 0x3C1400);
	public static Image Class_ez = Class_ca.plain(70, 29, 0x923200);
	public static Image Class_ew_2 = Class_ca.plain(29, 162, 0x642200);
	// body parts, NPC markers and skill effects, each eight frames of image ids
	public static Class_fp[] Class_bb = parts(32, 100);
	public static Class_fp[] sequences = parts(64, 900);
	public static Class_fp[] Class_bc = parts(32, 1500);
	// the effect a skill plays, by skill id
	public static int[] Class_az = new int[256];
	// the particles, the party, the other players, the mobs, the items on the ground, the NPCs
	public static Class_bc Class_bd = new Class_bc();
	public static Class_bc Class_bf = new Class_bc();
	public static Class_bc Class_bl = new Class_bc();
	public static Class_bc Class_bn = new Class_bc();
	public static Class_bc Class_bm = new Class_bc();
	public static Class_bc npcs = new Class_bc();
	// the last three places of the own character, newest last
	public static Class_er[] history = {new Class_er(), new Class_er(), new Class_er()};
	public static int cameraX;
	public static int cameraY;
	// the upgrade tables: room and gold an item of each row needs
	public static int[] sizeA = new int[32];
	public static int[] sizeB = new int[32];
	public static int[] sizeC = new int[32];
	public static int[] amountA = new int[32];
	public static int[] amountB = new int[32];
	public static int[] amountC = new int[32];
	// the item being upgraded and the materials given for it
	public static Item pendingItem;
	public static Item[] tempItems;
	// potions left in the supply, and the objects of the map a quest needs
	public static int supplyCount;
	public static Class_bc objects = new Class_bc();
	// the skill bar
	public static SkillSlot[] skillBar = new SkillSlot[5];
	public static TouchOverlay stick = new TouchOverlay();
	// the load of each zone of the map
	public int[] Class_ee_2 = new int[1];
	private int sinceMove;

	static
	{
		for (int i = 0; i < Class_az.length; i++)
			Class_az[i] = i % 32;
	}

	private static Class_fp[] parts(int count, int firstImage)
	{
		Class_fp[] table = new Class_fp[count];
		for (int i = 0; i < count; i++)
		{
			Class_fd[] frames = new Class_fd[8];
			for (int f = 0; f < frames.length; f++)
				frames[f] = new Class_fd(firstImage + i * 8 + f, -3, -3);
			table[i] = new Class_fp(frames);
		}
		return table;
	}

	public static Class_cf Class_ao()
	{
		if (instance == null)
			instance = new Class_cf();
		return instance;
	}

	/**
	 * The first NPC of that kind on the map, or null.
	 */
	public static Class_ah Class_ai(int kind)
	{
		for (int i = 0; i < npcs.size(); i++)
		{
			Npc npc = (Npc) npcs.elementAt(i);
			if (npc.type != null && npc.type.kind == kind)
				return npc;
		}
		return null;
	}

	/**
	 * The NPC of that type on the map, or null.
	 */
	public static Npc npc(int typeIndex)
	{
		for (int i = 0; i < npcs.size(); i++)
		{
			Npc npc = (Npc) npcs.elementAt(i);
			if (Npc.npcTypes != null && typeIndex < Npc.npcTypes.length && npc.type == Npc.npcTypes[typeIndex])
				return npc;
		}
		return null;
	}

	/**
	 * A notice on the screen.
	 */
	public static void Class_ac(String text)
	{
		TouchOverlay.show(text, null, 40);
	}

	/**
	 * Walks to the NPC of that type.
	 */
	public static void Class_ah(int typeIndex)
	{
		Npc npc = npc(typeIndex);
		if (npc != null)
			Class_ah.Class_ac(npc.Class_aj, npc.Class_ak);
	}

	/**
	 * Walks to the NPC, opens it and takes an option of its menu.
	 */
	public static void Class_ab(int typeIndex, int option, int value)
	{
		Class_ah(typeIndex);
		Class_fi.Class_aa().Class_ah(typeIndex);
		Class_fi.Class_aa().Class_ac(typeIndex, option, value);
	}

	/**
	 * Waits for the server to answer what was asked.
	 */
	public static void refresh()
	{
		Class_ee.Class_bc();
	}

	public static void endAction()
	{
		Class_ee.Class_bc();
	}

	/**
	 * Closes the NPC's menu.
	 */
	public static void closeMenu()
	{
		Class_bq.Class_am();
	}

	/**
	 * A quest step is done: the menu closes and the answer is waited for.
	 */
	public static void endTurn()
	{
		closeMenu();
		refresh();
	}

	/**
	 * True while a dialog waits for the player.
	 */
	public static boolean isBusy()
	{
		return Class_bq.Class_bi != null;
	}

	/**
	 * Keeps the place the own character moved to.
	 */
	public static void step(int x, int y)
	{
		history[0] = history[1];
		history[1] = history[2];
		history[2] = new Class_er(x, y);
	}

	/**
	 * The kind of ground under the own character.
	 */
	public static byte getTileKind()
	{
		return (byte) Class_ap.tileKind;
	}

	// the bot menu: open or not, the bots listed and the one pointed at
	private boolean botMenu;
	private BotBase[] bots;
	private int botIndex;
	private final Button botCommand = new Button("Bot", this, 7000, null);
	private final Button chooseCommand = new Button(Strings.leftLabel, this, 7001, null);

	public final void onShow()
	{
		Class_ac = null;
		Class_ad = null;
		Class_ae = botCommand;
		botMenu = false;
		super.onShow();
	}

	/**
	 * The bots of the menu, by their names.
	 */
	private static BotBase[] bots()
	{
		// the others set themselves up when made; auto fight takes its place here and now
		AutoFightScreen fight = new AutoFightScreen();
		fight.resetState();
		return new BotBase[] {fight, new LeadChildTask(), new HangTask(), new AutoMissionTask(Class_ah.Class_ag().Class_cs.Class_aa)};
	}

	/**
	 * Starts the bot pointed at on the bot thread; the one that runs is stopped instead.
	 */
	private void choose()
	{
		BotBase running = Class_bu.Class_aa.bot;
		if (running != null && running.getClass() == bots[botIndex].getClass())
			Class_bu.Class_aa.Class_ab();
		else
			Class_bu.Class_aa.start(bots[botIndex]);
		botMenu = false;
	}

	private int menuTop()
	{
		return Class_bq.Class_bc - bots.length * Class_bj.Class_ao.Class_ac() / 2 - 10;
	}

	/**
	 * Uses a skill of the bar: a buff on oneself, anything else on the mobs and hostile players
	 * within its reach.
	 */
	static void useSkill(Class_dj skill)
	{
		Class_ah self = Class_ah.Class_ag();
		Class_fi.Class_aa().Class_ag(skill.Class_aa.Class_aa);
		if (skill.Class_aa.Class_ad == 2)
		{
			Class_fi.Class_aa().Class_ar();
			return;
		}
		Class_bc mobs = new Class_bc();
		Class_bc players = new Class_bc();
		for (int i = 0; i < Class_bn.size() && mobs.size() < skill.Class_ai; i++)
		{
			Class_ew mob = (Class_ew) Class_bn.elementAt(i);
			if (mob.Class_ag > 1 && Math.abs(mob.Class_ad - self.Class_aj) <= skill.Class_ag && Math.abs(mob.Class_ae - self.Class_ak) <= skill.Class_ah)
				mobs.addElement(mob);
		}
		for (int i = 0; i < Class_bl.size() && mobs.size() + players.size() < skill.Class_ai; i++)
		{
			Class_ah p = (Class_ah) Class_bl.elementAt(i);
			if (BotBase.isEnemy(self, p) && Math.abs(p.Class_aj - self.Class_aj) <= skill.Class_ag && Math.abs(p.Class_ak - self.Class_ak) <= skill.Class_ah)
				players.addElement(p);
		}
		if (mobs.size() + players.size() > 0)
			Class_fi.Class_aa().Class_aa(mobs, players, mobs.isEmpty() ? 2 : 1);
	}

	public final void handleInput()
	{
		if (botMenu)
		{
			if (Class_bq.keys[2])
				botIndex = (botIndex + bots.length - 1) % bots.length;
			if (Class_bq.keys[8])
				botIndex = (botIndex + 1) % bots.length;
			int line = Class_bj.Class_ao.Class_ac();
			if (Class_bq.pointerReleased && Class_bq.Class_ab(Class_bq.Class_bb - 80, menuTop() + 8, 160, bots.length * line))
			{
				Class_bq.pointerReleased = false;
				botIndex = Math.min(bots.length - 1, (Class_bq.pointerY - menuTop() - 8) / line);
				choose();
			}
			super.handleInput();
			return;
		}
		Class_ah self = Class_ah.Class_ag();
		// the keys 1, 3, 7, 9 and 0 use the skills of the bar; the others walk
		int[] skillKeys = {1, 3, 7, 9, 0};
		for (int i = 0; self != null && i < skillBar.length; i++)
			if (Class_bq.keys[skillKeys[i]] && skillBar[i] != null && !skillBar[i].isCoolingDown())
				useSkill((Class_dj) self.Class_cu.elementAt(i));
		if (self != null && self.Class_az > 0)
		{
			boolean[] k = Class_bq.held;
			boolean[] stick = Class_bq.commands;
			int dx = (k[4] || stick[4] || stick[1] ? -6 : 0) + (k[6] || stick[6] || stick[3] ? 6 : 0);
			int dy = (k[2] || stick[2] || stick[1] || stick[3] ? -6 : 0) + (k[8] ? 6 : 0);
			if (dx != 0 || dy != 0)
			{
				self.Class_aj = Math.max(0, Math.min(Class_ap.mapWidth, self.Class_aj + dx));
				self.Class_ak = Math.max(0, Math.min(Class_ap.mapHeight, self.Class_ak + dy));
				self.direction = dx < 0 ? -1 : dx > 0 ? 1 : self.direction;
				step(self.Class_aj, self.Class_ak);
				sinceMove++;
			}
			else if (sinceMove > 0)
			{
				sinceMove = 0;
				Class_fi.Class_aa().move(self.Class_aj, self.Class_ak);
			}
		}
		super.handleInput();
	}

	public final void update()
	{
		if (++Class_ap_2 > Class_bq.Class_az * 3 + 100)
			Class_ap_2 = 100;
		Class_ah self = Class_ah.Class_ag();
		if (self != null)
		{
			cameraX = Math.max(0, Math.min(Class_ap.mapWidth - Class_bq.Class_az, self.Class_aj - Class_bq.Class_bb));
			cameraY = Math.max(0, Math.min(Class_ap.mapHeight - Class_bq.Class_ba, self.Class_ak - Class_bq.Class_bc));
			self.update();
		}
		for (int i = 0; i < npcs.size(); i++)
			((Npc) npcs.elementAt(i)).update();
		Object[] list = copy(Class_bd);
		for (int i = 0; i < list.length; i++)
			((Particle) list[i]).update();
		list = copy(Entity.entities);
		for (int i = 0; i < list.length; i++)
			((Entity) list[i]).update();
		list = copy(Overlay.popups);
		for (int i = 0; i < list.length; i++)
			((Overlay) list[i]).update();
		Class_bx.tick();
		if (Class_bq.Class_af)
			stick.update();
		TouchOverlay.tick();
		// the bot menu's choice, or the command of the bubble that waits for its next part
		Class_ac = botMenu ? chooseCommand : SpeechBubble.current == null ? null : SpeechBubble.current.nextCommand;
	}

	private static Object[] copy(Vector v)
	{
		synchronized (v)
		{
			Object[] a = new Object[v.size()];
			v.copyInto(a);
			return a;
		}
	}

	public final void draw(Class_dx g)
	{
		Class_bq.Class_aa(g);
		g.translate(-cameraX, -cameraY);
		Object[] list = copy(npcs);
		for (int i = 0; i < list.length; i++)
			((Npc) list[i]).draw(g);
		list = copy(Entity.entities);
		for (int i = 0; i < list.length; i++)
			((Entity) list[i]).draw(g);
		list = copy(Class_bd);
		for (int i = 0; i < list.length; i++)
			((Particle) list[i]).render(g);
		Class_bx.draw(g);
		list = copy(Overlay.popups);
		for (int i = 0; i < list.length; i++)
			((Overlay) list[i]).paint(g);
		g.setState(0);
		for (int i = 0; i < skillBar.length; i++)
			if (skillBar[i] != null)
				skillBar[i].draw(Class_bq.Class_az - 14 - i * 22, Class_bq.Class_ba - Class_ah_2 - 14, g);
		TouchOverlay.paint(g);
		if (botMenu)
		{
			String[] lines = new String[bots.length];
			for (int i = 0; i < lines.length; i++)
			{
				boolean running = Class_bu.Class_aa.bot != null && Class_bu.Class_aa.bot.getClass() == bots[i].getClass();
				lines[i] = (i == botIndex ? "> " : "") + bots[i] + (running ? " *" : "");
			}
			PanelDrawer.drawList(g, Class_bq.Class_bb - 80, menuTop(), 160, lines.length * Class_bj.Class_ao.Class_ac() + 16, lines);
		}
		super.draw(g);
	}

	public final void onCommand(int id, Object data)
	{
		if (id == 7000)
		{
			chooseCommand.text = Strings.leftLabel;
			botMenu = !botMenu;
			bots = bots();
			botIndex = 0;
		}
		else if (id == 7001 && botMenu)
			choose();
	}
}
