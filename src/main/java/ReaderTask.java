/**
 * Reads framed packets from a server connection on a background thread until the connection's
 * connected flag clears. Each frame is a command byte, then a length in two bytes, or in four
 * bytes after a -32 marker, then the body. Once encryption is on, incoming bytes pass through
 * xorIncoming. Packets of type -27 carry a new key and turn encryption on, and all others go to
 * the listener. A read failure on a still-connected link closes the socket and reports either a
 * disconnect or a failed connect.
 */
final class ReaderTask implements Runnable {
    private ServerConnection connection;

    ReaderTask(ServerConnection connection) {
        this.connection = connection;
    }

    public final void run() {
        try {
            while (this.connection.connected) {
                int length;
                byte command = this.connection.in.readByte();
                if (ServerConnection.isEncrypted(this.connection)) {
                    command = ServerConnection.xorIncoming(this.connection, command);
                }
                // -32 marks a packet whose length is sent as four bytes
                if (command == -32) {
                    command = this.connection.in.readByte();
                    if (ServerConnection.isEncrypted(this.connection)) {
                        command = ServerConnection.xorIncoming(this.connection, command);
                    }
                    // The length is assembled big-endian, so the bytes 0, 0, 1, 0 give 256.
                    length = (ServerConnection.xorIncoming(this.connection, this.connection.in.readByte()) & 0xFF) << 24
                            | (ServerConnection.xorIncoming(this.connection, this.connection.in.readByte()) & 0xFF) << 16
                            | (ServerConnection.xorIncoming(this.connection, this.connection.in.readByte()) & 0xFF) << 8
                            | ServerConnection.xorIncoming(this.connection, this.connection.in.readByte()) & 0xFF;
                } else if (ServerConnection.isEncrypted(this.connection)) {
                    byte high = this.connection.in.readByte();
                    byte low = this.connection.in.readByte();
                    length = (ServerConnection.xorIncoming(this.connection, high) & 0xFF) << 8
                            | ServerConnection.xorIncoming(this.connection, low) & 0xFF;
                } else {
                    // Unencrypted short frames use readUnsignedShort, so their lengths run from 0
                    // to 65535.
                    length = this.connection.in.readUnsignedShort();
                }
                byte[] data = new byte[length];

                int received = 0;
                int count = 0;
                // Loops until the body is full or read returns -1 at end of stream. If -1 comes
                // first, the rest of data stays zero.
                while ((count != -1) && (received < length)) {
                    count = this.connection.in.read(data, received, length - received);
                    if (count > 0) {
                        received += count;
                        this.connection.bytesReceived += received + 5;
                        int total = this.connection.bytesReceived + this.connection.bytesSent;
                        // Shows whole kilobytes plus one tenths digit. For 2150 bytes that is 2150
                        // / 1024 = 2 and 102 / 102 = 1, giving "2.1Kb".
                        this.connection.traffic = total / 1024 + "." + total % 1024 / 102 + "Kb";
                    }
                }
                if (ServerConnection.isEncrypted(this.connection)) {
                    for (int j = 0; j < data.length; j++) {
                        data[j] = ServerConnection.xorIncoming(this.connection, data[j]);
                    }
                }
                this.connection.lastReceived = System.currentTimeMillis();

                Packet packet = new Packet(command, data);
                // Key packets are handled here and never reach the listener.
                if (packet.type == -27) {
                    readKeyPacket(packet);
                } else {
                    this.connection.listener.onMessage(packet);
                }
            }
        } catch (Exception exception) {
            // Failures after connected has been cleared are ignored, so a deliberate close ends
            // the thread quietly.
            if (this.connection.connected) {
                if (this.connection.socket != null) {
                    this.connection.close();
                }
                if (this.connection.listener != null) {

                    // A drop within 500 ms of opening counts as a failed connect, and a later one
                    // counts as a disconnect.
                    if (System.currentTimeMillis() - ServerConnection.getOpenedAt(this.connection) > 500L) {
                        this.connection.listener.onDisconnected();
                        return;
                    }
                    this.connection.listener.onFailed();
                }
            }
        }
    }

    /**
     * Reads a signed length byte and then that many key bytes, chains them, and enables
     * encryption. Any error, including a negative length, is swallowed before enableEncryption
     * runs.
     */
    private void readKeyPacket(Packet packet) {
        try {
            int length = packet.input().readByte();
            this.connection.key = new byte[length];

            for (int j = 0; j < length; j++) {
                this.connection.key[j] = packet.input().readByte();
            }

            // each key byte is chained with the previous one
            for (int j = 0; j < this.connection.key.length - 1; j++) {
                // Each byte is XOR-ed with the already-updated previous one, so key bytes 1, 2, 4
                // become 1, 3, 7.
                this.connection.key[j + 1] ^= this.connection.key[j];
            }

            ServerConnection.enableEncryption(this.connection);
        } catch (Exception exception) {
        }
    }
}
