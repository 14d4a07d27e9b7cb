package amp.arulaconsole.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The escape and control sequence rules of the VT100 emulator, on a TerminalFrame fed through
 * its SerialStream; each test starts from a reset terminal (ESC c).
 */
public class VT100EmulatorTest {

	static final String ESC = "\u001b";
	static TerminalJobTest.Port port;
	static VDU vdu;

	@BeforeClass
	public static void buildTerminal() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("vt100home").toString());
		port = new TerminalJobTest.Port(false);
		vdu = port.vdu();
	}

	@AfterClass
	public static void closeTerminal() {
		port.term().dispose();
	}

	@Before
	public void reset() throws Exception {
		port.in(ESC + "c");
		port.takeOut();
	}

	private void assertCursor(int row, int column) {
		assertEquals("row", row, vdu.cursorRow);
		assertEquals("column", column, vdu.cursorColumn);
	}

	/**
	 * The screen's text: its rows without their trailing blanks, without the empty rows at its end.
	 */
	private String screen() {
		StringBuffer text = new StringBuffer();
		for (int row = 0; row < vdu.rows; row++) {
			StringBuffer line = new StringBuffer();
			for (int column = 0; column < vdu.columns; column++) {
				line.append((char) vdu.cells[vdu.screenBase + row][column]);
			}
			text.append(line.toString().replaceAll(" +$", "")).append('\n');
		}
		return text.toString().replaceAll("\n+$", "");
	}

	private int attributesAt(int row, int column) {
		return vdu.cells[vdu.screenBase + row][column] >>> 16;
	}

	private static String repeat(char c, int n) {
		return new String(new char[n]).replace('\0', c);
	}

	@Test
	public void cursorMovesAndAddressing() throws Exception {
		port.in(ESC + "[5;10H");
		assertCursor(4, 9);
		port.in(ESC + "[2A" + ESC + "[B" + ESC + "[3C" + ESC + "[D");
		assertCursor(3, 11);
		port.in(ESC + "[99;99f");
		assertCursor(23, 79);
		port.in(ESC + "[H" + ESC + "[A" + ESC + "[D");
		assertCursor(0, 0);
		port.in("ab\b\tx\r");
		assertCursor(0, 0);
		assertEquals("ab      x", screen());
		// tab stops: set at 4, all cleared by TBC 3
		port.in(ESC + "[1;5H" + ESC + "H\r\t");
		assertCursor(0, 4);
		port.in(ESC + "[3g\r\t");
		assertCursor(0, 79);
		// DECSC saves the position and the attributes, DECRC brings them back
		port.in(ESC + "[3;4H" + ESC + "[7m" + ESC + "7" + ESC + "[0m" + ESC + "[H" + ESC + "8Z");
		assertCursor(2, 4);
		assertEquals(VDU.REVERSE, attributesAt(2, 3));
		// origin mode counts from the scroll region and reports from it
		port.in(ESC + "[5;10r" + ESC + "[?6h" + ESC + "[2;3H" + ESC + "[6n");
		assertCursor(5, 2);
		assertEquals(ESC + "[2;3R", port.takeOut());
		port.in(ESC + "[20;1H");
		assertCursor(9, 0);
	}

	@Test
	public void eraseAndInsertDelete() throws Exception {
		port.in("0123456789\r\nabcdefghij\r\nABCDEFGHIJ\r\n" + ESC + "[1;4H" + ESC + "[K");
		assertEquals("012\nabcdefghij\nABCDEFGHIJ", screen());
		port.in(ESC + "[2;4H" + ESC + "[1K");
		assertEquals("012\n    efghij\nABCDEFGHIJ", screen());
		port.in(ESC + "[3;3H" + ESC + "[2P" + ESC + "[3@");
		assertEquals("012\n    efghij\nAB   EFGHIJ", screen());
		port.in(ESC + "[4h" + "xy" + ESC + "[4l" + "z");
		assertEquals("012\n    efghij\nABxyz  EFGHIJ", screen());
		port.in(ESC + "[2;5H" + ESC + "[L");
		assertEquals("012\n\n    efghij\nABxyz  EFGHIJ", screen());
		assertCursor(1, 0);
		port.in(ESC + "[M" + ESC + "[M");
		assertEquals("012\nABxyz  EFGHIJ", screen());
		port.in(ESC + "[2;3H" + ESC + "[J");
		assertEquals("012\nAB", screen());
		port.in(ESC + "[1;2H" + ESC + "[1J");
		assertEquals("  2\nAB", screen());
		port.in(ESC + "[2J");
		assertEquals("", screen());
	}

	@Test
	public void scrollRegionIndexAndScrollBack() throws Exception {
		port.in("top\r\n" + ESC + "[2;4r" + ESC + "[2;1Hone\r\ntwo\r\nthree\n\rfour");
		assertEquals("top\ntwo\nthree\nfour", screen());
		port.in(ESC + "[2;1H" + ESC + "M" + ESC + "M");
		assertEquals("top\n\n\ntwo", screen());
		port.in(ESC + "[4;1H" + ESC + "D" + ESC + "E");
		assertEquals("top\ntwo", screen());
		assertCursor(3, 0);
		// outside a partial region nothing goes into the buffer; a full screen scroll keeps lines
		port.in(ESC + "[r");
		assertFalse(port.term().getScrollBar().isEnabled());
		int base = vdu.screenBase;
		StringBuffer lines = new StringBuffer(ESC + "[2J" + ESC + "[H");
		for (int i = 1; i <= 30; i++) {
			lines.append("line " + i + "\r\n");
		}
		port.in(lines.toString());
		assertEquals(base + 7, vdu.screenBase);
		assertEquals('1', (char) vdu.cells[vdu.screenBase - 7][5]);
		assertEquals("line 8", screen().substring(0, 6));
		assertTrue(port.term().getScrollBar().isEnabled());
		assertEquals(base + 7, port.term().getScrollBar().getValue());
		port.term().getScrollBar().setValue(base + 2);
		assertEquals(base + 2, vdu.windowBase);
		port.in("x");
		assertEquals(base + 7, vdu.windowBase);
		assertEquals(base + 7, port.term().getScrollBar().getValue());
		// autowrap on and off
		port.in(ESC + "[2J" + ESC + "[1;79Habc");
		assertEquals(repeat(' ', 78) + "ab\nc", screen());
		port.in(ESC + "[2J" + ESC + "[?7l" + ESC + "[1;79Habc");
		assertEquals(0, vdu.cursorRow);
		assertEquals('c', (char) vdu.cells[vdu.screenBase][79]);
	}

	@Test
	public void attributesCharacterSetsAndLineSizes() throws Exception {
		port.in(ESC + "[1;4mA" + ESC + "[7mB" + ESC + "[0;5mC" + ESC + "[mD");
		assertEquals(VDU.BOLD | VDU.UNDERLINE, attributesAt(0, 0));
		assertEquals(VDU.BOLD | VDU.UNDERLINE | VDU.REVERSE, attributesAt(0, 1));
		assertEquals(VDU.BLINK, attributesAt(0, 2));
		assertEquals(0, attributesAt(0, 3));
		// DEC special graphics in G0, then G1 through SO and SI; '_' is a blank
		port.in("\r\n" + ESC + "(0lq_k" + ESC + "(Bq" + ESC + ")0\u000eq\u000fq");
		assertEquals("ABCD\nlq kqqq", screen());
		assertEquals(VDU.GRAPHICS, attributesAt(1, 0));
		assertEquals(0, attributesAt(1, 2));
		assertEquals(0, attributesAt(1, 4));
		assertEquals(VDU.GRAPHICS, attributesAt(1, 5));
		assertEquals(0, attributesAt(1, 6));
		// a double width line keeps its first 40 columns
		port.in(ESC + "[1;70Hend" + ESC + "[1;1H" + ESC + "#6");
		assertEquals(VDU.LINE_DOUBLE_WIDTH, vdu.lineSizes[vdu.screenBase]);
		port.in(ESC + "[1;70Hx");
		assertEquals('x', (char) vdu.cells[vdu.screenBase][39]);
		assertEquals(' ', (char) vdu.cells[vdu.screenBase][69]);
		port.in(ESC + "[2;1H" + ESC + "#3" + ESC + "[3;1H" + ESC + "#4" + ESC + "#5");
		assertEquals(VDU.LINE_DOUBLE_TOP, vdu.lineSizes[vdu.screenBase + 1]);
		assertEquals(VDU.LINE_SINGLE, vdu.lineSizes[vdu.screenBase + 2]);
		port.in(ESC + "[2J");
		assertEquals(VDU.LINE_SINGLE, vdu.lineSizes[vdu.screenBase + 1]);
		// a double width E in a cell lower than the 13 point glyph image's rows keeps its three bars
		port.in(ESC + "[1;1H" + ESC + "#6E");
		final Font font = vdu.getFont();
		final Font small = new Font("Monospaced", Font.PLAIN, 12);
		final BufferedImage shot = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		TerminalJobTest.onEventThread(() -> {
			vdu.setFont(small);
			vdu.getImagesForDouble();
			vdu.paintComponent(shot.getGraphics());
			vdu.setFont(font);
		});
		FontMetrics fm = vdu.getFontMetrics(small);
		int bars = 0;
		boolean bar = false;
		for (int y = 0; y < fm.getHeight(); y++) {
			int lit = 0;
			for (int x = 0; x < 2 * fm.charWidth('W'); x++) {
				lit += (shot.getRGB(x, y) & 0xFF) > 0x80 ? 1 : 0;
			}
			bars += lit >= fm.charWidth('W') && !bar ? 1 : 0;
			bar = lit >= fm.charWidth('W');
		}
		assertEquals(3, bars);
	}

	@Test
	public void modesAndReports() throws Exception {
		Emulator emulator = port.emulator();
		port.in(ESC + "[?1h" + ESC + "=" + ESC + "[20h");
		assertEquals(ESC + "OA", emulator.keyUp);
		assertEquals(ESC + "OD", emulator.keyLeft);
		assertEquals(Emulator.ON, emulator.keypadMode);
		assertEquals(Emulator.ON, emulator.sendcrlf);
		port.in("ab\n");
		assertCursor(1, 0);
		port.in(ESC + "[?1l" + ESC + ">" + ESC + "[20l" + "ab\n");
		assertEquals(ESC + "[A", emulator.keyUp);
		assertEquals(Emulator.OFF, emulator.keypadMode);
		assertCursor(2, 2);
		port.in("text" + ESC + "[?3h");
		assertEquals(132, vdu.getRightMargin());
		assertEquals("", screen());
		assertCursor(0, 0);
		port.in(ESC + "[1;200H");
		assertCursor(0, 131);
		port.in(ESC + "[?3l");
		assertEquals(80, vdu.getRightMargin());
		port.in(ESC + "[c" + ESC + "Z" + ESC + "[5n" + "\u0005");
		assertEquals(ESC + "[?1;2c" + ESC + "[?1;2c" + ESC + "[0n" + VT100Emulator.ANSWERBACK, port.takeOut());
		// answers to replayed history are sent without being recorded in the history again
		CircBuffer history = port.getHistoryBuffer();
		int before = history.readHistory(new byte[16384]);
		port.in(ESC + "[c");
		assertEquals(before + 7, history.readHistory(new byte[16384]));
		history.writeBulk((ESC + "[6n").toCharArray(), 4);
		port.takeOut();
		TerminalJobTest.onEventThread(new Runnable() {
			public void run() {
				port.getHistory();
			}
		});
		assertTrue(port.takeOut().matches(ESC + "\\[\\d+;\\d+R"));
		assertEquals(before + 11, history.readHistory(new byte[16384]));
	}

	@Test
	public void codeSets() throws Exception {
		port.in("\u00e9\u00a4");
		assertEquals("i$", screen());
		String[] codeSets = {TerminalInterface.CODESET_ISO_8859_1, TerminalInterface.CODESET_ISO_8859_15};
		String[] shown = {"\u00e9\u00a4", "\u00e9\u20ac"};
		for (int i = 0; i < 2; i++) {
			port.term().setCodeSet(codeSets[i]);
			port.term().initEmulator();
			port.in(ESC + "[2J" + ESC + "[H\u00e9\u00a4\u0085");
			assertEquals(shown[i], screen());
		}
		port.term().setCodeSet(TerminalInterface.CODESET_USASCII);
		port.term().initEmulator();
	}
}
