/*
 * Defines what a terminal window offers to the emulator, the serial stream and the settings code.
 * It gives access to its screen, status bar, scrollbar, console handler, file logger and dialog
 * holder. It also handles connecting, writing, clipboard actions, logging, font, code set and
 * cursor settings, and replay of history text. The VT100 emulators shown draw each character
 * through getVDU, and SerialStream calls setAcpAppletInterface, disconnect and dispose on it.
 */
package amp.arulaconsole.component;

import amp.arulaconsole.clientapi.console.CConsoleHandler;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JScrollBar;

public interface TerminalInterface {

  /**
   * Display names of the character sets; the 8859-15 emulator differs from the 8859-1 one only by
   * swapping eight code points, such as 164 for the euro sign, before putChar.
   */
  public final static String CODESET_USASCII = "US ASCII (True VT100)";
  public final static String CODESET_ISO_8859_1 = "ISO 8859-1 (Latin-1)";
  public final static String CODESET_ISO_8859_15 = "ISO 8859-15 (Latin-9)";
  
  public Component getFrameComponent();
  public Container getContentPane();
  public void setVersion(String sVersion);
  public void setTitle(String sTitle);
  public VDU getVDU();
  public StatusBar getStatusBar();
  public JScrollBar getScrollBar();
  public void setAcpAppletInterface(AcpAppletInterface acpAppletInterface);
  public CConsoleHandler getTelnet();
  public void setTelnet(CConsoleHandler telnet);
  public AcpSwcService getSwcService();
  public FileLogger getFileLogger();
  /**
   * Takes a socket timeout and reports whether the connection was made.
   */
  public boolean connect(int iSocketTimeout);
  public void disconnect();
  public void fireBytesArrived(byte buf[]);
  public void write(String s);
  public void write(int ch);
  public void callWhenExit();
  
  public void setMyFont();
  public void setMyFont(int s,int e);
  public void doSettings();
  public void doCopy(); 
  public void doPaste();
  public void doSelectAll();
  public void doStartLogging();
  public void doStopLogging();
  public void enableScript(boolean bEnable);
  
  public void setAutoRepeat(int inter);
  public String getCodeSet(); 
  public void setCodeSet(String codeSet); 
  public int getCursorType();
  public void setCursorType(int cursorType);
  public void saveConfig();
 
  public void initEmulator();

  public boolean isVisible();
  public void setVisible(boolean bFlag);
  public void dispose();
  
  
  
  public void enableScrollbar();
  public void setThumbPosition(int v);
  /**
   * Returns a DialogHoder, the type FileLogger hands to its MessageBox so open dialogs can be
   * disposed together.
   */
  public DialogHoder getHolder();
  
  //Functions for the history buffer
  /**
   * Writes a character from the history buffer to the screen.
   */
  public void writeFromHistory(char paramChar);
  
  /**
   * Byte and string forms of the history write, alongside the single-character form above.
   */
  public void writeFromHistory(byte[] paramByte);
  public void writeFromHistory(String paramString);
  
}
