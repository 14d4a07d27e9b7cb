/*
 * One framed message at a time is read whole from the socket and decoded, and its body is kept in
 * memory. The typed read methods then walk that body from the start, so a caller must read the
 * fields in the order the sender wrote them.
 */
package amp.arulaconsole.clientapi.net;

import amp.arulaconsole.clientapi.common.Packet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the body of one message, as CMsgOutputStream wrote it.
 */
public class CMsgInputStream
{
	private int opcode;
	private DataInputStream in;

	public CMsgInputStream(int opcode, byte[] body)
	{
		this.opcode = opcode;
		in = new DataInputStream(new ByteArrayInputStream(body));
	}

	/**
	 * Reads one framed message from the socket; EOFException when it closed.
	 */
	public static CMsgInputStream receive(InputStream is) throws IOException
	{
		DataInputStream din = new DataInputStream(is);
		// The 8-byte header holds the body length and then the opcode, both big-endian ints once
		// decoded.
		byte[] header = new byte[8];
		din.readFully(header);
		for (int i = 0; i < 8; i++)
			header[i] ^= Packet.XOR_KEY;
		DataInputStream hin = new DataInputStream(new ByteArrayInputStream(header));
		int length = hin.readInt();
		int opcode = hin.readInt();
		// A negative length is refused before the body array is allocated; header bytes that
		// decode to 0xFFFFFFF0, for example, give -16 and an IOException.
		if (length < 0)
			throw new IOException("Bad message length " + length);
		byte[] body = new byte[length];
		// readFully blocks until the whole body has arrived; a socket that closes mid-body gives
		// EOFException.
		din.readFully(body);
		for (int i = 0; i < length; i++)
			body[i] ^= Packet.XOR_KEY;
		return new CMsgInputStream(opcode, body);
	}

	public int getOpcode()
	{
		return opcode;
	}

	public int readInt() throws IOException
	{
		return in.readInt();
	}

	public short readShort() throws IOException
	{
		return in.readShort();
	}

	public String readBytes(int length) throws IOException
	{
		byte[] b = new byte[length];
		in.readFully(b);
		// ISO-8859-1 turns each byte into one char, matching the one-byte-per-character strings
		// the sender writes.
		return new String(b, "ISO-8859-1");
	}

	public void readFully(byte[] b) throws IOException
	{
		in.readFully(b);
	}

	/**
	 * Reads a string written as its short length and its characters.
	 */
	public String readString() throws IOException
	{
		return readBytes(readShort());
	}

	public int available() throws IOException
	{
		return in.available();
	}

	public void close() throws IOException
	{
		in.close();
	}
}
