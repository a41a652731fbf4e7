import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The requests the client sends to the game server, one packet type each. Every request goes
 * through the send queue of the one connection.
 */
public class RequestSender
{
	static final byte LOGIN = 1;
	static final byte SELECT_CHAR = 2;
	static final byte CREATE_CHAR = 3;
	static final byte MOVE = 4;
	static final byte CHANGE_ZONE = 5;
	static final byte ZONE_LIST = 6;
	static final byte CHANGE_MAP = 7;
	static final byte SELECT_SKILL = 8;
	static final byte BUFF = 9;
	static final byte ATTACK = 10;
	static final byte USE_ITEM = 11;
	static final byte PICK_ITEM = 12;
	static final byte BUY = 13;
	static final byte FLAG = 14;
	static final byte REVIVE_HOME = 15;
	static final byte REVIVE_HERE = 16;
	static final byte REVIVE_MEMBER = 17;
	static final byte OPEN_NPC = 18;
	static final byte NPC_MENU = 19;
	static final byte CHAT = 20;
	static final byte TARGET_MOB = 21;
	static final byte INFO = 22;
	static final byte EQUIP = 23;
	static final byte UNEQUIP = 24;
	static final byte MOVE_ITEM = 25;
	static final byte DISMISS = 26;
	static final byte UPGRADE = 27;
	static final byte INTERACT = 28;

	private static RequestSender instance;

	public static RequestSender get()
	{
		if (instance == null)
			instance = new ServerLink();
		return instance;
	}

	/**
	 * A request of the type: ints as four bytes, strings as UTF and vectors
	 * of mobs or characters as a count and their ids.
	 */
	protected final void send(byte type, Object[] fields)
	{
		Packet packet = new Packet(type);
		DataOutputStream out = packet.output();
		try
		{
			for (int i = 0; i < fields.length; i++)
			{
				Object f = fields[i];
				if (f instanceof String)
					out.writeUTF((String) f);
				else if (f instanceof Integer)
					out.writeInt(((Integer) f).intValue());
				else if (f instanceof Vector)
				{
					Vector v = (Vector) f;
					out.writeByte(v.size());
					for (int j = 0; j < v.size(); j++)
					{
						Object o = v.elementAt(j);
						out.writeInt(o instanceof Mob ? ((Mob) o).id : ((GameCharacter) o).id);
					}
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		ServerConnection.getInstance().send(packet);
	}

	private static Integer box(int value)
	{
		return new Integer(value);
	}

	public final void login(String user)
	{
		send(LOGIN, new Object[] {user});
	}

	/**
	 * Plays the character of that name.
	 */
	public final void selectCharacter(String name)
	{
		send(SELECT_CHAR, new Object[] {name});
	}

	public final void createCharacter(String name, int tab, int hair)
	{
		send(CREATE_CHAR, new Object[] {name, box(tab), box(hair)});
	}

	public final void move(int x, int y)
	{
		send(MOVE, new Object[] {box(x), box(y)});
	}

	/**
	 * Goes to a zone of the map, with the bag item at itemIndex or, at -1, by the zone NPC.
	 */
	public final void changeZone(int zone, int itemIndex)
	{
		send(CHANGE_ZONE, new Object[] {box(zone), box(itemIndex)});
	}

	/**
	 * Asks for the load of every zone of the map.
	 */
	public final void requestZones()
	{
		send(ZONE_LIST, new Object[0]);
	}

	public final void changeMap(int mapId)
	{
		send(CHANGE_MAP, new Object[] {box(mapId)});
	}

	public final void selectSkill(int skillId)
	{
		send(SELECT_SKILL, new Object[] {box(skillId)});
	}

	/**
	 * Casts the selected skill on oneself.
	 */
	public final void buff()
	{
		send(BUFF, new Object[0]);
	}

	/**
	 * Casts the selected skill on the mobs and characters, centred on a mob (1) or a character (2).
	 */
	public final void attack(Vector mobs, Vector players, int centre)
	{
		send(ATTACK, new Object[] {box(centre), mobs, players});
	}

	public final void useItem(int bagIndex)
	{
		send(USE_ITEM, new Object[] {box(bagIndex)});
	}

	public final void pickItem(int groundItemId)
	{
		send(PICK_ITEM, new Object[] {box(groundItemId)});
	}

	public final void buy(int shop, int index, int count)
	{
		send(BUY, new Object[] {box(shop), box(index), box(count)});
	}

	/**
	 * Sets the fight flag of the own character.
	 */
	public final void setFlag(int flag)
	{
		send(FLAG, new Object[] {box(flag)});
	}

	public final void reviveHome()
	{
		send(REVIVE_HOME, new Object[0]);
	}

	public final void reviveHere()
	{
		send(REVIVE_HERE, new Object[0]);
	}

	public final void reviveMember(int memberId)
	{
		send(REVIVE_MEMBER, new Object[] {box(memberId)});
	}

	public final void openNpc(int npc)
	{
		send(OPEN_NPC, new Object[] {box(npc)});
	}

	public final void npcMenu(int npc, int option, int value)
	{
		send(NPC_MENU, new Object[] {box(npc), box(option), box(value)});
	}

	public final void chat(String text)
	{
		send(CHAT, new Object[] {text});
	}

	public final void targetMob(int mobId)
	{
		send(TARGET_MOB, new Object[] {box(mobId)});
	}

	/**
	 * Asks for the own character again.
	 */
	public final void requestSelf()
	{
		send(INFO, new Object[0]);
	}
}
