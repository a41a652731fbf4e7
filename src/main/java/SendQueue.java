import java.util.Vector;

/**
 * The send queue of the connection: its thread writes the queued packets in order once the server
 * has sent the key, and ends when the connection closes.
 */
final class SendQueue implements Runnable
{
	private final ServerConnection connection;
	private final Vector queue = new Vector();

	SendQueue(ServerConnection connection)
	{
		this.connection = connection;
	}

	/**
	 * Queues a packet.
	 */
	final synchronized void add(Packet packet)
	{
		queue.addElement(packet);
		notifyAll();
	}

	final synchronized int pending()
	{
		return queue.size();
	}

	/**
	 * Drops what is queued and wakes the thread so that it sees the connection closed.
	 */
	final synchronized void clear()
	{
		queue.removeAllElements();
		notifyAll();
	}

	public final void run()
	{
		while (connection.connected)
		{
			Packet packet;
			synchronized (this)
			{
				while (connection.connected && (queue.isEmpty() || !ServerConnection.isEncrypted(connection)))
				{
					try
					{
						wait(100L);
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
				if (!connection.connected)
					return;
				packet = (Packet) queue.elementAt(0);
				queue.removeElementAt(0);
			}
			ServerConnection.sendPacket(connection, packet);
		}
	}
}
