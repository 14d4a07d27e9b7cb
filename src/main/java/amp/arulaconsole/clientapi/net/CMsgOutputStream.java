package amp.arulaconsole.clientapi.net;

import amp.arulaconsole.clientapi.common.Packet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Builds the body of one message. Numbers are big-endian, strings one byte a character.
 * send frames it as the int body length, the int opcode and the body, every byte XORed with
 * Packet.XOR_KEY.
 */
public class CMsgOutputStream
{
	private int opcode;
	private ByteArrayOutputStream body = new ByteArrayOutputStream();
	private DataOutputStream out = new DataOutputStream(body);

	public CMsgOutputStream(int opcode)
	{
		this.opcode = opcode;
	}

	public void writeInt(int value) throws IOException
	{
		out.writeInt(value);
	}

	public void writeShort(int value) throws IOException
	{
		out.writeShort(value);
	}

	public void writeBytes(String value) throws IOException
	{
		out.writeBytes(value);
	}

	public void write(byte[] value) throws IOException
	{
		out.write(value);
	}

	/**
	 * Writes a string as its short length and its characters.
	 */
	public void writeString(String value) throws IOException
	{
		if (value == null) value = "";
		writeShort(value.length());
		writeBytes(value);
	}

	public void close() throws IOException
	{
		out.close();
	}

	public byte[] toByteArray()
	{
		return body.toByteArray();
	}

	/**
	 * Sends the framed message; one call writes the whole frame.
	 */
	public void send(OutputStream os) throws IOException
	{
		byte[] data = toByteArray();
		ByteArrayOutputStream frame = new ByteArrayOutputStream(data.length + 8);
		DataOutputStream fout = new DataOutputStream(frame);
		fout.writeInt(data.length);
		fout.writeInt(opcode);
		fout.write(data);
		byte[] bytes = frame.toByteArray();
		for (int i = 0; i < bytes.length; i++)
			bytes[i] ^= Packet.XOR_KEY;
		synchronized (os)
		{
			os.write(bytes);
			os.flush();
		}
	}
}
