/*
 * Stand-in for the box maker's javaclientlib (served by no registry): a TCP connection to the
 * box that presents a referral (session id and key) before a serial stream is attached to it.
 */
package javaclientlib.clientlib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import javaclientlib.tr.TRLIB_COMM;
import javaclientlib.tr.TRLIB_REFERRAL_COMM;

public class TRConnection
{
	/**
	 * First bytes of a referral connection, which tell the box that no client API login follows.
	 */
	public static final byte[] MAGIC = {'T', 'R', 'L', 'B'};

	private Socket socket;
	private boolean connected;

	/**
	 * Connects and presents the referral; isConnected() tells whether the box accepted it.
	 */
	public void connect(TRLIB_COMM comm, Object proxy, Object credentials, TRLIB_REFERRAL_COMM referral)
	{
		int ip = comm.getIpAddress();
		String host = ((ip >>> 24) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + (ip & 0xFF);
		try
		{
			socket = new Socket(host, comm.getIpPort());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.write(MAGIC);
			out.writeUTF(referral == null ? "" : new String(referral.getSessionID(), "ISO-8859-1"));
			out.writeUTF(referral == null ? "" : new String(referral.getSessionKey(), "ISO-8859-1"));
			out.flush();
			connected = new DataInputStream(socket.getInputStream()).readBoolean();
			if (!connected)
				disConnect();
		}
		catch (IOException e)
		{
			disConnect();
		}
	}

	public boolean isConnected()
	{
		return connected;
	}

	Socket getSocket()
	{
		return socket;
	}

	public void disConnect()
	{
		connected = false;
		try
		{
			if (socket != null)
				socket.close();
		}
		catch (IOException e)
		{
		}
	}
}
