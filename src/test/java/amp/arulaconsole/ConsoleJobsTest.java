/*
 * Drives the console application end to end against a box listening on loopback, checking titles,
 * dialogs, screen text and the box's user count. Each test starts a box and then launches one or
 * more consoles. Their argument arrays begin with a code base built from the box's port. Other
 * users log in through Events.login to chat, take write access or fill accounts. Every console and
 * extra login is recorded so that tearDown can close them, stop the box and dispose all windows,
 * leaving nothing for the next test to find.
 */
package amp.arulaconsole;

import amp.arulaconsole.clientapi.Events;
import amp.arulaconsole.clientapi.command.CChat;
import amp.arulaconsole.clientapi.command.CNewMaster;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CNotMasterException;
import amp.arulaconsole.clientapi.console.CConsoleHandler;
import amp.arulaconsole.clientapi.event.CChatEvent;
import amp.arulaconsole.clientapi.event.CClientListEvent;
import amp.arulaconsole.component.AcpDialogUserList;
import amp.arulaconsole.component.AcpSwcService;
import amp.arulaconsole.component.TerminalInterface;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import standinbox.StandInBox;
import standinbox.TestBox;

import static amp.arulaconsole.Harness.*;
import static org.junit.Assert.*;

/**
 * The console's jobs against the stand-in box on loopback, started the way the README does.
 */
public class ConsoleJobsTest
{
	/**
	 * Null until a test assigns it, which is why tearDown checks it before stopping.
	 */
	private StandInBox box;
	/**
	 * Raw vectors: tearDown casts the elements of others to AcpSwcService and those of apps to
	 * AmpApp, so only those types may be added.
	 */
	private Vector others = new Vector();
	private Vector apps = new Vector();

