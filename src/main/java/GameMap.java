import java.util.Hashtable;

/**
 * The map the own character is on: its id, zone, size, ground and doors, and the maps of the world
 * as the server told them. World is the name the quest bot gives it.
 */
public class GameMap
{
	public static int mapId = -1;
	public static int zone;
	// the height the wings fly to
	public static int skyY = 40;
	public static int mapWidth = 1000;
	public static int mapHeight = 600;
	public static int ground = 500;
	// the kind of ground of the map, which NPCs of that kind answer to
	public static int tileKind;
	// the maps the doors of this map lead to
	public static int[] doors = new int[0];
	// the maps of the world: fighting allowed on them, and the map a Hang bot goes on to
	static Hashtable pkMaps = new Hashtable();
	static Hashtable nextMapIds = new Hashtable();

	/**
	 * Where a character standing at x above y lands: the ground.
	 */
	public static int landY(int x, int y)
	{
		return y > ground ? y : ground;
	}

	/**
	 * True for a map where players fight each other.
	 */
	public static boolean isPkMap(int mapId)
	{
		return pkMaps.containsKey(new Integer(mapId));
	}

	/**
	 * Goes on towards a map; false when the world has no such map.
	 */
	public static boolean goToMap(int mapId)
	{
		if (mapId < 0 || !nextMapIds.containsKey(new Integer(mapId)))
			return false;
		clearObjects();
		RequestSender.get().changeMap(mapId);
		return true;
	}

	/**
	 * Goes through a door of this map.
	 */
	public static void useDoor(int door)
	{
		if (door < doors.length)
		{
			clearObjects();
			RequestSender.get().changeMap(doors[door]);
		}
	}

	/**
	 * The map is being changed: what stood on it is gone until the server sends the new one.
	 */
	public static void clearObjects()
	{
		GameScreen.mobs.removeAllElements();
		GameScreen.players.removeAllElements();
		GameScreen.groundItems.removeAllElements();
	}

	/**
	 * After a revival the map is sent again.
	 */
	public static void afterRevive()
	{
		clearObjects();
	}

	/**
	 * The map a Hang bot goes on to from that map, or -1.
	 */
	public static int nextMap(int mapId)
	{
		Integer next = (Integer) nextMapIds.get(new Integer(mapId));
		return next == null ? -1 : next.intValue();
	}

	/**
	 * Forgets the map.
	 */
	public static void forget()
	{
		clearObjects();
		GameScreen.npcs.removeAllElements();
		mapId = -1;
	}
}
