/*
 * Turns each packet from the server into changes of the shared static game state: the own
 * character, the map and world tables, the NPC, mob, player, party and ground item lists of
 * GameScreen, the skill bar, the upgrade tables, and the selection and message screens. The
 * connection calls onConnected, which sends the login, and then onMessage for each packet.
 * onMessage dispatches on the packet type to a reader that takes the fields in the fixed order the
 * server writes them. onFailed and onDisconnected both go back to the main screen, and every
 * packet raises the BotWaits message counter once it has been handled.
 */
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The program's message handler: it hears the connection and puts what the server sends into the
 * game state and the screens. Each message type is a packet type; its fields are read in order.
 */
public final class MessageHandler implements ConnectionListener, CommandListener
{
	/**
	 * Packet type codes the read switch dispatches on; a packet of any other type is ignored
	 * without reading its fields.
	 */
	static final byte CHAR_LIST = 1;
	static final byte MESSAGE = 2;
	static final byte ENTER = 3;
	static final byte MAP = 4;
	static final byte WORLD = 5;
	static final byte NPCS = 6;
	static final byte NPC_TYPES = 7;
	static final byte MOBS = 8;
	static final byte MOB = 9;
	static final byte PLAYERS = 10;
	static final byte PLAYER = 11;
	static final byte PLAYER_LEAVE = 12;
	static final byte SELF = 13;
	static final byte SKILLS = 14;
	static final byte EFFECTS = 15;
	static final byte BAG = 16;
	static final byte GROUND = 17;
	static final byte ZONES = 18;
	static final byte PARTY = 19;
	static final byte CHAT = 20;
	static final byte SKILL_HIT = 21;
	static final byte QUEST = 22;
	static final byte OBJECTS = 23;
	static final byte NOTICE = 24;
	static final byte TABLES = 25;
	static final byte ESCORT = 26;
	static final byte UPGRADED = 27;
	// the command of a message box's buttons: it closes the box
	static final int CLOSE = 9000;

	private static MessageHandler instance;

	/**
	 * Makes the handler on first use and then hands back that same object each time.
	 */
	public static MessageHandler getInstance()
	{
		if (instance == null)
			instance = new MessageHandler();
		return instance;
	}

	public final void onConnected()
	{
		// Runs once the socket is up, so the login with the configured user name is the first
		// request sent.
		RequestSender.get().login(ConfigLoader.user);
	}

	public final void onFailed()
	{
		// A failed connect and a dropped connection end the same way.
		lost();
	}

	public final void onDisconnected()
	{
		lost();
	}

	/**
	 * The connection is gone: back to the main screen, which says so.
	 */
	private static void lost()
	{
		// Closes the connection, puts the default notice in the main screen's status line and
		// shows that screen; the cast holds only while Game.mainScreen is a MainScreen.
		ServerConnection.getInstance().disconnect();
		((MainScreen) Game.mainScreen).status = Strings.defaultNotice;
		BaseCanvas.instance.showMainScreen();
	}

	public final void onCommand(int id, Object data)
	{
		// Only the close command of a message box button is handled; any other id does nothing.
		if (id == CLOSE)
			BaseCanvas.closeDialog();
	}

