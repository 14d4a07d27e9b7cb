/*
 * login opens a command socket, keeps the account data the box returns, and starts a thread that
 * decodes every later message into an event fired through one CEventHandler. While decoding, the
 * service tracks who holds the configuration lock and whether this user is the port's master.
 * sendCommand, the save and commit requests and the console handler check that state before they
 * write. accessConsole opens a second socket, tied to the session by the client id from login, and
 * forcedLogout closes both. Commands, console access and saves throw until login has succeeded.
 */
package amp.arulaconsole.clientapi.services;

import amp.arulaconsole.AmpApp;
import amp.arulaconsole.clientapi.command.CCommand;
import amp.arulaconsole.clientapi.command.ISendInterface;
import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CAlreadyLoggedException;
import amp.arulaconsole.clientapi.common.exception.CBoxUnInitialisedException;
import amp.arulaconsole.clientapi.common.exception.CConnectionException;
import amp.arulaconsole.clientapi.common.exception.CDataFormatException;
import amp.arulaconsole.clientapi.common.exception.CInvalidUserException;
import amp.arulaconsole.clientapi.common.exception.CLoginException;
import amp.arulaconsole.clientapi.common.exception.CMaxUserExceededException;
import amp.arulaconsole.clientapi.common.exception.CNotLoggedException;
import amp.arulaconsole.clientapi.common.exception.CParamMissingException;
import amp.arulaconsole.clientapi.common.exception.CSecurityException;
import amp.arulaconsole.clientapi.common.exception.CUserAlreadyLoggedException;
import amp.arulaconsole.clientapi.console.CConsoleHandler;
import amp.arulaconsole.clientapi.event.CAvailAppsListEvent;
import amp.arulaconsole.clientapi.event.CCSRRequestEvent;
import amp.arulaconsole.clientapi.event.CChatEvent;
import amp.arulaconsole.clientapi.event.CClientListEvent;
import amp.arulaconsole.clientapi.event.CDataEvent;
import amp.arulaconsole.clientapi.event.CEventHandler;
import amp.arulaconsole.clientapi.event.CGetCertificateEvent;
import amp.arulaconsole.clientapi.event.CGetXMLMenuEvent;
import amp.arulaconsole.clientapi.event.CInternalAvailAppsEvent;
import amp.arulaconsole.clientapi.event.CInternalCSRRequestEvent;
import amp.arulaconsole.clientapi.event.CInternalCertificateEvent;
import amp.arulaconsole.clientapi.event.CInternalEvent;
import amp.arulaconsole.clientapi.event.CInternalHWMonitoringEvent;
import amp.arulaconsole.clientapi.event.CInternalStatusEvent;
import amp.arulaconsole.clientapi.event.CInternalSubscriptionEvent;
import amp.arulaconsole.clientapi.event.CLoginInfoEvent;
import amp.arulaconsole.clientapi.event.CReportEventCreator;
import amp.arulaconsole.clientapi.event.CRequestSessionIdEvent;
import amp.arulaconsole.clientapi.event.CResetEvent;
import amp.arulaconsole.clientapi.event.CStatusEvent;
import amp.arulaconsole.clientapi.event.CTCLResponseEvent;
import amp.arulaconsole.clientapi.net.CMsgInputStream;
import amp.arulaconsole.clientapi.net.CMsgOutputStream;
import amp.arulaconsole.component.DialogHoder;

import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JOptionPane;

/**
 * The client's session with the box: the command connection, the events the box sends, the
 * commands sent to it and the console connection of one port. It also holds the dialogs that
 * are open for the session.
 */
public class CSWCService extends DialogHoder implements ISendInterface
{
	/**
	 * Box settings looked up by CConst keys; setParentFrame uses the applet's table only when
	 * writeBoxProperty has not set one first.
	 */
	private Hashtable boxProperty;
	private AmpApp parent;
	/**
	 * One handler serves both data and status listeners; its fire method sends each event to one
	 * kind or the other by the event's type.
	 */
	private CEventHandler eventHandler = new CEventHandler();

