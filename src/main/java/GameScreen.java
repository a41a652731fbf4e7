import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The game screen. It holds the state the server sends once a character is chosen: the party, the
 * other players, the mobs, the items on the ground, the NPCs and the map's zones; the own character
 * is GameCharacter.own(). Every frame it moves the own character with the keys and updates and
 * paints what it holds.
 */
public final class GameScreen extends Screen
{
	private static GameScreen instance;
	// the background counter every screen moves
	public static int backgroundTick = 100;
	// the command bar's button, plain and pressed, and the button sprite sheet
	public static Image softkeyImage = ImageCache.plain(70, 29, 0x3C1400);
	public static Image softkeyPressedImage = ImageCache.plain(70, 29, 0x923200);
	public static Image buttonSheet = ImageCache.plain(29, 162, 0x642200);
	// body parts, NPC markers and skill effects, each eight frames of image ids
	public static FrameSet[] bodyParts = parts(32, 100);
	public static FrameSet[] sequences = parts(64, 900);
	public static FrameSet[] effects = parts(32, 1500);
	// the effect a skill plays, by skill id
	public static int[] skillEffects = new int[256];
	// the particles, the party, the other players, the mobs, the items on the ground, the NPCs
	public static Vector particles = new Vector();
	public static Vector party = new Vector();
	public static Vector players = new Vector();
	public static Vector mobs = new Vector();
	public static Vector groundItems = new Vector();
	public static Vector npcs = new Vector();
	// the last three places of the own character, newest last
	public static Point[] history = {new Point(), new Point(), new Point()};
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
	public static Item[] materials;
	// potions left in the supply, and the objects of the map a quest needs
	public static int supplyCount;
	public static Vector objects = new Vector();
	// the skill bar
	public static SkillSlot[] skillBar = new SkillSlot[5];
	public static TouchOverlay stick = new TouchOverlay();
	// the load of each zone of the map
	public int[] zoneLoads = new int[1];
	private int sinceMove;

	static
	{
		for (int i = 0; i < skillEffects.length; i++)
			skillEffects[i] = i % 32;
	}

	private static FrameSet[] parts(int count, int firstImage)
	{
		FrameSet[] table = new FrameSet[count];
		for (int i = 0; i < count; i++)
		{
			Frame[] frames = new Frame[8];
			for (int f = 0; f < frames.length; f++)
				frames[f] = new Frame(firstImage + i * 8 + f, -3, -3);
			table[i] = new FrameSet(frames);
		}
		return table;
	}

	public static GameScreen getInstance()
	{
		if (instance == null)
			instance = new GameScreen();
		return instance;
	}

	/**
	 * The first NPC of that kind on the map, or null.
	 */
	public static GameCharacter npcOfKind(int kind)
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
	public static void showNotice(String text)
	{
		TouchOverlay.show(text, null, 40);
	}

	/**
	 * Walks to the NPC of that type.
	 */
	public static void walkToNpc(int typeIndex)
	{
		Npc npc = npc(typeIndex);
		if (npc != null)
			GameCharacter.moveOwn(npc.x, npc.y);
	}

	/**
	 * Walks to the NPC, opens it and takes an option of its menu.
	 */
	public static void chooseNpcOption(int typeIndex, int option, int value)
	{
		walkToNpc(typeIndex);
		RequestSender.get().openNpc(typeIndex);
		RequestSender.get().npcMenu(typeIndex, option, value);
	}

	/**
	 * Waits for the server to answer what was asked.
	 */
	public static void waitAnswer()
	{
		BotWaits.waitAnswer();
	}

	public static void endAction()
	{
		BotWaits.waitAnswer();
	}

	/**
	 * Closes the NPC's menu.
	 */
	public static void closeMenu()
	{
		BaseCanvas.closeDialog();
	}

	/**
	 * A quest step is done: the menu closes and the answer is waited for.
	 */
	public static void endTurn()
	{
		closeMenu();
		waitAnswer();
	}

