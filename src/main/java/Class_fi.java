import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The requests the client sends to the game server, one packet type each. Every request goes
 * through the send queue of the one connection.
 */
public class Class_fi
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

	private static Class_fi instance;

	public static Class_fi Class_aa()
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
						out.writeInt(o instanceof Class_ew ? ((Class_ew) o).Class_al : ((Class_ah) o).Class_aq);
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

	private static Integer n(int value)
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
	public final void Class_ab(String name)
	{
		send(SELECT_CHAR, new Object[] {name});
	}

	public final void createCharacter(String name, int tab, int hair)
	{
		send(CREATE_CHAR, new Object[] {name, n(tab), n(hair)});
	}

	public final void move(int x, int y)
	{
		send(MOVE, new Object[] {n(x), n(y)});
	}

	/**
	 * Goes to a zone of the map, with the bag item at itemIndex or, at -1, by the zone NPC.
	 */
	public final void Class_aa(int zone, int itemIndex)
	{
		send(CHANGE_ZONE, new Object[] {n(zone), n(itemIndex)});
	}

	/**
	 * Asks for the load of every zone of the map.
	 */
	public final void Class_ae()
	{
		send(ZONE_LIST, new Object[0]);
	}

	public final void changeMap(int mapId)
	{
		send(CHANGE_MAP, new Object[] {n(mapId)});
	}

	public final void Class_ag(int skillId)
	{
		send(SELECT_SKILL, new Object[] {n(skillId)});
	}

	/**
	 * Casts the selected skill on oneself.
	 */
	public final void Class_ar()
	{
		send(BUFF, new Object[0]);
	}

	/**
	 * Casts the selected skill on the mobs and characters, centred on a mob (1) or a character (2).
	 */
	public final void Class_aa(Vector mobs, Vector players, int centre)
	{
		send(ATTACK, new Object[] {n(centre), mobs, players});
	}

	public final void Class_af(int bagIndex)
	{
		send(USE_ITEM, new Object[] {n(bagIndex)});
	}

	public final void Class_aq(int groundItemId)
	{
		send(PICK_ITEM, new Object[] {n(groundItemId)});
	}

	public final void Class_ab(int shop, int index, int count)
	{
		send(BUY, new Object[] {n(shop), n(index), n(count)});
	}

	/**
	 * Sets the fight flag of the own character.
	 */
	public final void Class_az(int flag)
	{
		send(FLAG, new Object[] {n(flag)});
	}

	public final void Class_ak()
	{
		send(REVIVE_HOME, new Object[0]);
	}

	public final void Class_al()
	{
		send(REVIVE_HERE, new Object[0]);
	}

	public final void Class_ax(int memberId)
	{
		send(REVIVE_MEMBER, new Object[] {n(memberId)});
	}

	public final void Class_ah(int npc)
	{
		send(OPEN_NPC, new Object[] {n(npc)});
	}

	public final void Class_ac(int npc, int option, int value)
	{
		send(NPC_MENU, new Object[] {n(npc), n(option), n(value)});
	}

	public final void Class_ak(String text)
	{
		send(CHAT, new Object[] {text});
	}

	public final void Class_ab(int mobId)
	{
		send(TARGET_MOB, new Object[] {n(mobId)});
	}

	/**
	 * Asks for the own character again.
	 */
	public final void Class_bh()
	{
		send(INFO, new Object[0]);
	}
}