	private Socket socket;
	private CConsoleHandler console;
	private String userName;
	private int userRole;
	private boolean firstTimeLogin;
	/**
	 * The id the box gave at login; accessConsole sends it to tie the console socket to this
	 * session.
	 */
	private int clientId;
	private Hashtable portNumberToNameMap;
	/**
	 * Set by decode on the reader thread from each CLIENT_LIST, and read by CConsoleHandler.send
	 * on the typing thread.
	 */
	private boolean master;
	/**
	 * lockHeld and lockerName follow the lock statuses that decode sees; they gate lock-requiring
	 * commands and are copied into certificate, CSR, app-list and reset events.
	 */
	private boolean lockHeld;
	private String lockerName;

	public void writeBoxProperty(Hashtable boxProperty)
	{
		this.boxProperty = boxProperty;
	}

	public void setParentFrame(AmpApp parent)
	{
		this.parent = parent;
		if (boxProperty == null)
			boxProperty = parent.boxProperty;
	}

	public Frame getParentFrame()
	{
		// Walks up from the applet to the Frame that holds it, or Swing's shared root frame when
		// there is none, for use as a dialog owner.
		return JOptionPane.getFrameForComponent(parent);
	}

	public CEventHandler getIDataEventHandler()
	{
		return eventHandler;
	}

	/**
	 * Returns the same object as getIDataEventHandler, so listeners of both kinds register on one
	 * handler.
	 */
	public CEventHandler getIStatusEventHandler()
	{
		return eventHandler;
	}

	public ISendInterface getISendInterface()
	{
		return this;
	}

	public String getPlatform()
	{
		// Throws NullPointerException when neither writeBoxProperty nor setParentFrame has
		// supplied a table.
		return (String)boxProperty.get(CConst.PLATFORM);
	}

	/**
	 * A box that no Command Center manages is its own sub-platform.
	 */
	public String getSubPlatform()
	{
		String subPlatform = (String)boxProperty.get(CConst.SUBPLATFORM);
		// With SUBPLATFORM absent, getSubPlatform and getPlatform return the same PLATFORM value.
		return subPlatform != null ? subPlatform : getPlatform();
	}

	public int getUserRole()
	{
		return userRole;
	}

	public Hashtable getPortNumberToNameMap()
	{
		return portNumberToNameMap;
	}

	public boolean isFirstTimeLogin()
	{
		return firstTimeLogin;
	}

	/**
	 * True while the last client list named this user as the port's master.
	 */
	public boolean isMaster()
	{
		return master;
	}

	/**
	 * The box's address and port: IPAddress/PortAddress where they were given, else those of the
	 * page the applet came from.
	 */
	private Socket openSocket() throws IOException
	{
		String host = (String)boxProperty.get(CConst.IP_ADDRESS);
		String port = (String)boxProperty.get(CConst.PORT_ADDRESS);
		// A null or empty value counts as unset.
		if (host == null || host.equals(""))
			host = parent.getCodeBase().getHost();
		if (port == null || port.equals(""))
		{
			URL codeBase = parent.getCodeBase();
			// A codebase with no explicit port gives getPort() -1, so the scheme's default is
			// used, for example 80 for http.
			port = String.valueOf(codeBase.getPort() != -1 ? codeBase.getPort() : codeBase.getDefaultPort());
		}
		// A port value that is not a number throws NumberFormatException here.
		return new Socket(host, Integer.parseInt(port));
	}

