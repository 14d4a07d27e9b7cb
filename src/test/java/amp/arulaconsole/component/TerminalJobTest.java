/*
 * Runs terminal jobs on TerminalFrame and TerminalInternalFrame through a SerialStream subclass,
 * Port. Port feeds port bytes in through serialIn and collects what the terminal sends in a
 * buffer. After feeding bytes, in waits for the event queue to drain, so screen, cursor and output
 * checks see finished work. Most tests run once per frame kind. BeforeClass points user.home at a
 * fresh temporary directory, which the settings test relies on to find the saved settings on its
 * second start.
 */
package amp.arulaconsole.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Robot;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javaclientlib.clientlib.TRConnection;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The terminal jobs through the frames as referral mode builds them: a SerialStream whose
 * serialIn feeds the port's bytes and whose serialOut is caught here.
 */
public class TerminalJobTest {

	static final String ESC = "\u001b";

	/**
	 * A port: in() feeds bytes as the port sends them, out holds what the terminal sent.
	 */
	static class Port extends SerialStream {
		/**
		 * Filled by serialOut and emptied by takeOut.
		 */
		StringBuffer out = new StringBuffer();

		/**
		 * false builds a TerminalFrame, and true builds the frame that emulator reads as a
		 * TerminalInternalFrame.
		 */
		Port(boolean iframe) {
			super(new TRConnection(), iframe);
		}

		/**
		 * ISO-8859-1 maps each byte to one char, so escape sequences arrive unchanged, count bytes
		 * giving count chars.
		 */
		public void serialOut(int count, byte[] data) {
			out.append(new String(data, 0, count, java.nio.charset.StandardCharsets.ISO_8859_1));
		}

		TerminalInterface term() {
			return (TerminalInterface) getTerminal();
		}

		VDU vdu() {
			return term().getVDU();
		}

		Emulator emulator() {
			Object t = term();
			// Both frame classes hold an emulator field, so the cast follows the frame kind.
			return t instanceof TerminalFrame ? ((TerminalFrame) t).emulator : ((TerminalInternalFrame) t).emulator;
		}

		void in(String s) throws Exception {
			// ISO-8859-1 turns each char from 0 to 255 into exactly one byte, as the terminal
			// would receive it.
			byte[] b = s.getBytes("ISO-8859-1");
			serialIn(b.length, b);
			onEventThread(null);
		}

		String screen() throws Exception {
			final String[] text = new String[1];
			onEventThread(new Runnable() {
				public void run() {
					// Selecting all gives the text, and deselecting afterwards keeps the selection
					// from lingering into later checks.
					text[0] = vdu().selectAllText();
					vdu().deselectText();
				}
			});
			return text[0];
		}

		/**
		 * Returns and clears, so each assertion sees only output sent since the previous call.
		 */
		String takeOut() {
			String s = out.toString();
			out.setLength(0);
			return s;
		}
	}

	/**
	 * With null, an empty runnable serves as a barrier: invokeAndWait returns only after all
	 * events queued before it have run.
	 */
	static void onEventThread(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r != null ? r : new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Polls 100 times at 100 ms, about ten seconds, for a showing window of the type, then fails
	 * with an AssertionError.
	 */
	static Window waitForWindow(Class type) throws Exception {
		for (int i = 0; i < 100; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				if (type.isInstance(windows[j]) && windows[j].isShowing()) {
					return windows[j];
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getName() + " shown");
	}

	@BeforeClass
	public static void privateHome() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("termhome").toString());
	}

	@Test
	public void portOutputIsDrawnInBothFrames() throws Exception {
		for (int i = 0; i < 2; i++) {
			Port port = new Port(i == 1);
			// ESC[1;8H is one-based, so the cursor lands at row 0, column 7.
			port.in("login: root\r\n" + ESC + "[1mPassword" + ESC + "[0m:" + ESC + "[1;8H");
			assertEquals("login: root\nPassword:", port.screen());
			assertEquals(0, port.vdu().cursorRow);
			assertEquals(7, port.vdu().cursorColumn);
			// Cells keep attributes in their upper 16 bits; the P of "Password" was drawn bold.
			assertEquals(VDU.BOLD, port.vdu().cells[1][0] >>> 16);
			port.term().dispose();
		}
	}

