import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/**
 * HistoryStore: its list lives in record "V6PKS", read when the program first uses it; a broken
 * record leaves what was read. add keeps names distinct, and every change is written back.
 */
public class HistoryStoreTest {
    private static String[] stored() throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(RecordStore.read("V6PKS")));
        String[] names = new String[in.readInt()];
        for (int i = 0; i < names.length; i++) {
            names[i] = in.readUTF();
        }
        return names;
    }

    @Test
    public void listIsStoredAndReadBack() throws Exception {
        Host.start(false);
        // left by an earlier run: it says three names but holds two
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(3);
        out.writeUTF("Lan");
        out.writeUTF("Minh");
        RecordStore.write("V6PKS", bytes.toByteArray());

        assertEquals("[0. Lan, 1. Minh]", HistoryStore.list().toString());
        assertTrue(HistoryStore.contains("Minh"));

        HistoryStore.add("Hoa");
        HistoryStore.add("Lan");
        assertEquals("[0. Lan, 1. Minh, 2. Hoa]", HistoryStore.list().toString());
        assertEquals("[Lan, Minh, Hoa]", java.util.Arrays.toString(stored()));

        HistoryStore.remove("Minh");
        assertFalse(HistoryStore.contains("Minh"));
        assertEquals("[0. Lan, 1. Hoa]", HistoryStore.list().toString());
        assertEquals("[Lan, Hoa]", java.util.Arrays.toString(stored()));

        HistoryStore.clear();
        assertEquals(0, HistoryStore.list().size());
        assertEquals(0, stored().length);
    }
}