	/**
	 * Logs in for the console of the given port and starts reading what the box sends. The box's
	 * login info is read before this returns.
	 */
	public void login(int port, String name, String password)
		throws CUserAlreadyLoggedException, CMaxUserExceededException, CInvalidUserException,
			CAlreadyLoggedException, CBoxUnInitialisedException, IOException
	{
		// A second login on the same service is refused until forcedLogout clears socket.
		if (socket != null)
			throw new CAlreadyLoggedException();
		Socket s = openSocket();
		// loggedIn lets the finally block close the new socket on any exception or refused status,
		// while a successful login keeps it open.
		boolean loggedIn = false;
		try
		{
			// The command connection is marked by SOCKET_COMMAND, followed by the name, password,
			// port and session id; a null session id is written as an empty string.
			CMsgOutputStream out = new CMsgOutputStream(Packet.AUTHENTICATE);
			out.writeInt(Packet.SOCKET_COMMAND);
			out.writeString(name);
			out.writeString(password);
			out.writeInt(port);
			String sessionId = (String)boxProperty.get(CConst.SESSION_ID);
			out.writeString(sessionId);
			out.send(s.getOutputStream());

			CMsgInputStream in = CMsgInputStream.receive(s.getInputStream());
			// The first int of the reply is skipped; the second is the login status.
			in.readInt();
			switch (in.readInt())
			{
				case Packet.STATUS_OK:
					break;
				case Packet.ALREADY_CONNECTED:
					throw new CUserAlreadyLoggedException();
				case Packet.TOO_MANY_USERS:
					throw new CMaxUserExceededException();
				case Packet.NEED_RESET:
					throw new CBoxUnInitialisedException();
				default:
					// Any status not listed above counts as an invalid user, including ones this
					// code does not know.
					throw new CInvalidUserException();
			}
			in = CMsgInputStream.receive(s.getInputStream());
			// The second message holds the account, read in this order: name, role, first-login
			// flag, client id, then a short count of port number and name pairs.
			userName = in.readString();
			userRole = in.readInt();
			firstTimeLogin = in.readInt() == Packet.FIRST_TIME_LOGIN;
			clientId = in.readInt();
			portNumberToNameMap = new Hashtable();
			// A count of 2, for example, reads two number and name pairs; a count of 0 or less
			// leaves the map empty.
			for (int i = in.readShort(); i > 0; i--)
			{
				Integer number = new Integer(in.readInt());
				portNumberToNameMap.put(number, in.readString());
			}
			loggedIn = true;
		}
		finally
		{
			if (!loggedIn)
				s.close();
		}
		// socket is set only after the account has been read, so a failed login leaves the service
		// logged out.
		socket = s;
		// The login event is queued before the reader thread starts, so listeners see it ahead of
		// every event the box sends later.
		eventHandler.fire(new CLoginInfoEvent(userName));
		final InputStream is = s.getInputStream();
		new Thread("Box reader")
		{
			public void run()
			{
				// The reader owns all reads from this socket from now on, and login never reads it
				// again.
				readEvents(is);
			}
		}.start();
	}

	private void readEvents(InputStream is)
	{
		try
		{
			// The loop ends only when receive or decode throws IOException, for example on a
			// socket closed by forcedLogout; the thread then ends without firing any event.
			while (true)
			{
				CDataEvent event = decode(CMsgInputStream.receive(is));
				// Opcodes that decode does not handle give null and are dropped.
				if (event != null)
					eventHandler.fire(event);
			}
		}
		catch (IOException e)
		{
			// the connection was closed
		}
	}

