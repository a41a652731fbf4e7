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
        PARTY = 19, CHAT = 20, SKILL_HIT = 21, QUEST = 22, OBJECTS = 23, NOTICE = 24, TABLES = 25;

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
            objects = new ArrayList<>();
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
            default:
                c.log(name + " (not handled)");
        }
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
            t.i("class"), t.i("gold"), t.i("pk"), t.i("flag"), t.i("gender"), t.i("fighting") == 1, t.i("active") == 1};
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
        f.add(w.npcTypes.size());
        for (GameServer.Thing t : w.npcTypes) {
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
        int[] q = c.self.ints("quest");
        c.send(GameServer.QUEST, q[0], q[1], q[2], q[3], q[4]);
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
            f.add(i.i("slot"));
            f.add(i.i("id"));
            f.add(i.i("type"));
            f.add(i.i("quest") == 1);
            f.add(i.i("index"));
        }
        f.add(0);
        c.send(GameServer.BAG, f.toArray());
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
        List<GameServer.Thing> players = w.on(w.players, id);
        f.add(players.size());
        for (GameServer.Thing p : players) {
            f.add(p.i("id"));
            f.add(p.s("name"));
            for (String k : new String[] {"x", "y", "hp", "maxhp", "kind", "flag"}) {
                f.add(p.i(k));
            }
        }
        c.send(GameServer.PLAYERS, f.toArray());
        f.clear();
        List<GameServer.Thing> ground = w.on(w.ground, id);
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