	/**
	 * True while a dialog waits for the player.
	 */
	public static boolean isBusy()
	{
		return BaseCanvas.currentDialog != null;
	}

	/**
	 * Keeps the place the own character moved to.
	 */
	public static void step(int x, int y)
	{
		history[0] = history[1];
		history[1] = history[2];
		history[2] = new Point(x, y);
	}

	/**
	 * The kind of ground under the own character.
	 */
	public static byte getTileKind()
	{
		return (byte) GameMap.tileKind;
	}

	// the bot menu: open or not, the bots listed and the one pointed at
	private boolean botMenu;
	private BotBase[] bots;
	private int botIndex;
	private final Button botCommand = new Button("Bot", this, 7000, null);
	private final Button chooseCommand = new Button(Strings.leftLabel, this, 7001, null);

	public final void onShow()
	{
		leftButton = null;
		centerButton = null;
		rightButton = botCommand;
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
		return new BotBase[] {fight, new LeadChildTask(), new HangTask(), new AutoMissionTask(GameCharacter.own().combat.classId)};
	}

	/**
	 * Starts the bot pointed at on the bot thread; the one that runs is stopped instead.
	 */
	private void choose()
	{
		BotBase running = BotController.instance.bot;
		if (running != null && running.getClass() == bots[botIndex].getClass())
			BotController.instance.stop();
		else
			BotController.instance.start(bots[botIndex]);
		botMenu = false;
	}

	private int menuTop()
	{
		return BaseCanvas.centerY - bots.length * GameFont.normal.lineHeight() / 2 - 10;
	}

	/**
	 * Uses a skill of the bar: a buff on oneself, anything else on the mobs and hostile players
	 * within its reach.
	 */
	static void useSkill(Skill skill)
	{
		GameCharacter self = GameCharacter.own();
		RequestSender.get().selectSkill(skill.info.id);
		if (skill.info.kind == 2)
		{
			RequestSender.get().buff();
			return;
		}
		Vector mobsInReach = new Vector();
		Vector playersInReach = new Vector();
		for (int i = 0; i < mobs.size() && mobsInReach.size() < skill.maxTargets; i++)
		{
			Mob mob = (Mob) mobs.elementAt(i);
			if (mob.state > 1 && Math.abs(mob.x - self.x) <= skill.rangeX && Math.abs(mob.y - self.y) <= skill.rangeY)
				mobsInReach.addElement(mob);
		}
		for (int i = 0; i < players.size() && mobsInReach.size() + playersInReach.size() < skill.maxTargets; i++)
		{
			GameCharacter p = (GameCharacter) players.elementAt(i);
			if (BotBase.isEnemy(self, p) && Math.abs(p.x - self.x) <= skill.rangeX && Math.abs(p.y - self.y) <= skill.rangeY)
				playersInReach.addElement(p);
		}
		if (mobsInReach.size() + playersInReach.size() > 0)
			RequestSender.get().attack(mobsInReach, playersInReach, mobsInReach.isEmpty() ? 2 : 1);
	}