	@Test
	public void typedKeysReachThePort() throws Exception {
		for (int i = 0; i < 2; i++) {
			typeKeys(new Port(i == 1));
		}
	}

	private void typeKeys(final Port port) throws Exception {
		final VDU vdu = port.vdu();
		final long now = System.currentTimeMillis();
		// ESC[?1h selects application cursor keys and ESC= the application keypad, giving ESC O
		// sequences.
		port.in(ESC + "[?1h" + ESC + "=");
		onEventThread(new Runnable() {
			public void run() {
				// key events reach only a component that is showing
				port.term().setVisible(true);
				// An internal frame shows only inside a desktop pane, so it gets a host window.
				if (port.term() instanceof JInternalFrame) {
					JFrame host = new JFrame();
					host.setContentPane(new JDesktopPane());
					host.getContentPane().add((JInternalFrame) port.term());
					host.setSize(700, 500);
					host.setVisible(true);
				}
				vdu.dispatchEvent(new KeyEvent(vdu, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, 'l'));
				vdu.dispatchEvent(new KeyEvent(vdu, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, '\n'));
				vdu.dispatchEvent(new KeyEvent(vdu, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
				vdu.dispatchEvent(new KeyEvent(vdu, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_NUMPAD5, '5',
					KeyEvent.KEY_LOCATION_NUMPAD));
				vdu.dispatchEvent(new KeyEvent(vdu, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, '5'));
				vdu.dispatchEvent(new KeyEvent(vdu, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_F12, KeyEvent.CHAR_UNDEFINED));
				vdu.dispatchEvent(new KeyEvent(vdu, KeyEvent.KEY_RELEASED, now, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_F8,
					KeyEvent.CHAR_UNDEFINED));
			}
		});
		// The expected output follows the events in order; the numpad 5 press and its typed '5'
		// together yield only ESC O u.
		assertEquals("l\r" + ESC + "OA" + ESC + "Ou\n" + VT100Emulator.ANSWERBACK, port.takeOut());
		// Tab in another window is that window's
		final JTextArea area = new JTextArea();
		onEventThread(new Runnable() {
			public void run() {
				JFrame other = new JFrame();
				other.add(area);
				other.setSize(200, 100);
				other.setVisible(true);
				area.dispatchEvent(new KeyEvent(area, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_TAB, '\t'));
			}
		});
		// The tab went into the other window's text area, and nothing reached the port.
		assertEquals("\t", area.getText());
		assertEquals("", port.takeOut());
		port.close();
	}

	@Test
	public void selectionIsCopiedAndPasteIsSent() throws Exception {
		final Port port = new Port(false);
		final TerminalFrame frame = (TerminalFrame) port.term();
		final Clipboard clipboard = new Clipboard("test");
		// The interface's getSystemClipboard hands the frame a private clipboard, so the test
		// never touches the system one.
		port.setAcpAppletInterface(new AcpAppletInterface() {
			public void scriptCallback() {
			}
			public void chatCallback() {
			}
			public void userListCallback() {
			}
			public void helpCallback() {
			}
			public void cleanUp() {
			}
			public Clipboard getSystemClipboard() {
				return clipboard;
			}
		});
		port.in("first line\r\nsecond line");
		onEventThread(new Runnable() {
			public void run() {
				VDU vdu = frame.vdu;
				int cw = vdu.getFontMetrics(vdu.getFont()).charWidth('W');
				int ch = vdu.getFontMetrics(vdu.getFont()).getHeight();
				// drag from "line" on the first row to after "second" on the second
				vdu.dispatchEvent(new MouseEvent(vdu, MouseEvent.MOUSE_PRESSED, 0, 0, 6 * cw, ch / 2, 1, false));
				vdu.dispatchEvent(new MouseEvent(vdu, MouseEvent.MOUSE_DRAGGED, 0, 0, 6 * cw, ch + 2, 1, false));
				vdu.dispatchEvent(new MouseEvent(vdu, MouseEvent.MOUSE_RELEASED, 0, 0, 6 * cw, ch + 2, 1, false));
				frame.menuitem_copy.doClick();
			}
		});
		assertEquals("line\nsecond", clipboard.getData(DataFlavor.stringFlavor));
		// Paste sends the clipboard text to the port as if typed, and select all then copy puts
		// the whole screen text on the clipboard.
		clipboard.setContents(new StringSelection("ls -l\r"), null);
		onEventThread(new Runnable() {
			public void run() {
				frame.menuitem_paste.doClick();
				frame.menuitem_select.doClick();
				frame.menuitem_copy.doClick();
			}
		});
		assertEquals("ls -l\r", port.takeOut());
		assertEquals("first line\nsecond line", clipboard.getData(DataFlavor.stringFlavor));
		port.term().dispose();
	}

	@Test
	public void settingsAreKeptForTheNextStart() throws Exception {
		final Port port = new Port(false);
		// doSettings opens the dialog, so it is queued rather than waited for.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				port.term().doSettings();
			}
		});
		final ConfigDialog dialog = (ConfigDialog) waitForWindow(ConfigDialog.class);
		onEventThread(new Runnable() {
			public void run() {
				dialog.codeSetBox.setSelectedItem(TerminalInterface.CODESET_ISO_8859_15);
				dialog.cursorBox.setSelectedIndex(0);
				dialog.autoRepeatBox.setSelected(false);
				dialog.okButton.doClick();
			}
		});
		TerminalFrame frame = (TerminalFrame) port.term();
		assertEquals(0, frame.cursor_type);
		assertEquals(0, frame.autoRepeat);
		assertEquals("ISO 8859-15", frame.statusBar.codeSetLabel.getText());
		// Byte A4 shows as the euro sign under ISO 8859-15.
		port.in("\u00a4");
		assertEquals("\u20ac", port.screen());
		port.term().dispose();