	/**
	 * Turns one message from the box into its event, or null for one that has none.
	 */
	private CDataEvent decode(CMsgInputStream in) throws IOException
	{
		switch (in.getOpcode())
		{
			case Packet.INTERNAL_STATUS_EVENT:
				CInternalStatusEvent status = new CInternalStatusEvent(in.readInt(), in.readInt(), in.readInt());
				String locker = in.readString();
				// A GET_CONFIG_LOCK status sets the lock state: STATUS_OK means this user holds
				// it, any other status records the locker name the box sent.
				if (status.getRealOpcode() == Packet.GET_CONFIG_LOCK)
				{
					lockHeld = status.getStatus() == Packet.STATUS_OK;
					lockerName = lockHeld ? userName : locker;
				}
				else if (status.getRealOpcode() == Packet.RELEASE_CONFIG_LOCK && status.getStatus() == Packet.STATUS_OK)
				{
					// Only a successful RELEASE_CONFIG_LOCK clears the lock; a failed release
					// keeps the earlier state.
					lockHeld = false;
					lockerName = null;
				}
				// The event carries the locker name from this message rather than lockerName, and
				// an error code of 0.
				return new CStatusEvent(status.getRealOpcode(), status.getStatus(),
					status.getReqOperation(), lockHeld, locker, 0);
			case Packet.CLIENT_LIST:
				String[] clients = readStrings(in);
				int masterIndex = in.readInt();
				// masterIndex counts from 1, and 0 means there is no master; with clients
				// {"u1","u2"} and index 2, this user is master only when userName is "u2".
				master = masterIndex != 0 && clients[masterIndex - 1].equals(userName);
				return new CClientListEvent(clients.length, clients, masterIndex);
			case Packet.CHAT:
				return new CChatEvent(in.readString(), in.readString());
			case Packet.GET_XML_MENU:
				return new CGetXMLMenuEvent(in.readInt());
			case Packet.RESPONSE_FROM_TCL:
				return new CTCLResponseEvent(in.readString());
			case Packet.KILL:
			case Packet.LOGOUT:
				// KILL and LOGOUT read nothing from the body; only the opcode is passed on.
				return new CDataEvent(in.getOpcode());
			case Packet.INTERNAL_HW:
				return new CInternalHWMonitoringEvent(in.readInt(), in.readInt());
			case Packet.INTERNAL_SUBSCRIPTIONS:
				// A short count is followed by event and URL strings read in pairs.
				String[] events = new String[in.readShort()];
				String[] urls = new String[events.length];
				for (int i = 0; i < events.length; i++)
				{
					events[i] = in.readString();
					urls[i] = in.readString();
				}
				return new CInternalSubscriptionEvent(events.length, events, urls);
			case Packet.INTERNAL_CERTIFICATE:
				// Certificate, CSR and app-list events carry the lock state as it stood when the
				// message arrived.
				CGetCertificateEvent certificate = new CGetCertificateEvent(lockHeld, lockerName);
				certificate.setCertificateData(new CInternalCertificateEvent(in.readInt(), in.readString()));
				return certificate;
			case Packet.INTERNAL_CSR_REQUEST:
				CCSRRequestEvent csr = new CCSRRequestEvent(lockHeld, lockerName);
				csr.setCertificateData(new CInternalCSRRequestEvent(in.readInt(), in.readString()));
				return csr;
			case Packet.INTERNAL_GET_AVAIL_APPS_LIST:
				// The status int comes before the list of app names.
				int appsStatus = in.readInt();
				CAvailAppsListEvent apps = new CAvailAppsListEvent(lockHeld, lockerName);
				apps.setGetAvailAppsData(new CInternalAvailAppsEvent(appsStatus, readStrings(in)));
				return apps;
			case Packet.VERSION_REPORT:
			case Packet.CONFIGURATION_REPORT:
				CReportEventCreator creator = new CReportEventCreator(in.getOpcode());
				try
				{
					if (in.getOpcode() == Packet.VERSION_REPORT)
						creator.createVersionReportEvent(in);
					else
						creator.createConfigReportEvent(in);
				}
				catch (Exception e)
				{
					// Any failure in the report parsers becomes an IOException, which ends the
					// reader thread just as a closed connection does.
					throw new IOException(e.getMessage());
				}
				return creator.getReportEvent();
			case Packet.REQUEST_SESSION_ID:
				return new CRequestSessionIdEvent(in.readInt(), in.readInt(), in.readInt());
			case Packet.RESET:
				String report = in.readString();
				int resetStatus = in.readInt();
				// A reset message holds the report string, a status int and a string list; the
				// current lock state is added to the event.
				return new CResetEvent(report, lockerName, lockHeld, readStrings(in), resetStatus);
			case CConst.INTERNAL_CODE:
				return new CInternalEvent(in.readInt(), in.readInt(), in.readString());
			default:
				return null;
		}
	}

	private static String[] readStrings(CMsgInputStream in) throws IOException
	{
		// A short count followed by that many strings; a count of 0 gives an empty array.
		String[] strings = new String[in.readShort()];
		for (int i = 0; i < strings.length; i++)
			strings[i] = in.readString();
		return strings;
	}

