// A plain stand-in for the game server, which can't be had: it is not the game server. It listens
// on 127.0.0.1, speaks the client's framing (type byte, length, data; -32 long frames; the -27 key
// packet that turns on the XOR both ways), keeps a small world read from world.txt, changes it as
// the client's requests ask and prints every request it gets, one line each.
//
// Start: java stubs/GameServer.java [world file] [port]; the port defaults to the client's setting.

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class GameServer {
    // requests of the client
    static final String[] REQUESTS = {"", "LOGIN", "SELECT_CHAR", "CREATE_CHAR", "MOVE", "CHANGE_ZONE", "ZONE_LIST", "CHANGE_MAP",
        "SELECT_SKILL", "BUFF", "ATTACK", "USE_ITEM", "PICK_ITEM", "BUY", "FLAG", "REVIVE_HOME", "REVIVE_HERE", "REVIVE_MEMBER",
        "OPEN_NPC", "NPC_MENU", "CHAT", "TARGET_MOB", "INFO", "EQUIP", "UNEQUIP", "MOVE_ITEM", "DISMISS", "UPGRADE", "INTERACT"};
    // messages to the client
    static final int CHAR_LIST = 1, MESSAGE = 2, ENTER = 3, MAP = 4, WORLD = 5, NPCS = 6, NPC_TYPES = 7, MOBS = 8, MOB = 9,
        PLAYERS = 10, PLAYER = 11, PLAYER_LEAVE = 12, SELF = 13, SKILLS = 14, EFFECTS = 15, BAG = 16, GROUND = 17, ZONES = 18,
        PARTY = 19, CHAT = 20, SKILL_HIT = 21, QUEST = 22, OBJECTS = 23, NOTICE = 24, TABLES = 25, ESCORT = 26, UPGRADED = 27;

    final World world;
    final PrintStream log;
    private ServerSocket socket;
    private int clients;
    private final List<Socket> open = new ArrayList<>();

    public GameServer(World world, PrintStream log) {
        this.world = world;
        this.log = log;
    }

    public static void main(String[] args) throws Exception {
        String file = args.length > 0 ? args[0] : "stubs/world.txt";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : settingPort();
        GameServer server = new GameServer(World.read(new File(file)), System.out);
        server.listen(port);
        System.out.println("stand-in game server on 127.0.0.1:" + port + ", world " + file);
        server.serve();
    }

    /**
     * The port of the client's setting: the last field of the one line of its a.txt.
     */
    static int settingPort() throws IOException {
        File dir = new File("src/main/resources/x1");
        while (dir.isDirectory() && !new File(dir, "a.txt").exists()) {
            dir = new File(dir, "e");
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(new File(dir, "a.txt")), "UTF-8"))) {
            String[] parts = in.readLine().trim().split(":");
            return Integer.parseInt(parts[2]);
        }
    }

    public void listen(int port) throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
    }

    public void serve() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                synchronized (open) {
                    open.add(client);
                }
                Client c = new Client(this, client, ++clients);
                new Thread(c, "client " + clients).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    public void close() throws IOException {
        socket.close();
        drop();
    }

    /**
     * Drops every client, as a server going down does.
     */
    public void drop() throws IOException {
        synchronized (open) {
            for (Socket s : open) {
                s.close();
            }
            open.clear();
        }
    }

    synchronized void log(int client, String line) {
        log.println("[client " + client + "] " + line);
        log.flush();
    }

    // ---------------------------------------------------------------------------------- the world

    /** A thing of the world file: its kind and its fields. */
    static final class Thing {
        final String kind;
        final Map<String, String> f = new LinkedHashMap<>();

        Thing(String kind) {
            this.kind = kind;
        }

        String s(String key) {
            String v = f.get(key);
            return v == null ? "" : v.replace('_', ' ');
        }

        int i(String key) {
            String v = f.get(key);
            return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
        }

        int[] ints(String key) {
            String v = f.get(key);
            if (v == null || v.isEmpty()) {
                return new int[0];
            }
            String[] p = v.split(",");
            int[] r = new int[p.length];
            for (int k = 0; k < p.length; k++) {
                r[k] = Integer.parseInt(p[k].trim());
            }
            return r;
        }

        void set(String key, int value) {
            f.put(key, String.valueOf(value));
        }
    }

    /** The world: accounts and their characters, maps, NPCs, mobs, players, skills, items. */
    public static final class World {
        final Map<String, List<Thing>> accounts = new LinkedHashMap<>();
        final List<Thing> maps = new ArrayList<>(), npcTypes = new ArrayList<>(), npcs = new ArrayList<>(), mobs = new ArrayList<>(),
            players = new ArrayList<>(), skills = new ArrayList<>(), items = new ArrayList<>(), ground = new ArrayList<>(),
            objects = new ArrayList<>(), chats = new ArrayList<>(), notices = new ArrayList<>(), parties = new ArrayList<>(),
            quests = new ArrayList<>(), escorts = new ArrayList<>(), tables = new ArrayList<>(), shops = new ArrayList<>();
        int nextId = 1000;

        public static World read(File file) throws IOException {
            World w = new World();
            List<Thing> account = null;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null;) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] words = line.split("\\s+");
                    Thing t = new Thing(words[0]);
                    for (int k = 1; k < words.length; k++) {
                        int eq = words[k].indexOf('=');
                        if (eq > 0) {
                            t.f.put(words[k].substring(0, eq), words[k].substring(eq + 1));
                        }
                    }
                    switch (t.kind) {
                        case "account":
                            account = new ArrayList<>();
                            w.accounts.put(words[1], account);
                            break;
                        case "character":
                            t.set("id", w.nextId++);
                            account.add(t);
                            break;
                        case "map": w.maps.add(t); break;
                        case "npctype": w.npcTypes.add(t); break;
                        case "npc": w.npcs.add(t); break;
                        case "mob": t.set("id", w.nextId++); t.set("maxhp", t.i("hp")); w.mobs.add(t); break;
                        case "player": w.players.add(t); break;
                        case "skill": w.skills.add(t); break;
                        case "item": w.items.add(t); break;
                        case "ground": t.set("id", w.nextId++); w.ground.add(t); break;
                        case "object": w.objects.add(t); break;
                        case "chat": w.chats.add(t); break;
                        case "notice": w.notices.add(t); break;
                        case "party": w.parties.add(t); break;
                        case "quest": w.quests.add(t); break;
                        case "escort": w.escorts.add(t); break;
                        case "table": w.tables.add(t); break;
                        case "shop": w.shops.add(t); break;
                        default: throw new IOException("unknown line: " + line);
                    }
                }
            }
            return w;
        }

        Thing map(int id) {
            for (Thing m : maps) {
                if (m.i("id") == id) {
                    return m;
                }
            }
            return null;
        }

        List<Thing> on(List<Thing> list, int map) {
            List<Thing> r = new ArrayList<>();
            for (Thing t : list) {
                if (t.i("map") == map) {
                    r.add(t);
                }
            }
            return r;
        }

        List<Thing> of(List<Thing> list, String character) {
            List<Thing> r = new ArrayList<>();
            for (Thing t : list) {
                if (t.s("char").equals(character)) {
                    r.add(t);
                }
            }
            return r;
        }
    }

    // --------------------------------------------------------------------------------- one client

    static final class Client implements Runnable {
        final GameServer server;
        final World world;
        final Socket socket;
        final int number;
        DataInputStream in;
        DataOutputStream out;
        byte[] key;
        int readPos;
        int writePos;
        String account;
        Thing self;
        int skill = -1;
        final List<Thing> effects = new ArrayList<>();

        Client(GameServer server, Socket socket, int number) {
            this.server = server;
            this.world = server.world;
            this.socket = socket;
            this.number = number;
        }

        public void run() {
            try {
                in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());
                while (true) {
                    byte type = in.readByte();
                    if (key != null) {
                        type = xorIn(type);
                    }
                    int length;
                    if (key != null && type != -31) {
                        length = (xorIn(in.readByte()) & 0xFF) << 8 | xorIn(in.readByte()) & 0xFF;
                    } else {
                        length = in.readUnsignedShort();
                    }
                    byte[] data = new byte[length];
                    in.readFully(data);
                    if (key != null) {
                        for (int k = 0; k < data.length; k++) {
                            data[k] = xorIn(data[k]);
                        }
                    }
                    request(type, new DataInputStream(new ByteArrayInputStream(data)));
                }
            } catch (IOException e) {
                server.log(number, "closed");
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }

        byte xorIn(byte b) {
            b ^= key[readPos++];
            readPos %= key.length;
            return b;
        }

        byte xorOut(byte b) {
            b ^= key[writePos++];
            writePos %= key.length;
            return b;
        }

        /**
         * Writes a frame; frames of 256 bytes or more go as long frames (-32) once the key is set.
         */
        synchronized void send(int type, Object... fields) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(bytes);
            for (Object f : fields) {
                if (f instanceof String) {
                    d.writeUTF((String) f);
                } else if (f instanceof Boolean) {
                    d.writeBoolean((Boolean) f);
                } else if (f instanceof Byte) {
                    d.writeByte((Byte) f);
                } else {
                    d.writeInt(((Number) f).intValue());
                }
            }
            byte[] data = bytes.toByteArray();
            if (key == null) {
                out.writeByte(type);
                out.writeShort(data.length);
                out.write(data);
            } else {
                if (data.length >= 256) {
                    out.writeByte(xorOut((byte) -32));
                    out.writeByte(xorOut((byte) type));
                    for (int shift = 24; shift >= 0; shift -= 8) {
                        out.writeByte(xorOut((byte) (data.length >> shift)));
                    }
                } else {
                    out.writeByte(xorOut((byte) type));
                    out.writeByte(xorOut((byte) (data.length >> 8)));
                    out.writeByte(xorOut((byte) data.length));
                }
                for (int k = 0; k < data.length; k++) {
                    data[k] = xorOut(data[k]);
                }
                out.write(data);
            }
            out.flush();
        }

        void request(byte type, DataInputStream d) throws IOException {
            if (type == -27) {
                server.log(number, "KEY_REQUEST");
                byte[] raw = new byte[8];
                new Random().nextBytes(raw);
                Object[] fields = new Object[raw.length + 1];
                fields[0] = (byte) raw.length;
                for (int k = 0; k < raw.length; k++) {
                    fields[k + 1] = raw[k];
                }
                send(-27, fields);
                key = raw.clone();
                for (int k = 0; k < key.length - 1; k++) {
                    key[k + 1] ^= key[k];
                }
                return;
            }
            String name = type > 0 && type < REQUESTS.length ? REQUESTS[type] : "TYPE_" + type;
            Requests.handle(this, name, d);
        }

        void log(String line) {
            server.log(number, line);
        }
    }
}

