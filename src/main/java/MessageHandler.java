import java.io.DataInputStream;
import java.io.IOException;

/**
 * The program's message handler: it hears the connection and puts what the server sends into the
 * game state and the screens. Each message type is a packet type; its fields are read in order.
 */
public final class MessageHandler implements Class_eo, CommandListener
{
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

	public static MessageHandler getInstance()
	{
		if (instance == null)
			instance = new MessageHandler();
		return instance;
	}

	public final void onConnected()
	{
		Class_fi.Class_aa().login(ConfigLoader.user);
	}

	public final void onFailed()
	{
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
		ServerConnection.getInstance().disconnect();
		((MainScreen) Game.mainScreen).status = Strings.defaultNotice;
		Class_bq.Class_aj.Class_aq();
	}

	public final void onCommand(int id, Object data)
	{
		if (id == CLOSE)
			Class_bq.Class_am();
	}

	public final void onMessage(Packet packet)
	{
		DataInputStream in = packet.input();
		try
		{
			read(packet.type, in);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		Class_ee.messages++;
	}

	private void read(byte type, DataInputStream in) throws IOException
	{
		Player self = (Player) Class_ah.Class_ag();
		switch (type)
		{
			case CHAR_LIST:
				charList(in);
				break;
			case MESSAGE:
				message(in);
				break;
			case ENTER:
				Class_ah.own = new Player();
				character(Class_ah.own, in);
				Class_bq.Class_am();
				ServerConnection.getInstance().ensureStarted();
				break;
			case SELF:
				if (self != null)
					character(self, in);
				break;
			case WORLD:
				Class_ap.pkMaps.clear();
				Class_ap.nextSpots.clear();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					Integer id = new Integer(in.readInt());
					if (in.readBoolean())
						Class_ap.pkMaps.put(id, id);
					Class_ap.nextSpots.put(id, new Integer(in.readInt()));
				}
				break;
			case MAP:
				map(in);
				break;
			case NPC_TYPES:
				Npc.npcTypes = new NpcType[in.readInt()];
				for (int i = 0; i < Npc.npcTypes.length; i++)
				{
					NpcType t = Npc.npcTypes[i] = new NpcType();
					t.kind = in.readInt();
					t.part0 = in.readInt();
					t.part1 = in.readInt();
					t.part2 = in.readInt();
					t.spriteId = in.readInt();
				}
				break;
			case NPCS:
				Class_cf.npcs.removeAllElements();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					int id = in.readInt();
					int typeIndex = in.readInt();
					int kind = in.readInt();
					int x = in.readInt();
					Npc npc = new Npc(kind, x, in.readInt(), typeIndex);
					npc.Class_aq = id;
					npc.Class_cb = in.readUTF();
					Class_cf.npcs.addElement(npc);
				}
				break;
			case MOBS:
				Class_cf.Class_bn.removeAllElements();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					Class_ew mob = new Class_ew();
					mob.Class_al = in.readInt();
					mob(mob, in);
					Class_cf.Class_bn.addElement(mob);
					BotBase.addTargetMob(mob);
				}
				break;
			case MOB:
			{
				int id = in.readInt();
				Class_ew mob = findMob(id);
				if (mob == null)
				{
					mob = new Class_ew();
					mob.Class_al = id;
					Class_cf.Class_bn.addElement(mob);
				}
				mob(mob, in);
				BotBase.addTargetMob(mob);
				if (mob.Class_ag == 0 && self != null)
					Class_cf.Class_bd.addElement(new Particle(mob.Class_ad, mob.Class_ae, self));
				break;
			}
			case PLAYERS:
				Class_cf.Class_bl.removeAllElements();
				BotBase.clearTargetPlayers();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					Player p = player(new Player(), in);
					Class_cf.Class_bl.addElement(p);
					BotBase.addTargetPlayer(p);
				}
				linkParty();
				break;
			case PLAYER:
			{
				Player p = new Player();
				player(p, in);
				Class_ah known = findPlayer(p.Class_aq);
				if (known == null)
					Class_cf.Class_bl.addElement(p);
				else
				{
					known.Class_aj = p.Class_aj;
					known.Class_ak = p.Class_ak;
					known.Class_az = p.Class_az;
					known.Class_bb = p.Class_bb;
					known.Class_ao = p.Class_ao;
					known.Class_dj = p.Class_dj;
				}
				BotBase.addTargetPlayer(known == null ? p : known);
				linkParty();
				break;
			}
			case PLAYER_LEAVE:
			{
				Class_ah p = findPlayer(in.readInt());
				if (p != null)
					Class_cf.Class_bl.removeElement(p);
				linkParty();
				break;
			}
			case SKILLS:
				self.Class_cu.removeAllElements();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					Class_dj skill = new Class_dj();
					skill.Class_aa.Class_aa = in.readInt();
					skill.Class_aa.Class_ad = in.readInt();
					skill.Class_aa.Class_ae = in.readInt();
					skill.Class_ae = in.readInt();
					skill.Class_ag = in.readInt();
					skill.Class_ah = in.readInt();
					skill.Class_ai = in.readInt();
					long cooling = in.readInt();
					skill.Class_af = System.currentTimeMillis() - skill.Class_ae + cooling;
					self.Class_cu.addElement(skill);
				}
				self.Class_cw_2 = self.Class_cu.isEmpty() ? null : (Class_dj) self.Class_cu.elementAt(0);
				skillBar(self);
				break;
			case EFFECTS:
				self.Class_cv.removeAllElements();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					Class_am effect = new Class_am();
					effect.Class_ae.Class_aa = in.readInt();
					effect.Class_ae.Class_ab = in.readInt();
					effect.Class_ae.Class_ac = in.readInt();
					effect.Class_ab = (int) (System.currentTimeMillis() / 1000L) - in.readInt();
					effect.Class_ac = in.readInt();
					self.Class_cv.addElement(effect);
				}
				break;
			case BAG:
				self.items = items(in, 0, self.items.length);
				// a worn item's uid is its place after the bag's slots
				self.equipment = items(in, self.items.length, self.equipment.length);
				Class_ee.bagChanges++;
				break;
			case GROUND:
				Class_cf.Class_bm.removeAllElements();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					Class_bo item = new Class_bo();
					item.Class_ag = in.readInt();
					item.Class_ah.Class_aa = in.readInt();
					item.Class_ah.type = in.readInt();
					item.Class_ah.Class_ai = in.readBoolean();
					item.Class_ac = item.Class_aa = in.readInt();
					item.Class_ad = item.Class_ab = in.readInt();
					Class_cf.Class_bm.addElement(item);
				}
				break;
			case ZONES:
				int[] loads = new int[in.readInt()];
				for (int i = 0; i < loads.length; i++)
					loads[i] = in.readInt();
				Class_cf.Class_ao().Class_ee_2 = loads;
				break;
			case PARTY:
				Class_cf.Class_bf.removeAllElements();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					Class_ak member = new Class_ak();
					member.Class_aa = in.readInt();
					Class_cf.Class_bf.addElement(member);
				}
				linkParty();
				break;
			case CHAT:
			{
				int id = in.readInt();
				Class_ah speaker = self != null && self.Class_aq == id ? self : findPlayer(id);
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
				self.Class_as = in.readInt();
				self.questData.index = in.readInt();
				self.menu.choice = in.readInt();
				self.questData.map = in.readInt();
				self.questData.npc = in.readInt();
				Npc.resetSequences();
				break;
			case OBJECTS:
				Class_cf.objects.removeAllElements();
				for (int n = in.readInt(), i = 0; i < n; i++)
				{
					Target t = new Target();
					t.actionId = in.readInt();
					t.x = in.readInt();
					t.y = in.readInt();
					t.targetX = in.readInt();
					t.targetY = in.readInt();
					t.entity.id = in.readInt();
					Class_cf.objects.addElement(t);
				}
				break;
			case ESCORT:
			{
				Path path = new Path();
				path.step = in.readInt();
				path.nodes = new Class_er[in.readInt()];
				for (int i = 0; i < path.nodes.length; i++)
					path.nodes[i] = new Class_er(in.readInt(), in.readInt());
				self.path = path;
				int id = in.readInt();
				if (id < 0)
					self.Class_ab = null;
				else
				{
					if (self.Class_ab == null || self.Class_ab.Class_aq != id)
						self.Class_ab = new Player();
					self.Class_ab.Class_aq = id;
					self.Class_ab.Class_cb = in.readUTF();
					self.Class_ab.Class_aj = in.readInt();
					self.Class_ab.Class_ak = in.readInt();
				}
				Npc.resetSequences();
				break;
			}
			case NOTICE:
				TouchOverlay.show(in.readUTF(), in.readUTF(), in.readInt());
				break;
			case TABLES:
				for (int i = 0; i < Class_cf.sizeA.length; i++)
				{
					Class_cf.sizeA[i] = in.readInt();
					Class_cf.sizeB[i] = in.readInt();
					Class_cf.sizeC[i] = in.readInt();
					Class_cf.amountA[i] = in.readInt();
					Class_cf.amountB[i] = in.readInt();
					Class_cf.amountC[i] = in.readInt();
				}
				Class_cf.supplyCount = in.readInt();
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
		SelectionScreen screen = SelectionScreen.getInstance();
		screen.names = new String[3];
		screen.scores = new int[3];
		screen.descriptions = new String[3];
		screen.variants = new byte[3];
		screen.partIds1 = new int[3];
		screen.partIds2 = new int[3];
		screen.partIds3 = new int[3];
		screen.partIds4 = new int[3];
		for (int n = in.readInt(), i = 0; i < n && i < 3; i++)
		{
			screen.names[i] = in.readUTF();
			screen.scores[i] = in.readInt();
			screen.descriptions[i] = in.readUTF();
			screen.variants[i] = in.readByte();
			screen.partIds1[i] = in.readInt();
			screen.partIds2[i] = in.readInt();
			screen.partIds3[i] = in.readInt();
			screen.partIds4[i] = in.readInt();
		}
		screen.selected = 0;
		Class_bq.Class_am();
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
			if (label.length() > 0)
				buttons[i] = new Button(label, this, CLOSE, null);
		}
		MessageBox box = MessageBox.getInstance();
		box.setText(text, buttons[0], buttons[1], buttons[2]);
		box.timer = timer;
		Class_bq.Class_bi = box;
	}

	private static void character(Class_ah c, DataInputStream in) throws IOException
	{
		c.Class_aq = in.readInt();
		c.Class_cb = in.readUTF();
		c.Class_aj = in.readInt();
		c.Class_ak = in.readInt();
		c.Class_az = in.readInt();
		c.Class_bb = in.readInt();
		c.Class_ax = in.readInt();
		c.Class_ay = in.readInt();
		c.level = in.readInt();
		c.Class_cs.Class_aa = in.readInt();
		c.Class_cr_2 = in.readInt();
		c.Class_di = in.readInt();
		c.Class_dj = in.readInt();
		c.gender = in.readInt();
		c.Class_ac = in.readBoolean();
		c.active = in.readBoolean();
		int mode = in.readInt();
		int tool = in.readInt();
		if (mode != c.mode || tool != c.tool.kind)
		{
			c.mode = mode;
			c.tool.kind = tool;
			Npc.resetSequences();
		}
		// the server puts the character in a place: a new start, not a step
		for (int i = 0; i < Class_cf.history.length; i++)
			Class_cf.step(c.Class_aj, c.Class_ak);
	}

	private static void map(DataInputStream in) throws IOException
	{
		Class_ap.Class_ao = in.readInt();
		Class_ap.Class_al = in.readInt();
		Class_cf.Class_ao().Class_ee_2 = new int[in.readInt()];
		Class_ap.mapWidth = in.readInt();
		Class_ap.mapHeight = in.readInt();
		Class_ap.ground = in.readInt();
		Class_ap.Class_ad = in.readInt();
		Class_ap.tileKind = in.readInt();
		Class_ap.doors = new int[in.readInt()];
		for (int i = 0; i < Class_ap.doors.length; i++)
			Class_ap.doors[i] = in.readInt();
	}

	private static void mob(Class_ew mob, DataInputStream in) throws IOException
	{
		mob.Class_ar = in.readInt();
		mob.Class_ad = in.readInt();
		mob.Class_ae = in.readInt();
		mob.Class_ah_2 = in.readInt();
		mob.Class_ai = in.readInt();
		mob.Class_ab = in.readInt();
		mob.Class_ac = in.readInt();
		mob.Class_ag = in.readInt();
		mob.Class_av = in.readInt();
		mob.Class_ax = in.readBoolean();
		mob.Class_ab().Class_af = in.readInt();
	}

	private static Player player(Player p, DataInputStream in) throws IOException
	{
		p.Class_aq = in.readInt();
		p.Class_cb = in.readUTF();
		p.Class_aj = in.readInt();
		p.Class_ak = in.readInt();
		p.Class_az = in.readInt();
		p.Class_bb = in.readInt();
		p.Class_ao = in.readInt();
		p.Class_dj = in.readInt();
		return p;
	}

	private static Item[] items(DataInputStream in, int first, int size) throws IOException
	{
		Item[] items = new Item[size];
		for (int n = in.readInt(), i = 0; i < n; i++)
		{
			Item item = new Item();
			item.uid = in.readInt();
			item.info.Class_aa = in.readInt();
			item.info.type = in.readInt();
			item.info.Class_ai = in.readBoolean();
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
	private static void upgraded(Class_ah self, DataInputStream in) throws IOException
	{
		int uid = in.readInt();
		int index = in.readInt();
		if (Class_cf.pendingItem != null && Class_cf.pendingItem.uid == uid)
			Class_cf.pendingItem.index = index;
		for (int n = in.readInt(), i = 0; i < n; i++)
		{
			int slot = in.readInt();
			self.items[slot] = null;
			for (int k = 0; Class_cf.tempItems != null && k < Class_cf.tempItems.length; k++)
				if (Class_cf.tempItems[k] != null && Class_cf.tempItems[k].uid == slot)
					Class_cf.tempItems[k] = null;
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
		Class_ah self = Class_ah.Class_ag();
		Class_ah caster = self != null && self.Class_aq == casterId ? self : findPlayer(casterId);
		if (caster == null)
			return;
		caster.Class_ab(Class_cf.Class_az[skillId & 0xFF], 0);
		for (int i = 0; caster == self && i < Class_cf.skillBar.length; i++)
			if (Class_cf.skillBar[i] != null && Class_cf.skillBar[i].tag == skillId)
			{
				Class_cf.skillBar[i].startTime = System.currentTimeMillis();
				Class_cf.skillBar[i].flashing = true;
			}
		if (returning)
		{
			Missile.launch(caster.Class_aj + 40 * caster.direction, caster.Class_ak - 20, new Source(caster.Class_aj, caster.Class_ak));
			return;
		}
		if (caster == self)
		{
			// the own skill landed on the ones the bot chose: their effect and the chain between them
			Class_aq hit = new Class_aq();
			hit.Class_aa = Class_cf.Class_az[skillId & 0xFF] + 1;
			BotBase.setTargets(hit);
		}
		for (int n = in.readInt(), i = 0; i < n; i++)
		{
			int id = in.readInt();
			Class_ah target = self != null && self.Class_aq == id ? self : findPlayer(id);
			if (target != null)
				Missile.launch(caster.Class_aj, caster.Class_ak - 20, false, (short) damage, skillId, damage, 0, target);
			else
			{
				Class_ew mob = findMob(id);
				if (mob != null)
					Class_cf.Class_bd.addElement(new Particle(mob.Class_ad, mob.Class_ae));
			}
		}
	}

	/**
	 * The skill bar shows the first skills of the own character.
	 */
	private static void skillBar(Class_ah self)
	{
		for (int i = 0; i < Class_cf.skillBar.length; i++)
		{
			Class_cf.skillBar[i] = null;
			if (i < self.Class_cu.size())
			{
				Class_dj skill = (Class_dj) self.Class_cu.elementAt(i);
				SkillSlot slot = new SkillSlot();
				slot.index = i;
				slot.imageInfo = new Class_ac();
				slot.imageInfo.Class_ae = 1300 + skill.Class_aa.Class_aa;
				slot.tag = skill.Class_aa.Class_aa;
				slot.cooldown = skill.Class_ae;
				slot.startTime = skill.Class_af;
				Class_cf.skillBar[i] = slot;
			}
		}
	}

	private static void linkParty()
	{
		for (int i = 0; i < Class_cf.Class_bf.size(); i++)
		{
			Class_ak member = (Class_ak) Class_cf.Class_bf.elementAt(i);
			Class_ah self = Class_ah.Class_ag();
			member.Class_af = self != null && self.Class_aq == member.Class_aa ? self : findPlayer(member.Class_aa);
		}
	}

	static Class_ah findPlayer(int id)
	{
		for (int i = 0; i < Class_cf.Class_bl.size(); i++)
		{
			Class_ah p = (Class_ah) Class_cf.Class_bl.elementAt(i);
			if (p.Class_aq == id)
				return p;
		}
		return null;
	}

	static Class_ew findMob(int id)
	{
		for (int i = 0; i < Class_cf.Class_bn.size(); i++)
		{
			Class_ew m = (Class_ew) Class_cf.Class_bn.elementAt(i);
			if (m.Class_al == id)
				return m;
		}
		return null;
	}

	private static Class_ah findNpc(int id)
	{
		for (int i = 0; i < Class_cf.npcs.size(); i++)
		{
			Class_ah n = (Class_ah) Class_cf.npcs.elementAt(i);
			if (n.Class_aq == id)
				return n;
		}
		return null;
	}
}