	public void sendCommand(CCommand command) throws CParamMissingException, CConnectionException,
		CSecurityException, CNotLoggedException, CDataFormatException
	{
		// The check runs before anything is built, so a lock-requiring command is refused without
		// touching the socket.
		if (command.isLockRequired() && !lockHeld)
			throw new CSecurityException();
		CMsgOutputStream out = new CMsgOutputStream(command.getOpcode());
		try
		{
			command.fillStream(out);
		}
		catch (IOException e)
		{
			// fillStream writes only to a memory buffer, so its IOException is reported as a
			// format error, not a connection error.
			throw new CDataFormatException();
		}
		send(out);
	}

	private void send(CMsgOutputStream out) throws CConnectionException, CNotLoggedException
	{
		// socket is read once into a local, so a concurrent forcedLogout that sets it to null
		// cannot cause a NullPointerException between the check and the write.
		Socket s = socket;
		if (s == null)
			throw new CNotLoggedException();
		try
		{
			out.send(s.getOutputStream());
		}
		catch (IOException e)
		{
			throw new CConnectionException();
		}
	}

	public void save(boolean lock) throws CConnectionException, CSecurityException
	{
		request(lock, CConst.SAVE_REQUESTED);
	}

	public void commit(boolean lock) throws CConnectionException, CSecurityException
	{
		request(lock, CConst.COMMIT_REQUESTED);
	}

	/**
	 * Save and commit are both a SAVE message telling which of the two is asked for.
	 */
	private void request(boolean lock, int operation) throws CConnectionException, CSecurityException
	{
		// Unlike sendCommand, whether the lock is needed is decided by the caller.
		if (lock && !lockHeld)
			throw new CSecurityException();
		CMsgOutputStream out = new CMsgOutputStream(Packet.SAVE);
		try
		{
			// The body is a single int, SAVE_REQUESTED or COMMIT_REQUESTED.
			out.writeInt(operation);
			send(out);
		}
		catch (IOException e)
		{
			throw new CConnectionException();
		}
		catch (CNotLoggedException e)
		{
			// Not being logged in is reported as a connection error, since save and commit declare
			// no CNotLoggedException.
			throw new CConnectionException();
		}
	}

	/**
	 * Opens the console connection of the port this session logged in for.
	 */
	public CConsoleHandler accessConsole(int port)
		throws CNotLoggedException, CConnectionException, CLoginException, IOException
	{
		if (socket == null)
			throw new CNotLoggedException();
		// The console uses a second socket to the same address and port as the command connection.
		Socket s = openSocket();
		CMsgOutputStream out = new CMsgOutputStream(Packet.SESSION_AUTHENTICATE);
		// The console socket is marked by SOCKET_CONSOLE and sends the clientId from login and the
		// port; the name and password are not sent again.
		out.writeInt(Packet.SOCKET_CONSOLE);
		out.writeInt(clientId);
		out.writeInt(port);
		out.send(s.getOutputStream());
		CMsgInputStream in = CMsgInputStream.receive(s.getInputStream());
		// As in login, the first reply int is skipped and the second is the status.
		in.readInt();
		if (in.readInt() != Packet.STATUS_OK)
		{
			s.close();
			throw new CLoginException();
		}
		// console keeps the newest handler, which closeConsole and forcedLogout close.
		console = new CConsoleHandler(s, this);
		return console;
	}

	public void closeConsole()
	{
		if (console != null)
			console.close();
		// Setting console to null makes a second closeConsole do nothing.
		console = null;
	}

	/**
	 * Ends the session: the console and the command connection are closed.
	 */
	public void forcedLogout()
	{
		closeConsole();
		try
		{
			if (socket != null)
				socket.close();
		}
		catch (IOException e)
		{
		}
		// Clearing socket lets login run again; the reader thread ends once its blocked read fails
		// on the closed socket.
		socket = null;
	}
}
