/*
 * Holds a one-byte type with either a writable body, filled through output() and read back by
 * toByteArray(), or a readable body wrapped around a given array and read through input(). The
 * constructor decides which side exists; the no-argument one leaves both streams null.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {

    public byte type;

    private ByteArrayOutputStream byteOut;

    private DataOutputStream      dataOut;

    private ByteArrayInputStream  byteIn;

    private DataInputStream       dataIn;

    public Packet() {
        byteOut = null;
        dataOut = null;
        byteIn = null;
        dataIn = null;
    }

    public Packet(byte type) {
        byteOut = null;
        dataOut = null;
        byteIn = null;
        dataIn = null;
        this.type = type;
        byteOut = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(byteOut);
    }

    public Packet(byte type, byte[] data) {
        byteOut = null;
        dataOut = null;
        byteIn = null;
        dataIn = null;
        this.type = type;
        byteIn = new ByteArrayInputStream(data);
        dataIn = new DataInputStream(byteIn);
    }

    public final byte[] toByteArray() {
        return byteOut.toByteArray();
    }

    public final DataInputStream input() {
        return dataIn;
    }

    public final DataOutputStream output() {
        return dataOut;
    }

    /**
     * Closes the input stream, then the output stream, each only if present; an IOException from
     * either is ignored.
     */
    public final void close() {
        try {
            if (dataIn != null) {
                dataIn.close();
            }
            if (dataOut == null) {
                return;
            }
            dataOut.close();
        } catch (IOException ioexception) {
        }
    }

}
