package amp.arulaconsole.component;

/**
 * Takes the bytes of a port to its terminal. The console handler calls bytesArrived on its
 * reader thread; the terminal hands the bytes back to preProcessByte on the event thread, and
 * processByte draws each one.
 */
public abstract class Emulator {

	static final int OFF = 0;
	static final int ON = 1;

	TerminalInterface terminal;

	/**
	 * What the cursor keys send; DECCKM switches them between cursor and application mode.
	 */
	String keyUp = "\u001b[A";
	String keyDown = "\u001b[B";
	String keyRight = "\u001b[C";
	String keyLeft = "\u001b[D";

	/**
	 * ON in keypad application mode (DECKPAM), OFF in numeric mode (DECKPNM).
	 */
	int keypadMode = OFF;

	/**
	 * ON in new line mode (LNM): Return sends CR LF.
	 */
	int sendcrlf = OFF;

	private boolean logging;
	private boolean writingHistory;

	Emulator(TerminalInterface terminal) {
		this.terminal = terminal;
	}

	/**
	 * Copies the first len bytes and queues them for the terminal's event thread.
	 */
	public void bytesArrived(byte[] buf, int len) {
		byte[] bytes = new byte[len];
		System.arraycopy(buf, 0, bytes, 0, len);
		terminal.fireBytesArrived(bytes);
	}

	/**
	 * Draws the bytes; while logging they also go to the log file, except history being replayed.
	 */
	public void preProcessByte(byte[] buf) {
		if (logging && !writingHistory) {
			terminal.getFileLogger().log(buf, buf.length);
		}
		for (int i = 0; i < buf.length; i++) {
			processByte(buf[i]);
		}
	}

	abstract void processByte(byte b);

	/**
	 * On while the history is replayed: answers to the host then go through writeFromHistory, so
	 * they are not recorded in the history again.
	 */
	public void setWritingHistoryBufferOn(boolean on) {
		writingHistory = on;
	}

	public void setLogging(boolean on) {
		logging = on;
	}

	public abstract void sendAnswerBack();

	/**
	 * Sends an answer to the host.
	 */
	void send(String s) {
		if (writingHistory) {
			terminal.writeFromHistory(s);
		} else {
			terminal.write(s);
		}
	}
}
