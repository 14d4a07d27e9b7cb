package amp.arulaconsole.component;

/**
 * Interface for the console applet.
 * 
 */
public interface AcpAppletInterface {

    /**
     * Each callback takes no arguments and returns nothing.
     */
    public void scriptCallback();

    public void chatCallback();

    public void userListCallback();

    public void helpCallback();

    /**
     * Cleans up.
     */
    public void cleanUp();

    /**
     * Returns the system clipboard.
     * 
     * @return the system clipboard
     */
    public java.awt.datatransfer.Clipboard getSystemClipboard();
}
