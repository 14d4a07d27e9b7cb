package amp.arulaconsole.component;

import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CConnectionException;
import amp.arulaconsole.clientapi.common.exception.CLoginException;
import amp.arulaconsole.clientapi.common.exception.CNotLoggedException;
import amp.arulaconsole.clientapi.common.exception.CNotMasterException;
import amp.arulaconsole.clientapi.console.CConsoleHandler;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Internal frame hosting the VT100 terminal emulator, its menus, scroll bar
 * and status bar, and the console connection.
 */

class TerminalInternalFrame extends JInternalFrame implements
        InternalFrameListener, ActionListener, AdjustmentListener,
        ComponentListener, KeyListener, MouseListener, FocusListener,
        MouseMotionListener, ClipboardOwner, TerminalInterface {

    // Initialization Constants

    /**
     * A constant describing Rows
     */
    final static int ROWS = 24;

    /**
     * A constant describing Terminal height
     */
    final static int TERMINAL_HEIGHT = 505;

    /**
     * A constant describing the width
     */
    final static int TERMINAL_WIDTH = 665;

    /**
     * "BUFFER_SIZE" describes the buffer size as 5002
     */
    final static int BUFFER_SIZE = 5002;

    /**
     * "PORT_NUMBER" constant describes the Port Number constant
     */
    final static int PORT_NUMBER = 23;

    // Function Keys
    final static String KEY_INSERT = "\u001B[4h";
    final static String KEY_REMOVE = "\u001B[6h";
    final static String KEY_HOME = "\u001B[H";

    // Keypad Application mode Keys
    final static String KP_0 = "\u001BOp";
    final static String KP_1 = "\u001BOq";
    final static String KP_2 = "\u001BOr";
    final static String KP_3 = "\u001BOs";
    final static String KP_4 = "\u001BOt";
    final static String KP_5 = "\u001BOu";
    final static String KP_6 = "\u001BOv";
    final static String KP_7 = "\u001BOw";
    final static String KP_8 = "\u001BOx";
    final static String KP_9 = "\u001BOy";
    final static String KP_MINUS = "\u001BOm";
    final static String KP_COMMA = "\u001BOl";
    final static String KP_PERIOD = "\u001BOn";
    final static String PF1 = "\u001BOP";
    final static String PF2 = "\u001BOQ";
    final static String PF3 = "\u001BOR";
    final static String PF4 = "\u001BOS";

    // Control States
    final static int OFF = 0;
    final static int ON = 1;

    private String platform = "CEREBUS_X16";
    private String subPlatform = "CEREBUS_X16";

    int autoRepeat = ON;
    boolean keyReleased = true;
    int pressedKeyCode;

    /*
     * Instance of AcpSwcService
     */
    AcpSwcService swcService;

    /**
     * CConsoleHandler to access the Console
     */
    CConsoleHandler telnet;

    /*
     * AcpVT100Interface Interface to access functions of connections status
     * Interface
     */
    AcpVT100Interface acpVT100;

    JMenuBar menuBar;
    JMenu menu_configure, menu_edit, menu_script, menu_chat, menu_tools,
            menu_help;
    JMenuItem menuitem_emulator, menuitem_about, menuitem_topics,
            menuitem_select;
    JMenuItem menuitem_copy, menuitem_paste, menuitem_break, menuitem_send_break;
    JMenuItem menuitem_userlist, menuitem_history, menuitem_close;
    JMenuItem menuitem_script, menuitem_chat;
    JMenuItem menuitem_start_logging, menuitem_stop_logging;
    JScrollBar scrollbar;
    StatusBar statusBar;
    ConfigDialog configDialog;

    // Terminal Parameters
    VDU vdu; // VDU
    String hostName;
    int column_Size;
    int bufferSize = BUFFER_SIZE;
    int portNo = PORT_NUMBER;
    int cursor_type = VDU.BLOCK_CURSOR;

    boolean connectionStatus; // Connection Status.

    Emulator emulator; // Emulator

    boolean altKey = false;
    boolean ctrlKey = false;
    boolean shiftKey = false;
    boolean paused = false;

    /**
     * Callback interface to the hosting applet
     */
    AcpAppletInterface acpAppletInterface;

    /**
     * version variable to store the version string shown in the about dialog
     */
    String version = "TermConsole";

    Font genFont;

    /**
     * FileLogger to enable logging functionality
     */
    FileLogger fileLogger;

    /*
     * logging field to store if logging is enabled or not.
     */
    private boolean logging = false;

    /*
     * systemClipboard to enable copying to clipboard
     */
    private Clipboard systemClipboard;

    /*
     * clipBoardData to store the data copied to clipboard
     */
    private String clipboardData;

    /*
     * rightClicked to store the whether right mouse is clicked
     */
    private boolean rightClicked = false;

    AboutDialog about = null;

    /**
     * userRole to store the User Role
     */
    int userRole = 0;

    /*
     * codeset stores the type of charset for displaying characters in teminal
     * the default is true vt100
     */
    String codeSet = "US ASCII (True VT100)";

    /**
     * configManager to manipulate the addition of config file.
     */
    ConfigManager configManager;

    private static final int EVENT_BYTE_ID = 32456;
    private SerialStream serialStream;

    /**
     * Carries one block of received bytes through the AWT event queue. The array is stored as
     * given, not copied, so a caller must not refill it before the event has been processed.
     */
    private static class ByteEvent extends AWTEvent {
        byte[] b;

        ByteEvent(Object src, int id, byte[] c) {
            super(src, id);
            b = c;
        }
    }

    private boolean isClientLibConnection = false;
    private DialogHoder holder;
    private KeyEventDispatcher tabDispatcher;

    // constant for copy buffer size.
    private static final int COPY_BUFFER_SIZE = 32768;

    /**
     * Incoming bytes are posted to the system event queue instead of being fed to the emulator
     * directly, so the caller's thread never touches the emulator or VDU.
     */
    public void fireBytesArrived(byte[] b) {
        ByteEvent e = new ByteEvent(this, EVENT_BYTE_ID, b);
        getToolkit().getSystemEventQueue().postEvent(e);
    }

    /**
     * Runs on the event dispatch thread for each posted ByteEvent, in the order the events were
     * queued, so the emulator and VDU are only touched from that thread. All other events go to
     * the normal Swing handling.
     */
    protected void processEvent(AWTEvent e) {
        if (e instanceof ByteEvent) {
            if (emulator != null)
                emulator.preProcessByte(((ByteEvent) e).b);
        } else
            super.processEvent(e);
    }

    /**
     * Builds the UI shared by both connection types. The public constructors call it first and
     * then append their own menus, so the menu order follows the order of the add calls. It also
     * restores the saved code set, if one exists, before any emulator is built.
     */
    private TerminalInternalFrame() {
        super("Terminal Emulator");
        // Lets processEvent receive the custom ByteEvent id posted by fireBytesArrived.
        enableEvents(EVENT_BYTE_ID);
        setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
        setSize(TERMINAL_WIDTH, TERMINAL_HEIGHT);
        getContentPane().setLayout(new BorderLayout());
        addInternalFrameListener(this);
        addComponentListener(this);

        // menu bar stuff
        menuBar = new JMenuBar();
        menu_configure = new JMenu("Emulator");
        menu_configure.setOpaque(false);
        menu_edit = new JMenu("Edit");
        menu_edit.setOpaque(false);
        menu_chat = new JMenu("Chat");
        menu_chat.setOpaque(false);
        menu_tools = new JMenu("Tools");
        menu_tools.setOpaque(false);
        menu_script = new JMenu("Script");
        menu_script.setOpaque(false);
        menu_help = new JMenu("Help");
        menu_help.setOpaque(false);

        menuitem_emulator = new JMenuItem("Settings...");
        menuitem_emulator.addActionListener(this);
        menu_configure.add(menuitem_emulator);
        menuitem_break = new JMenuItem("Get Write Access");
        menuitem_send_break = new JMenuItem("Send Break");
        menuitem_history = new JMenuItem("History");
        menuitem_history.addActionListener(this);
        menu_configure.add(menuitem_history);
        menuBar.add(menu_configure);

        menuitem_copy = new JMenuItem("Copy");
        menuitem_copy.setEnabled(false);
        menuitem_copy.addActionListener(this);
        menu_edit.add(menuitem_copy);
        menuitem_paste = new JMenuItem("Paste");
        menuitem_paste.addActionListener(this);
        menu_edit.add(menuitem_paste);
        menu_edit.addSeparator();
        menuitem_select = new JMenuItem("Select All Text");
        menuitem_select.addActionListener(this);
        menu_edit.add(menuitem_select);
        menuBar.add(menu_edit);

        menuitem_script = new JMenuItem("Script Shell...");

        menuitem_chat = new JMenuItem("User Chat...");

        // Tools Menu Stuff
        menuitem_start_logging = new JMenuItem("Start Logging...");
        menuitem_start_logging.addActionListener(this);
        menu_tools.add(menuitem_start_logging);
        menuitem_stop_logging = new JMenuItem("Stop Logging");
        menuitem_stop_logging.addActionListener(this);
        menuitem_stop_logging.setEnabled(false);
        menu_tools.add(menuitem_stop_logging);
        // now add the tools menu to the menuBar
        menuBar.add(menu_tools);

        menuitem_close = new JMenuItem("Close");
        menuitem_close.addActionListener(this);
        menuitem_topics = new JMenuItem("Help Topics...");
        menuitem_topics.addActionListener(this);
        menu_help.add(menuitem_topics);
        menuitem_about = new JMenuItem("About TermConsole");
        menuitem_about.addActionListener(this);
        menu_help.add(menuitem_about);
        setJMenuBar(menuBar);

        // Scroll Bar Stuff
        scrollbar = new JScrollBar(JScrollBar.VERTICAL, 0, 1, 0, bufferSize
                - ROWS + 1);
        // The scroll range is 0 to bufferSize - ROWS + 1 with an extent of 1, so the highest
        // reachable value is bufferSize - ROWS. With 5002 and 24 that is 4978, whose 24 rows end
        // exactly at buffer row 5001.
        scrollbar.setUnitIncrement(1);
        scrollbar.setBlockIncrement(3);
        scrollbar.addAdjustmentListener(this);
        scrollbar.setEnabled(false);

        addKeyListener(this);

        // This dispatcher is registered with the global focus manager, so it sees Tab key events
        // for every component in the application; it takes them only while the VDU has the focus,
        // and disconnect removes it. Returning true stops focus traversal from moving focus away
        // on Tab.
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .addKeyEventDispatcher(tabDispatcher = new KeyEventDispatcher() {
                    // Starts at 1 so that the first Tab event (the press) makes it 0 and sends the
                    // tab. The following event (the release) makes it 1 and is swallowed. This
                    // relies on presses and releases arriving in pairs.
                    int step = 1; // toggles so that one tab is sent per
                                    // press/release pair

                    public boolean dispatchKeyEvent(KeyEvent e) {
                        // Typed events carry VK_UNDEFINED as key code, so only the press and
                        // release of Tab reach this branch.
                        if (e.getKeyCode() == KeyEvent.VK_TAB && vdu.hasFocus()) {
                            step = (++step) % 2;
                            if (step == 0) {
                                write(e.getKeyChar());
                            }
                            e.consume();
                            return true;
                        }
                        return false;
                    }
                });
        // Status Bar Stuff
        statusBar = new StatusBar();
        vdu = new VDU(this);
        vdu.addKeyListener(this);

        // now add stuff to the frame
        getContentPane().add(vdu, "Center");
        getContentPane().add(scrollbar, "East");
        getContentPane().add(statusBar, "South");

        vdu.addMouseListener(this);
        vdu.addMouseMotionListener(this);
        vdu.addFocusListener(this);

        // larger font
        genFont = new Font("Dialog", Font.PLAIN,
                AcpSwcService.adjustedFontSize(12));
        setFont(genFont);

        // restore the saved code set
        configManager = new ConfigManager();
        Hashtable configPairs = configManager.readConfig();
        if (configPairs != null && configPairs.get("CodeSet") != null) {
            setCodeSet((String) configPairs.get("CodeSet"));
        }

    }

    /**
     * Constructor used by the client library
     * 
     * @param serialStream
     *            the serial stream
     */
    TerminalInternalFrame(SerialStream serialStream) {
        // Invokes the constructor with the lesser number of arguments
        this();

        // Client-library frames have no console handler, no swcService and no acpVT100. Menu items
        // that need those are never added here.
        isClientLibConnection = true;
        this.serialStream = serialStream;
        holder = new DialogHoder();

        menu_configure.addSeparator();
        menu_configure.add(menuitem_close);
        menuBar.add(menu_help);

        fileLogger = new FileLogger(this, holder);

        initEmulator();
    }

    /**
     * TerminalInternalFrame : constructor calls all intialization functions.
     */
    TerminalInternalFrame(AcpVT100Interface acpVT100,
            AcpSwcService swcService) {

        // Invokes the constructor with the lesser number of arguments
        this();

        this.acpVT100 = acpVT100;
        this.swcService = swcService;
        holder = swcService;

        platform = swcService.getPlatform();
        subPlatform = swcService.getSubPlatform();

        menu_configure.addSeparator();
        // The Script menu is only offered for these platform and sub-platform combinations.
        if (((platform.equals("SC_AMP"))
                && !(acpVT100.getLite()))
                || (platform.equals("COMMAND_CENTER") && subPlatform
                        .equals("SC_AMP"))
                || ((platform.indexOf("_APP")) != -1)
                || (platform.equals("COMMAND_CENTER") && (subPlatform
                        .indexOf("_APP") != -1))) {

            menuitem_script.addActionListener(this);
            menu_script.add(menuitem_script);
            menuBar.add(menu_script);
        }

        // Break, Send Break and Chat only get listeners and menu entries here, so they stay inert
        // for RX_SHIM.
        if (!platform.equals("RX_SHIM")) {

            menuitem_break.addActionListener(this);
            menuitem_send_break.addActionListener(this);
            menu_configure.add(menuitem_break);
            menu_configure.add(menuitem_send_break);

            menuitem_chat.addActionListener(this);
            menu_chat.add(menuitem_chat);
            menuBar.add(menu_chat);

            if (!subPlatform.equals("SC_AMP")) {
                statusBar.addUserLbl();
            }
        }

        if ((!platform.equals("RX_SHIM"))
                && (!platform.equals("SC_AMP"))
                && (!subPlatform.equals("SC_AMP"))) {
            menuitem_userlist = new JMenuItem("User List");
            menuitem_userlist.addActionListener(this);
            menu_configure.add(menuitem_userlist);
        }

        menu_configure.add(menuitem_close);
        menuBar.add(menu_help);

        fileLogger = new FileLogger(this, swcService);

        // Initialize user role
        userRole = swcService.getUserRole();
        // Role value 2 disables break, paste and logging. processCtrlDown applies the same check
        // to Ctrl+V.
        if (userRole == Packet.USER_OBSERVER) {
            menuitem_break.setEnabled(false);
            menuitem_send_break.setEnabled(false);
            menuitem_paste.setEnabled(false);
            menuitem_start_logging.setEnabled(false);
            menuitem_stop_logging.setEnabled(false);
        }
    }

    /*
     * @param acpAppletInterface callback interface to the hosting applet
     */
    public void setAcpAppletInterface(AcpAppletInterface acpAppletInterface) {
        this.acpAppletInterface = acpAppletInterface;
    }

    /*
     * @return boolean isAltKey returns whether alt key is pressed or not
     */
    boolean isAltKey() {
        return altKey;
    }

    /*
     * @return boolean isCtrlKey returns whether Ctrl key is pressed or not
     */
    boolean isCtrlKey() {
        return ctrlKey;
    }

    /*
     * @return boolean isShiftKey returns whether Shift key is pressed or not
     */
    boolean isShiftKey() {
        return shiftKey;
    }

    /**
     * setThumbPosition Method sets the Thumb Position
     * 
     */
    public void setThumbPosition(int value) {
        scrollbar.setValue(value);
    }

    /**
     * enableScrollbar Method enables the Scroll Bar
     * 
     */
    public void enableScrollbar() {
        scrollbar.setEnabled(true);
    }

    /**
     * <code>getCursorType</code> method returns the cursor type
     * 
     * @return an <code>int</code> value representing the type of cursor
     */

    public int getCursorType() {
        return cursor_type;
    }

    public void setCursorType(int cursortype) {
        cursor_type = cursortype;
        vdu.setCursorType(cursortype);
        return;
    }

    /**
     * <code>getColumnSize</code> method returns the number of columns
     * 
     * @return an <code>int</code> value representing the number of columns
     */

    int getColumnSize() {
        return column_Size;
    }

    /**
     * <code> setBufferSize</code> method sets the buffer size
     * 
     * @param bufferSize
     *            an <code>int</code> value representing the buffer size
     */
    void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        vdu.adjustBuffer(bufferSize);
    }

    /**
     * <code> getBufferSize method returns the buffer size
     * 
     * @return an <code>int</code> value representing the buffer size
     */
    int getBufferSize() {
        return bufferSize;
    }

    /**
     * <code> setColumnSize</code> method sets the number of columns
     * 
     * @param columnsize
     *            an <code>int</code> value representing the number of columns
     */
    void setColumnSize(int columnsize) {
        this.column_Size = columnsize;
        vdu.setRightMargin(columnsize);
    }

    /**
     * <code> setPortNo</code> method sets the port number
     * 
     * @param portno
     *            an <code>int</code> value representing the port number
     */
    void setPortNo(int portno) {
        this.portNo = portno;
    }

    /**
     * <code> getPortNo method returns the port number
     * 
     * @return an <code>int</code> value representing the portno
     */
    int getPortNo() {
        return portNo;
    }

    /**
     * <code>setAutoRepeat</code> method sets the autorepeat information
     * 
     * @param autoRepeat
     *            an <code>int</code> value representing the autorepeat
     *            information
     */

    public void setAutoRepeat(int autoRepeat) {
        this.autoRepeat = autoRepeat;
    }

    /**
     * <code>getCodeSet</code> method returns the codeset information
     * 
     * @return a string representing the codeset information
     */
    public String getCodeSet() {
        return codeSet;
    }

    /**
     * <code>setCodeSet<code> method sets the codeset
     * 
     * @param a string reprsenting the codeset information
     * 
     */
    public void setCodeSet(String codeSet) {
        this.codeSet = codeSet;

        // Shows the part before "(" on the status bar, e.g. "US ASCII (True VT100)" gives "US
        // ASCII". The code set must contain "(", otherwise substring throws. This does not replace
        // the running emulator; initEmulator does that.
        statusBar.setStatus(codeSet.substring(0, codeSet.indexOf("(")).trim());
    }

    /**
     * <code>saveConfig</code> method saves the config information to the file
     * 
     */
    public void saveConfig() {
        Hashtable configPairs = new Hashtable();
        configPairs.put("CodeSet", codeSet);
        configManager.writeConfig(configPairs);
    }

    /**
     * <code>connect</code> method establishes the connection with the remote
     * AMP
     * 
     * @param port
     *            an <code>int</code> value representing the port
     */
    public boolean connect(int port) {
        try {
            // swcService is only set by the AcpVT100Interface constructor, so connect is only
            // usable on frames built that way.
            telnet = swcService.accessConsole(port);
            connectionStatus = true;
        } catch (CNotLoggedException cnle) {
            connectionStatus = false;
        } catch (CConnectionException cnle) {
            connectionStatus = false;
        } catch (CLoginException cnle) {
            connectionStatus = false;
        } catch (IOException ioe) {
            connectionStatus = false;
        } finally {
            // The emulator is only rebuilt after accessConsole succeeded. Any of the four caught
            // exceptions returns false and leaves the previous emulator untouched.
            if (connectionStatus) {
                initEmulator();
            }
        }

        return connectionStatus;
    }

    /**
     * <code>disconnect</code> method cleans the resources
     */
    public void disconnect() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(tabDispatcher);
        try {
            // The steps run in this order inside one try, so an exception in any step silently
            // skips the steps after it.
            fileLogger.stopLogging();
            configManager.closeConfig();

            // remove the emulator as console listener since the console is
            // closed;
            swcService.closeConsole();
            telnet.removeConsoleListener(emulator);
        } catch (Exception e) {
            // ignore the problems as the resources are cleaned
        }
    }

    /**
     * <code>initEmulator</code> method initialize the emulator
     */
    public void initEmulator() {

        // removing the old emulator from the connection;
        if (emulator != null && !isClientLibConnection) {
            // The old emulator is detached first so that only one emulator listens to the console.
            // Client-library frames have no console handler, so this and the add below are skipped
            // for them.
            telnet.removeConsoleListener(emulator);
            emulator = null;
        }

        // by default the emulator is true vt100 US
        if (codeSet.equals("ISO 8859-15 (Latin-9)")) {
            // Only these two exact code-set strings select a Latin emulator. Any other value,
            // including the default, gets VT100Emulator.
            emulator = new VT100_8859_15Emulator(this);
        } else if (codeSet.equals("ISO 8859-1 (Latin-1)")) {
            emulator = new VT100_8859_1Emulator(this);
        } else {
            emulator = new VT100Emulator(this);
        }

        if (!isClientLibConnection) {
            telnet.addConsoleListener(emulator);
        }

        // now the vdu
        vdu.setVisible(true);

        // Same "(" precondition as setCodeSet; the two extra status fields are cleared.
        statusBar.setStatus(codeSet.substring(0, codeSet.indexOf("(")).trim(),
                "", "");
    }

    /**
     * Calls things to do before exiting
     */
    public void callWhenExit() {

        // keyPressed and keyTyped ignore input once emulator is null.
        emulator = null;
        if (serialStream != null) {
            try {
                serialStream.stopSerialStream();
                serialStream = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * resetTerminal method resets the terminal. This is a dummy function now.
     * 
     */
    void resetTerminal() {
        return;
    }

    /**
     * Called when Menu Item Clicked
     * 
     * @param e
     *            the action event when the menu is clicked
     */
    public void actionPerformed(ActionEvent e) {
        // Commands are compared by reference. A branch only matches when the menu item was created
        // with the same string literal as its label, since the action command defaults to the
        // label.
        if (e.getActionCommand() == "Settings...") {
            doSettings();
        } else if (e.getActionCommand() == "About TermConsole") {
            doAbout();
        } else if (e.getActionCommand() == "Keyboard...") {
            // keyboard settings are not handled
        } else if (e.getActionCommand() == "Select All Text") {
            doSelectAll();
        } else if (e.getActionCommand() == "Script Shell...") {
            acpAppletInterface.scriptCallback();
        } else if (e.getActionCommand() == "User Chat...") {
            acpAppletInterface.chatCallback();
        } else if (e.getActionCommand() == "Get Write Access") {

            acpVT100.sendBreak();

        } else if (e.getActionCommand() == "Send Break") {

            acpVT100.sendBreakCommand();
        } else if (e.getActionCommand() == "User List") {
            acpAppletInterface.userListCallback();
        } else if (e.getActionCommand() == "History") {
            if (isClientLibConnection) {
                serialStream.getHistory();
            } else {
                acpVT100.getHistory();
            }
        } else if (e.getActionCommand() == "Close") {
            acpAppletInterface.cleanUp();
        } else if (e.getActionCommand() == "Help Topics...") {
            acpAppletInterface.helpCallback();
        } else if (e.getActionCommand() == "Start Logging...") {
            doStartLogging();
        } else if (e.getActionCommand() == "Stop Logging") {
            doStopLogging();
        } else if (e.getActionCommand() == "Copy") {
            doCopy();
        } else if (e.getActionCommand() == "Paste") {
            doPaste();
        }
    }

    /**
     * Handles Scroll Bar Position change events Called when Scroll Bar Position
     * changes
     * 
     * @param e
     *            AdjustmentEvent event object handled
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        vdu.scrollRows(e.getValue());
    }

    /**
     * Handles Key pressed events Called whenever any key is depressed
     * 
     */
    public void keyPressed(KeyEvent e) {
        pressedKeyCode = e.getKeyCode();
        if (emulator != null) {
            // Action keys go through write(int) here. With Ctrl held they are not sent, so Ctrl+F8
            // reaches processCtrlDown on release instead.
            if (e.isActionKey()) {
                if (!e.isControlDown()) {
                    write(e.getKeyCode());
                }
            } else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                write(e.getKeyChar());
            }
        }
    }

    /**
     * processCtrlDown method fired whenever the control Key is pushed down
     * 
     * @param KeyEvent
     *            Key Event to process
     */

    protected void processCtrlDown(KeyEvent e) {

        // Ctrl+C only copies while a selection exists. clipboardData is null until something is
        // first selected; the exception from equals is then caught and nothing is copied.
        if (e.getKeyCode() == KeyEvent.VK_F8) {
            // F8 sends the answerback message
            emulator.sendAnswerBack();
        } else if (vdu.hasSelection() && e.getKeyCode() == KeyEvent.VK_C) {
            try {
                if (getSystemClipboard() != null
                        && !clipboardData.equals("")) {
                    StringSelection selection = new StringSelection(
                            clipboardData);
                    systemClipboard.setContents(selection, this);
                }
            } catch (Exception ex) {

            }
        } else if (e.getKeyCode() == KeyEvent.VK_V
                && userRole != Packet.USER_OBSERVER
                && getSystemClipboard() != null) {
            // Role value 2 is excluded here, matching the Paste menu item being disabled for that
            // role.
            doPaste();
        }
    }

    /**
     * processAltDown method fired whenever the alt Key is pushed down
     * 
     * @param KeyEvent
     *            Key Event
     */

    protected void processAltDown(KeyEvent e) {

        if (e.getKeyCode() == KeyEvent.VK_P && e.isAltDown()) {
            write("|");

        }
    }

    /**
     * Handles Key Relased Events Called whenever any key is released
     * 
     */
    public void keyReleased(KeyEvent e) {

        // Modifier state is sampled on release, and Ctrl/Alt shortcuts fire on release, not on
        // press. write(int) reads altKey, so during a press it reflects the previous release.
        altKey = e.isAltDown();
        ctrlKey = e.isControlDown();
        shiftKey = e.isShiftDown();

        if (e.isAltDown()) {
            processAltDown(e);
        }

        /* Handle CTRL keys */
        if (e.isControlDown()) {
            processCtrlDown(e);
        }

        keyReleased = true;
        rightClicked = false;
    }

    /**
     * Handles Key Typed Events Called whenever any non Control / Function key
     * is pressed
     * 
     */
    public void keyTyped(KeyEvent e) {
        // Tab is already sent by the focus-manager dispatcher and Delete by keyPressed. Consuming
        // their typed events here keeps them from being sent twice.
        if (KeyEvent.VK_TAB == e.getKeyChar()
                || KeyEvent.VK_DELETE == e.getKeyChar()) {
            e.consume();
            return;
        }

        if (emulator == null || e.isActionKey()) {
            return;
        }
        // Ctrl+Enter is excluded. A plain Enter sends CR LF when the emulator's sendcrlf is ON,
        // otherwise a lone CR.
        if ((e.getKeyChar() == '\r' || e.getKeyChar() == '\n')
                && !e.isControlDown()) {
            write(emulator.sendcrlf == ON ? "\r\n" : "\r");
        }
        /* Handle keypad input in VT100 application mode */
        // A typed event carries no key code, so the code of the key pressed is used.
        else if (emulator.keypadMode == ON
                && ((pressedKeyCode >= 95 && pressedKeyCode <= KeyEvent.VK_NUMPAD9)
                        || pressedKeyCode == KeyEvent.VK_SUBTRACT
                        || pressedKeyCode == KeyEvent.VK_DECIMAL
                        || pressedKeyCode == 188)) {
            write(pressedKeyCode);
        }
        /*
         * Don't worry about the meta keys. Except for delete they should be
         * handled in the key pressed handle so we don't get confused below
         */
        else if (!e.isAltDown() && e.getKeyCode() != KeyEvent.VK_CONTROL
                && e.getKeyCode() != KeyEvent.VK_ALT
                && e.getKeyCode() != KeyEvent.VK_SHIFT && keyReleased) {

            // While text is selected, or after a popup-trigger release, typed characters are
            // dropped. The next key release clears rightClicked.
            if (!(vdu.hasSelection()) && !rightClicked) {

                write(e.getKeyChar());
            }
            // With auto-repeat off, only the first typed character after a release is sent.
            // keyReleased stays false until keyReleased() runs.
            if (autoRepeat == OFF) {
                keyReleased = false;
            }
        }
    }

    /**
     * Adjust the font to fit the canvas area.
     * 
     */
    public void setMyFont() {

        // 25 and 90 are the width and height taken by the frame border, menu bar and status bar.
        // setMyFont(int, int) adds them back when it has to enlarge the frame. At the default 665
        // x 505 this gives a 640 x 415 canvas.
        Dimension d = getSize();

        setMyFont(d.width - 25, d.height - 90);

    }

    /**
     * Adjust the font to fit the canvas area of the given size.
     * 
     */
    public void setMyFont(int width, int height) {
        int canvasWidth = width;
        int canvasHeight = height;
        Font f = vdu.getFont();
        int fontSize = f.getSize();
        int columns = 80;
        int rows = 24;

        columns = vdu.getRightMargin();
        rows = vdu.getBottomMargin();

        int reqdCanvasWidth = columns
                * vdu.getFontMetrics(f).charWidth('W');
        // The font grows one point at a time until the columns no longer fit, then steps back one,
        // giving the largest size whose width fits. For example, with 80 columns on 640 px, the
        // largest size whose 'W' is at most 8 px wide.
        if (reqdCanvasWidth <= canvasWidth) {
            while (reqdCanvasWidth <= canvasWidth) {
                fontSize++;
                f = new Font("Monospaced", Font.PLAIN, fontSize);
                vdu.setFont(f);
                reqdCanvasWidth = columns
                        * vdu.getFontMetrics(f).charWidth('W');
            }
            // One point back from the first size that was too wide.
            fontSize--;
            f = new Font("Monospaced", Font.PLAIN, fontSize);
            vdu.setFont(f);
        } else {
            // Shrinks until the width fits, but never below 2 points.
            while ((reqdCanvasWidth > canvasWidth) & (fontSize > 2)) {
                fontSize--;
                f = new Font("Monospaced", Font.PLAIN, fontSize);
                vdu.setFont(f);
                reqdCanvasWidth = columns
                        * vdu.getFontMetrics(f).charWidth('W');
            }
        }
        // adjust the font height also here
        int reqdCanvasHeight = rows * vdu.getFontMetrics(f).getHeight();

        // Height is only ever shrunk here, never grown, and again stops at 2 points.
        if (reqdCanvasHeight > canvasHeight) {
            while ((reqdCanvasHeight > canvasHeight) & (fontSize > 2)) {
                fontSize--;
                f = new Font("Monospaced", Font.PLAIN, fontSize);
                vdu.setFont(f);
                reqdCanvasHeight = rows * vdu.getFontMetrics(f).getHeight();
            }
        }

        reqdCanvasWidth = columns * vdu.getFontMetrics(f).charWidth('W');
        reqdCanvasHeight = rows * vdu.getFontMetrics(f).getHeight();

        // At the 2-point floor the text may still not fit. The frame is then enlarged to the
        // 2-point size plus the 25/90 chrome. Each setSize fires componentResized, which runs this
        // fitting again.
        if (fontSize <= 2) {
            // use 'font2' as the font object.
            Font font2 = new Font("Monospaced", Font.PLAIN, 2);
            int reqdCanvasWidthForFont2 = columns
                    * vdu.getFontMetrics(font2).charWidth('W');
            int reqdCanvasHeightForFont2 = rows
                    * vdu.getFontMetrics(font2).getHeight();
            if ((canvasWidth < reqdCanvasWidthForFont2)
                    & (canvasHeight < reqdCanvasHeightForFont2)) {
                // set width and height of the frame, adjust so that border of
                // the frame is not displayed.
                setSize(reqdCanvasWidthForFont2 + 25,
                        reqdCanvasHeightForFont2 + 90);
            }
            if (canvasWidth < reqdCanvasWidthForFont2) {
                setSize(reqdCanvasWidthForFont2 + 25, canvasHeight + 90);
            }
            if (canvasHeight < reqdCanvasHeightForFont2) {
                setSize(canvasWidth + 25, reqdCanvasHeightForFont2 + 90);
            }
        }
        vdu.getImagesForDouble();
    }

    /**
     * Called when key codes are recieved
     * 
     * @param key
     *            the key code to write to the host
     */
    public void write(int key) {

        // Keys without a case here are ignored, so nothing is sent for them.
        switch (key) {
            case KeyEvent.VK_UP:
                write(emulator.keyUp); // When The Up Arrow key is pressed
                break;
            case KeyEvent.VK_DOWN:
                // When The Down Arrow key is pressed
                write(emulator.keyDown);

                break;
            case KeyEvent.VK_LEFT:
                // When The Left Arrow key is pressed
                write(emulator.keyLeft);
                break;
            case KeyEvent.VK_RIGHT:
                // When The Right Arrow key is pressed
                write(emulator.keyRight);
                break;
            case KeyEvent.VK_TAB:
                write(KeyEvent.VK_TAB);

                break;
            case KeyEvent.VK_F1:

                if (!altKey) { // The F1 key
                    write(PF1);
                }
                break;
            case KeyEvent.VK_F2:
                if (!altKey) { // The F2 key
                    write(PF2);

                }
                break;
            case KeyEvent.VK_F3:
                if (!altKey) { // when F3 key is pressed
                    write(PF3);

                }
                break;
            case KeyEvent.VK_F4:
                if (!altKey) { // when F4 key is pressed
                    write(PF4);

                }
                break;
            // Pausing applies to console connections only, as in TerminalFrame; client-library
            // frames have no console handler.
            case KeyEvent.VK_F6: // when F6 key is pressed

                // functionality provided only for console connection

                if (!altKey && !isClientLibConnection) {
                    // set the boolean value for telnet whether to stop feeding
                    // to buffer
                    telnet.setPaused(!paused);
                    // The local flag flips only after setPaused returns, so it stays in step with
                    // the handler.
                    paused = !paused;
                }
                break;
            case KeyEvent.VK_F7:
                if (!altKey) {
                    write("\n"); // when F7 key is pressed
                }
                break;
            case KeyEvent.VK_F12:
                if (!altKey) {
                    write('\n');
                }
                break;
            case KeyEvent.VK_NUMPAD0:
                write(KP_0); // Keypad key 0 in keypad application mode
                break;
            case KeyEvent.VK_NUMPAD1:
                write(KP_1); // Keypad key 1 in keypad application mode
                break;
            case KeyEvent.VK_NUMPAD2:
                write(KP_2); // Keypad key 2 in keypad application mode
                break;
            case KeyEvent.VK_NUMPAD3:
                write(KP_3); // Keypad key 3 in keypad application mode
                break;
            case KeyEvent.VK_NUMPAD4:
                write(KP_4); // Keypad key 4 in keypad application mode
                break;
            case KeyEvent.VK_NUMPAD5:
                write(KP_5); // Keypad key 5 in keypad application mode
                break;
            case KeyEvent.VK_NUMPAD6:
                write(KP_6); // Keypad key 6 in keypad application mode
                break;
            case KeyEvent.VK_NUMPAD7:
                write(KP_7); // Keypad key 7 in keypad application mode
                break;
            case KeyEvent.VK_NUMPAD8:
                write(KP_8); // Keypad key 8 in keypad application mode
                break;
            case KeyEvent.VK_NUMPAD9:
                write(KP_9); // Keypad key 9 in keypad application mode
                break;
            case KeyEvent.VK_SUBTRACT:
                write(KP_MINUS); // Keypad key minus(- ) in keypad application
                // mode
                break;
            case 188:
                write(KP_COMMA); // Keypad comma key in keypad application mode
                break;
            case KeyEvent.VK_DECIMAL:
                write(KP_PERIOD); // Keypad key PERIOD(.) in keypad application
                // mode
                break;

            case KeyEvent.VK_HOME:
                // When Home key is pressed
                write(KEY_HOME);
                break;

            case KeyEvent.VK_INSERT:
                // When Insert key is pressed
                write(KEY_INSERT);
                break;

        }

        return;
    }

    /**
     * <code>write</code> method writes char data to the remote AMP thru the
     * ConsoleHandler object
     * 
     * @param key
     *            a <code>char</code> value representing the char data written
     *            to the remote AMP.
     */

    void write(char key) {

        if (isClientLibConnection) {

            // record the char in the history buffer, then send it

            try {
                serialStream.getHistoryBuffer().writeBulk(new char[] { key },
                        1);
                // The cast keeps only the low 8 bits of the char, so characters above 0xFF are
                // sent truncated. The char is recorded in the history buffer before it is sent.
                serialStream.serialOut(1, new byte[] { (byte) key });
            } catch (Exception e) {
            }
        } else {
            try {

                // A send refused with CNotMasterException, or failing with IOException, is dropped
                // without notice.
                telnet.send((byte) key);
            } catch (IOException io) {
            } catch (CNotMasterException cnle) {

            }

        }
        return;
    }

    /**
     * <code>write</code> method writes byte data to the remote AMP thru the
     * ConsoleHandler object
     * 
     * @param keys
     *            a <code>byte</code> array representing the byte data written
     *            to the remote AMP.
     */
    void write(byte[] keys) {


        if (isClientLibConnection) {
            try { // record the bytes in the history buffer, then send them
                serialStream.getHistoryBuffer().writeBulk(
                        (new String(keys)).toCharArray(), keys.length);
                serialStream.serialOut(keys.length, keys);
            } catch (Exception e) {
            }
        } else {
            try {

                telnet.send(keys);
            } catch (IOException io) {
            } catch (CNotMasterException cnle) {

            }

        }
        return;
    }

    /**
     * Write string data to the host
     * 
     * @param keys
     *            the string data to write to the host
     */
    public void write(String keys) {

        // Convert the String as a byte array.
        byte[] bytes = keys.getBytes();
        // Call the method write byte[]
        write(bytes);
    }

    /**
     * Handles Component Hidden Events Called whenever any component is Hidden
     * 
     */
    public void componentHidden(ComponentEvent e) {

    }

    /**
     * Handles Component Move Events Called whenever any component is Move
     * Events
     */
    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Handles Component resizing Events Called whenever user re-size the
     * internal frame of application;
     * 
     */
    public void componentResized(ComponentEvent e) {

        // Every resize refits the font to the new canvas.
        setMyFont();
    }

    /**
     * Handles Component Shown Events Called whenever the Terminal Internal
     * frame component is shown
     */
    public void componentShown(ComponentEvent e) {

    }

    /**
     * Handles Internal Frame Activated Events Called whenever the Terminal
     * internal frame is activated
     * 
     */
    public void internalFrameActivated(InternalFrameEvent ife) {
        setMyFont();
    }

    /**
     * Handles Component Closing Events Called whenever the Internal Frame is
     * closing
     * 
     */
    public void internalFrameClosing(InternalFrameEvent ife) {
        // DO_NOTHING_ON_CLOSE is set, so the close button only calls cleanUp here. Closing the
        // frame is left to that callback.
        acpAppletInterface.cleanUp();
    }

    /**
     * Handles Component Closed Events Called whenever the internal frame is
     * closed
     * 
     */
    public void internalFrameClosed(InternalFrameEvent ife) {
    }

    /**
     * Handles Component Deactivated Events Called whenever the Internal Frame
     * loses focus
     * 
     */
    public void internalFrameDeactivated(InternalFrameEvent ife) {
    }

    /**
     * Handles Component DeIconified Events Called whenever the Internal Frame
     * is deiconified
     * 
     */
    public void internalFrameDeiconified(InternalFrameEvent ife) {
    }

    /**
     * Handles Component Iconified Events Called whenever the Terminal Internal
     * Frame is Iconified
     * 
     */
    public void internalFrameIconified(InternalFrameEvent ife) {
    }

    /**
     * Handles Component Opened Events Called whenever the Internal Frame is
     * opened
     * 
     */
    public void internalFrameOpened(InternalFrameEvent ife) {
    }

    /**
     * Handles Mouse Click Events Called whenever mouse is clicked on
     * Application
     * 
     */
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Handles Mouse Entered Events Called whenever Mouse enters Application
     * area
     * 
     */
    public void mouseEntered(MouseEvent e) {

    }

    /**
     * Handles Mouse Exited Events Called whenever Mouse exits Application area
     * 
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Handles Mouse Pressed Events Called whenever Mouse Key is pressed
     * 
     */
    public void mousePressed(MouseEvent e) {
        // Any old selection is cleared before the new anchor is set, so only one selection exists
        // at a time.
        if (vdu.hasSelection()) {
            try {
                vdu.deselectText();
            } catch (Exception ex) {

            }
        }
        try {
            vdu.setSelectionStart(e.getX(), e.getY());
        } catch (Exception ex) {

        }
    }

    /**
     * Handles Mouse Released Events Called whenever mouse key is released
     * 
     */
    public void mouseReleased(MouseEvent e) {

        // selection ,end here, set the clipboard data also.
        try {
            vdu.setSelectionEnd(e.getX(), e.getY());
            setClipboard(vdu.getSelectedText());
        } catch (Exception ex) {

        }
        // A popup-trigger release disables Copy and marks rightClicked, which blocks typed input
        // until the next key release.
        rightClicked = e.isPopupTrigger();

        if (rightClicked) {
            setClipboard("");
        }
    }

    /**
     * Handles Mouse Dragged Events Called whenever the Mouse is Dragged
     * 
     */
    public void mouseDragged(MouseEvent e) {
        try {
            vdu.updateSelection(e.getX(), e.getY());
        } catch (Exception ex) {

        }
    }

    /**
     * Handles Mouse Motion Events Called whenever the Mouse is Moved
     * 
     */
    public void mouseMoved(MouseEvent e) {
    }

    /*
     * <code>setClipboard<code> sets the text passed as clipboardData 
     * 
     */
    private void setClipboard(String text) {
        // clipboardData keeps the last non-empty text. An empty string only disables Copy, so the
        // previous selection can still be copied with Ctrl+C while a selection exists.
        boolean b = text.equals("");
        menuitem_copy.setEnabled(!b);
        if (!b) {
            clipboardData = text;
        }
    }

    /**
     * Handles Focus Gained Events Called whenever the VDU gains focus
     * 
     */
    public void focusGained(FocusEvent e) {

    }

    public void focusLost(FocusEvent e) {

    }

    /**
     * Renders the character and DEC special graphics glyphs for the given font
     * size into an image used by the VDU.
     **/

    public void produceImages(int size) {
        Graphics imageGraphics;
        Image img;
        Font vduFont = vdu.getFont();
        Font newFont = new Font("Courier", Font.PLAIN, size);

        vdu.setFont(newFont);

        FontMetrics fontMetrics = vdu.getFontMetrics(newFont);
        int charHeight = fontMetrics.getHeight();
        int charWidth = fontMetrics.charWidth('W');
        int charDescent = fontMetrics.getDescent();
        int i;

        vdu.setBackground(Color.black);
        vdu.setForeground(Color.lightGray);

        // The image is 100 character cells wide and 8 rows high. Each glyph is placed at column
        // (code - first code), on a row baseline of row x charHeight - descent.
        img = vdu.createImage(charWidth * 100, charHeight * 8);
        imageGraphics = img.getGraphics();

        // Rows 1 and 3 hold 0x20-0x7F at columns 0-95. For example, 'A' (0x41) lands at column
        // 0x21 = 33, so x = 33 x charWidth.
        for (i = 0x20; i < 0x80; i++)
            imageGraphics.drawString("" + (char) i,
                    (i - 0x20) * charWidth, charHeight - charDescent);
        // Rows 2 and 4 hold 0xA1-0xFF at columns 1-95; column 0 stays empty because 0xA0 is not
        // drawn.
        for (i = 0xa1; i < 0x100; i++)
            imageGraphics.drawString("" + (char) i,
                    (i - 0xa0) * charWidth, charHeight * 2 - charDescent);

        for (i = 0x20; i < 0x80; i++)
            imageGraphics.drawString("" + (char) i,
                    (i - 0x20) * charWidth, charHeight * 3 - charDescent);
        for (i = 0xa1; i < 0x100; i++)
            imageGraphics.drawString("" + (char) i,
                    (i - 0xa0) * charWidth, charHeight * 4 - charDescent);
        // DEC special-graphics glyphs 0x60-0x65 and 0x68-0x7C go to columns 1-6 and 9-29. Columns
        // 7 and 8 stay empty because 0x66 and 0x67 are skipped.
        for (i = 0x60; i <= 0x65; i++)
            vdu.decSpl.drawGlyph(imageGraphics, (char) i,
                    (i - 0x5f) * charWidth, charHeight * 5 - charDescent,
                    charWidth, charHeight);
        for (i = 0x68; i <= 0x7c; i++)
            vdu.decSpl.drawGlyph(imageGraphics, (char) i,
                    (i - 0x5f) * charWidth, charHeight * 5 - charDescent,
                    charWidth, charHeight);

        for (i = 0x60; i <= 0x65; i++)
            vdu.decSpl.drawGlyph(imageGraphics, (char) i,
                    (i - 0x5f) * charWidth, charHeight * 6 - charDescent,
                    charWidth, charHeight);
        for (i = 0x68; i <= 0x7c; i++)
            vdu.decSpl.drawGlyph(imageGraphics, (char) i,
                    (i - 0x5f) * charWidth, charHeight * 6 - charDescent,
                    charWidth, charHeight);
        // Only size 13 fills the 13-point image. Every other size replaces the 10-point image.
        if (size == 13)
            vdu.setImage13(img);
        else
            vdu.setImage10(img);
        // The VDU font is restored, but the black background and light-gray foreground set above
        // stay in effect.
        vdu.setFont(vduFont);

    }

    /*
     * <code>LostOwnership</code> funtion is called to lose the ownership of the
     * text.
     * 
     */

    public void lostOwnership(Clipboard c, Transferable t) {
    }

    /*
     * <code> getSystemClipboard method returns the systemclipboard
     * 
     * @return Clipboard
     */
    private Clipboard getSystemClipboard() {
        // The clipboard is fetched once from the applet interface and cached.
        // setAcpAppletInterface must have been called before the first copy or paste.
        if (systemClipboard == null) {
            systemClipboard = acpAppletInterface.getSystemClipboard();
        }

        return systemClipboard;
    }

    /**
     * <code>doSettings</code> method displays config settings
     * 
     */
    public void doSettings() {
        configDialog = new ConfigDialog(statusBar, this);
        configDialog.setVisible(true);
    }

    /**
     * <code>doAbout</code> method displays the about information
     * 
     */
    public void doAbout() {
        about = new AboutDialog(this, version);
        about.setVisible(true);
    }

    /**
     * <code>doSelectAll</code> method selects all the text
     * 
     */
    public void doSelectAll() {
        if (vdu.hasSelection()) {
            try {
                vdu.deselectText();
            } catch (Exception e) {

            }
        }
        try {
            setClipboard(vdu.selectAllText());
        } catch (Exception e) {

        }
    }

    /**
     * <code>doStartLogging</code> method invokes logging to be started
     * 
     */
    public void doStartLogging() {

        // Logging is not started again while the logger dialog is showing. The menu items only
        // swap when startLogging reports success.
        if (!fileLogger.isVisible()) {
            logging = fileLogger.startLogging();
            emulator.setLogging(logging);
            statusBar.setLoggingStatus(logging);

            if (logging) {
                menuitem_start_logging.setEnabled(false);
                menuitem_stop_logging.setEnabled(true);
            }

            requestFocus();
        }
    }

    /**
     * <code>doStopLogging</code> method invokes logging to be stopped
     * 
     */
    public void doStopLogging() {

        boolean stopped = fileLogger.stopLogging();

        if (stopped) {
            logging = false;
            emulator.setLogging(logging);
            statusBar.setLoggingStatus(logging);
            menuitem_stop_logging.setEnabled(false);
            menuitem_start_logging.setEnabled(true);

        } else {
            new MessageBox(swcService, this, "Logging",
                    "Could not stop logging.", false).showMessage();

        }
    }

    /**
     * <code>doCopy</code> method copies the selected text
     * 
     */
    public void doCopy() {

        try {
            if (getSystemClipboard() != null && !clipboardData.equals("")) {
                StringSelection selection = new StringSelection(clipboardData);
                systemClipboard.setContents(selection, this);

            }
        } catch (Exception ex) {

        }
    }

    /**
     * <code>doPaste</code> method performs paste functionality
     * 
     */
    public void doPaste() {

        if (getSystemClipboard() != null) {
            Transferable t = systemClipboard.getContents(this);
            if (t != null) {
                try {
                    String s = (String) t
                            .getTransferData(DataFlavor.stringFlavor);

                    // send the data in chunks to avoid character loss.
                    // COPY_BUFFER_SIZE is the number of
                    // characters copied in one burst

                    int pos = 0;
                    // The paste is sent in chunks of at most COPY_BUFFER_SIZE characters with a
                    // 100 ms sleep after each chunk, including the last. 70000 characters go out
                    // as 32768, 32768 and 4464, taking at least 300 ms. This runs on the calling
                    // thread, usually the event dispatch thread, so the UI does not respond until
                    // it finishes. An empty clipboard string still sends one empty write.
                    do {
                        pos = Math.min(s.length(), COPY_BUFFER_SIZE);
                        write(s.substring(0, pos));

                        try { // pause between chunks
                            Thread.sleep(100);
                        } catch (InterruptedException ex2) {

                        }
                        // The loop ends once the remainder is empty. A non-text clipboard throws
                        // from getTransferData above and nothing is sent.
                        s = s.substring(pos);

                    } while (s.length() != 0);

                    if (vdu.hasSelection()) {

                        try {
                            vdu.deselectText();
                            menuitem_copy.setEnabled(false);
                        } catch (Exception ex) {

                        }
                    }

                } catch (Exception ex1) {

                }
            }

        }
    }

    /**
     * <code>requestFocus</code> method requests focus on vdu
     */
    public void requestFocus() {
        super.requestFocus();
        vdu.requestFocus();

        // Focus is requested again after pending events have been processed, so the VDU ends up
        // with focus even if the current event moves it elsewhere.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                vdu.grabFocus();
                vdu.requestFocus();
            }

        });
    }

    /**
     * <code>enableScript</code> method enables script menu
     */
    public void enableScript(boolean script) {
        menu_script.setEnabled(script);
        menuitem_script.setEnabled(script);
    }

    public Component getFrameComponent() {
        return this;
    }

    public JScrollBar getScrollBar() {
        return scrollbar;
    }

    public StatusBar getStatusBar() {
        return statusBar;
    }

    public AcpSwcService getSwcService() {
        return swcService;
    }

    public CConsoleHandler getTelnet() {
        return telnet;
    }

    public VDU getVDU() {
        return vdu;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public FileLogger getFileLogger() {
        return fileLogger;
    }

    public void setTelnet(CConsoleHandler telnet) {
        this.telnet = telnet;
    }

    /**
     * Returns the DialogHoder
     * 
     * @return DialogHoder
     */
    public DialogHoder getHolder() {
        return holder;
    }

    /**
     * Write to client library
     * 
     * @param key
     */
    public void writeFromHistory(char key) {

        // Unlike write, this sends without recording to the history buffer, so replaying history
        // adds no duplicate entries. It does nothing on console connections.
        if (isClientLibConnection) {
            try {
                serialStream.serialOut(1, new byte[] { (byte) key });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Write to client library
     * 
     * @param keys
     */
    public void writeFromHistory(byte[] keys) {

        // Same as the char version: serial output only, no history record.
        if (isClientLibConnection) {
            try {
                serialStream.serialOut(keys.length, keys);
            } catch (Exception e) {
            }
        }

    }

    public void writeFromHistory(String keys) {

        // Convert the String as a byte array.
        byte[] bytes = keys.getBytes();
        // Call the method write byte[]
        writeFromHistory(bytes);
    }

}