		// A new port of the other frame kind starts with the saved code set and its matching
		// emulator, showing the settings were stored.
		Port next = new Port(true);
		assertEquals(TerminalInterface.CODESET_ISO_8859_15, next.term().getCodeSet());
		assertTrue(next.emulator() instanceof VT100_8859_15Emulator);
		next.term().dispose();
	}

	@Test
	public void loggingWritesThePortOutputToTheChosenFile() throws Exception {
		// the X11 file dialog of AWT, not the GTK one, takes the typed path in any case
		System.setProperty("sun.awt.disableGtkFileDialogs", "true");
		final Port port = new Port(false);
		final TerminalFrame frame = (TerminalFrame) port.term();
		onEventThread(new Runnable() {
			public void run() {
				frame.setVisible(true);
			}
		});
		port.in("before logging\r\n");
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				frame.menuitem_start_logging.doClick();
			}
		});
		waitForWindow(FileDialog.class);
		File log = new File(Files.createTempDirectory("termlog").toFile(), "console.log");
		Robot robot = new Robot();
		// Ten milliseconds between robot events, then half a second before typing the path into
		// the dialog.
		robot.setAutoDelay(10);
		robot.delay(500);
		type(robot, log.getPath() + "\n");
		// Up to five seconds for Stop Logging to turn enabled, the sign that the file was
		// accepted.
		for (int i = 0; i < 50 && !frame.menuitem_stop_logging.isEnabled(); i++) {
			Thread.sleep(100);
		}
		assertEquals("Logging", frame.statusBar.loggingLabel.getText());
		port.in("logged " + ESC + "[1mline\r\n");
		onEventThread(new Runnable() {
			public void run() {
				frame.menuitem_stop_logging.doClick();
			}
		});
		port.in("after logging\r\n");
		// The log holds the raw bytes received while logging, escape sequence included, and
		// nothing from before or after.
		assertEquals("logged " + ESC + "[1mline\r\n", new String(Files.readAllBytes(log.toPath()), "ISO-8859-1"));
		assertEquals("Not Logging", frame.statusBar.loggingLabel.getText());
		frame.dispose();
	}

	/**
	 * Types with real key events: '\n' as Enter, uppercase letters with Shift, and '_' as Shift
	 * plus minus.
	 */
	private static void type(Robot robot, String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int code = c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c);
			boolean shift = Character.isUpperCase(c) || c == '_';
			if (c == '_') {
				code = KeyEvent.VK_MINUS;
			}
			if (shift) {
				robot.keyPress(KeyEvent.VK_SHIFT);
			}
			robot.keyPress(code);
			robot.keyRelease(code);
			if (shift) {
				robot.keyRelease(KeyEvent.VK_SHIFT);
			}
		}
	}
}