/**
 * What the stand-in does with each request: it logs it, changes the world and answers.
 */
final class Requests {
    static void handle(GameServer.Client c, String name, DataInputStream d) throws IOException {
        GameServer.World w = c.world;
        GameServer.Thing self = c.self;
        switch (name) {
            case "LOGIN": {
                String user = d.readUTF();
                c.log("LOGIN user=" + user);
                c.account = user;
                if (!w.accounts.containsKey(user)) {
                    w.accounts.put(user, new ArrayList<>());
                }
                charList(c);
                return;
            }
            case "CREATE_CHAR": {
                String n = d.readUTF();
                int tab = d.readInt();
                int hair = d.readInt();
                c.log("CREATE_CHAR name=" + n + " tab=" + tab + " hair=" + hair);
                List<GameServer.Thing> chars = w.accounts.get(c.account);
                if (n.trim().isEmpty()) {
                    c.send(GameServer.MESSAGE, "Tên trống", 0, "OK", "", "Hủy");
                } else if (find(w, n) != null) {
                    c.send(GameServer.MESSAGE, "Tên đã có", 0, "OK", "", "Hủy");
                } else if (chars.size() >= 3) {
                    c.send(GameServer.MESSAGE, "Đủ ba nhân vật", 0, "OK", "", "Hủy");
                } else {
                    GameServer.Thing t = new GameServer.Thing("character");
                    String[][] start = {{"id", String.valueOf(w.nextId++)}, {"name", n}, {"level", "1"}, {"desc", "Tân_thủ"},
                        {"variant", String.valueOf(tab)}, {"parts", hair + "," + (tab == 0 ? 9 : 0) + "," + (tab == 0 ? 10 : 1) + ",3"},
                        {"map", "22"}, {"zone", "0"}, {"x", "250"}, {"y", "500"}, {"hp", "50"}, {"maxhp", "50"}, {"mp", "20"}, {"maxmp", "20"},
                        {"class", "0"}, {"gold", "0"}, {"pk", "0"}, {"flag", "0"}, {"gender", String.valueOf(tab)}, {"quest", "0,0,0,22,0"}};
                    for (String[] kv : start) {
                        t.f.put(kv[0], kv[1]);
                    }
                    chars.add(t);
                    charList(c);
                }
                return;
            }
            case "SELECT_CHAR": {
                String n = d.readUTF();
                c.log("SELECT_CHAR name=" + n);
                GameServer.Thing t = null;
                for (GameServer.Thing ch : w.accounts.get(c.account)) {
                    if (ch.s("name").equals(n)) {
                        t = ch;
                    }
                }
                if (t == null) {
                    c.send(GameServer.MESSAGE, "Không có nhân vật " + n, 0, "", "OK", "");
                    return;
                }
                c.self = t;
                enter(c);
                return;
            }
            default:
                break;
        }
        if (self == null) {
            c.log(name + " before a character is chosen");
            return;
        }
        int map = self.i("map");
        respawn(c);
        Quests.escort(c);
        switch (name) {
            case "MOVE": {
                int x = d.readInt(), y = d.readInt();
                c.log("MOVE x=" + x + " y=" + y);
                self.set("x", x);
                self.set("y", y);
                return;
            }
            case "CHAT": {
                String text = d.readUTF();
                c.log("CHAT text=" + text.replace('\n', '|'));
                c.send(GameServer.CHAT, self.i("id"), text);
                return;
            }
            case "INFO":
                c.log("INFO");
                self(c);
                return;
            case "CHANGE_ZONE": {
                int zone = d.readInt(), item = d.readInt();
                c.log("CHANGE_ZONE zone=" + zone + " item=" + item);
                if (zone >= 0 && zone < w.map(map).i("zones")) {
                    self.set("zone", zone);
                }
                mapAll(c);
                return;
            }
            case "ZONE_LIST": {
                c.log("ZONE_LIST");
                int zones = w.map(map).i("zones");
                Object[] f = new Object[zones + 1];
                f[0] = zones;
                for (int z = 0; z < zones; z++) {
                    int load = z == self.i("zone") ? 1 : 0;
                    for (GameServer.Thing p : w.on(w.players, map)) {
                        load += p.i("zone") == z ? 1 : 0;
                    }
                    f[z + 1] = load;
                }
                c.send(GameServer.ZONES, f);
                return;
            }
            case "CHANGE_MAP": {
                int to = d.readInt();
                c.log("CHANGE_MAP map=" + to);
                GameServer.Thing m = w.map(to);
                if (m == null) {
                    c.send(GameServer.MESSAGE, "Không có bản đồ " + to, 0, "", "OK", "");
                    return;
                }
                toMap(c, m);
                return;
            }
            case "SELECT_SKILL":
                c.skill = d.readInt();
                c.log("SELECT_SKILL id=" + c.skill);
                return;
            case "BUFF": {
                c.log("BUFF skill=" + c.skill);
                GameServer.Thing skill = skill(c);
                if (skill != null) {
                    GameServer.Thing effect = new GameServer.Thing("effect");
                    effect.set("type", skill.i("id"));
                    effect.set("kind", skill.i("effect"));
                    effect.set("code", skill.i("code"));
                    effect.f.put("start", String.valueOf(System.currentTimeMillis() / 1000));
                    effect.set("duration", 30);
                    c.effects.add(effect);
                    effects(c);
                    c.send(GameServer.SKILL_HIT, self.i("id"), c.skill, true, 0);
                }
                return;
            }
            case "ATTACK": {
                int centre = d.readInt();
                List<Integer> mobs = ids(d), players = ids(d);
                c.log("ATTACK skill=" + c.skill + " centre=" + centre + " mobs=" + mobs + " players=" + players);
                int damage = 20 + 5 * Math.max(c.skill, 0);
                List<Object> hit = new ArrayList<>();
                int alive = 0;
                for (int id : mobs) {
                    GameServer.Thing mob = byId(w.on(w.mobs, map), id);
                    if (mob == null || mob.i("hp") <= 0) {
                        continue;
                    }
                    mob.set("hp", Math.max(0, mob.i("hp") - damage));
                    mob.set("x", self.i("x") + (mob.i("x") < self.i("x") ? -20 : 20));
                    if (mob.i("hp") == 0) {
                        died(c, mob);
                    } else {
                        alive++;
                    }
                    sendMob(c, mob);
                    hit.add(id);
                }
                for (int id : players) {
                    GameServer.Thing p = byId(w.on(w.players, map), id);
                    if (p != null) {
                        p.set("hp", Math.max(0, p.i("hp") - damage));
                        sendPlayer(c, p);
                        hit.add(id);
                    }
                }
                Object[] f = new Object[5 + hit.size()];
                f[0] = self.i("id");
                f[1] = c.skill;
                f[2] = false;
                f[3] = damage;
                f[4] = hit.size();
                for (int k = 0; k < hit.size(); k++) {
                    f[5 + k] = hit.get(k);
                }
                c.send(GameServer.SKILL_HIT, f);
                if (alive > 0) {
                    self.set("hp", Math.max(0, self.i("hp") - 3 * alive));
                    self(c);
                }
                return;
            }
            case "USE_ITEM": {
                int slot = d.readInt();
                c.log("USE_ITEM slot=" + slot);
                GameServer.Thing item = inBag(c, slot);
                if (item != null && item.f.containsKey("wear")) {
                    // gear is worn when used
                    item.set("worn", 1);
                    bag(c);
                } else if (item != null) {
                    if (item.i("type") == 16) {
                        self.set("hp", self.i("maxhp"));
                    } else if (item.i("type") == 17) {
                        self.set("mp", self.i("maxmp"));
                    }
                    w.items.remove(item);
                    self(c);
                    bag(c);
                }
                return;
            }
            case "PICK_ITEM": {
                int id = d.readInt();
                c.log("PICK_ITEM id=" + id);
                GameServer.Thing g = byId(w.on(w.ground, map), id);
                int slot = freeSlot(c);
                if (g != null && slot >= 0) {
                    w.ground.remove(g);
                    give(c, slot, g.i("item"), g.i("type"));
                    mapGround(c);
                    bag(c);
                }
                return;
            }
            case "BUY": {
                int shop = d.readInt(), index = d.readInt(), count = d.readInt();
                c.log("BUY shop=" + shop + " index=" + index + " count=" + count);
                GameServer.Thing supply = byId(w.shops, shop);
                int price = (supply == null ? 20 : supply.i("price")) * count;
                if (self.i("gold") < price || supply == null && freeSlot(c) < 0) {
                    c.send(GameServer.MESSAGE, "Không đủ vàng", 0, "", "OK", "");
                    return;
                }
                self.set("gold", self.i("gold") - price);
                if (supply != null) {
                    // a shop of the world sells to the character's supply, not into the bag
                    self.set("supply", self.i("supply") + count);
                    self(c);
                    tables(c);
                    return;
                }
                for (int k = 0; k < count && freeSlot(c) >= 0; k++) {
                    give(c, freeSlot(c), index, shop);
                }
                self(c);
                bag(c);
                return;
            }
            case "FLAG":
                self.set("flag", d.readInt());
                c.log("FLAG flag=" + self.i("flag"));
                self(c);
                return;
            case "REVIVE_HOME":
            case "REVIVE_HERE":
                c.log(name);
                self.set("hp", self.i("maxhp"));
                if (name.equals("REVIVE_HOME")) {
                    self.set("map", 22);
                    self.set("x", 300);
                }
                self(c);
                mapAll(c);
                return;
            case "REVIVE_MEMBER": {
                int id = d.readInt();
                c.log("REVIVE_MEMBER id=" + id);
                GameServer.Thing p = byId(w.on(w.players, map), id);
                if (p != null) {
                    p.set("hp", p.i("maxhp"));
                    sendPlayer(c, p);
                }
                return;
            }
            case "OPEN_NPC":
                c.log("OPEN_NPC npc=" + d.readInt());
                return;
            case "NPC_MENU": {
                int npc = d.readInt(), option = d.readInt(), value = d.readInt();
                c.log("NPC_MENU npc=" + npc + " option=" + option + " value=" + value);
                Quests.menu(c, npc, option, value);
                return;
            }
            case "TARGET_MOB":
                c.log("TARGET_MOB id=" + d.readInt());
                return;
            case "EQUIP": {
                int slot = d.readInt();
                c.log("EQUIP slot=" + slot);
                GameServer.Thing item = inBag(c, slot);
                if (item == null) {
                    // a worn item (its place after the bag's 20 slots) comes off into the bag
                    takeOff(c, worn(c, slot - 20));
                } else {
                    item.set("worn", 1);
                    if (item.i("tool") > 0) {
                        self.set("tool", item.i("tool"));
                        self.set("mode", 9);
                        self(c);
                    }
                    bag(c);
                }
                return;
            }
            case "UNEQUIP": {
                int type = d.readInt();
                c.log("UNEQUIP type=" + type);
                // what is worn at the place of that type comes off into the bag
                takeOff(c, worn(c, type));
                return;
            }
            case "MOVE_ITEM":
                c.log("MOVE_ITEM slot=" + d.readInt() + " to=" + d.readInt());
                return;
            case "DISMISS": {
                int id = d.readInt();
                c.log("DISMISS id=" + id);
                for (GameServer.Thing p : w.of(w.parties, self.s("name"))) {
                    StringBuilder members = new StringBuilder();
                    for (int m : p.ints("members")) {
                        if (m != id) {
                            members.append(members.length() > 0 ? "," : "").append(m);
                        }
                    }
                    p.f.put("members", members.toString());
                }
                party(c);
                return;
            }
            case "UPGRADE": {
                int slot = d.readInt();
                String materials = d.readUTF();
                GameServer.Thing item = inBag(c, slot);
                List<Object> used = new ArrayList<>();
                for (String m : materials.split(",")) {
                    GameServer.Thing material = m.isEmpty() || item == null ? null : inBag(c, Integer.parseInt(m));
                    if (material != null && material != item) {
                        w.items.remove(material);
                        used.add(material.i("slot"));
                    }
                }
                if (item != null && !used.isEmpty()) {
                    // the row's price for the item's column, as the client reads the tables
                    int type = item.i("type");
                    self.set("gold", self.i("gold") - table(w, item.i("index"))[3 + (type < 10 ? 0 : type == 16 || type == 17 ? 1 : 2)]);
                    item.set("index", item.i("index") + 1);
                }
                int index = item == null ? -1 : item.i("index");
                c.log("UPGRADE slot=" + slot + " materials=" + materials + " index=" + index);
                List<Object> f = new ArrayList<>(java.util.Arrays.asList(slot, index, used.size()));
                f.addAll(used);
                c.send(GameServer.UPGRADED, f.toArray());
                self(c);
                bag(c);
                return;
            }
            case "INTERACT": {
                int id = d.readInt();
                c.log("INTERACT object=" + id);
                for (GameServer.Thing o : objects(c)) {
                    if (o.i("id") == id && freeSlot(c) >= 0) {
                        o.set("used", 1);
                        give(c, freeSlot(c), o.i("item"), o.i("type"));
                        bag(c);
                        sendObjects(c);
                        break;
                    }
                }
                return;
            }
            default:
                c.log(name + " (not handled)");
        }
    }

