final class ReaderTask implements Runnable {
    private Class_at connection;

    ReaderTask(Class_at connection) {
        this.connection = connection;
    }

    public final void run() {
        try {
            while (this.connection.Class_af) {
                int length;
                byte command = this.connection.Class_ac.readByte();
                if (Class_at.Class_ag(this.connection)) {
                    command = Class_at.Class_aa(this.connection, command);
                }
                // -32 marks a packet whose length is sent as four bytes
                if (command == -32) {
                    command = this.connection.Class_ac.readByte();
                    if (Class_at.Class_ag(this.connection)) {
                        command = Class_at.Class_aa(this.connection, command);
                    }
                    length = (Class_at.Class_aa(this.connection, this.connection.Class_ac.readByte()) & 0xFF) << 24
                            | (Class_at.Class_aa(this.connection, this.connection.Class_ac.readByte()) & 0xFF) << 16
                            | (Class_at.Class_aa(this.connection, this.connection.Class_ac.readByte()) & 0xFF) << 8
                            | Class_at.Class_aa(this.connection, this.connection.Class_ac.readByte()) & 0xFF;
                } else if (Class_at.Class_ag(this.connection)) {
                    byte high = this.connection.Class_ac.readByte();
                    byte low = this.connection.Class_ac.readByte();
                    length = (Class_at.Class_aa(this.connection, high) & 0xFF) << 8
                            | Class_at.Class_aa(this.connection, low) & 0xFF;
                } else {
                    length = this.connection.Class_ac.readUnsignedShort();
                }
                byte[] data = new byte[length];

                int received = 0;
                int count = 0;
                while ((count != -1) && (received < length)) {
                    count = this.connection.Class_ac.read(data, received, length - received);
                    if (count > 0) {
                        received += count;
                        this.connection.Class_ai += received + 5;
                        int total = this.connection.Class_ai + this.connection.Class_ah;
                        this.connection.Class_al = total / 1024 + "." + total % 1024 / 102 + "Kb";
                    }
                }
                if (Class_at.Class_ag(this.connection)) {
                    for (int j = 0; j < data.length; j++) {
                        data[j] = Class_at.Class_aa(this.connection, data[j]);
                    }
                }
                this.connection.Class_aj = System.currentTimeMillis();

                Class_dp packet = new Class_dp(command, data);
                if (packet.Class_aa == -27) {
                    readKeyPacket(packet);
                } else {
                    this.connection.Class_ad.Class_aa(packet);
                }
            }

            return;
        } catch (Exception exception) {
            if (this.connection.Class_af) {
                if (this.connection.Class_ae != null) {
                    this.connection.Class_ac();
                }
                if (this.connection.Class_ad != null) {

                    if (System.currentTimeMillis() - Class_at.Class_ah(this.connection) > 500L) {
                        this.connection.Class_ad.Class_ad();
                        return;
                    }
                    this.connection.Class_ad.Class_ac();
                }
            }
        }
    }

    private void readKeyPacket(Class_dp packet) {
        try {
            int length = packet.Class_ab().readByte();
            this.connection.Class_ak = new byte[length];

            for (int j = 0; j < length; j++) {
                this.connection.Class_ak[j] = packet.Class_ab().readByte();
            }

            // each key byte is chained with the previous one
            for (int j = 0; j < this.connection.Class_ak.length - 1; j++) {
                this.connection.Class_ak[j + 1] ^= this.connection.Class_ak[j];
            }

            Class_at.Class_ai(this.connection);
        } catch (Exception exception) {
        }
    }
}