	public final void handleInput()
	{
		if (botMenu)
		{
			if (BaseCanvas.keys[2])
				botIndex = (botIndex + bots.length - 1) % bots.length;
			if (BaseCanvas.keys[8])
				botIndex = (botIndex + 1) % bots.length;
			int line = GameFont.normal.lineHeight();
			if (BaseCanvas.pointerReleased && BaseCanvas.pointerIn(BaseCanvas.centerX - 80, menuTop() + 8, 160, bots.length * line))
			{
				BaseCanvas.pointerReleased = false;
				botIndex = Math.min(bots.length - 1, (BaseCanvas.pointerY - menuTop() - 8) / line);
				choose();
			}
			super.handleInput();
			return;
		}
		GameCharacter self = GameCharacter.own();
		// the keys 1, 3, 7, 9 and 0 use the skills of the bar; the others walk
		int[] skillKeys = {1, 3, 7, 9, 0};
		for (int i = 0; self != null && i < skillBar.length; i++)
			if (BaseCanvas.keys[skillKeys[i]] && skillBar[i] != null && !skillBar[i].isCoolingDown())
				useSkill((Skill) self.skills.elementAt(i));
		if (self != null && self.hp > 0)
		{
			boolean[] k = BaseCanvas.held;
			boolean[] stick = BaseCanvas.commands;
			int dx = (k[4] || stick[4] || stick[1] ? -6 : 0) + (k[6] || stick[6] || stick[3] ? 6 : 0);
			int dy = (k[2] || stick[2] || stick[1] || stick[3] ? -6 : 0) + (k[8] ? 6 : 0);
			if (dx != 0 || dy != 0)
			{
				self.x = Math.max(0, Math.min(GameMap.mapWidth, self.x + dx));
				self.y = Math.max(0, Math.min(GameMap.mapHeight, self.y + dy));
				self.direction = dx < 0 ? -1 : dx > 0 ? 1 : self.direction;
				step(self.x, self.y);
				sinceMove++;
			}
			else if (sinceMove > 0)
			{
				sinceMove = 0;
				RequestSender.get().move(self.x, self.y);
			}
		}
		super.handleInput();
	}

	public final void update()
	{
		if (++backgroundTick > BaseCanvas.screenWidth * 3 + 100)
			backgroundTick = 100;
		GameCharacter self = GameCharacter.own();
		if (self != null)
		{
			cameraX = Math.max(0, Math.min(GameMap.mapWidth - BaseCanvas.screenWidth, self.x - BaseCanvas.centerX));
			cameraY = Math.max(0, Math.min(GameMap.mapHeight - BaseCanvas.screenHeight, self.y - BaseCanvas.centerY));
			self.update();
		}
		for (int i = 0; i < npcs.size(); i++)
			((Npc) npcs.elementAt(i)).update();
		Object[] list = copy(particles);
		for (int i = 0; i < list.length; i++)
			((Particle) list[i]).update();
		list = copy(Entity.entities);
		for (int i = 0; i < list.length; i++)
			((Entity) list[i]).update();
		list = copy(Overlay.popups);
		for (int i = 0; i < list.length; i++)
			((Overlay) list[i]).update();
		ChainEffect.tick();
		if (BaseCanvas.touchScreen)
			stick.update();
		TouchOverlay.tick();
		// the bot menu's choice, or the command of the bubble that waits for its next part
		leftButton = botMenu ? chooseCommand : SpeechBubble.current == null ? null : SpeechBubble.current.nextCommand;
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

	public final void draw(Painter g)
	{
		BaseCanvas.paintBackground(g);
		g.translate(-cameraX, -cameraY);
		Object[] list = copy(npcs);
		for (int i = 0; i < list.length; i++)
			((Npc) list[i]).draw(g);
		list = copy(Entity.entities);
		for (int i = 0; i < list.length; i++)
			((Entity) list[i]).draw(g);
		list = copy(particles);
		for (int i = 0; i < list.length; i++)
			((Particle) list[i]).render(g);
		ChainEffect.draw(g);
		list = copy(Overlay.popups);
		for (int i = 0; i < list.length; i++)
			((Overlay) list[i]).paint(g);
		g.setState(0);
		for (int i = 0; i < skillBar.length; i++)
			if (skillBar[i] != null)
				skillBar[i].draw(BaseCanvas.screenWidth - 14 - i * 22, BaseCanvas.screenHeight - barHeight - 14, g);
		TouchOverlay.paint(g);
		if (botMenu)
		{
			String[] lines = new String[bots.length];
			for (int i = 0; i < lines.length; i++)
			{
				boolean running = BotController.instance.bot != null && BotController.instance.bot.getClass() == bots[i].getClass();
				lines[i] = (i == botIndex ? "> " : "") + bots[i] + (running ? " *" : "");
			}
			PanelDrawer.drawList(g, BaseCanvas.centerX - 80, menuTop(), 160, lines.length * GameFont.normal.lineHeight() + 16, lines);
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