    static List<Integer> ids(DataInputStream d) throws IOException {
        List<Integer> r = new ArrayList<>();
        for (int n = d.readByte(), k = 0; k < n; k++) {
            r.add(d.readInt());
        }
        return r;
    }

    static GameServer.Thing byId(List<GameServer.Thing> list, int id) {
        for (GameServer.Thing t : list) {
            if (t.i("id") == id) {
                return t;
            }
        }
        return null;
    }

    static GameServer.Thing skill(GameServer.Client c) {
        for (GameServer.Thing s : c.world.of(c.world.skills, c.self.s("name"))) {
            if (s.i("id") == c.skill) {
                return s;
            }
        }
        return null;
    }

    static GameServer.Thing inBag(GameServer.Client c, int slot) {
        for (GameServer.Thing i : c.world.of(c.world.items, c.self.s("name"))) {
            if (i.i("slot") == slot && !i.f.containsKey("worn")) {
                return i;
            }
        }
        return null;
    }

    /**
     * The worn item at that place of the body: its wear field, or its bag slot where it has none.
     */
    static GameServer.Thing worn(GameServer.Client c, int place) {
        for (GameServer.Thing i : c.world.of(c.world.items, c.self.s("name"))) {
            if (i.f.containsKey("worn") && (i.f.containsKey("wear") ? i.i("wear") : i.i("slot")) == place) {
                return i;
            }
        }
        return null;
    }

