/*
 * Stand-in for the box maker's javaclientlib (served by no registry): the serial port stream of
 * a TRConnection. What the port sends arrives through serialIn on a reader thread; serialOut
 * sends to the port.
 */
package javaclientlib.clientlib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TRSerialStream
{
	private TRConnection connection;
	private volatile boolean running;

	public TRSerialStream(TRConnection connection)
	{
		this.connection = connection;
	}

	/**
	 * Attaches the port that the XPath selects (a port element by its id) and starts reading it.
	 */
	public void connectSerialStream(String readPath, String writePath)
	{
		try
		{
			DataOutputStream out = new DataOutputStream(connection.getSocket().getOutputStream());
			out.writeUTF(readPath);
			out.flush();
			final InputStream in = connection.getSocket().getInputStream();
			if (!new DataInputStream(in).readBoolean())
				return;
			running = true;
			new Thread("Serial stream reader")
			{
				public void run()
				{
					byte[] buf = new byte[4096];
					try
					{
						int n;
						while (running && (n = in.read(buf)) != -1)
						{
							byte[] data = new byte[n];
							System.arraycopy(buf, 0, data, 0, n);
							serialIn(n, data);
						}
					}
					catch (IOException e)
					{
						// the connection was closed
					}
				}
			}.start();
		}
		catch (Exception e)
		{
			running = false;
		}
	}

	/**
	 * Called with what the port sent; a subclass shows it.
	 */
	public void serialIn(int count, byte[] data)
	{
	}

	public void serialOut(int count, byte[] data) throws IOException
	{
		if (!running)
			throw new IOException("Serial stream not connected");
		OutputStream out = connection.getSocket().getOutputStream();
		out.write(data, 0, count);
		out.flush();
	}

	public void stopSerialStream() throws IOException
	{
		running = false;
		connection.getSocket().shutdownOutput();
	}
}
