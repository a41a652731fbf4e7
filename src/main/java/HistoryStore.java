/*
 * Keeps a list of distinct strings that persists across runs. The list is loaded once, from the
 * "V6PKS" record, when the class initializes. After each add, remove or clear, the whole list is
 * rewritten in the same layout: an int count, then that many UTF strings. If loading throws, any
 * strings read before the failure stay, possibly none. list hands out numbered copies for display;
 * only the other public methods change the stored list.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public final class HistoryStore {
    private static Vector items;

    static {
        items = new Vector();

        try {
            byte[] data = RecordStore.read("V6PKS");
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            int count = dis.readInt();
            for (int i = 0; i < count; ++i) {
                items.addElement(dis.readUTF());
            }
            dis.close();
            bais.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each write replaces the whole record. Errors are only printed, so the in-memory list and the
     * stored record can then differ.
     */
    private static void save() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeInt(items.size());
            for (int i = 0; i < items.size(); ++i) {
                dos.writeUTF((String) items.elementAt(i));
            }
            dos.flush();
            baos.flush();
            RecordStore.write("V6PKS", baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Numbering starts at 0, for example "0. abc". The result is a new Vector, so a caller
     * changing it does not touch items.
     */
    public static Vector list() {
        Vector result = new Vector();
        for (int i = 0; i < items.size(); ++i) {
            result.addElement(i + ". " + items.elementAt(i));
        }
        return result;
    }

    /**
     * A duplicate, found by equals, is skipped without a write.
     */
    public static void add(String s) {
        if (!items.contains(s)) {
            items.addElement(s);
            save();
        }
    }

    public static void remove(String s) {
        if (items.contains(s)) {
            items.removeElement(s);
            save();
        }
    }

    public static void clear() {
        items.removeAllElements();
        save();
    }

    public static boolean contains(String s) {
        return items.contains(s);
    }
}
