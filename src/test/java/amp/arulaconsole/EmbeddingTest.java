/*
 * Integration tests that start the console through the Harness helpers against a TestBox server on
 * a local port. The first test checks connecting, terminal traffic, History, Close, and the
 * refusal of malformed referral parameters. The second opens the console as an internal frame and
 * disconnects it, and the third checks CircBuffer's wrap-around on its own. Each test that starts
 * a server stores it in box, so tearDown can stop it and dispose every AWT window before the next
 * test runs.
 */
package amp.arulaconsole;

import amp.arulaconsole.component.CircBuffer;
import amp.arulaconsole.component.TerminalInterface;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import standinbox.StandInBox;
import standinbox.TestBox;

import static amp.arulaconsole.Harness.*;
import static org.junit.Assert.*;

/**
 * Jobs 16 and 17: the referral mode through javaclientlib, and a program that embeds the
 * console.
 */
public class EmbeddingTest
{
	/**
	 * Null when a test needs no server, such as historyBufferKeepsTheNewestBytes, which is why
	 * tearDown checks it before stopping.
	 */
	private StandInBox box;

	@After
	public void tearDown() throws Exception
	{
		if (box != null)
			box.stop();
		// Disposal runs on the event dispatch thread, and invokeAndWait blocks until it ends, so
		// no window from this test is left open for the next one.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/**
	 * Wraps the device and port XML in Referral tags; passing "" for either part yields a referral
	 * missing that part, which the refusal cases use.
	 */
	private String referral(String device, String ports)
	{
		return "connection=<Referral>" + device + ports + "</Referral>";
	}

	private String device()
	{
		// TCPPort comes from the running box, so this may only be called after box is set.
		return "<Device ID=\"1\" Name=\"box\" IPAddress=\"2130706433\" TCPPort=\"" + box.getPort()
			+ "\" SessionID=\"S1\" SessionKey=\"K1\"/>";
	}

	/**
	 * Returns a one-element array so that lambdas passed to waitFor can read the latest value; any
	 * "connection" change sets it true only when the new value is "closed", and false otherwise.
	 */
	private static boolean[] closed(AmpApp app)
	{
		final boolean[] closed = new boolean[1];
		app.addPropertyChangeListener("connection", new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				closed[0] = "closed".equals(e.getNewValue());
			}
		});
		return closed;
	}

	@Test(timeout = 30000)
	public void referralModeReachesThePortThroughTheClientLibrary() throws Exception
	{
		box = TestBox.start();
		String port = "<Port ID=\"1\" Class=\"Serial\"/>";
		// start runs the host on its own thread, and started polls until that thread has produced
		// an AmpApp.
		AmpApp app = started(start(codeBase(box.getPort()), "Platform=SC_AMP", referral(device(), port)));
		assertTrue(app.connect());
		TerminalInterface terminal = (TerminalInterface)app.getFrameComponent();
		// The box counts the user only once the session is up, so the write waits for that.
		waitFor(() -> TestBox.users(box) == 1);
		terminal.write("ping\n");
		waitFor(() -> screen(terminal).equals("ping"));
		click(menu((JFrame)terminal, "History"));
		// After History the screen holds the typed line followed by the replayed history line,
		// indented, as the expected string spells out.
		waitFor(() -> screen(terminal).equals("ping\n    ping"));
		// The listener is added before Close is clicked, so the "closed" change cannot be missed.
		boolean[] closed = closed(app);
		click(menu((JFrame)terminal, "Close"));
		waitFor(() -> closed[0] && TestBox.users(box) == 0 && !terminal.isVisible());

		// A referral with no device and one with two ports both make connect return false.
		assertFalse(started(start(codeBase(box.getPort()), "Platform=SC_AMP", referral("", port))).connect());
		assertFalse(started(start(codeBase(box.getPort()), "Platform=SC_AMP", referral(device(), port + port))).connect());
		// Each malformed referral (no device, the IPAddress attribute renamed, no port) is fed to
		// init through an AppletHost stub without start's thread; connect must return false, and
		// stop ends each app.
		for (String bad : new String[] {referral("", port), referral(device().replace("IPAddress", "Address"), port),
			referral(device(), "")})
		{
			AmpApp refused = new AmpApp();
			refused.setStub(new AppletHost(new String[] {codeBase(box.getPort()), "Platform=SC_AMP", bad}));
			refused.init();
			assertFalse(refused.connect());
			refused.stop();
		}
		// None of the refused attempts left a user registered on the box.
		assertEquals(0, TestBox.users(box));
	}

	@Test
	public void anEmbeddingProgramGetsTheInternalFrameAndDisconnects() throws Exception
	{
		box = TestBox.start();
		// With InternalFrame=true the frame component is cast to JInternalFrame and must end up
		// showing inside a JDesktopPane.
		AmpApp app = started(start(codeBase(box.getPort()), "Platform=SC_AMP", "InternalFrame=true"));
		assertTrue(app.connect());
		JInternalFrame terminal = (JInternalFrame)app.getFrameComponent();
		waitFor(() -> terminal.getParent() instanceof JDesktopPane && terminal.isShowing());
		assertEquals("RaritanConsole - Router", terminal.getTitle());
		boolean[] closed = closed(app);
		app.disconnect();
		waitFor(() -> closed[0] && TestBox.users(box) == 0);

		// A CONSOLE_MANAGER platform with SubPlatform DC is started without connect being called,
		// and its internal frame is still expected to show.
		AmpApp manager = started(start(codeBase(box.getPort()), "Platform=CONSOLE_MANAGER", "SubPlatform=DC",
			"InternalFrame=true"));
		JInternalFrame managed = (JInternalFrame)manager.getFrameComponent();
		waitFor(() -> managed.getParent() instanceof JDesktopPane && managed.isShowing());
	}

	@Test
	public void historyBufferKeepsTheNewestBytes() throws Exception
	{
		// Capacity 4: "abc" reads back as 3 bytes. Then writeBulk with length 3 writes only "def"
		// of "defg", so 6 bytes have gone in; the oldest two are dropped, leaving "cdef". A 2-byte
		// destination returns 2, so the count is capped by the array length.
		CircBuffer history = new CircBuffer(4);
		history.writeBulk("abc".toCharArray(), 3);
		byte[] read = new byte[6];
		assertEquals(3, history.readHistory(read));
		assertEquals("abc", new String(read, 0, 3));
		history.writeBulk("defg".toCharArray(), 3);
		assertEquals(4, history.readHistory(read));
		assertEquals("cdef", new String(read, 0, 4));
		assertEquals(2, history.readHistory(new byte[2]));
	}
}
