package amp.arulaconsole.component;

/**
 * History of a serial session: a ring of bytes that keeps the newest ones once it is full.
 */
public class CircBuffer
{
	private byte[] buffer;
	private int start = 0;
	private int count = 0;

	public CircBuffer(int size)
	{
		buffer = new byte[size];
	}

	/**
	 * Adds the low bytes of the first len characters.
	 */
	public synchronized void writeBulk(char[] chars, int len)
	{
		for (int i = 0; i < len; i++)
		{
			buffer[(start + count) % buffer.length] = (byte)chars[i];
			if (count < buffer.length)
				count++;
			else
				start = (start + 1) % buffer.length;
		}
	}

	/**
	 * Copies the history, oldest byte first, into dest as far as it holds; returns the count.
	 */
	public synchronized int readHistory(byte[] dest)
	{
		int n = Math.min(count, dest.length);
		int skip = count - n;
		for (int i = 0; i < n; i++)
			dest[i] = buffer[(start + skip + i) % buffer.length];
		return n;
	}
}
