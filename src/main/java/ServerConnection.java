/*
 * Manages the single client socket session to the game server. connect starts a SessionOpener
 * thread and send queues packets on a SendQueue. writePacket frames each packet as a type byte, a
 * two-byte length and the payload. Once encryption is enabled, bytes are XORed with key using
 * separate rolling positions for reading and writing. Package-level static accessors let the
 * opener, reader, writer and watchdog helpers reach the private threads and cipher state. close
 * resets all of it for the next session.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class ServerConnection implements Session
{
	public static ServerConnection instance = new ServerConnection();
	public DataOutputStream out;
	public DataInputStream in;
	private SendQueue sendQueue = new SendQueue(this);
	private ReaderTask readerTask = new ReaderTask(this);
	private Thread connectThread;
	private Thread readThread;
	private Thread writeThread;
	private Thread watchdogThread;
	private boolean encrypted;
	public byte[] key = null;
	private byte readPos;
	private byte writePos;
	private long openedAt;
	public String traffic = "";
	public static String HOST;
	public static int PORT;
	public static byte protocol;
	public ConnectionListener listener;
	public SocketConnection socket;
	public boolean connected;
	public boolean connecting;
	public int bytesSent;
	public int bytesReceived;
	public long lastReceived;
	public static boolean watchdogRunning;
	private static Object LOCK = new Object();
	
	public static ServerConnection getInstance()
	{
		return instance;
	}
	
	public final void connect(String host, int port)
	{
		String url = ConfigLoader.address;
		
		// With urlOptions on, a connection option suffix is appended, chosen by deviceSide.
		if (BaseCanvas.urlOptions) {
			if (!BaseCanvas.deviceSide) {
				url += new String(new char[]{';', 'i', 'n', 't', 'e', 'r', 'f', 'a', 'c', 'e', '=', 'w', 'i', 'f', 'i'});
			} else {
				url += new String(new char[]{';', 'd', 'e', 'v', 'i', 'c', 'e', 's', 'i', 'd', 'e', '=', 't', 'r', 'u', 'e'});
			}
		}
		// A call while already connected or connecting changes nothing.
		if ((!this.connected) && (!this.connecting))
		{
			// Every new session starts unencrypted until enableEncryption runs.
			this.encrypted = false;
			this.socket = null;
			this.connectThread = new Thread(new SessionOpener(this, url));
			this.connectThread.start();
			HOST = ConfigLoader.host;
			PORT = ConfigLoader.port;
			protocol = 0;
		}
	}
	
	public final void send(Packet packet)
	{
		this.sendQueue.add(packet);
	}
	
	/**
	 * Synchronized so frames written from different threads cannot interleave on the stream, and
	 * the write key position advances in order.
	 */
	private synchronized void writePacket(Packet packet)
	{
		byte[] data = packet.toByteArray();
		
		try
		{
			if (this.encrypted) {
				this.out.writeByte(xorOutgoing(packet.type));
			} else {
				this.out.writeByte(packet.type);
			}
			if (data == null)
			{
				this.out.writeShort(0);
				// The byte counter adds 5 per frame plus the payload length, whatever the header
				// size.
				this.bytesSent += 5;
			}
			else
			{
				int length = data.length;
				// Packet type -31 sends its length unencrypted even on an encrypted session,
				// though its type byte and payload are still XORed.
				if ((packet.type != -31) && (this.encrypted))
				{
					// High byte first, the same big-endian order writeShort uses in the plain
					// branch.
					this.out.writeByte(xorOutgoing((byte)(length >> 8)));
					this.out.writeByte(xorOutgoing((byte)length));
				}
				else
				{
					this.out.writeShort(length);
				}
				if (this.encrypted) {
					// XORs the array returned by toByteArray in place before writing it.
					for (int j = 0; j < data.length; j++) {
						data[j] = xorOutgoing(data[j]);
					}
				}
				this.out.write(data);
				this.bytesSent += 5 + data.length;
			}
			this.out.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private byte xorOutgoing(byte value)
	{
		// Each call uses the next key byte and wraps at the key length, e.g. with a 4-byte key the
		// positions run 0,1,2,3,0; key must be set before encryption is enabled.
		byte xored = (byte)((value & 0xFF) ^ this.key[(this.writePos++)] & 0xFF);
		if (this.writePos >= this.key.length) {
			this.writePos = ((byte)(this.writePos % this.key.length));
		}
		return xored;
	}
	
	public final void disconnect()
	{
		// Unlike close, this also stops the bot.
		BotController.instance.stop();
		close();
	}
	
	public final void close()
	{
		this.encrypted = false;
		this.connected = false;
		this.connecting = false;
		this.key = null;
		// Resetting both positions makes the next encrypted session start at key byte 0 on each
		// side.
		this.readPos = 0;this.writePos = 0;
		this.sendQueue.clear();
		try
		{
			if (this.socket != null)
			{
				this.socket.close();
				this.socket = null;
			}
			if (this.out != null)
			{
				this.out.close();
				this.out = null;
			}
			if (this.in != null)
			{
				this.in.close();
				this.in = null;
			}
			if (this.readThread != null)
			{
				if (this.readThread.isAlive()) {
					this.readThread.interrupt();
				}
				this.readThread = null;
			}
			if (this.connectThread != null)
			{
				if (this.connectThread.isAlive()) {
					this.connectThread.interrupt();
				}
				this.connectThread = null;
			}
			if (this.writeThread != null)
			{
				if (this.writeThread.isAlive()) {
					this.writeThread.interrupt();
				}
				this.writeThread = null;
			}
			if (this.watchdogThread != null)
			{
				if (this.watchdogThread.isAlive()) {
					this.watchdogThread.interrupt();
				}
				this.watchdogThread = null;
			}
			System.gc();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the game screen if needed, then starts the connect watchdog once, guarded by
	 * watchdogRunning, or wakes the running one.
	 */
	public final void ensureStarted()
	{
		if (BaseCanvas.currentScreen != BaseCanvas.gameScreen) {
			BaseCanvas.instance.showGameScreen();
		}
		if (watchdogRunning) {
			wakeUp();
		} else {
			watchdogRunning = true;
			new Thread(new ConnectWatchdog(this)).start();
		}
	}
	
	/**
	 * Blocks up to timeout on LOCK, or less if wakeUp is called; interruption is swallowed.
	 */
	static void pause(long timeout)
	{
		synchronized (LOCK)
		{
			try
			{
				LOCK.wait(timeout);
			}
			catch (Exception e) {}
		}
	}
	
	public static void wakeUp()
	{
		synchronized (LOCK)
		{
			LOCK.notifyAll();
		}
	}
	
	static Thread getConnectThread(ServerConnection connection)
	{
		return connection.connectThread;
	}
	
	static void setReadThread(ServerConnection connection, Thread thread)
	{
		connection.readThread = thread;
	}
	
	static Thread getReadThread(ServerConnection connection)
	{
		return connection.readThread;
	}
	
	static SendQueue getSendQueue(ServerConnection connection)
	{
		return connection.sendQueue;
	}
	
	static void setWriteThread(ServerConnection connection, Thread thread)
	{
		connection.writeThread = thread;
	}
	
	static ReaderTask getReaderTask(ServerConnection connection)
	{
		return connection.readerTask;
	}
	
	static void setWatchdogThread(ServerConnection connection, Thread thread)
	{
		connection.watchdogThread = thread;
	}
	
	static Thread getWriteThread(ServerConnection connection)
	{
		return connection.writeThread;
	}
	
	static Thread getWatchdogThread(ServerConnection connection)
	{
		return connection.watchdogThread;
	}
	
	static void setOpenedAt(ServerConnection connection, long time)
	{
		connection.openedAt = time;
	}
	
	static void sendPacket(ServerConnection connection, Packet packet)
	{
		connection.writePacket(packet);
	}
	
	static boolean isEncrypted(ServerConnection connection)
	{
		return connection.encrypted;
	}
	
	/**
	 * Mirror of xorOutgoing for received bytes, using its own readPos so send and receive streams
	 * stay independent.
	 */
	static byte xorIncoming(ServerConnection connection, byte value)
	{
		byte xored = (byte)((value & 0xFF) ^ connection.key[(connection.readPos++)] & 0xFF);
		if (connection.readPos >= connection.key.length) {
			connection.readPos = ((byte)(connection.readPos % connection.key.length));
		}
		return xored;
	}
	
	static long getOpenedAt(ServerConnection connection)
	{
		return connection.openedAt;
	}
	
	/**
	 * Turns on XOR for later frames, so key must already hold the session key.
	 */
	static void enableEncryption(ServerConnection connection)
	{
		connection.encrypted = true;
	}
}