	public final void onMessage(Packet packet)
	{
		DataInputStream in = packet.input();
		try
		{
			// An IOException stops reading this packet partway, and the fields already stored stay
			// in the game state.
			read(packet.type, in);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Counted after every packet, whether it was read fully, cut short or of an ignored type.
		BotWaits.messages++;
	}

	private void read(byte type, DataInputStream in) throws IOException
	{
		// Read once before the switch, so for ENTER it is the previous character or null; the cast
		// needs own() to be a Player. SKILLS, EFFECTS, BAG, QUEST, ESCORT and UPGRADED use it
		// without a null check, so they need a character entered first.
		Player self = (Player) GameCharacter.own();
		switch (type)
		{
			case CHAR_LIST:
				charList(in);
				break;
			case MESSAGE:
				message(in);
				break;
			case ENTER:
				// A fresh Player replaces the own character outright, so nothing of an earlier
				// character carries over.
				GameCharacter.own = new Player();
				character(GameCharacter.own, in);
				BaseCanvas.closeDialog();
				ServerConnection.getInstance().ensureStarted();
				break;
			case SELF:
				// Updates the entered character in place; before ENTER the packet is skipped.
				if (self != null)
					character(self, in);
				break;
			case WORLD:
				// Both world tables are rebuilt. Each entry is a map id, a fighting flag and the
				// next map id. For entries (5, true, 6) and (6, false, -1), pkMaps holds 5 only,
				// and nextMapIds maps 5 to 6 and 6 to -1. That makes 6 a map goToMap accepts,
				// while nextMap(6) gives -1.
				GameMap.pkMaps.clear();
				GameMap.nextMapIds.clear();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					Integer id = new Integer(in.readInt());
					if (in.readBoolean())
						GameMap.pkMaps.put(id, id);
					GameMap.nextMapIds.put(id, new Integer(in.readInt()));
				}
				break;
			case MAP:
				map(in);
				break;
			case NPC_TYPES:
				// The type table is replaced whole; the array index is the type index that NPCS
				// entries and GameScreen.npc refer to.
				Npc.npcTypes = new NpcType[in.readInt()];
				for (int i = 0; i < Npc.npcTypes.length; i++)
				{
					NpcType t = Npc.npcTypes[i] = new NpcType();
					t.kind = in.readInt();
					t.headPart = in.readInt();
					t.legPart = in.readInt();
					t.bodyPart = in.readInt();
					t.spriteId = in.readInt();
				}
				break;
			case NPCS:
				// Each NPC entry is id, type index, kind, x, y and name, in that order.
				GameScreen.npcs.removeAllElements();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					int id = in.readInt();
					int typeIndex = in.readInt();
					int kind = in.readInt();
					int x = in.readInt();
					// The y coordinate is read inside the constructor call, after x, which keeps
					// the wire order.
					Npc npc = new Npc(kind, x, in.readInt(), typeIndex);
					npc.id = id;
					npc.name = in.readUTF();
					GameScreen.npcs.addElement(npc);
				}
				break;
			case MOBS:
				GameScreen.mobs.removeAllElements();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					Mob mob = new Mob();
					mob.id = in.readInt();
					mob(mob, in);
					GameScreen.mobs.addElement(mob);
					// Every mob, new or updated, is passed to BotBase.addSpecialMob.
					BotBase.addSpecialMob(mob);
				}
				break;
			case MOB:
			{
				// A mob id that is not known yet is added to the list before its fields are read
				// into it.
				int id = in.readInt();
				Mob mob = findMob(id);
				if (mob == null)
				{
					mob = new Mob();
					mob.id = id;
					GameScreen.mobs.addElement(mob);
				}
				mob(mob, in);
				BotBase.addSpecialMob(mob);
				// A mob whose state is 0 after the update gets a particle at its place, made with
				// the own character.
				if (mob.state == 0 && self != null)
					GameScreen.particles.addElement(new Particle(mob.x, mob.y, self));
				break;
			}
			case PLAYERS:
				// The player list and the bot's hostile list are both emptied before refilling, so
				// a player missing from the new list leaves both. linkParty then points the party
				// members at the new objects.
				GameScreen.players.removeAllElements();
				BotBase.clearHostilePlayers();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					Player p = player(new Player(), in);
					GameScreen.players.addElement(p);
					BotBase.updateHostilePlayer(p);
				}
				linkParty();
				break;
			case PLAYER:
			{
				// The player is read into a fresh object first. For a known id only position,
				// health, kind and fight flag are copied onto the existing object, so references
				// to it stay valid and its name is kept.
				Player p = new Player();
				player(p, in);
				GameCharacter known = findPlayer(p.id);
				if (known == null)
					GameScreen.players.addElement(p);
				else
				{
					known.x = p.x;
					known.y = p.y;
					known.hp = p.hp;
					known.maxHp = p.maxHp;
					known.kind = p.kind;
					known.fightFlag = p.fightFlag;
				}
				BotBase.updateHostilePlayer(known == null ? p : known);
				linkParty();
				break;
			}
			case PLAYER_LEAVE:
			{
				// An unknown id is ignored; linkParty runs either way, so a member whose player
				// left gets null.
				GameCharacter p = findPlayer(in.readInt());
				if (p != null)
					GameScreen.players.removeElement(p);
				linkParty();
				break;
			}
			case SKILLS:
				self.skills.removeAllElements();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					Skill skill = new Skill();
					skill.info.id = in.readInt();
					skill.info.kind = in.readInt();
					skill.info.effectCode = in.readInt();
					skill.cooldown = in.readInt();
					skill.rangeX = in.readInt();
					skill.rangeY = in.readInt();
					skill.maxTargets = in.readInt();
					// The remaining cooldown is read as an int and widened before the sum. For a
					// cooldown of 3000 with 1000 left at time T, lastUsed = T - 3000 + 1000 = T -
					// 2000, so lastUsed plus cooldown falls 1000 after T.
					long cooling = in.readInt();
					skill.lastUsed = System.currentTimeMillis() - skill.cooldown + cooling;
					self.skills.addElement(skill);
				}
				// The first skill becomes the active one, or null on an empty list, and the bar is
				// rebuilt from the new list.
				self.activeSkill = self.skills.isEmpty() ? null : (Skill) self.skills.elementAt(0);
				skillBar(self);
				break;
			case EFFECTS:
				self.effects.removeAllElements();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					Effect effect = new Effect();
					effect.info.type = in.readInt();
					effect.info.group = in.readInt();
					effect.info.code = in.readInt();
					// Whole seconds: the server sends how long the effect has run, so at second
					// 1,000,000 with 30 elapsed, startTime is 999,970.
					effect.startTime = (int) (System.currentTimeMillis() / 1000L) - in.readInt();
					effect.duration = in.readInt();
					self.effects.addElement(effect);
				}
				break;
			case BAG:
				// Two item lists follow each other, and each keeps the current length of its
				// array; slots no item names stay null.
				self.items = items(in, 0, self.items.length);
				// a worn item's uid is its place after the bag's slots
				self.equipment = items(in, self.items.length, self.equipment.length);
				BotWaits.bagChanges++;
				break;
			case GROUND:
				GameScreen.groundItems.removeAllElements();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					GroundItem item = new GroundItem();
					item.id = in.readInt();
					item.info.id = in.readInt();
					item.info.type = in.readInt();
					item.info.questItem = in.readBoolean();
					// An item starts where it fell, so fromX and fromY equal x and y.
					item.x = item.fromX = in.readInt();
					item.y = item.fromY = in.readInt();
					GameScreen.groundItems.addElement(item);
				}
				break;
			case ZONES:
				int[] loads = new int[in.readInt()];
				for (int i = 0; i < loads.length; i++)
					loads[i] = in.readInt();
				// Replaces the array that map() sized, taking whatever length this packet gives.
				GameScreen.getInstance().zoneLoads = loads;
				break;
			case PARTY:
				GameScreen.party.removeAllElements();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					PartyMember member = new PartyMember();
					member.id = in.readInt();
					// Only ids are sent; linkParty fills each member's character.
					GameScreen.party.addElement(member);
				}
				linkParty();
				break;
			case CHAT:
			{
				int id = in.readInt();
				// The speaker is looked for as the own character, then another player, then an
				// NPC; a text from an id that matches none is not shown.
				GameCharacter speaker = self != null && self.id == id ? self : findPlayer(id);
				if (speaker == null)
					speaker = findNpc(id);
				String text = in.readUTF();
				if (speaker != null)
					SpeechBubble.show(text, speaker);
				break;
			}
			case SKILL_HIT:
				skillHit(in);
				break;
			case QUEST:
				// Five ints in this order; the choice goes into the character's menu rather than
				// its quest data.
				self.questState = in.readInt();
				self.questData.index = in.readInt();
				self.menu.choice = in.readInt();
				self.questData.map = in.readInt();
				self.questData.npc = in.readInt();
				Npc.resetSequences();
				break;
			case OBJECTS:
				GameScreen.objects.removeAllElements();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					// Six ints per object, the last being the id of the item it holds.
					Target t = new Target();
					t.actionId = in.readInt();
					t.x = in.readInt();
					t.y = in.readInt();
					t.targetX = in.readInt();
					t.targetY = in.readInt();
					t.item.id = in.readInt();
					GameScreen.objects.addElement(t);
				}
				break;
			case ESCORT:
			{
				Path path = new Path();
				// The path replaces the own one.
				path.step = in.readInt();
				path.nodes = new Point[in.readInt()];
				for (int i = 0; i < path.nodes.length; i++)
					path.nodes[i] = new Point(in.readInt(), in.readInt());
				self.path = path;
				int id = in.readInt();
				// A negative id removes the child and reads nothing more. A different id gets a
				// new Player, while the same id keeps the object and overwrites its id, name and
				// position.
				if (id < 0)
					self.child = null;
				else
				{
					if (self.child == null || self.child.id != id)
						self.child = new Player();
					self.child.id = id;
					self.child.name = in.readUTF();
					self.child.x = in.readInt();
					self.child.y = in.readInt();
				}
				Npc.resetSequences();
				break;
			}
			case NOTICE:
				// Java evaluates arguments left to right, so the two texts and the duration are
				// read in wire order.
				TouchOverlay.show(in.readUTF(), in.readUTF(), in.readInt());
				break;
			case TABLES:
				// Thirty-two rows of six ints each, 192 ints in all, are read row by row, then the
				// supply count.
				for (int i = 0; i < GameScreen.sizeA.length; i++)
				{
					GameScreen.sizeA[i] = in.readInt();
					GameScreen.sizeB[i] = in.readInt();
					GameScreen.sizeC[i] = in.readInt();
					GameScreen.amountA[i] = in.readInt();
					GameScreen.amountB[i] = in.readInt();
					GameScreen.amountC[i] = in.readInt();
				}
				GameScreen.supplyCount = in.readInt();
				break;
			case UPGRADED:
				upgraded(self, in);
				break;
			default:
				break;
		}
	}

	/**
	 * Three slots of characters, a slot without one has a null name; none at all leaves for the
	 * character creation.
	 */
	private static void charList(DataInputStream in) throws IOException
	{
		// All eight arrays are made anew with three slots. Entries past the third are left unread,
		// and slots past n keep null names and zero ids.
		SelectionScreen screen = SelectionScreen.getInstance();
		screen.names = new String[3];
		screen.levels = new int[3];
		screen.descriptions = new String[3];
		screen.variants = new byte[3];
		screen.headIds = new int[3];
		screen.bodyIds = new int[3];
		screen.legIds = new int[3];
		screen.partIds4 = new int[3];
		for (int n = in.readInt(), i = 0; i < n && i < 3; i++)
		{
			screen.names[i] = in.readUTF();
			screen.levels[i] = in.readInt();
			screen.descriptions[i] = in.readUTF();
			screen.variants[i] = in.readByte();
			screen.headIds[i] = in.readInt();
			screen.bodyIds[i] = in.readInt();
			screen.legIds[i] = in.readInt();
			screen.partIds4[i] = in.readInt();
		}
		screen.selected = 0;
		BaseCanvas.closeDialog();
		screen.onShow();
	}

	/**
	 * A text in the message box, with up to three buttons that close it and a timer in frames (0
	 * none).
	 */
	private void message(DataInputStream in) throws IOException
	{
		String text = in.readUTF();
		int timer = in.readInt();
		Button[] buttons = new Button[3];
		for (int i = 0; i < 3; i++)
		{
			String label = in.readUTF();
			// An empty label gives no button, so that slot stays null.
			if (label.length() > 0)
				buttons[i] = new Button(label, this, CLOSE, null);
		}
		MessageBox box = MessageBox.getInstance();
		box.setText(text, buttons[0], buttons[1], buttons[2]);
		box.timer = timer;
		// Becomes the current dialog directly, replacing any that was shown.
		BaseCanvas.currentDialog = box;
	}

	private static void character(GameCharacter c, DataInputStream in) throws IOException
	{
		c.id = in.readInt();
		c.name = in.readUTF();
		c.x = in.readInt();
		c.y = in.readInt();
		c.hp = in.readInt();
		c.maxHp = in.readInt();
		c.mp = in.readInt();
		c.maxMp = in.readInt();
		c.level = in.readInt();
		c.combat.classId = in.readInt();
		c.gold = in.readInt();
		c.pkPoints = in.readInt();
		c.fightFlag = in.readInt();
		c.gender = in.readInt();
		c.fighting = in.readBoolean();
		c.sentHome = in.readBoolean();
		int mode = in.readInt();
		int tool = in.readInt();
		// Sequences are reset only when the mode or the tool kind differs, so a repeated SELF with
		// the same values keeps them.
		if (mode != c.mode || tool != c.tool.kind)
		{
			c.mode = mode;
			c.tool.kind = tool;
			Npc.resetSequences();
		}
		// the server puts the character in a place: a new start, not a step
		for (int i = 0; i < GameScreen.history.length; i++)
			GameScreen.step(c.x, c.y);
	}

	private static void map(DataInputStream in) throws IOException
	{
		GameMap.mapId = in.readInt();
		GameMap.zone = in.readInt();
		// The zone array is only sized here; every load stays 0 until a ZONES packet fills it.
		GameScreen.getInstance().zoneLoads = new int[in.readInt()];
		GameMap.mapWidth = in.readInt();
		GameMap.mapHeight = in.readInt();
		GameMap.ground = in.readInt();
		GameMap.skyY = in.readInt();
		GameMap.tileKind = in.readInt();
		GameMap.doors = new int[in.readInt()];
		for (int i = 0; i < GameMap.doors.length; i++)
			GameMap.doors[i] = in.readInt();
	}

	private static void mob(Mob mob, DataInputStream in) throws IOException
	{
		mob.type = in.readInt();
		mob.x = in.readInt();
		mob.y = in.readInt();
		mob.homeX = in.readInt();
		mob.homeY = in.readInt();
		mob.hp = in.readInt();
		mob.maxHp = in.readInt();
		mob.state = in.readInt();
		mob.rank = in.readInt();
		mob.hangMob = in.readBoolean();
		// The last int goes into the mob's info, not the mob itself.
		mob.getInfo().baseHp = in.readInt();
	}

	private static Player player(Player p, DataInputStream in) throws IOException
	{
		p.id = in.readInt();
		p.name = in.readUTF();
		p.x = in.readInt();
		p.y = in.readInt();
		p.hp = in.readInt();
		p.maxHp = in.readInt();
		p.kind = in.readInt();
		p.fightFlag = in.readInt();
		return p;
	}

	/**
	 * Places each item at uid minus first. With 20 bag slots and 6 worn, the bag takes uids 0 to
	 * 19 and the worn list 20 to 25, so uid 22 lands in equipment[2]. An item outside the range is
	 * read and dropped, and of two items with the same uid the later one stays.
	 */
	private static Item[] items(DataInputStream in, int first, int size) throws IOException
	{
		Item[] items = new Item[size];
		for (int n = in.readInt(), i = 0; i < n; i++)
		{
			Item item = new Item();
			item.uid = in.readInt();
			item.info.id = in.readInt();
			item.info.type = in.readInt();
			item.info.questItem = in.readBoolean();
			item.index = in.readInt();
			if (item.uid >= first && item.uid < first + size)
				items[item.uid - first] = item;
		}
		return items;
	}

	/**
	 * The server upgraded the item with the materials it names: the item being upgraded takes its
	 * new row, and the materials leave the bag and the ones given for it.
	 */
	private static void upgraded(GameCharacter self, DataInputStream in) throws IOException
	{
		int uid = in.readInt();
		int index = in.readInt();
		// The new row is applied only when the pending item's uid matches.
		if (GameScreen.pendingItem != null && GameScreen.pendingItem.uid == uid)
			GameScreen.pendingItem.index = index;
		for (int n = in.readInt(), i = 0; i < n; i++)
		{
			int slot = in.readInt();
			// Each named slot is cleared from the bag and from the materials whose uid equals it,
			// which relies on a bag item's uid being its slot, as items() places them.
			self.items[slot] = null;
			for (int k = 0; GameScreen.materials != null && k < GameScreen.materials.length; k++)
				if (GameScreen.materials[k] != null && GameScreen.materials[k].uid == slot)
					GameScreen.materials[k] = null;
		}
	}

	/**
	 * The caster's skill reached its targets: a missile flies to each one, or back to the caster
	 * when the skill returns.
	 */
	private static void skillHit(DataInputStream in) throws IOException
	{
		int casterId = in.readInt();
		int skillId = in.readInt();
		boolean returning = in.readBoolean();
		int damage = in.readInt();
		GameCharacter self = GameCharacter.own();
		GameCharacter caster = self != null && self.id == casterId ? self : findPlayer(casterId);
		if (caster == null)
			return;
		// Masking keeps the table index in 0 to 255 for any id, so skill 300 uses entry 44.
		caster.playEffect(GameScreen.skillEffects[skillId & 0xFF], 0);
		// Only when the own character cast the skill does the matching bar slot restart its
		// cooldown and flash.
		for (int i = 0; caster == self && i < GameScreen.skillBar.length; i++)
			if (GameScreen.skillBar[i] != null && GameScreen.skillBar[i].skillId == skillId)
			{
				GameScreen.skillBar[i].startTime = System.currentTimeMillis();
				GameScreen.skillBar[i].flashing = true;
			}
		if (returning)
		{
			// A returning skill launches one missile from 40 pixels in front of the caster back to
			// where it stands, and reads no targets.
			Missile.launch(caster.x + 40 * caster.direction, caster.y - 20, new Source(caster.x, caster.y));
			return;
		}
		if (caster == self)
		{
			// the own skill landed on the ones the bot chose: their effect and the chain between them
			SkillHit hit = new SkillHit();
			hit.effectNumber = GameScreen.skillEffects[skillId & 0xFF] + 1;
			BotBase.setTargets(hit);
		}
		// Each target id is tried as the own character or a player, which gets a missile carrying
		// the damage, then as a mob, which gets a particle; an id that matches neither is skipped.
		for (int n = in.readInt(), i = 0; i < n; i++)
		{
			int id = in.readInt();
			GameCharacter target = self != null && self.id == id ? self : findPlayer(id);
			if (target != null)
				Missile.launch(caster.x, caster.y - 20, false, (short) damage, skillId, damage, 0, target);
			else
			{
				Mob mob = findMob(id);
				if (mob != null)
					GameScreen.particles.addElement(new Particle(mob.x, mob.y));
			}
		}
	}

	/**
	 * The skill bar shows the first skills of the own character.
	 */
	private static void skillBar(GameCharacter self)
	{
		// Slot i shows skill i; skills past the bar's length get no slot, and slots past the skill
		// count are cleared.
		for (int i = 0; i < GameScreen.skillBar.length; i++)
		{
			GameScreen.skillBar[i] = null;
			if (i < self.skills.size())
			{
				Skill skill = (Skill) self.skills.elementAt(i);
				SkillSlot slot = new SkillSlot();
				slot.index = i;
				slot.imageInfo = new SkillIcon();
				// Icon ids start at 1300, so skill 7 uses image 1307.
				slot.imageInfo.imageId = 1300 + skill.info.id;
				slot.skillId = skill.info.id;
				slot.cooldown = skill.cooldown;
				slot.startTime = skill.lastUsed;
				GameScreen.skillBar[i] = slot;
			}
		}
	}

	/**
	 * Party members hold character objects, so this runs after every change to the players or the
	 * party to swap in the current ones.
	 */
	private static void linkParty()
	{
		for (int i = 0; i < GameScreen.party.size(); i++)
		{
			PartyMember member = (PartyMember) GameScreen.party.elementAt(i);
			GameCharacter self = GameCharacter.own();
			// A member who is neither the own character nor a present player gets null.
			member.character = self != null && self.id == member.id ? self : findPlayer(member.id);
		}
	}

	/**
	 * Linear search where the first match wins; callers check the own character before calling it.
	 */
	static GameCharacter findPlayer(int id)
	{
		for (int i = 0; i < GameScreen.players.size(); i++)
		{
			GameCharacter p = (GameCharacter) GameScreen.players.elementAt(i);
			if (p.id == id)
				return p;
		}
		return null;
	}

	/**
	 * Linear search of the mob list by id, or null.
	 */
	static Mob findMob(int id)
	{
		for (int i = 0; i < GameScreen.mobs.size(); i++)
		{
			Mob m = (Mob) GameScreen.mobs.elementAt(i);
			if (m.id == id)
				return m;
		}
		return null;
	}

	/**
	 * Linear search of the NPC list by id, used only for chat speakers.
	 */
	private static GameCharacter findNpc(int id)
	{
		for (int i = 0; i < GameScreen.npcs.size(); i++)
		{
			GameCharacter n = (GameCharacter) GameScreen.npcs.elementAt(i);
			if (n.id == id)
				return n;
		}
		return null;
	}
}
