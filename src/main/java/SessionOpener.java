/*
 * Opens a socket session when run. It starts a watchdog thread, marks the session connecting and
 * connected, opens the socket and its data streams, starts the read and write threads, records the
 * open time, sends a packet of type 229 and then calls the listener's onConnected. Any exception
 * disconnects the session and calls onFailed if a listener is set.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

final class SessionOpener implements Runnable {
    private final String             url;

    SessionOpener(ServerConnection session, String url) {
        this.session = session;
        // The url is the address of the setting that ConfigLoader reads.
        this.url = url;
    }

    public final void run() {
        try {
            // The watchdog thread starts before the socket is opened.
            ServerConnection.setWatchdogThread(session, new Thread(new ConnectWatchdog(session)));
            ServerConnection.getWatchdogThread(session).start();
            session.lastReceived = System.currentTimeMillis();
            session.connecting = true;
            session.connected = true;
            session.socket = (SocketConnection) Connector.open(url);
            session.out = ((OutputConnection) session.socket)
                    .openDataOutputStream();
            session.in = ((InputConnection) session.socket).openDataInputStream();
            ServerConnection.setReadThread(session, new Thread(ServerConnection.getReaderTask(session)));
            ServerConnection.setWriteThread(session, new Thread(ServerConnection.getSendQueue(session)));
            ServerConnection.getReadThread(session).start();
            ServerConnection.getWriteThread(session).start();
            ServerConnection.setOpenedAt(session, System.currentTimeMillis());
            ServerConnection.sendPacket(session, new Packet((byte) 229));
            // connecting is cleared only after the opening packet is handed to sendPacket, so it
            // is still true if any earlier step throws.
            session.connecting = false;
            session.listener.onConnected();
        } catch (Exception exception) {
            session.disconnect();
            if (session.listener != null) {
                session.listener.onFailed();
            }
        }
    }

    /**
     * Session that run fills with the socket, streams and threads; the constructor sets it once.
     */
    final ServerConnection session;
}
