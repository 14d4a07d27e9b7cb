/*
 * A Swing window that runs a VT100-style terminal over one of two transports: a console handler
 * obtained from an AcpSwcService, or a SerialStream when the frame is built for the client
 * library. Keystrokes pass through keyPressed, keyTyped and keyReleased into the overloaded write
 * methods, which turn them into bytes or escape strings and send them on the transport chosen by
 * isClientLibConnection. Incoming bytes are posted as ByteEvents on the AWT event queue and handed
 * to the current Emulator on the event dispatch thread. The VDU draws the screen and holds the
 * mouse selection that feeds copy and paste. Menus, the scrollbar and window resizing all route
 * back into this frame, which refits the font to the VDU's rows and columns on each resize or
 * activation.
 */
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
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

class TerminalFrame
  extends javax.swing.JFrame
  implements WindowListener,
  ActionListener,
  AdjustmentListener,
  ComponentListener,
  KeyListener,
  MouseListener,
  FocusListener,
  MouseMotionListener,
  ClipboardOwner, TerminalInterface {

  /**
   * Rows kept on screen; the scrollbar range set in the constructor is the buffer size minus this
   * plus one.
   */
  static final int ROWS = 24;
  static final int TERMINAL_HEIGHT = 505;
  static final int TERMINAL_WIDTH = 665;
  /**
   * Default scrollback line count; it sizes the scrollbar range in the constructor.
   */
  static final int BUFFER_SIZE = 5002;
  static final int PORT_NUMBER = 23;
  /**
   * Sent unchanged by write(int) for the Insert key.
   */
  static final String KEY_INSERT = "\u001b[4h";
  static final String KEY_REMOVE = "\u001b[6h";
  //sets cursor row and coloumn no to 1,1
  static final String KEY_HOME = "\u001b[H";
  /**
   * Keypad strings sent by write(int); keyTyped routes keypad keys there only while the emulator's
   * keypadMode is ON.
   */
  static final String KP_0 = "\u001bOp";
  static final String KP_1 = "\u001bOq";
  static final String KP_2 = "\u001bOr";
  static final String KP_3 = "\u001bOs";
  static final String KP_4 = "\u001bOt";
  static final String KP_5 = "\u001bOu";
  static final String KP_6 = "\u001bOv";
  static final String KP_7 = "\u001bOw";
  static final String KP_8 = "\u001bOx";
  static final String KP_9 = "\u001bOy";
  static final String KP_MINUS = "\u001bOm";
  static final String KP_COMMA = "\u001bOl";
  static final String KP_PERIOD = "\u001bOn";
  static final String PF1 = "\u001bOP";
  static final String PF2 = "\u001bOQ";
  static final String PF3 = "\u001bOR";
  static final String PF4 = "\u001bOS";
  /**
   * Int flags used for autoRepeat and compared against the emulator's sendcrlf and keypadMode
   * fields.
   */
  static final int OFF = 0;
  static final int ON = 1;
  private String platform = "CEREBUS_X16";
  private String subPlatform = "CEREBUS_X16";
  /**
   * With OFF, keyTyped sends one character per press and drops repeats until keyReleased re-arms
   * the keyReleased flag.
   */
  int autoRepeat = ON;
  boolean keyReleased = true;
  /**
   * Key code from the latest keyPressed, read by keyTyped because a typed event carries no key
   * code.
   */
  int pressedKeyCode;
  AcpSwcService swcService;
  CConsoleHandler telnet;
  AcpVT100Interface acpVT100;
  //    Menu Object
  JMenuBar menuBar;
  JMenu menu_configure;
  JMenu menu_edit;
  JMenu menu_script;
  JMenu menu_chat;
  JMenu menu_tools;
  JMenu menu_help;
  JMenuItem menuitem_emulator;
  JMenuItem menuitem_about;
  JMenuItem menuitem_topics;
  JMenuItem menuitem_select;
  JMenuItem menuitem_copy;
  JMenuItem menuitem_paste;
  JMenuItem menuitem_break;
  JMenuItem menuitem_send_break;
  JMenuItem menuitem_userlist;
  JMenuItem menuitem_history;
  JMenuItem menuitem_close;
  JMenuItem menuitem_script;
  JMenuItem menuitem_chat;
  JMenuItem menuitem_start_logging;
  JMenuItem menuitem_stop_logging;
  JScrollBar scrollbar;
  StatusBar statusBar;
  ConfigDialog configDialog;
  VDU vdu;
  String hostName;
  int column_Size;
  /**
   * Only the initial value reaches the scrollbar range; setBufferSize later updates the VDU alone.
   */
  int bufferSize = BUFFER_SIZE;
  int portNo = PORT_NUMBER;
  int cursor_type = VDU.BLOCK_CURSOR;
  /**
   * Set by connect; initEmulator runs there only when it ends up true.
   */
  boolean connectionStatus;
  Emulator emulator;
  /**
   * Modifier state as of the last key release, not of the current key; write(int) reads altKey to
   * silence F-key output.
   */
  boolean altKey = false;
  boolean ctrlKey = false;
  boolean shiftKey = false;
  /**
   * Mirrors the pause state last sent to the console handler by F6; it starts false, so the first
   * F6 asks for a pause.
   */
  boolean paused = false;
  AcpAppletInterface acpAppletInterface;
  String version = "RaritanConsole";
  Font genFont;
  FileLogger fileLogger;
  private boolean logging = false;
  private Clipboard systemClipboard;
  /**
   * Last non-empty selected text; setClipboard keeps it when a selection comes back empty, so Copy
   * and Ctrl+C reuse it.
   */
  private String clipboardData;
  /**
   * Set by a popup-trigger mouse release; keyTyped sends no text while it is true, and only
   * keyReleased clears it.
   */
  private boolean rightClicked = false;
  AboutDialog about = null;
  /**
   * Set from the service in the console constructor; Packet.USER_OBSERVER disables the writing
   * menu items and blocks Ctrl+V paste.
   */
  int userRole = 0;
  String codeSet = "US ASCII (True VT100)";
  ConfigManager configManager;
  private TerminalFrameKeyEventDispatcher terminalFrameKeyEventDispatcher;
  /**
   * Id given to every ByteEvent and passed to enableEvents in the constructor.
   */
  private static final int EVENT_BYTE_ID = 32456;
  private SerialStream serialStream;

  /**
   * Posts the bytes instead of calling the emulator directly, so preProcessByte runs on the event
   * dispatch thread, in posting order, together with the painting and key handling that share the
   * emulator and VDU.
   */
  public void fireBytesArrived(byte[] b) {
    ByteEvent e = new ByteEvent(this, EVENT_BYTE_ID, b);
    getToolkit().getSystemEventQueue().postEvent(e);
  }

  /**
   * Takes the ByteEvents posted by fireBytesArrived; while emulator is null, as after
   * callWhenExit, their bytes are dropped. Every other event goes to the normal JFrame handling.
   */
  protected void processEvent(AWTEvent e) {
    if (e instanceof ByteEvent) {
      if (emulator != null)
        emulator.preProcessByte(((ByteEvent) e).b);
    } else {
      super.processEvent(e);
    }
  }

  /**
   * Carries one batch of received bytes from fireBytesArrived to processEvent; the constructor
   * stores the caller's array by reference, not a copy.
   */
  private static class ByteEvent
    extends AWTEvent {

    byte[] b;

    ByteEvent(Object src, int id, byte[] c) {
      super(src, id);
      b = c;
    }
  }

  /**
   * Chooses the transport for every write and the emulator wiring: true after the SerialStream
   * constructor, false after the service constructor.
   */
  private boolean isClientLibConnection = false;
  private DialogHoder holder;
  /**
   * Maximum number of characters doPaste passes to a single write call.
   */
  private static final int COPY_BUFFER_SIZE = 1024 * 32;

  /**
   * Builds what both package constructors share: frame size, the Emulator, Edit and Tools menus,
   * scrollbar, VDU, status bar and listeners. Items whose placement depends on transport or
   * platform are created here but added, and some given listeners, only by the calling
   * constructor. A saved CodeSet is applied last through setCodeSet, which writes to the status
   * bar, so statusBar must already exist.
   */
  private TerminalFrame() {
    super("Terminal Emulator");
    enableEvents(EVENT_BYTE_ID);

    // Closing is left to windowClosing, which calls cleanUp rather than letting Swing close the
    // frame.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    setSize(TERMINAL_WIDTH, TERMINAL_HEIGHT);
    getContentPane().setLayout(new BorderLayout());
    addWindowListener(this);
    addComponentListener(this);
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

    menuitem_start_logging = new JMenuItem("Start Logging...");
    menuitem_start_logging.addActionListener(this);
    menu_tools.add(menuitem_start_logging);
    menuitem_stop_logging = new JMenuItem("Stop Logging");
    menuitem_stop_logging.addActionListener(this);
    menuitem_stop_logging.setEnabled(false);
    menu_tools.add(menuitem_stop_logging);
    menuBar.add(menu_tools);
    menuitem_close = new JMenuItem("Close");
    menuitem_close.addActionListener(this);
    menuitem_topics = new JMenuItem("Help Topics...");
    menuitem_topics.addActionListener(this);
    menu_help.add(menuitem_topics);
    menuitem_about = new JMenuItem("About RaritanConsole");
    menuitem_about.addActionListener(this);
    menu_help.add(menuitem_about);
    setJMenuBar(menuBar);
    // Range 0 to bufferSize minus ROWS plus one with extent 1; with the default 5002 the maximum
    // is 4979, so values run 0 to 4978, each passed to vdu.scrollRows.
    scrollbar = new JScrollBar(JScrollBar.VERTICAL, 0, 1, 0, bufferSize - ROWS + 1);
    scrollbar.setUnitIncrement(1);
    scrollbar.setBlockIncrement(3);
    scrollbar.addAdjustmentListener(this);
    scrollbar.setEnabled(false);
    addKeyListener(this);
    // Registered with the keyboard focus manager so Tab reaches the dispatcher before focus
    // traversal can act on it; cleanUp removes it.
    terminalFrameKeyEventDispatcher = new TerminalFrameKeyEventDispatcher();
    KeyboardFocusManager.getCurrentKeyboardFocusManager().
    addKeyEventDispatcher(terminalFrameKeyEventDispatcher);

    statusBar = new StatusBar();
    vdu = new VDU(this);
    vdu.addKeyListener(this);
    getContentPane().add(vdu, BorderLayout.CENTER);
    getContentPane().add(scrollbar, BorderLayout.EAST);
    getContentPane().add(statusBar, BorderLayout.SOUTH);

    vdu.addMouseListener(this);
    vdu.addMouseMotionListener(this);
    vdu.addFocusListener(this);
    genFont = new Font("Dialog", Font.PLAIN, AcpSwcService.adjustedFontSize(12));
    setFont(genFont);
    configManager = new ConfigManager();
    Hashtable configPairs = configManager.readConfig();
    // A null table or a missing CodeSet key keeps the default codeSet.
    if ( (configPairs != null) &&
         (configPairs.get("CodeSet") != null)) {
      this.setCodeSet((String) configPairs.get("CodeSet"));
    }
  }

  /**
   * Serial constructor: with no console to open, the emulator is built at once, without listener
   * registration, and the Script, Chat, break and User List entries stay out of the menus.
   */
  TerminalFrame(SerialStream serialStream) {
    this();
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
   * Console constructor: uses the service as dialog holder, reads platform names from it and
   * builds menus per platform. No emulator is made here; connect creates it once accessConsole
   * succeeds.
   */
  TerminalFrame(AcpVT100Interface acpVT100, AcpSwcService swcService) {
    this();
    this.acpVT100 = acpVT100;
    this.swcService = swcService;
    holder = swcService;
    platform = swcService.getPlatform();
    subPlatform = swcService.getSubPlatform();
    menu_configure.addSeparator();
    // Script menu appears for SC_AMP unless the VT100 interface reports lite, for any platform
    // containing _APP, and for COMMAND_CENTER whose subplatform is SC_AMP or contains _APP.
    if ( (platform.equals("SC_AMP") && !acpVT100.getLite()) ||
         (platform.equals("COMMAND_CENTER") && subPlatform.equals("SC_AMP")) ||
         (platform.indexOf("_APP") != -1) ||
         (platform.equals("COMMAND_CENTER") && subPlatform.indexOf("_APP") != -1)) {
      menuitem_script.addActionListener(this);
      menu_script.add(menuitem_script);
      menuBar.add(menu_script);
    }

    // Only this branch attaches listeners to the break, Send Break and chat items, so on RX_SHIM
    // they exist but are never shown or wired.
    if (! (platform.equals("RX_SHIM"))) {
      menuitem_break.addActionListener(this);
      menuitem_send_break.addActionListener(this);
      menu_configure.add(menuitem_break);
      menu_configure.add(menuitem_send_break);
      menuitem_chat.addActionListener(this);
      menu_chat.add(menuitem_chat);
      menuBar.add(menu_chat);
      if (! (subPlatform.equals("SC_AMP"))) {
        statusBar.addUserLbl();
      }
    }
    // User List is added only when the platform is not RX_SHIM and neither platform nor
    // subplatform is SC_AMP.
    if ( ! (platform.equals("RX_SHIM")) && !platform.equals("SC_AMP") && !subPlatform.equals("SC_AMP")) {
      menuitem_userlist = new JMenuItem("User List");
      menuitem_userlist.addActionListener(this);
      menu_configure.add(menuitem_userlist);
    }

    menu_configure.add(menuitem_close);
    menuBar.add(menu_help);

    fileLogger = new FileLogger(this, holder);
    userRole = swcService.getUserRole();
    if (userRole == Packet.USER_OBSERVER) { //role 2: disable menus that write to the console
      menuitem_break.setEnabled(false);
      menuitem_send_break.setEnabled(false);
      menuitem_paste.setEnabled(false);
      menuitem_start_logging.setEnabled(false);
      menuitem_stop_logging.setEnabled(false);
    }
  }

  public void setAcpAppletInterface(AcpAppletInterface acpAppletInterface) {
    this.acpAppletInterface = acpAppletInterface;
  }

  boolean isAltKey() {
    return altKey;
  }

  boolean isCtrlKey() {
    return ctrlKey;
  }

  boolean isShiftKey() {
    return shiftKey;
  }

  public void setThumbPosition(int value) {
    scrollbar.setValue(value);
  }

  public void enableScrollbar() {
    scrollbar.setEnabled(true);
  }

  public int getCursorType() {
    return cursor_type;
  }

  /**
   * Keeps the frame's copy and the VDU's cursor in step; getCursorType returns the stored copy.
   */
  public void setCursorType(int cursortype) {
    cursor_type = cursortype;
    vdu.setCursorType(cursortype);
  }

  int getColumnSize() {
    return column_Size;
  }

  void setBufferSize(int bufferSize) {
    this.bufferSize = bufferSize;
    vdu.adjustBuffer(bufferSize);
  }

  int getBufferSize() {
    return bufferSize;
  }

  void setColumnSize(int columnsize) {
    column_Size = columnsize;
    vdu.setRightMargin(columnsize);
  }

  void setPortNo(int portno) {
    portNo = portno;
  }

  int getPortNo() {
    return portNo;
  }

  public void setAutoRepeat(int autoRepeat) {
    this.autoRepeat = autoRepeat;
  }

  public String getCodeSet() {
    return codeSet;
  }

  /**
   * Shows the text before the first parenthesis, trimmed, so US ASCII (True VT100) displays as US
   * ASCII; a name without a parenthesis makes substring throw. The emulator picks up the new set
   * only at the next initEmulator.
   */
  public void setCodeSet(String codeSet) {
    this.codeSet = codeSet;
    statusBar.setStatus(codeSet.substring(0, codeSet.indexOf("(")).trim());
  }

  /**
   * Persists only the CodeSet key, which the private constructor reads back at start.
   */
  public void saveConfig() {
    Hashtable configPairs = new Hashtable();
    configPairs.put("CodeSet", codeSet);
    configManager.writeConfig(configPairs);

  }

  /**
   * Opens the console through the service and builds a fresh emulator on success. The four listed
   * checked failures only set the status to false; any other exception propagates after finally
   * has run. Needs the service constructor, since swcService stays null on the serial path.
   */
  public boolean connect(int port) {
    try {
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
      if (connectionStatus) {
        initEmulator();
      }
    }
    return connectionStatus;
  }

  /**
   * All steps share one try, so the first failure skips the rest and is swallowed; logging stops
   * before the console closes, and the emulator is detached last.
   */
  public void disconnect() {
    try {
      fileLogger.stopLogging();
      configManager.closeConfig();
      swcService.closeConsole();
      this.telnet.removeConsoleListener(this.emulator);
    } catch (Exception e) {}
  }
  /**
   * Replaces the emulator with one matching codeSet. On the console path the old emulator is
   * unregistered first so only the new one receives output; on the serial path nothing is
   * registered. Any set other than the two Latin names gets VT100Emulator, and the status bar is
   * reset to the short set name with two empty fields.
   */
  public void initEmulator() {
    if (emulator != null && !isClientLibConnection) {
      telnet.removeConsoleListener(emulator);
      emulator = null;
    }
    if (codeSet.equals("ISO 8859-15 (Latin-9)")) {
      emulator = new VT100_8859_15Emulator(this);
    } else if (codeSet.equals("ISO 8859-1 (Latin-1)")) {
      emulator = new VT100_8859_1Emulator(this);
    } else {
      emulator = new VT100Emulator(this);
    }

    if (!isClientLibConnection) {
      telnet.addConsoleListener(emulator);
    }
    vdu.setVisible(true);
    statusBar.setStatus(codeSet.substring(0, codeSet.indexOf("(")).trim(), "", "");
  }

  /**
   * Clearing emulator makes processEvent drop ByteEvents still queued; the serial stream is then
   * stopped and released, with failures only printed.
   */
  public void callWhenExit() {
    emulator = null;
    if (serialStream != null) {
      try {
        this.serialStream.stopSerialStream();
        this.serialStream = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  void resetTerminal() {}

  /**
   * Dispatches on the menu item label, so these strings must match the JMenuItem texts given in
   * the constructors.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand() == "Settings...") {
      doSettings();
    } else if (e.getActionCommand() == "About RaritanConsole") {
      doAbout();
    } else if (e.getActionCommand() == "Keyboard...") {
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
      // History is fetched from whichever transport this frame was built for.
      if (this.isClientLibConnection) {
        this.serialStream.getHistory();
      } else {
        acpVT100.getHistory();
      }
    } else if (e.getActionCommand() == "Close") {
      cleanUp();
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
   * Removes the global key dispatcher so the frame stops taking Tab, then tears down the VDU and
   * the applet side. Both the Close item and the window close button end here.
   */
  private void cleanUp() {
    KeyboardFocusManager.getCurrentKeyboardFocusManager().
        removeKeyEventDispatcher(terminalFrameKeyEventDispatcher);
    vdu.cleanUp();
    acpAppletInterface.cleanUp();

  }

  public void adjustmentValueChanged(AdjustmentEvent e) {
    vdu.scrollRows(e.getValue());
  }

  /**
   * Action keys without Ctrl are translated through write(int). Delete is sent from here as its
   * key character because keyTyped consumes typed Delete.
   */
  public void keyPressed(KeyEvent e) {
    pressedKeyCode = e.getKeyCode();
    if (emulator != null) {
      if (e.isActionKey()) {
        if (!e.isControlDown()) {
          write(e.getKeyCode());
        }
      }
      //Special Handling for Delete
      else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
        write(e.getKeyChar());
      }
    }
  }

  /**
   * Called from keyReleased, so these shortcuts act when a key is released with Ctrl held. Ctrl+C
   * copies only while the VDU has a selection and the stored text is non-empty; Ctrl+V is blocked
   * for observers.
   */
  protected void processCtrlDown(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_F8) { //answerBack
      emulator.sendAnswerBack();
    } else if (vdu.hasSelection() && e.getKeyCode() == KeyEvent.VK_C) {
      try {
        if (getSystemClipboard() != null && !clipboardData.equals("")) {
          StringSelection selection = new StringSelection(clipboardData);
          systemClipboard.setContents(selection, this);
        }
      } catch (Exception ex) {}
    } else if (e.getKeyCode() == KeyEvent.VK_V) {
      if (userRole != Packet.USER_OBSERVER && getSystemClipboard() != null) {
        doPaste();
      }
    }
  }

  /**
   * Alt+P sends a pipe character; like the Ctrl shortcuts it fires on release.
   */
  protected void processAltDown(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_P && e.isAltDown()) { //Pipe
      write("|");
    }

  }

  /**
   * Records modifier state, runs the Alt and Ctrl shortcuts, then re-arms typing for autoRepeat
   * OFF and lifts the right-click block.
   */
  public void keyReleased(KeyEvent e) {
    altKey = e.isAltDown();
    ctrlKey = e.isControlDown();
    shiftKey = e.isShiftDown();
    if (e.isAltDown()) {
      processAltDown(e);
    }
    if (e.isControlDown()) {
      processCtrlDown(e);
    }
    keyReleased = true;
    rightClicked = false;
  }

  /**
   * Tab and Delete are consumed because the dispatcher and keyPressed already send them. Enter
   * without Ctrl sends CR, or CR LF when emulator.sendcrlf is ON.
   */
  public void keyTyped(KeyEvent e) {
    if ( ('\t' == e.getKeyChar()) ||
        (KeyEvent.VK_DELETE == e.getKeyChar())) {
      e.consume();
      return;
    }
    if (emulator == null || e.isActionKey()) {
      return;
    }
    if ( (e.getKeyChar() == '\r' ||
          e.getKeyChar() == '\n') &&
        !(e.isControlDown())) {
      write(emulator.sendcrlf == ON ? "\r\n" : "\r");
    } else if (emulator.keypadMode == ON &&
               ( (pressedKeyCode >= 95 &&
                  pressedKeyCode <= KeyEvent.VK_NUMPAD9) ||
                pressedKeyCode == KeyEvent.VK_SUBTRACT ||
                pressedKeyCode == KeyEvent.VK_DECIMAL ||
                pressedKeyCode == 188)) {
      // In keypad mode these codes go through write(int). A typed event carries no key code, so
      // the code of the key pressed is used. The 188 here must stay in step with case 188 there,
      // or the key sends nothing.
      write(pressedKeyCode);
    }
    else if (!e.isAltDown() &&
             e.getKeyCode() != KeyEvent.VK_CONTROL &&
             e.getKeyCode() != KeyEvent.VK_ALT &&
             e.getKeyCode() != KeyEvent.VK_SHIFT) {
      // keyReleased is false only with autoRepeat OFF after a key was handled, so held-key repeats
      // are dropped. No text goes out while a selection exists or after a popup click, yet
      // autoRepeat OFF still disarms.
      if (keyReleased) {
        if ( ! (vdu.hasSelection()) && ! (rightClicked)) {
          write(e.getKeyChar());
        }
        if (autoRepeat == OFF) {
          keyReleased = false;
        }
      }
    }
  }

  /**
   * Fits the font to the frame, subtracting the 25 and 90 pixel allowances that setMyFont(int,
   * int) adds back when it enlarges the frame.
   */
  public void setMyFont() {
    Dimension d = getSize();

    setMyFont(d.width - 25, d.height - 90);
  }

  /**
   * Picks the largest Monospaced size whose 'W' width times the VDU's columns fits the width, then
   * shrinks until rows times line height fits the height, stopping at size 2. Each trial font is
   * set on the VDU so its metrics can be read. At size 2 or below, a frame too small for size 2 is
   * enlarged instead.
   */
  public void setMyFont(int width, int height)
  {
    int canvasWidth = width;
    int canvasHeight = height;
    Font f = vdu.getFont();
    int fontSize = f.getSize();
    int columns = 80;
    int rows = 24;
    columns = vdu.getRightMargin();
    rows = vdu.getBottomMargin();
    int reqdCanvasWidth = columns * vdu.getFontMetrics(f).charWidth('W');
    // Grows one point past the fit, then steps back. Example: 80 columns, width 700, 'W' 8 pixels
    // at size 12 gives 640 and 9 at size 13 gives 720, so the loop stops at 13 and the font ends
    // at 12.
    if (reqdCanvasWidth <= canvasWidth) {
      while (reqdCanvasWidth <= canvasWidth) {
        fontSize++;
        f = new Font("Monospaced", Font.PLAIN, fontSize);
        vdu.setFont(f);
        reqdCanvasWidth = columns * vdu.getFontMetrics(f).charWidth('W');
      }
      fontSize--;
      f = new Font("Monospaced", Font.PLAIN, fontSize);
      vdu.setFont(f);

    } else {
      // Stops at size 2 so the loop ends even when small fonts still overflow.
      while ( (reqdCanvasWidth > canvasWidth) & (fontSize > 2)) {
        fontSize--;
        f = new Font("Monospaced", Font.PLAIN, fontSize);
        vdu.setFont(f);
        reqdCanvasWidth = columns * vdu.getFontMetrics(f).charWidth('W');
      }
    }

    // Height can only lower the size chosen for width, never raise it.
    int reqdCanvasHeight = rows * vdu.getFontMetrics(f).getHeight();
    if (reqdCanvasHeight > canvasHeight) {
      while ( (reqdCanvasHeight > canvasHeight) & (fontSize > 2)) {
        fontSize--;
        f = new Font("Monospaced", Font.PLAIN, fontSize);
        vdu.setFont(f);
        reqdCanvasHeight = rows * vdu.getFontMetrics(f).getHeight();
      }
    }

    reqdCanvasWidth = columns * vdu.getFontMetrics(f).charWidth('W');
    reqdCanvasHeight = rows * vdu.getFontMetrics(f).getHeight();

    // The three checks may each call setSize, and the last one that applies decides the frame
    // size, allowances added back.
    if (fontSize <= 2) {
      Font font2 = new Font("Monospaced", Font.PLAIN, 2);
      int reqdCanvasWidthForFont2 = columns * vdu.getFontMetrics(font2).
          charWidth(
          'W');
      int reqdCanvasHeightForFont2 = rows * vdu.getFontMetrics(font2).
          getHeight();
      if (canvasWidth < reqdCanvasWidthForFont2 &
          canvasHeight < reqdCanvasHeightForFont2) {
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
   * Translates an AWT key code into terminal output; codes not listed send nothing. F1 to F4, F7
   * and F12 stay silent when the last release had Alt held.
   */
  public void write(int key) {
    switch (key) {
      case KeyEvent.VK_TAB:
        write(9);
        break;

      case KeyEvent.VK_HOME:
        write(KEY_HOME);
        break;

      case KeyEvent.VK_LEFT:
        // Arrow strings are read from the emulator's fields rather than constants in this frame.
        write(emulator.keyLeft);
        break;

      case KeyEvent.VK_UP:
        write(emulator.keyUp);
        break;

      case KeyEvent.VK_RIGHT:
        write(emulator.keyRight);
        break;

      case KeyEvent.VK_DOWN:
        write(emulator.keyDown);
        break;

      case KeyEvent.VK_INSERT:
        write(KEY_INSERT);
        break;

      case KeyEvent.VK_F1:
        if (!altKey) {
          write(PF1);
        }
        break;

      case KeyEvent.VK_F2:
        if (!altKey) {
          write(PF2);
        }
        break;

      case KeyEvent.VK_F3:
        if (!altKey) {
          write(PF3);
        }
        break;

      case KeyEvent.VK_F4:
        if (!altKey) {
          write(PF4);
        }
        break;

      // Toggles pause on the console handler and records it; on the serial path F6 does nothing.
      case KeyEvent.VK_F6:
        if (!altKey)
          if (!isClientLibConnection) {
            this.telnet.setPaused(!paused);
            paused = !paused;
          }
        break;

      // F7 goes through write(String) and F12 through write(char); both send one newline byte.
      case KeyEvent.VK_F7:
        if (!altKey) {
          write("\n");
        }
        break;

      case KeyEvent.VK_F12:
        if (!altKey) {
          write('\n');
        }
        break;

      case KeyEvent.VK_NUMPAD0:
        write(KP_0);
        break;

      case KeyEvent.VK_NUMPAD1:
        write(KP_1);
        break;

      case KeyEvent.VK_NUMPAD2:
        write(KP_2);
        break;

      case KeyEvent.VK_NUMPAD3:
        write(KP_3);
        break;

      case KeyEvent.VK_NUMPAD4:
        write(KP_4);
        break;

      case KeyEvent.VK_NUMPAD5:
        write(KP_5);
        break;

      case KeyEvent.VK_NUMPAD6:
        write(KP_6);
        break;

      case KeyEvent.VK_NUMPAD7:
        write(KP_7);
        break;

      case KeyEvent.VK_NUMPAD8:
        write(KP_8);
        break;

      case KeyEvent.VK_NUMPAD9:
        write(KP_9);
        break;

      case KeyEvent.VK_SUBTRACT:
        write(KP_MINUS);
        break;

      case 188:
        write(KP_COMMA);
        break;

      case KeyEvent.VK_DECIMAL:
        write(KP_PERIOD);
        break;
    }
  }

  /**
   * Serial path records the character in the history buffer, then sends one byte; the cast keeps
   * only the low 8 bits of the char. Console path sends the byte through the handler. Failures,
   * CNotMasterException included, are dropped silently.
   */
  void write(char key) {
    if (isClientLibConnection) {
      try {
        serialStream.getHistoryBuffer().writeBulk(new char[] {
                                                  key}, 1);
        serialStream.serialOut(1, new byte[] {
                               (byte) key});

      } catch (Exception e) {}
    } else {
      try {
        telnet.send( (byte) key);
      } catch (IOException io) {} catch (CNotMasterException cnle) {}

    }
  }

  /**
   * Same split as write(char); the history copy is decoded from the bytes with the platform
   * default charset.
   */
  void write(byte[] keys) {
    if (isClientLibConnection) {
      try {
        serialStream.getHistoryBuffer().writeBulk(new String(keys).toCharArray(),
          keys.length);
        serialStream.serialOut(keys.length, keys);

      } catch (Exception e) {}
    } else {
      try {
        telnet.send(keys);
      } catch (IOException io) {} catch (CNotMasterException cnle) {}

    }
  }

  /**
   * Encodes with the platform default charset, so one non-ASCII character may become several
   * bytes.
   */
  public void write(String keys) {
    byte[] bytes = keys.getBytes();
    write(bytes);
  }

  public void componentHidden(ComponentEvent e) {
  }

  public void componentMoved(ComponentEvent e) {
  }

  /**
   * Every resize, like every activation, refits the font.
   */
  public void componentResized(ComponentEvent e) {
    setMyFont();
  }

  public void componentShown(ComponentEvent e) {
  }

  public void windowActivated(WindowEvent we) {
    setMyFont();
  }

  public void windowClosed(WindowEvent we) {
  }

  /**
   * Only cleanUp runs; the frame is not disposed here, in line with DO_NOTHING_ON_CLOSE.
   */
  public void windowClosing(WindowEvent we) {
    cleanUp();

  }

  public void windowDeactivated(WindowEvent we) {
  }

  public void windowDeiconified(WindowEvent we) {
  }

  public void windowIconified(WindowEvent we) {
  }

  public void windowOpened(WindowEvent we) {
  }

  public void mouseClicked(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  /**
   * Any existing selection is cleared before a new one is anchored at the press point; VDU errors
   * are ignored.
   */
  public void mousePressed(MouseEvent e) {
    if (vdu.hasSelection()) {
      try {
        vdu.deselectText();
      } catch (Exception ex) {}
    }
    try {
      vdu.setSelectionStart(e.getX(), e.getY());
    } catch (Exception ex) {}
  }

  /**
   * Ends the selection and stores its text. A popup-trigger release disables Copy, though the
   * stored text stays, and blocks typing until the next key release.
   */
  public void mouseReleased(MouseEvent e) {
    try {
      vdu.setSelectionEnd(e.getX(), e.getY());
      setClipboard(vdu.getSelectedText());
    } catch (Exception ex) {}
    rightClicked = e.isPopupTrigger();
    if (rightClicked) {
      setClipboard("");
    }
  }

  public void mouseDragged(MouseEvent e) {
    try {
      vdu.updateSelection(e.getX(), e.getY());
    } catch (Exception ex) {}
  }

  public void mouseMoved(MouseEvent e) {}

  /**
   * Empty text disables Copy and keeps the previous clipboardData; other text enables Copy and
   * replaces it.
   */
  private void setClipboard(String text) {
    boolean b = text.equals("");
    menuitem_copy.setEnabled(! (b));
    if (!b) {
      clipboardData = text;

    }
  }

  public void focusGained(FocusEvent e) {}

  public void focusLost(FocusEvent e) {}

  /**
   * Renders a glyph sheet at the given Courier size, charWidth*100 by charHeight*8 pixels. Rows 1
   * and 3 hold characters 32 to 127 from x 0, rows 2 and 4 hold 161 to 255 starting one cell in,
   * and rows 5 and 6 hold decSpl glyphs 96 to 101 and 104 to 124 at column i minus 95. Size 13
   * goes to setImage13, any other size to setImage10.
   */
  public void produceImages(int size) {
    Font vduFont = vdu.getFont();
    Font newFont = new Font("Courier", Font.PLAIN, size);
    vdu.setFont(newFont);
    FontMetrics fontMetrics = vdu.getFontMetrics(newFont);
    int charHeight = fontMetrics.getHeight();
    int charWidth = fontMetrics.charWidth('W');
    int charDescent = fontMetrics.getDescent();
    // These VDU colours are set before createImage and, unlike the font, are not restored
    // afterwards.
    vdu.setBackground(Color.black);
    vdu.setForeground(Color.lightGray);
    Image img = vdu.createImage(charWidth * 100, charHeight * 8);

    Graphics imageGraphics = img.getGraphics();
    int i;
    for (i = 32; i < 128; i++) {
      imageGraphics.drawString("" + (char) i,
                               (i - 32) * charWidth, charHeight - charDescent);
    }
    for (i = 161; i < 256; i++) {
      imageGraphics.drawString("" + (char) i,
                               (i - 160) * charWidth, (2 * charHeight) -
                               charDescent);

    }

    for (i = 32; i < 128; i++) {
      imageGraphics.drawString("" + (char) i,
                               (i - 32) * charWidth, (3 * charHeight) -
                               charDescent);

    }

    for (i = 161; i < 256; i++) {
      imageGraphics.drawString("" + (char) i,
                               (i - 160) * charWidth, (4 * charHeight) -
                               charDescent);

    }

    for (i = 96; i <= 101; i++) {
      vdu.decSpl.drawGlyph(imageGraphics, (char) i, (i - 95) * charWidth,
                           (5 * charHeight) - charDescent, charWidth, charHeight);
    }

    for (i = 104; i <= 124; i++) {
      vdu.decSpl.drawGlyph(imageGraphics, (char) i, (i - 95) * charWidth,
                           (5 * charHeight) - charDescent, charWidth, charHeight);
    }

    for (i = 96; i <= 101; i++) {
      vdu.decSpl.drawGlyph(imageGraphics, (char) i, (i - 95) * charWidth,
                           (6 * charHeight) - charDescent, charWidth, charHeight);
    }

    for (i = 104; i <= 124; i++) {
      vdu.decSpl.drawGlyph(imageGraphics, (char) i, (i - 95) * charWidth,
                           (6 * charHeight) - charDescent, charWidth,
                           charHeight);
    }

    if (size == 13) {
      vdu.setImage13(img);
    } else {
      vdu.setImage10(img);
    }
    vdu.setFont(vduFont);

  }

  public void lostOwnership(Clipboard c, Transferable t) {}

  /**
   * Fetched once from the applet interface and cached; setAcpAppletInterface must run before the
   * first copy or paste.
   */
  private Clipboard getSystemClipboard() {
    if (systemClipboard == null) {
      systemClipboard = acpAppletInterface.getSystemClipboard();
    }
    return systemClipboard;
  }

  public void doSettings() {
    configDialog = new ConfigDialog(statusBar, this);
    configDialog.setVisible(true);
  }

  public void doAbout() {
    about = new AboutDialog(this, version);
    about.setVisible(true);
  }

  public void doSelectAll() {
    if (vdu.hasSelection()) {
      try {
        vdu.deselectText();
      } catch (Exception ex) {}
    }
    try {
      setClipboard(vdu.selectAllText());
    } catch (Exception ex) {}
  }

  /**
   * Does nothing while the logger dialog is showing. Emulator, status bar and menus follow the
   * result of startLogging, and focus returns to the VDU.
   */
  public void doStartLogging() {
    if (! (fileLogger.isVisible())) {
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
   * Menus and emulator change only when the logger reports a stop; otherwise a message box says it
   * failed.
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

      new MessageBox(holder, this, "Logging", "Could not stop logging.", false).showMessage();
    }
  }

  public void doCopy() {
    try {
      if (getSystemClipboard() != null && !clipboardData.equals("")) {
        StringSelection selection = new StringSelection(clipboardData);
        systemClipboard.setContents(selection, this);
      }
    } catch (Exception ex) {}

  }

  /**
   * Sends clipboard text in chunks of COPY_BUFFER_SIZE characters with a 100 ms sleep after each,
   * on the calling thread. Example: 70000 characters go as 32768, 32768 and 4464. Empty text makes
   * one empty write before the loop ends. Non-text content throws and is ignored; a selection is
   * cleared after sending.
   */
  public void doPaste() {
    if (getSystemClipboard() != null) {
      Transferable t = systemClipboard.getContents(this);
            if (t != null) {
              try {
                String s = (String) t.getTransferData(DataFlavor.stringFlavor);

                // send the clipboard text in chunks with a short pause between them
                int pos = 0;
                while (true) {
                  pos = Math.min(s.length(), COPY_BUFFER_SIZE);
                  this.write(s.substring(0, pos));
                  try {
                    Thread.sleep(100);
                  } catch (InterruptedException ex2) {}
                  s = s.substring(pos);
                  if (s.length() == 0) break;

                }

                if (vdu.hasSelection()) {
                  try {
                    vdu.deselectText();
                    menuitem_copy.setEnabled(false);
                  } catch (Exception ex) {}
                }
              } catch (Exception ex1) {}
      }
                }
  }

  /**
   * Focus is requested at once and again through invokeLater, after events already queued, where
   * the VDU also grabs it.
   */
  public void requestFocus() {
    super.requestFocus();
    vdu.requestFocus();
    SwingUtilities.invokeLater(
        new Runnable() {
      public void run() {
        vdu.grabFocus();
        vdu.requestFocus();
      }
    });
  }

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

  public DialogHoder getHolder() {
    return holder;
  }

  /**
   * Replays history to the serial stream without writing it back into the history buffer, unlike
   * write; on the console path nothing is sent.
   */
  public void writeFromHistory(char key) {
    if (isClientLibConnection) {
      try {

        serialStream.serialOut(1, new byte[] {
                               (byte) key});

      } catch (Exception e) {}
    }
  }

  public void writeFromHistory(byte[] keys) {
    if (isClientLibConnection) {
      try {
        serialStream.serialOut(keys.length, keys);

      } catch (Exception e) {}
    }

  }

  /**
   * Encodes with the platform default charset, as write(String) does.
   */
  public void writeFromHistory(String keys) {
    byte[] bytes = keys.getBytes();
    writeFromHistory(bytes);
  }

  /**
   * Sees key events before the focused component. Tab while the VDU has focus is always consumed,
   * and step alternates 0 and 1 so only every second such event writes a tab. Press and release
   * both carry the Tab key code while the typed event does not, so each press and release pair
   * sends one tab, on the press.
   */
  private class TerminalFrameKeyEventDispatcher
      implements KeyEventDispatcher {

    int step = 1;

    public boolean dispatchKeyEvent(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_TAB &&
          TerminalFrame.this.vdu.hasFocus()) {
            step = ++step % 2;
            if (step == 0) {
              TerminalFrame.this.write(e.getKeyChar());
            }
            e.consume();
            return true;
          } else {
            return false;
          }
    }
  }
}