    static void takeOff(GameServer.Client c, GameServer.Thing worn) throws IOException {
        if (worn != null && freeSlot(c) >= 0) {
            worn.set("slot", freeSlot(c));
            worn.f.remove("worn");
            bag(c);
        }
    }

    static int freeSlot(GameServer.Client c) {
        for (int slot = 0; slot < 20; slot++) {
            if (inBag(c, slot) == null) {
                return slot;
            }
        }
        return -1;
    }

    static GameServer.Thing give(GameServer.Client c, int slot, int id, int type) {
        GameServer.Thing item = new GameServer.Thing("item");
        item.f.put("char", c.self.f.get("name"));
        item.set("slot", slot);
        item.set("id", id);
        item.set("type", type);
        c.world.items.add(item);
        return item;
    }

    /**
     * A mob died: it comes back three seconds later as a new mob, and drops its loot.
     */
    static void died(GameServer.Client c, GameServer.Thing mob) {
        if (!"no".equals(mob.f.get("respawn"))) {
            mob.f.put("respawn", String.valueOf(System.currentTimeMillis() + 3000));
        }
        int[] loot = mob.ints("loot");
        if (loot.length == 2) {
            GameServer.Thing g = new GameServer.Thing("ground");
            g.set("id", c.world.nextId++);
            g.set("map", mob.i("map"));
            g.set("item", loot[0]);
            g.set("type", loot[1]);
            g.set("x", mob.i("x"));
            g.set("y", mob.i("y"));
            c.world.ground.add(g);
            try {
                mapGround(c);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void respawn(GameServer.Client c) throws IOException {
        for (GameServer.Thing mob : c.world.on(c.world.mobs, c.self.i("map"))) {
            String due = mob.f.get("respawn");
            if (due != null && !due.equals("no") && Long.parseLong(due) <= System.currentTimeMillis()) {
                mob.f.remove("respawn");
                mob.set("id", c.world.nextId++);
                mob.set("hp", mob.i("maxhp"));
                sendMob(c, mob);
            }
        }
    }

    static void sendMob(GameServer.Client c, GameServer.Thing mob) throws IOException {
        List<Object> f = new ArrayList<>();
        f.add(mob.i("id"));
        addMob(f, mob);
        c.send(GameServer.MOB, f.toArray());
    }

    static void sendPlayer(GameServer.Client c, GameServer.Thing p) throws IOException {
        c.send(GameServer.PLAYER, p.i("id"), p.s("name"), p.i("x"), p.i("y"), p.i("hp"), p.i("maxhp"), p.i("kind"), p.i("flag"));
    }

    static void effects(GameServer.Client c) throws IOException {
        List<Object> f = new ArrayList<>();
        f.add(c.effects.size());
        long now = System.currentTimeMillis() / 1000;
        for (GameServer.Thing e : c.effects) {
            f.add(e.i("type"));
            f.add(e.i("kind"));
            f.add(e.i("code"));
            f.add((int) (now - Long.parseLong(e.f.get("start"))));
            f.add(e.i("duration"));
        }
        c.send(GameServer.EFFECTS, f.toArray());
    }

    static GameServer.Thing find(GameServer.World w, String name) {
        for (List<GameServer.Thing> chars : w.accounts.values()) {
            for (GameServer.Thing ch : chars) {
                if (ch.s("name").equals(name)) {
                    return ch;
                }
            }
        }
        return null;
    }

    static void charList(GameServer.Client c) throws IOException {
        List<GameServer.Thing> chars = c.world.accounts.get(c.account);
        List<Object> f = new ArrayList<>();
        f.add(chars.size());
        for (GameServer.Thing ch : chars) {
            int[] parts = ch.ints("parts");
            f.add(ch.s("name"));
            f.add(ch.i("level"));
            f.add(ch.s("desc"));
            f.add((byte) ch.i("variant"));
            for (int k = 0; k < 4; k++) {
                f.add(k < parts.length ? parts[k] : 0);
            }
        }
        c.send(GameServer.CHAR_LIST, f.toArray());
    }

    static Object[] character(GameServer.Thing t) {
        return new Object[] {t.i("id"), t.s("name"), t.i("x"), t.i("y"), t.i("hp"), t.i("maxhp"), t.i("mp"), t.i("maxmp"), t.i("level"),
            t.i("class"), t.i("gold"), t.i("pk"), t.i("flag"), t.i("gender"), t.i("fighting") == 1, t.i("active") == 1, t.i("mode"), t.i("tool")};
    }

    /**
     * A row of the upgrade tables: the room an item of the row needs in columns A, B and C, then
     * their gold. A material of id 0 to 3 is worth the room of its row in column A.
     */
    static int[] table(GameServer.World w, int row) {
        int[] r = new int[6];
        for (GameServer.Thing t : w.tables) {
            if (t.i("row") == row) {
                int[] size = t.ints("size"), price = t.ints("price");
                System.arraycopy(size, 0, r, 0, size.length);
                System.arraycopy(price, 0, r, 3, price.length);
            }
        }
        return r;
    }

    /**
     * The 32 rows of the upgrade tables and the character's supply count.
     */
    static void tables(GameServer.Client c) throws IOException {
        List<Object> f = new ArrayList<>();
        for (int row = 0; row < 32; row++) {
            for (int v : table(c.world, row)) {
                f.add(v);
            }
        }
        f.add(c.self.i("supply"));
        c.send(GameServer.TABLES, f.toArray());
    }

    static void party(GameServer.Client c) throws IOException {
        List<Object> party = new ArrayList<>();
        party.add(0);
        for (GameServer.Thing p : c.world.of(c.world.parties, c.self.s("name"))) {
            for (int m : p.ints("members")) {
                party.add(m);
            }
        }
        party.set(0, party.size() - 1);
        c.send(GameServer.PARTY, party.toArray());
    }

    /**
     * The objects of the character's map and zone not used yet.
     */
    static List<GameServer.Thing> objects(GameServer.Client c) {
        List<GameServer.Thing> r = new ArrayList<>();
        for (GameServer.Thing o : c.world.on(c.world.objects, c.self.i("map"))) {
            if (o.i("zone") == c.self.i("zone") && o.i("used") == 0) {
                r.add(o);
            }
        }
        return r;
    }

    static void sendObjects(GameServer.Client c) throws IOException {
        List<Object> f = new ArrayList<>();
        List<GameServer.Thing> objects = objects(c);
        f.add(objects.size());
        for (GameServer.Thing o : objects) {
            for (String k : new String[] {"id", "x", "y", "standx", "standy", "item"}) {
                f.add(o.i(k));
            }
        }
        c.send(GameServer.OBJECTS, f.toArray());
    }

    /**
     * The character goes to the map, at its left end on the ground.
     */
    static void toMap(GameServer.Client c, GameServer.Thing m) throws IOException {
        c.self.set("map", m.i("id"));
        c.self.set("zone", 0);
        c.self.set("x", 100);
        c.self.set("y", m.i("ground"));
        self(c);
        mapAll(c);
    }

    static void self(GameServer.Client c) throws IOException {
        c.send(GameServer.SELF, character(c.self));
    }

    /**
     * The chosen character enters the game: everything the client shows is sent.
     */
    static void enter(GameServer.Client c) throws IOException {
        GameServer.World w = c.world;
        c.send(GameServer.ENTER, character(c.self));
        List<Object> f = new ArrayList<>();
        f.add(w.maps.size());
        for (GameServer.Thing m : w.maps) {
            f.add(m.i("id"));
            f.add(m.i("pk") == 1);
            f.add(m.i("next"));
        }
        c.send(GameServer.WORLD, f.toArray());
        f.clear();
        GameServer.Thing[] types = new GameServer.Thing[w.npcTypes.size()];
        for (int k = 0; k < w.npcTypes.size(); k++) {
            GameServer.Thing t = w.npcTypes.get(k);
            int index = t.f.containsKey("index") ? t.i("index") : k;
            if (index >= types.length) {
                types = java.util.Arrays.copyOf(types, index + 1);
            }
            types[index] = t;
        }
        f.add(types.length);
        for (GameServer.Thing t : types) {
            if (t == null) {
                t = new GameServer.Thing("npctype");
                t.f.put("parts", "0,0,0");
            }
            int[] p = t.ints("parts");
            f.add(t.i("kind"));
            f.add(p[0]);
            f.add(p[1]);
            f.add(p[2]);
            f.add(t.i("sprite"));
        }
        c.send(GameServer.NPC_TYPES, f.toArray());
        mapAll(c);
        f.clear();
        List<GameServer.Thing> skills = w.of(w.skills, c.self.s("name"));
        f.add(skills.size());
        for (GameServer.Thing s : skills) {
            for (String k : new String[] {"id", "kind", "code", "cooldown", "rangex", "rangey", "targets", "cooling"}) {
                f.add(s.i(k));
            }
        }
        c.send(GameServer.SKILLS, f.toArray());
        c.send(GameServer.EFFECTS, 0);
        bag(c);
        tables(c);
        if (!w.of(w.parties, c.self.s("name")).isEmpty()) {
            party(c);
        }
        Quests.send(c);
        for (GameServer.Thing n : w.notices) {
            c.send(GameServer.NOTICE, n.s("text"), n.s("sub"), n.i("duration"));
        }
        c.send(GameServer.MESSAGE, "Chào mừng " + c.self.s("name") + " đến với thế giới! Chúc một ngày vui vẻ.", 60, "", "OK", "");
    }

    static void bag(GameServer.Client c) throws IOException {
        List<Object> f = new ArrayList<>();
        List<GameServer.Thing> items = new ArrayList<>();
        for (GameServer.Thing i : c.world.of(c.world.items, c.self.s("name"))) {
            if (!i.f.containsKey("worn")) {
                items.add(i);
            }
        }
        f.add(items.size());
        for (GameServer.Thing i : items) {
            addItem(f, i.i("slot"), i);
        }
        // then the worn items, each under its place after the bag's 20 slots
        List<Integer> places = new ArrayList<>();
        for (int place = 0; place < 16; place++) {
            if (worn(c, place) != null) {
                places.add(place);
            }
        }
        f.add(places.size());
        for (int place : places) {
            addItem(f, 20 + place, worn(c, place));
        }
        c.send(GameServer.BAG, f.toArray());
    }

    static void addItem(List<Object> f, int uid, GameServer.Thing i) {
        f.add(uid);
        f.add(i.i("id"));
        f.add(i.i("type"));
        f.add(i.i("quest") == 1);
        f.add(i.i("index"));
    }

    /**
     * The map the character stands on, with its NPCs, mobs, players and items.
     */
    static void mapAll(GameServer.Client c) throws IOException {
        GameServer.World w = c.world;
        int id = c.self.i("map");
        GameServer.Thing m = w.map(id);
        List<Object> f = new ArrayList<>();
        int[] doors = m.ints("doors");
        f.add(id);
        f.add(c.self.i("zone"));
        f.add(m.i("zones"));
        f.add(m.i("width"));
        f.add(m.i("height"));
        f.add(m.i("ground"));
        f.add(m.i("sky"));
        f.add(m.i("tile"));
        f.add(doors.length);
        for (int door : doors) {
            f.add(door);
        }
        c.send(GameServer.MAP, f.toArray());
        f.clear();
        List<GameServer.Thing> npcs = w.on(w.npcs, id);
        f.add(npcs.size());
        for (GameServer.Thing n : npcs) {
            f.add(n.i("id"));
            f.add(n.i("type"));
            f.add(n.i("kind"));
            f.add(n.i("x"));
            f.add(n.i("y"));
            f.add(n.s("name"));
        }
        c.send(GameServer.NPCS, f.toArray());
        f.clear();
        List<GameServer.Thing> mobs = w.on(w.mobs, id);
        f.add(mobs.size());
        for (GameServer.Thing mob : mobs) {
            f.add(mob.i("id"));
            addMob(f, mob);
        }
        c.send(GameServer.MOBS, f.toArray());
        f.clear();
        List<GameServer.Thing> players = new ArrayList<>();
        for (GameServer.Thing p : w.on(w.players, id)) {
            if (p.i("zone") == c.self.i("zone")) {
                players.add(p);
            }
        }
        f.add(players.size());
        for (GameServer.Thing p : players) {
            f.add(p.i("id"));
            f.add(p.s("name"));
            for (String k : new String[] {"x", "y", "hp", "maxhp", "kind", "flag"}) {
                f.add(p.i(k));
            }
        }
        c.send(GameServer.PLAYERS, f.toArray());
        mapGround(c);
        sendObjects(c);
        for (GameServer.Thing chat : w.on(w.chats, id)) {
            c.send(GameServer.CHAT, chat.i("speaker"), chat.s("text").replace('|', '\n'));
        }
    }

    static void mapGround(GameServer.Client c) throws IOException {
        GameServer.World w = c.world;
        List<Object> f = new ArrayList<>();
        List<GameServer.Thing> ground = w.on(w.ground, c.self.i("map"));
        f.add(ground.size());
        for (GameServer.Thing g : ground) {
            f.add(g.i("id"));
            f.add(g.i("item"));
            f.add(g.i("type"));
            f.add(g.i("quest") == 1);
            f.add(g.i("x"));
            f.add(g.i("y"));
        }
        c.send(GameServer.GROUND, f.toArray());
    }

    static void addMob(List<Object> f, GameServer.Thing mob) {
        f.add(mob.i("type"));
        f.add(mob.i("x"));
        f.add(mob.i("y"));
        f.add(mob.f.containsKey("homex") ? mob.i("homex") : mob.i("x"));
        f.add(mob.f.containsKey("homey") ? mob.i("homey") : mob.i("y"));
        f.add(mob.i("hp"));
        f.add(mob.i("maxhp"));
        f.add(mob.i("hp") > 0 ? 2 : 0);
        f.add(mob.i("level"));
        f.add(mob.i("special") == 1);
        f.add(mob.f.containsKey("base") ? mob.i("base") : mob.i("maxhp"));
    }
}

/**
 * The quests the stand-in knows: what an NPC's menu option does to the character's quest.
 */
final class Quests {
    /**
     * The quest of the character: state, quest line, choice, and the map and NPC it goes to; with
     * state 17 the way of the escort and the child, once the NPC gave it.
     */
    static void send(GameServer.Client c) throws IOException {
        int[] q = c.self.ints("quest");
        c.send(GameServer.QUEST, q[0], q[1], q[2], q[3], q[4]);
        GameServer.Thing escort = escort(c.world, c.self);
        if (escort != null && q[0] == 17) {
            sendEscort(c, escort);
        }
    }

    static GameServer.Thing escort(GameServer.World w, GameServer.Thing self) {
        for (GameServer.Thing e : w.escorts) {
            if (e.s("char").equals(self.s("name"))) {
                return e;
            }
        }
        return null;
    }

    static void sendEscort(GameServer.Client c, GameServer.Thing e) throws IOException {
        int[] way = e.ints("way");
        List<Object> f = new ArrayList<>();
        f.add(e.i("step"));
        f.add(way.length / 2);
        for (int v : way) {
            f.add(v);
        }
        if (e.i("given") == 1) {
            f.add(e.i("child"));
            f.add(e.s("name"));
            f.add(way[2 * e.i("step")]);
            f.add(way[2 * e.i("step") + 1]);
        } else {
            f.add(-1);
        }
        c.send(GameServer.ESCORT, f.toArray());
    }

    /**
     * A child given goes on to its next point while the character stays within 200 of it; at the
     * last point the escort is done and the quest goes on.
     */
    static void escort(GameServer.Client c) throws IOException {
        GameServer.Thing e = escort(c.world, c.self);
        int[] q = c.self.ints("quest");
        if (e == null || e.i("given") != 1 || q[0] != 17) {
            return;
        }
        int[] way = e.ints("way");
        int step = e.i("step");
        int x = way[2 * step], y = way[2 * step + 1];
        if (Math.abs(c.self.i("x") - x) <= 200 && Math.abs(c.self.i("y") - y) <= 200 && step < way.length / 2 - 1) {
            e.set("step", step + 1);
            if (step + 1 == way.length / 2 - 1) {
                c.self.f.put("quest", "18," + q[1] + ",0," + q[3] + "," + q[4]);
                c.log("ESCORT done");
                send(c);
                sendEscort(c, e);
            } else {
                sendEscort(c, e);
            }
        }
    }

    /**
     * An option of an NPC's menu: a quest line of the world may take the character on; NPC 17's
     * first option gives the child of an escort.
     */
    static void menu(GameServer.Client c, int npc, int option, int value) throws IOException {
        int[] q = c.self.ints("quest");
        GameServer.Thing e = escort(c.world, c.self);
        if (npc == 17 && option == 0 && q[0] == 17 && e != null && e.i("given") == 0) {
            e.set("given", 1);
            c.log("ESCORT child=" + e.i("child"));
            sendEscort(c, e);
            return;
        }
        for (GameServer.Thing t : c.world.quests) {
            if (t.s("char").equals(c.self.s("name")) && t.i("state") == q[0] && t.i("choice") == q[2] && t.i("map") == c.self.i("map")
                && t.i("option") == option && (!t.f.containsKey("npc") || t.i("npc") == npc)) {
                int[] then = t.ints("then");
                if (t.f.containsKey("item") && Requests.freeSlot(c) >= 0) {
                    // the NPC gives an item; one with a place of the body is worn when used
                    GameServer.Thing item = Requests.give(c, Requests.freeSlot(c), t.i("item"), t.i("type"));
                    if (t.f.containsKey("wear")) {
                        item.set("wear", t.i("wear"));
                    }
                    Requests.bag(c);
                }
                c.self.f.put("quest", then[0] + "," + q[1] + "," + then[1] + "," + then[2] + "," + then[3]);
                c.log("QUEST state=" + then[0] + " choice=" + then[1]);
                send(c);
                if (t.f.containsKey("go")) {
                    // the NPC takes the character to another map
                    Requests.toMap(c, c.world.map(t.i("go")));
                }
                return;
            }
        }
    }
}
