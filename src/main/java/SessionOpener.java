import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

/**
 * Opens the session connection on its own thread and starts the worker threads.
 */
final class SessionOpener implements Runnable {
    private final String             url;

    SessionOpener(Session session, String url) {
        this.session = session;
        // The url argument is not used; the field is always set to a fixed socket address.
        this.url = "socket://game.example:14444";
    }

    public final void run() {
        try {
            // The pinger thread starts before the socket is opened.
            Session.setPinger(session, new Thread(new ReaderTask(this)));
            Session.getPinger(session).start();
            session.connectTime = System.currentTimeMillis();
            session.connecting = true;
            session.running = true;
            session.socket = (SocketConnection) Connector.open(url);
            session.out = ((OutputConnection) session.socket)
                    .openDataOutputStream();
            session.in = ((InputConnection) session.socket).openDataInputStream();
            Session.setSenderThread(session, new Thread(Session.getReceiverTask(session)));
            Session.setReceiverThread(session, new Thread(Session.getSenderTask(session)));
            Session.getSenderThread(session).start();
            Session.getReceiverThread(session).start();
            Session.setConnectedAt(session, System.currentTimeMillis());
            // Packet 229 is sent once both threads run, before connecting is cleared and
            // onConnected fires.
            Session.send(session, new Packet((byte) 229));
            session.connecting = false;
            session.listener.onConnected();
        } catch (Exception exception) {
            // Any exception disconnects the session and reports onFailed when a listener is set.
            session.disconnect();
            if (session.listener != null) {
                session.listener.onFailed();
            }
        }
    }

    final Session session;
}
