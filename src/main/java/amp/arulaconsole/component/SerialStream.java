package amp.arulaconsole.component;

import java.awt.Component;
import java.nio.charset.StandardCharsets;

import javaclientlib.clientlib.TRConnection;
import javaclientlib.clientlib.TRSerialStream;

/**
 * Connect to a terminal interface/emulator, used by visual terminals.
 */
public class SerialStream extends TRSerialStream {

	/**
	 * Maximum size of buffers.
	 */
	private static final int MAX_BUFFER_SIZE = 1024;
	
	/**
	 * The Terminal object.
	 */
	private TerminalInterface terminal;
	
	/**
	 * To know if we have a JFrame or JInternalFrame.
	 */
	private boolean iframe = false;
	
	/**
	 * The history buffer for this session.
	 */
	private CircBuffer historyBuffer;
	
	/**
	 * Connect the stream.
	 * @param connection the recently established connection
     * @param iframe if true, we are dealing with an internal frame.
	 */
	public SerialStream(TRConnection connection, boolean iframe) {

		super(connection);
		this.iframe = iframe;
		// History is kept in a CircBuffer of MAX_BUFFER_SIZE, 1024.
		historyBuffer = new CircBuffer(MAX_BUFFER_SIZE);
		if (iframe) {
			// The frame gets this stream; iframe fixes which frame type is built, and every later
			// cast relies on it.
			terminal = new TerminalInternalFrame(this);
			((TerminalInternalFrame)terminal).statusBar.setStatus(true);
		}
		else {
			terminal = new TerminalFrame(this);
			((TerminalFrame)terminal).statusBar.setStatus(true);
		}
	}
	
	/**
	 * Data have arrived, so write it into the terminal canvas.
	 * @param iCount number of bytes.
	 * @param bySerialData the data as bytes.  
	 */
	public void serialIn(int iCount, byte[] bySerialData) {
        // iCount says how many bytes of bySerialData are valid.
        if (iframe) {
        	((TerminalInternalFrame)terminal).emulator.bytesArrived(bySerialData, iCount);
        } else {
        	((TerminalFrame)terminal).emulator.bytesArrived(bySerialData, iCount);
        }
    }
	
	/**
	 * Returns the terminal.
	 * @return the Terminal.
	 */
 	public Component getTerminal() {
 		// Both frame types are returned as a Component.
 		if (iframe)
 			return (TerminalInternalFrame)terminal;
 		else
 			return (TerminalFrame)terminal;
 	}
	
 	/**
 	 * Sets the Terminal's access to the applet.
 	 * @param acpAppletInterface the access.
 	 */
    public void setAcpAppletInterface(AcpAppletInterface acpAppletInterface) {
    	terminal.setAcpAppletInterface(acpAppletInterface);
    }
    
    /**
     * Return the history buffer for this session.
     * @return the history buffer.
     */
    public CircBuffer getHistoryBuffer() {    	
    	return historyBuffer;
    }
    
    /**
     * Send bytes to the pre-processor, before it reaches the VDU,
     * out of the history buffer.
     */
    public void getHistory() {

    	// Fixed 16384-byte read buffer; bytes not filled stay zero.
    	byte[] historyBuffReader = new byte[16384];

        // Read the history and trim it as a string.
    	getHistoryBuffer().readHistory(historyBuffReader);
    	historyBuffReader = trim(new String(historyBuffReader, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
    	Emulator emulator = null;
        if (iframe) {
        	emulator = ((TerminalInternalFrame)terminal).emulator;
        } else {
        	emulator = ((TerminalFrame)terminal).emulator;
        }
        // The flag is on only while the history bytes are fed in, and is switched off right after.
        emulator.setWritingHistoryBufferOn(true);
    	emulator.preProcessByte(historyBuffReader);
    	emulator.setWritingHistoryBufferOn(false);
    }
    
    /**
     * Close the stream.
     */
    public void close() {
    	// The terminal is disconnected before its window is disposed; nothing happens if no
    	// terminal exists.
    	if (terminal != null) {
	    	terminal.disconnect();
	    	terminal.dispose();
    	}
    }
    
    /**
     * Trims a string.
     * @param src the input string.
     * @return a NEW string without the '\0' before and after.
     */
    private String trim (String src) {
    	 // Strips leading and trailing '\0'; "\0\0ab\0" gives "ab", an all-'\0' string gives "",
    	 // and src itself is returned when nothing is stripped.
    	 int len = src.length();
         int st = 0;
         int off = 0;
         char[] val = src.toCharArray();
         
         while ((st < len) && (val[off + st] == '\0')) {
             st++;
         }
         // This loop stops at st, so the two ends never cross.
         while ((st < len) && (val[off + len - 1] == '\0')) {
             len--;
         }
         return ((st > 0) || (len < src.length())) ? src.substring(st, len) : src;
    }
}