	/**
	 * Runs in this order: consoles are cleaned up, then the other users are forced out, then the
	 * box is stopped, and last all windows are disposed on the event thread.
	 */
	@After
	public void tearDown() throws Exception
	{
		for (int i = 0; i < apps.size(); i++)
			((AmpApp)apps.elementAt(i)).cleanUp();
		for (int i = 0; i < others.size(); i++)
			((AcpSwcService)others.elementAt(i)).forcedLogout();
		if (box != null)
			box.stop();
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/**
	 * Puts the code base ahead of the given parameters, so console("Platform=SC_AMP") starts with
	 * {codeBase(port), "Platform=SC_AMP"}. The app is recorded before connect is asserted, so
	 * tearDown cleans it up even when the connection fails.
	 */
	private AmpApp console(String... params) throws Exception
	{
		String[] args = new String[params.length + 1];
		args[0] = codeBase(box.getPort());
		System.arraycopy(params, 0, args, 1, params.length);
		AmpApp app = started(start(args));
		apps.addElement(app);
		assertTrue(app.connect());
		return app;
	}

	private static TerminalInterface terminal(AmpApp app)
	{
		return (TerminalInterface)app.getFrameComponent();
	}

	private AcpSwcService other(String user, Events events) throws Exception
	{
		// Logs in with a null password; the Events object collects what the box sends to that
		// user.
		AcpSwcService service = Events.login(box, user, null, events);
		others.addElement(service);
		return service;
	}

	/**
	 * Expects a message box with the given title whose text contains the given words, and then a
	 * console that fails to connect.
	 */
	private AmpApp refused(String title, String text, String... args) throws Exception
	{
		AmpApp[] app = start(args);
		assertTrue(answer(title).indexOf(text) != -1);
		assertFalse(started(app).connect());
		return app[0];
	}

	@Test
	public void loginOpensThePortTitledWithItsName() throws Exception
	{
		box = TestBox.start();
		TerminalInterface terminal = terminal(console("Platform=SC_AMP"));
		assertEquals("RaritanConsole - Router", ((Frame)terminal.getFrameComponent()).getTitle());
		assertTrue(terminal.isVisible());
		assertEquals(1, TestBox.users(box));
	}

	@Test
	public void loginRefusalsShowTheirMessageBoxes() throws Exception
	{
		// Allows only one user and holds one serial port and two accounts, so one other login is
		// enough to refuse the console.
		box = new StandInBox(new String[] {"--listen", "0", "--max-users", "1", "--serial", "1:Router:cat",
			"--account", "admin:admin:1", "--account", "arula111:arula111:0"});
		String cb = codeBase(box.getPort());
		AcpSwcService admin = other("admin", new Events());
		refused("Console Port Access", "Maximum Users Exceeded", cb, "Platform=SC_AMP");
		admin.forcedLogout();
		// Logout reaches the box asynchronously, so the test waits for the count to drop before
		// the next login.
		waitFor(() -> TestBox.users(box) == 0);
		// The console itself logs in as arula111, as the chat test shows, so this login makes the
		// console's attempt report the account in use.
		other("arula111", new Events());
		refused("Error", "already in use", cb, "Platform=SC_AMP");
		refused("Access Error", "Could not access port", cb, "Platform=COMMAND_CENTER", "USERNAME=x",
			"SessionId=999", "PortNumber=1");
		// Opening and closing a socket yields a port that nothing listens on, which produces the
		// network error.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		refused("Network Error", "firewall", codeBase(closed.getLocalPort()), "Platform=SC_AMP");
		// A snapshot of the windows lets the loop below prove that the refused RX_SHIM start
		// opened no new terminal window.
		List<Window> before = Arrays.asList(Window.getWindows());
		refused("Network Error", "firewall", codeBase(closed.getLocalPort()), "Platform=RX_SHIM");
		Thread.sleep(300);
		for (Window w : Window.getWindows())
			assertFalse(w instanceof TerminalInterface && !before.contains(w));
	}

	@Test
	public void commandCenterAndApplicationPlatformsLogInWithTheSession() throws Exception
	{
		box = TestBox.start();
		String boxAddress = "PortAddress=" + box.getPort();
		TerminalInterface cc = terminal(console("Platform=COMMAND_CENTER", "SubPlatform=SC_AMP", "USERNAME=operator",
			"SessionId=1234", "PortNumber=2", "IPAddress=127.0.0.1", boxAddress));
		assertEquals("RaritanConsole - Switch", ((Frame)cc).getTitle());
		assertNotNull(menu((JFrame)cc, "Script Shell..."));
		// Uses the same session as the command center console; both count as users on the box.
		TerminalInterface app = terminal(console("Platform=SecureManage16_APP", "SessionId=1234", "PortNumber=2",
			"IPAddress=127.0.0.1", boxAddress));
		assertEquals("RaritanConsole - Switch", ((Frame)app).getTitle());
		assertEquals(2, TestBox.users(box));
	}

	@Test
	public void consoleManagerTriesItsAccountsInTurn() throws Exception
	{
		box = TestBox.start();
		Events events = new Events();
		// With arula1 and arula2 taken, the console is expected to reach arula3, which the client
		// list seen by arula1 must show.
		other("arula1", events);
		other("arula2", new Events());
		console("Platform=CONSOLE_MANAGER", "SubPlatform=DC");
		waitFor(() -> {
			CClientListEvent list = (CClientListEvent)events.next(Packet.CLIENT_LIST, false);
			return Arrays.asList(list.getListOfClients()).contains("arula3");
		});

		((AmpApp)apps.lastElement()).cleanUp();
		waitFor(() -> TestBox.users(box) == 2);
		// With all three accounts taken, starting shows a warning dialog; freeing arula3 and
		// pressing Retry lets the console start.
		AcpSwcService third = other("arula3", new Events());
		AmpApp[] app = start(codeBase(box.getPort()), "Platform=CONSOLE_MANAGER", "SubPlatform=DC");
		Window dialog = window("ASC Warning");
		assertFits(dialog);
		third.forcedLogout();
		waitFor(() -> TestBox.users(box) == 2);
		click(button(dialog, "Retry"));
		waitFor(() -> !dialog.isShowing());
		assertEquals("RaritanConsole - Router", ((Frame)terminal(started(app))).getTitle());
		apps.addElement(app[0]);
	}

	@Test
	public void rxShimZoomsTheTerminalInAndRunsMenuPicks() throws Exception
	{
		box = TestBox.start();
		// With BoxState=1 the console starts but opens no session: the user count stays zero and
		// connect fails.
		AmpApp stopped = started(start(codeBase(box.getPort()), "Platform=RX_SHIM", "BoxState=1"));
		Thread.sleep(300);
		assertEquals(0, TestBox.users(box));
		assertFalse(stopped.connect());
		stopped.stop();

		AmpApp app = console("Platform=RX_SHIM");
		TerminalInterface terminal = terminal(app);
		// In this platform the VDU is placed inside the app's own component tree, while the
		// terminal frame stays hidden.
		waitFor(() -> SwingUtilities.isDescendingFrom(terminal.getVDU(), app));
		assertFalse(terminal.isVisible());
		// Keystrokes are dispatched on the event thread; the test then waits for the typed text to
		// come back onto the screen.
		for (char c : "typed\r".toCharArray())
		{
			KeyEvent key = new KeyEvent(terminal.getVDU(), KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
			SwingUtilities.invokeAndWait(() -> terminal.getVDU().dispatchEvent(key));
		}
		waitFor(() -> screen(terminal).indexOf("typed") != -1);
		// A menu pick sent by the box operator must end in a selection on the VDU.
		box.operator("menu arula111 61450");
		waitFor(() -> terminal.getVDU().hasSelection());
	}

	@Test
	public void writeAccessIsTakenAndLost() throws Exception
	{
		box = TestBox.start();
		AcpSwcService admin = other("admin", new Events());
		TerminalInterface terminal = terminal(console("Platform=SC_AMP"));
		try
		{
			// Sending without write access throws CNotMasterException, and text written before
			// access is granted never reaches the screen.
			terminal.getTelnet().send((byte)'x');
			fail("not master");
		}
		catch (CNotMasterException e)
		{
		}
		terminal.write("early\r");
		click(menu((JFrame)terminal, "Get Write Access"));
		waitFor(() -> text(terminal.getStatusBar()).indexOf("Write Access") != -1);
		terminal.write("typed\r\n");
		waitFor(() -> screen(terminal).indexOf("typed") != -1);
		assertEquals(-1, screen(terminal).indexOf("early"));
		// The first F6 holds output, so "held" is still absent after 300 ms; the second F6
		// releases it.
		KeyEvent f6 = new KeyEvent(terminal.getVDU(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F6, KeyEvent.CHAR_UNDEFINED);
		SwingUtilities.invokeAndWait(() -> terminal.getVDU().dispatchEvent(f6));
		terminal.write("held\r");
		Thread.sleep(300);
		assertEquals(-1, screen(terminal).indexOf("held"));
		SwingUtilities.invokeAndWait(() -> terminal.getVDU().dispatchEvent(f6));
		waitFor(() -> screen(terminal).indexOf("held") != -1);

		// When another user takes write access, a message box appears and the status bar falls
		// back to read only.
		admin.getISendInterface().sendCommand(new CNewMaster());
		assertTrue(answer("Write Access").indexOf("Another user has taken over") != -1);
		assertTrue(text(terminal.getStatusBar()).indexOf("Read Only") != -1);
	}

	@Test
	public void breakAndHistoryReachTheBox() throws Exception
	{
		box = TestBox.start();
		Events events = new Events();
		AcpSwcService admin = other("admin", events);
		CConsoleHandler console = admin.accessConsole(1);
		// The admin takes write access and sends text to port 1 before the console opens, so it
		// sits only in the port's history.
		admin.getISendInterface().sendCommand(new CNewMaster());
		events.next(Packet.NEW_MASTER, true);
		console.send("before\r\n".getBytes());
		Thread.sleep(300);

		TerminalInterface terminal = terminal(console("Platform=SC_AMP"));
		click(menu((JFrame)terminal, "Send Break"));
		waitFor(() -> box.breaks(1) == 1);
		// The break reaches port 1 once, and the earlier text appears only after History is
		// chosen.
		assertEquals(-1, screen(terminal).indexOf("before"));
		click(menu((JFrame)terminal, "History"));
		waitFor(() -> screen(terminal).indexOf("before") != -1);
	}

	@Test
	public void chatReachesTheOtherUsersOfThePort() throws Exception
	{
		box = TestBox.start();
		Events events = new Events();
		AcpSwcService admin = other("admin", events);
		AmpApp app = console("Platform=SC_AMP");
		// Chat from admin opens a dialog titled with the port name; the reply arrives at admin
		// from arula111, and after the console's own forced logout a send reports failure.
		CChat chat = new CChat();
		chat.setProperty(CChat.CHAT_MSG, "hello there");
		admin.getISendInterface().sendCommand(chat);
		Window dialog = window("User Chat - Router");
		waitFor(() -> text(dialog).indexOf("[admin] hello there") != -1);

		JTextField field = (JTextField)find(dialog, JTextField.class, null);
		SwingUtilities.invokeAndWait(() -> field.setText("hi admin"));
		click(button(dialog, "Send"));
		CChatEvent received = (CChatEvent)events.next(Packet.CHAT, false);
		assertEquals("arula111", received.getsenderName());
		assertEquals("hi admin", received.getchatMessage());
		app.acpSwcService1.forcedLogout();
		SwingUtilities.invokeAndWait(() -> field.setText("lost"));
		click(button(dialog, "Send"));
		assertTrue(answer("User Chat").indexOf("Message not sent") != -1);
	}

	@Test
	public void userListStarsTheMaster() throws Exception
	{
		box = TestBox.start();
		// This console logs in as arula1; column 0 carries a star for the master and column 1 the
		// user name.
		TerminalInterface terminal = terminal(console("Platform=CONSOLE_MANAGER", "SubPlatform=DC"));
		Events events = new Events();
		AcpSwcService admin = other("admin", events);
		admin.getISendInterface().sendCommand(new CNewMaster());
		events.next(Packet.NEW_MASTER, true);
		click(menu((JFrame)terminal, "User List"));
		JTable table = (JTable)find(window("User List - Router"), JTable.class, null);
		waitFor(() -> table.getRowCount() == 2);
		assertEquals("arula1", table.getValueAt(0, 1));
		assertEquals("", table.getValueAt(0, 0));
		assertEquals("admin", table.getValueAt(1, 1));
		assertEquals("*", table.getValueAt(1, 0));
		other("guest", new Events());
		// A third login must add a row and grow the table to exactly three row heights.
		waitFor(() -> table.getRowCount() == 3 && table.getHeight() == 3 * table.getRowHeight());

		// A user list dialog with no session behind it must still show and close.
		AcpDialogUserList plain = new AcpDialogUserList(new Frame(), false);
		SwingUtilities.invokeAndWait(() -> plain.setVisible(true));
		click(button(plain, "Close"));
		assertFalse(plain.isVisible());
	}

	@Test
	public void closeAndLogoutsCleanUp() throws Exception
	{
		box = TestBox.start();
		AmpApp app = console("Platform=SC_AMP");
		// A one-element array lets the anonymous listener record that the connection property
		// became "closed".
		final boolean[] closed = new boolean[1];
		app.addPropertyChangeListener("connection", new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				closed[0] = "closed".equals(e.getNewValue());
			}
		});
		click(menu((JFrame)terminal(app), "Close"));
		waitFor(() -> closed[0] && TestBox.users(box) == 0);

		TerminalInterface terminal = terminal(console("Platform=SC_AMP"));
		// A kill shows the forced logout message box, while a plain logout hides the terminal
		// without showing it.
		box.operator("kill arula111");
		assertTrue(answer("Forced Logout").indexOf("You have been logged out.") != -1);
		waitFor(() -> !terminal.isVisible() && TestBox.users(box) == 0);

		TerminalInterface again = terminal(console("Platform=SC_AMP"));
		box.operator("logout arula111");
		waitFor(() -> !again.isVisible() && TestBox.users(box) == 0);
		assertFalse(showing("Forced Logout"));
	}

	@Test
	public void aboutAndHelpTopics() throws Exception
	{
		box = TestBox.start();
		JFrame terminal = (JFrame)terminal(console("Platform=SC_AMP"));
		// invokeLater rather than click keeps the test thread free to read and answer the About
		// message box while it is showing.
		SwingUtilities.invokeLater(() -> menu(terminal, "About RaritanConsole").doClick());
		assertTrue(answer("About BrightfieldConsole").indexOf("RaritanConsole 2.7.20") != -1);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The help request prints a showDocument line to standard output, which is captured here
		// and restored in finally even if the click fails.
		System.setOut(new PrintStream(printed, true));
		try
		{
			click(menu(terminal, "Help Topics..."));
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().indexOf("showDocument: " + codeBase(box.getPort())
			+ "help/console.htm (ConsoleHelp)") != -1);
	}
}
