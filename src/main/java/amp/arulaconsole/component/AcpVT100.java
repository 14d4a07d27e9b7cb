/*
 * Hosts a serial console terminal and tracks which user holds write access to it. accessConsole
 * creates a TerminalInternalFrame or TerminalFrame once and connects it to a port. On the RX_SHIM
 * platform it then docks the terminal's VDU, status bar and scroll bar into this panel and sends
 * an XML Serial menu. zoomIn moves those parts between this panel and the terminal's own window.
 * commandDataArrived handles SWC data events: login info gives this user's name, client lists give
 * the user count and the master, and menu events run terminal actions. closeConsole unregisters
 * the listener, disconnects and disposes the terminal, and may force a logout.
 */
package amp.arulaconsole.component;

import amp.arulaconsole.clientapi.command.CGetHistory;
import amp.arulaconsole.clientapi.command.CSetXMLMenu;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CConnectionException;
import amp.arulaconsole.clientapi.common.exception.CNotLoggedException;
import amp.arulaconsole.clientapi.common.exception.CSecurityException;
import amp.arulaconsole.clientapi.event.CClientListEvent;
import amp.arulaconsole.clientapi.event.CDataEvent;
import amp.arulaconsole.clientapi.event.CGetXMLMenuEvent;
import amp.arulaconsole.clientapi.event.CLoginInfoEvent;
import amp.arulaconsole.clientapi.event.IDataListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;

import javax.swing.JOptionPane;

