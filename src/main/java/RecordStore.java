/*
 * Keeps named ints in the MIDP record store, one store per name with the data in record 1. setInt
 * only buffers a value in pending. getInt looks in that buffer first, then reads the stored
 * record. flush writes each buffered value as four bytes and drops it from the buffer only after
 * its write succeeds, so a failed write stays pending for the next flush.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The program's storage on the device record store: one record store a name, its first record
 * holding the data. Ints set with setInt are kept until flush writes them.
 */
public final class RecordStore {
    private static Hashtable pending = new Hashtable();

    /**
     * Throws when the record is missing.
     */
    public static byte[] read(String name) throws Exception {
        javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(name, false);
        try {
            return store.getRecord(1);
        } finally {
            store.closeRecordStore();
        }
    }

    public static void write(String name, byte[] data) throws Exception {
        javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(name, true);
        try {
            // In a newly created store the first added record gets id 1, which is the id read asks
            // for.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }

    public static void setInt(String name, int value) {
        pending.put(name, new Integer(value));
    }

    /**
     * -1 when nothing is stored under the name.
     */
    public static int getInt(String name) {
        Integer value = (Integer) pending.get(name);
        if (value != null) {
            return value.intValue();
        }
        try {
            // readInt takes the record's first four bytes; a missing store or a record shorter
            // than four bytes throws, and so gives -1, the same as a stored -1.
            return new DataInputStream(new ByteArrayInputStream(read(name))).readInt();
        } catch (Exception e) {
            return -1;
        }
    }

    public static void flush() {
        for (Enumeration names = pending.keys(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                new DataOutputStream(out).writeInt(((Integer) pending.get(name)).intValue());
                write(name, out.toByteArray());
                pending.remove(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