public class AcpVT100 extends Panel
	implements AcpVT100Interface, IDataListener
{
	/**
	 * Menu ids compared against GET_XML_MENU events; they equal the decimal <id> values in the
	 * menu string (0xF006 is 61446).
	 */
	final int ID_SERIAL_SETTINGS = 0xF006;
	final int ID_SERIAL_HISTORY = 0xF007;
	final int ID_SERIAL_COPY = 0xF008;
	final int ID_SERIAL_PASTE = 0xF009;
	final int ID_SERIAL_SELECTALLTXT = 0xF00A;
	final int ID_SERIAL_STARTLOGGING = 0xF00B;
	final int ID_SERIAL_STOPLOGGING = 0xF00C;

	/**
	 * Volatile so that getFrameComponent's polling loop sees the terminal once accessConsole
	 * assigns it on another thread.
	 */
	volatile TerminalInterface	terminal;
	/**
	 * Result of the first connect; later accessConsole calls return it unchanged.
	 */
	boolean				connected;
	String				systemName;
	String				title = "SerialConsole";
	String				userName = null;
	String				masterName = null;
	/**
	 * Whether this user was master at the last check, so the "write access" messages appear only
	 * when that status changes.
	 */
	boolean				wasMaster = false;
	/**
	 * Keeps the data listener from being added or removed twice across setSwcService,
	 * accessConsole and closeConsole.
	 */
	boolean 			listenerAlive = false;
	/**
	 * When true, closeConsole also logs out of the SWC service.
	 */
	public boolean 		bLogoutOnClose = true;

	public AcpSwcService  swcService		= null;

	private boolean lite  = false;

	/**
	 * Sent by setXMLMenu on RX_SHIM; Seperator entries carry no id, and each other entry's id
	 * matches one ID_SERIAL_ constant.
	 */
	private String menu = "<Database>\n"+
						  "<TopMenu>\n"+
						  "<Name>Serial</Name>\n"+
							"<SubMenu type=\"1\">\n"+
							    "<Name>Settings...</Name>\n"+
							    "<id>61446</id>\n"+
							"</SubMenu>\n"+
							"<SubMenu type=\"1\">\n"+
							    "<Name>History</Name>\n"+
							    "<id>61447</id>\n"+
							"</SubMenu>\n"+
							"<SubMenu type=\"1\">\n"+
							    "<Name>Seperator</Name>\n"+
							"</SubMenu>\n"+
							"<SubMenu type=\"1\">\n"+
							    "<Name>Copy</Name>\n"+
							    "<id>61448</id>\n"+
							"</SubMenu>\n"+
							"<SubMenu type=\"1\">\n"+
							    "<Name>Paste</Name>\n"+
							    "<id>61449</id>\n"+
							"</SubMenu>\n"+
							"<SubMenu type=\"1\">\n"+
							    "<Name>Select All Text</Name>\n"+
							    "<id>61450</id>\n"+
							"</SubMenu>\n"+
							"<SubMenu type=\"1\">\n"+
							    "<Name>Seperator</Name>\n"+
							"</SubMenu>\n"+
							"<SubMenu type=\"1\">\n"+
							    "<Name>Start Logging...</Name>\n"+
							    "<id>61451</id>\n"+
							"</SubMenu>\n"+
							"<SubMenu type=\"1\">\n"+
							    "<Name>Stop Logging</Name>\n"+
							    "<id>61452</id>\n"+
							"</SubMenu>\n"+
						"</TopMenu>\n"+
						"</Database>";

		
	public AcpVT100()
	{
		setLayout(null);
		setBackground(Color.darkGray);
		setSize(515, 405);
		setLayout(new BorderLayout(0,0));
		setSize(515, 405);
	}

	public void setSwcService(AcpSwcService swcService)
	{
		this.swcService = swcService;
		this.swcService.getIDataEventHandler().addDataListener(this);
		this.listenerAlive = true;
	}

	public AcpSwcService getSwcService()
	{
		return swcService;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * For example, a title of "SerialConsole" and a system name of "X" give "SerialConsole - X".
	 */
	public String getTitle()
	{
		if (systemName != null)
			return title + " - " + systemName;
		return title;
	}

	public void setLite(boolean lite)
	{
		this.lite = lite;
	}

	public boolean getLite()
	{
		return lite;
	}

	/**
	 * Needs accessConsole to have run first, because terminal is null until then; only the version
	 * reaches the terminal.
	 */
	public void writeVersion(String version, String date)
	{
		terminal.setVersion(version);
	}

	/**
	 * Creates and connects the terminal on the first call; later calls only refocus the VDU and
	 * return the stored connected flag. iframe chooses an internal frame over a top-level one.
	 * The applet's log-in and its login info event may both call it at once.
	 */
	public synchronized boolean accessConsole(int port, boolean iframe)
	{
		if (terminal != null)
		{
			terminal.getVDU().requestFocus();
		}
		else
		{
			// Re-registers if an earlier closeConsole removed the listener, so a reopened console
			// gets data events again.
			if (listenerAlive == false)
			{
				swcService.getIDataEventHandler().addDataListener(this);
				listenerAlive = true;
			}

			setVisible(true);

			if (iframe)
				terminal = new TerminalInternalFrame(this, swcService);
			else
				terminal = new TerminalFrame(this, swcService);

			terminal.setTitle(getTitle());
			// The zoom, status and menu setup below runs only when this connect succeeds.
			connected = terminal.connect(port);

			if (connected)
			{
				// RX_SHIM shows the terminal inside this panel; other platforms use the terminal's
				// own window.
				if(swcService.getPlatform().equals("RX_SHIM"))
					zoomIn(true);
				else
					zoomIn(false);

				// The master may already be known from a client list that arrived before the
				// terminal existed.
				if ((masterName != null) && (userName != null))
					terminal.getStatusBar().setStatus(masterName.equals(userName));

				if(terminal != null)
				{
					// Shows the count saved from the latest CLIENT_LIST, which may predate the
					// terminal.
					terminal.getStatusBar().updateUsersCnt(usersForThisPort);
				}
				if(swcService.getPlatform().equals("RX_SHIM"))
				{
					terminal.getStatusBar().setStatus(true);
					setXMLMenu();
				}

			}
		}

		return connected;
	}

	/**
	 * Moves the same VDU, status bar and scroll bar components between this panel and the
	 * terminal's content pane. Zooming in hides the terminal window and sizes the font to this
	 * panel's bounds; zooming out reverses that.
	 */
	public void zoomIn(boolean in)
	{
		if (terminal != null)
		{
			if (in)
			{
				setVisible(true);
				terminal.setVisible(false);
				add(terminal.getVDU(), "Center");
				add(terminal.getStatusBar(), "South");
				add(terminal.getScrollBar(), "East");
				terminal.getVDU().setBounds(getBounds());
				terminal.setMyFont(getBounds().width, getBounds().height);
				terminal.getVDU().setVisible(true);
				terminal.getVDU().requestFocus();
			}
			else
			{
				setVisible(false);
				terminal.getVDU().setVisible(false);
				remove(terminal.getVDU());
				remove(terminal.getScrollBar());
				remove(terminal.getStatusBar());
				terminal.getContentPane().add(terminal.getVDU(), "Center");
				terminal.getContentPane().add(terminal.getScrollBar(), "East");
				terminal.getContentPane().add(terminal.getStatusBar(), "South");
				terminal.setMyFont();
				terminal.getVDU().setVisible(true);
				terminal.getVDU().requestFocus();
				terminal.setVisible(true);
			}
		}
	}

	/**
	 * Sends a break over the terminal's telnet; security, login and connection exceptions are
	 * dropped without notice.
	 */
	public void sendBreakCommand()
	{
		if( terminal != null )
		{
			try
			{
				terminal.getTelnet().sendBreak();
			}
			catch (CSecurityException cse)
			{
			}
			catch( CNotLoggedException cnle )
			{
			}
			catch( CConnectionException cce )
			{
			}
		}
	}

	/**
	 * Asks the terminal's telnet to becomeMaster, with the same exceptions dropped.
	 */
	public void sendBreak()
	{
		if( terminal != null )
		{
			try
			{
				terminal.getTelnet().becomeMaster();
			}
			catch (CSecurityException cse)
			{
			}
			catch( CNotLoggedException cnle )
			{
			}
			catch( CConnectionException cce )
			{
			}
		}
	}

	/**
	 * Failures are shown in a message box parented to the console's frame.
	 */
	public void getHistory()
	{
		try
		{
			CGetHistory cGetHistory = new CGetHistory();
			cGetHistory.setProperty("LOCK_REQUIRED", false);
			terminal.getSwcService().getISendInterface().sendCommand(cGetHistory);
		}
		catch (Exception e)
		{
			new MessageBox(swcService, consoleFrame(), "History", e.toString(), false).showMessage();
		}
	}

	public void closeConsole()
	{
		// The listener is removed first, so no further data events are handled while the terminal
		// is torn down.
		if (listenerAlive == true)
		{
			swcService.getIDataEventHandler().removeDataListener(this);
			listenerAlive = false;
		}

		if (terminal != null)
		{
			setVisible(false);
			remove(terminal.getVDU());
			// Disconnect errors are ignored; the finally block still disposes and clears terminal,
			// so a later accessConsole builds a new one.
			try	{ terminal.disconnect(); }
			catch( Exception e ){}
			finally
			{
				terminal.dispose();
				terminal = null;

				// Log out only when requested for this console
				if(bLogoutOnClose == true)
				{
					swcService.forcedLogout();
				}
			}
		}
	}

	/**
	 * True when the terminal window is hidden, meaning its parts sit in this panel; needs a
	 * terminal to exist.
	 */
	public boolean zoomedIn()
	{
		return !terminal.isVisible();
	}

	/**
	 * Kept so that accessConsole can show the latest user count even if it arrived before the
	 * terminal existed.
	 */
	int usersForThisPort = 0;

	public void commandDataArrived(CDataEvent dataEvent)
	{
		int operation;
		CClientListEvent clientList;
		CLoginInfoEvent loginInfoEvent;
		CGetXMLMenuEvent getXMLMenuEvent;

		operation = dataEvent.getOpcode();

		switch (operation)
		{
			case Packet.LOGIN_INFO:
				loginInfoEvent = (CLoginInfoEvent) dataEvent;
				// Only the first login info sets the user name; later ones are ignored.
				if (userName == null)
				{
					userName = loginInfoEvent.getUserName();
					if (masterName != null)
					{
						if (terminal != null)
						{
							terminal.getStatusBar().setStatus(masterName.equals(userName));
						}
						if (!masterName.equals(userName))
						{
							if ((wasMaster) && (terminal != null)
								&&(terminal.isVisible()))
							{
								new MessageBox(swcService, consoleFrame(), "Write Access",
								"Another user has taken over the write access to the console.", false).showMessage();
							}
							wasMaster = false;
						}
						else
						{
							wasMaster = true;
						}
					}
				}
				break;

			case Packet.GET_XML_MENU:
				getXMLMenuEvent = (CGetXMLMenuEvent)dataEvent;
				int menuIndex = getXMLMenuEvent.getMenuIndex();
				// Index 0 is ignored; other ids not in the switch fall through with no action.
				if(menuIndex!= 0)
				{
					switch (menuIndex)
					{
						case ID_SERIAL_SETTINGS:
							terminal.doSettings();
							break;
						case ID_SERIAL_HISTORY:
							getHistory();
							break;
						case ID_SERIAL_COPY:
							terminal.doCopy();
							break;
						case ID_SERIAL_PASTE:
							terminal.doPaste();
							break;
						case ID_SERIAL_SELECTALLTXT:
							terminal.doSelectAll();
							break;
						case ID_SERIAL_STARTLOGGING:
							terminal.doStartLogging();
							break;
						case ID_SERIAL_STOPLOGGING:
							terminal.doStopLogging();
							break;
					}
				}
				break;

			case Packet.CLIENT_LIST:

				clientList = (CClientListEvent) dataEvent;
				// 1-based position of the master in the client list, with 0 meaning no master; for
				// example, 2 with the list [a, b] selects b.
				int masterIndex = clientList.getMasterIndex();
				String []userNames = clientList.getListOfClients();

				usersForThisPort = userNames.length;

				// Update the number of users for this port on the status bar
				if(terminal != null)
				{
					terminal.getStatusBar().updateUsersCnt(usersForThisPort);
				}

				// The master name is recorded even before this user's name is known, so LOGIN_INFO
				// can compare the two later.
				if (masterIndex != 0)
				{
					masterName = userNames[masterIndex-1];
					if (userName != null)
					{
						if (terminal != null)
						{
							terminal.getStatusBar().setStatus(userNames[masterIndex-1].equals(userName));
						}
						if (!userNames[masterIndex-1].equals(userName))
						{
							if ((wasMaster) && (terminal != null)
								&&(terminal.isVisible()))
							{
								new MessageBox(swcService, consoleFrame(), "Write Access",
								"Another user has taken over the write access to the console.", false).showMessage();
							}
							wasMaster = false;
						}
						else
						{
							wasMaster = true;
						}
					}
				}
				else if (masterIndex == 0)
				{
					// The "lost write access" message appears only if this user was master just
					// before.
					if (wasMaster)
					{
						if (terminal != null)
						{
							terminal.getStatusBar().setStatus(false);
						}
						if ((terminal != null)
							&&(terminal.isVisible()))
						{
							new MessageBox(swcService, consoleFrame(), "Write Access",
							"You have lost the write access to the console.", false).showMessage();
						}
					}
					wasMaster = false;
				}
				break;
		}
	}

	/**
	 * Disposes the terminal window but leaves terminal set and the listener registered.
	 */
	public void cleanUp()
	{
		if (terminal != null)
			terminal.dispose();
	}

	/**
	 * Needs the terminal to exist; a null interface is skipped.
	 */
	public void setAcpAppletInterface(AcpAppletInterface appletInterface)
	{
		if( appletInterface != null )
			terminal.setAcpAppletInterface(appletInterface);
	}

	/**
	 * Each image is passed to the VDU only when given, so a null argument keeps the current image.
	 */
	public void writeImages(Image image13, Image image10)
	{
		if (image13 != null)
			terminal.getVDU().setImage13(image13);
		if (image10 != null)
			terminal.getVDU().setImage10(image10);
	}

	public void enableScript(boolean b)
	{
		terminal.enableScript(b);
	}

	/**
	 * Frame that holds the terminal's component, used as the parent for this class's message
	 * boxes.
	 */
	public Frame consoleFrame()
	{
		return JOptionPane.getFrameForComponent(terminal.getFrameComponent());
	}

	public void setXMLMenu()
	{
		try
		{
			CSetXMLMenu setXMLMenu = new CSetXMLMenu();
			setXMLMenu.setProperty("LOCK_REQUIRED", false);
			setXMLMenu.setProperty("XML_MENU", menu);
			terminal.getSwcService().getISendInterface().sendCommand(setXMLMenu);
		}
		catch (Exception e)
		{
			new MessageBox(swcService, consoleFrame(), "Console", e.toString(), false).showMessage();
		}
	}

	/**
	 * Blocks the caller, sleeping 100 ms between checks, until accessConsole has created the
	 * terminal; an interrupt does not end the wait.
	 */
	public Component getFrameComponent()
	{
		while (terminal == null) // Wait until the terminal has been created
			try { Thread.sleep(100); } catch(InterruptedException e) {};

		return terminal.getFrameComponent();
	}
}
