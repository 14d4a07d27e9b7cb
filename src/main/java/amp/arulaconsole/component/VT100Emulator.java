package amp.arulaconsole.component;

import java.awt.Toolkit;

/**
 * VT100 emulation in 7-bit US ASCII: printable characters go to the VDU, control characters and
 * escape and control sequences move the cursor, change the screen and the modes, or answer the
 * host. The Latin code sets override processByte only.
 */
class VT100Emulator extends Emulator {

	/**
	 * Parser states: after ESC, inside ESC [, after ESC ( or ESC ), after ESC #.
	 */
	private static final int NORMAL = 0;
	private static final int ESCAPE = 1;
	private static final int CSI = 2;
	private static final int G0_SET = 3;
	private static final int G1_SET = 4;
	private static final int LINE_SIZE = 5;

	/**
	 * Device attributes: a VT100 with advanced video option.
	 */
	static final String DEVICE_ATTRIBUTES = "\u001b[?1;2c";
	static final String ANSWERBACK = "vt100";

	/**
	 * Stays off: line feeds go to doChar, never to putChar, and the VDU repaints as it changes.
	 */
	boolean softScroll = false;

	/**
	 * Set by doChar when a control changed the screen; the caller redraws and clears it.
	 */
	boolean needRedraw = false;

	private int state = NORMAL;
	private int[] params = new int[16];
	private int paramCount;
	private boolean privateMode;

	private boolean g0Graphics;
	private boolean g1Graphics;
	private boolean shiftOut;
	private boolean originMode;
	private boolean[] tabs = new boolean[VDU.MAX_COLUMNS];

	/**
	 * Cursor state saved by DECSC; the power-on values home the cursor.
	 */
	private int savedRow;
	private int savedColumn;
	private int savedAttributes;
	private boolean savedG0Graphics;
	private boolean savedG1Graphics;
	private boolean savedShiftOut;
	private boolean savedOriginMode;

	VT100Emulator(TerminalInterface term) {
		super(term);
		resetTabs();
		charsetChanged();
	}

	void processByte(byte b) {
		// A true VT100 takes 7 bits; the eighth is parity.
		char c = (char) (b & 0x7f);
		if (checkChar(c)) {
			terminal.getVDU().putChar(c);
			if (softScroll && c == '\n') terminal.getVDU().reDraw();
		} else {
			doChar(c);
			if (needRedraw) {
				terminal.getVDU().reDraw();
				needRedraw = false;
			}
		}
	}

	/**
	 * True when c is a character to print, not a control or part of a sequence.
	 */
	boolean checkChar(char c) {
		return state == NORMAL && c >= 32 && c != 127 && (c < 128 || c >= 160);
	}

	/**
	 * Runs a control character, or takes c as the next character of a sequence.
	 */
	void doChar(char c) {
		VDU vdu = terminal.getVDU();
		switch (c) {
			case 5: // ENQ
				sendAnswerBack();
				return;
			case 7:
				Toolkit.getDefaultToolkit().beep();
				return;
			case 8:
				vdu.setCursorPosition(vdu.cursorRow, vdu.cursorColumn - 1);
				return;
			case 9:
				int column = vdu.cursorColumn + 1;
				while (column < vdu.lastColumn(vdu.cursorRow) && !tabs[column]) {
					column++;
				}
				vdu.setCursorPosition(vdu.cursorRow, column);
				return;
			case 10: // LF, VT and FF
			case 11:
			case 12:
				vdu.index();
				if (sendcrlf == ON) {
					vdu.setCursorPosition(vdu.cursorRow, 0);
				}
				return;
			case 13:
				vdu.setCursorPosition(vdu.cursorRow, 0);
				return;
			case 14: // SO
				shiftOut = true;
				charsetChanged();
				return;
			case 15: // SI
				shiftOut = false;
				charsetChanged();
				return;
			case 24: // CAN and SUB end a sequence
			case 26:
				state = NORMAL;
				return;
			case 27:
				state = ESCAPE;
				return;
		}
		if (c < 32 || c == 127 || (c >= 128 && c < 160)) {
			return;
		}
		switch (state) {
			case ESCAPE:
				state = NORMAL;
				escape(c, vdu);
				needRedraw = true;
				break;
			case CSI:
				controlSequence(c, vdu);
				break;
			case G0_SET:
				state = NORMAL;
				g0Graphics = c == '0';
				charsetChanged();
				break;
			case G1_SET:
				state = NORMAL;
				g1Graphics = c == '0';
				charsetChanged();
				break;
			case LINE_SIZE:
				state = NORMAL;
				if (c == '3') {
					vdu.setLineSize(VDU.LINE_DOUBLE_TOP);
				} else if (c == '4') {
					vdu.setLineSize(VDU.LINE_DOUBLE_BOTTOM);
				} else if (c == '5') {
					vdu.setLineSize(VDU.LINE_SINGLE);
				} else if (c == '6') {
					vdu.setLineSize(VDU.LINE_DOUBLE_WIDTH);
				}
				needRedraw = true;
				break;
			default:
				vdu.putChar(c);
		}
	}

	private void escape(char c, VDU vdu) {
		switch (c) {
			case '[':
				state = CSI;
				paramCount = 0;
				params[0] = 0;
				privateMode = false;
				break;
			case '(':
				state = G0_SET;
				break;
			case ')':
				state = G1_SET;
				break;
			case '#':
				state = LINE_SIZE;
				break;
			case '7': // DECSC
				savedRow = vdu.cursorRow;
				savedColumn = vdu.cursorColumn;
				savedAttributes = vdu.attributes;
				savedG0Graphics = g0Graphics;
				savedG1Graphics = g1Graphics;
				savedShiftOut = shiftOut;
				savedOriginMode = originMode;
				break;
			case '8': // DECRC
				vdu.attributes = savedAttributes;
				g0Graphics = savedG0Graphics;
				g1Graphics = savedG1Graphics;
				shiftOut = savedShiftOut;
				originMode = savedOriginMode;
				charsetChanged();
				vdu.setCursorPosition(savedRow, savedColumn);
				break;
			case 'D': // IND
				vdu.index();
				break;
			case 'E': // NEL
				vdu.index();
				vdu.setCursorPosition(vdu.cursorRow, 0);
				break;
			case 'M': // RI
				vdu.reverseIndex();
				break;
			case 'H': // HTS
				tabs[vdu.cursorColumn] = true;
				break;
			case '=':
				keypadMode = ON;
				break;
			case '>':
				keypadMode = OFF;
				break;
			case 'Z': // DECID
				send(DEVICE_ATTRIBUTES);
				break;
			case 'c': // RIS
				reset(vdu);
				break;
		}
	}

	private void controlSequence(char c, VDU vdu) {
		if (c >= '0' && c <= '9') {
			if (paramCount == 0) {
				paramCount = 1;
			}
			params[paramCount - 1] = Math.min(params[paramCount - 1] * 10 + (c - '0'), 9999);
			return;
		}
		if (c == ';') {
			if (paramCount == 0) {
				paramCount = 1;
			}
			if (paramCount < params.length) {
				params[paramCount++] = 0;
			}
			return;
		}
		if (c == '?') {
			privateMode = true;
			return;
		}
		if (c < '@') {
			// other parameter and intermediate characters are not used by the VT100
			return;
		}
		state = NORMAL;
		needRedraw = true;
		int row = vdu.cursorRow;
		int column = vdu.cursorColumn;
		int n = param(0, 1);
		switch (c) {
			case 'A': // CUU stops at the top margin when it starts below it
				vdu.setCursorPosition(Math.max(row - n, row >= vdu.scrollTop ? vdu.scrollTop : 0), column);
				break;
			case 'B':
				vdu.setCursorPosition(Math.min(row + n, row <= vdu.scrollBottom ? vdu.scrollBottom : vdu.rows - 1),
					column);
				break;
			case 'C':
				vdu.setCursorPosition(row, column + n);
				break;
			case 'D':
				vdu.setCursorPosition(row, column - n);
				break;
			case 'H': // CUP and HVP
			case 'f':
				goTo(param(0, 1) - 1, param(1, 1) - 1, vdu);
				break;
			case 'J':
				vdu.eraseInDisplay(param(0, 0));
				break;
			case 'K':
				vdu.eraseInLine(param(0, 0));
				break;
			case 'L':
				vdu.insertLines(n);
				break;
			case 'M':
				vdu.deleteLines(n);
				break;
			case '@':
				vdu.insertChars(n);
				break;
			case 'P':
				vdu.deleteChars(n);
				break;
			case 'm':
				for (int i = 0; i < Math.max(paramCount, 1); i++) {
					switch (params[i]) {
						case 0: vdu.attributes = 0; break;
						case 1: vdu.attributes |= VDU.BOLD; break;
						case 4: vdu.attributes |= VDU.UNDERLINE; break;
						case 5: vdu.attributes |= VDU.BLINK; break;
						case 7: vdu.attributes |= VDU.REVERSE; break;
					}
				}
				break;
			case 'r': // DECSTBM
				int top = param(0, 1) - 1;
				int bottom = Math.min(param(1, vdu.rows), vdu.rows) - 1;
				if (top < bottom) {
					vdu.scrollTop = top;
					vdu.scrollBottom = bottom;
					goTo(0, 0, vdu);
				}
				break;
			case 'h':
			case 'l':
				for (int i = 0; i < Math.max(paramCount, 1); i++) {
					setMode(params[i], c == 'h', vdu);
				}
				break;
			case 'n': // DSR
				if (param(0, 0) == 5) {
					send("\u001b[0n");
				} else if (param(0, 0) == 6) {
					send("\u001b[" + (row + 1 - (originMode ? vdu.scrollTop : 0)) + ";" + (column + 1) + "R");
				}
				break;
			case 'c': // DA
				if (param(0, 0) == 0) {
					send(DEVICE_ATTRIBUTES);
				}
				break;
			case 'g': // TBC
				if (param(0, 0) == 0) {
					tabs[column] = false;
				} else if (param(0, 0) == 3) {
					tabs = new boolean[VDU.MAX_COLUMNS];
				}
				break;
		}
	}

	private int param(int i, int otherwise) {
		return i < paramCount && params[i] != 0 ? params[i] : otherwise;
	}

	private void setMode(int mode, boolean on, VDU vdu) {
		if (privateMode) {
			switch (mode) {
				case 1: // DECCKM
					keyUp = on ? "\u001bOA" : "\u001b[A";
					keyDown = on ? "\u001bOB" : "\u001b[B";
					keyRight = on ? "\u001bOC" : "\u001b[C";
					keyLeft = on ? "\u001bOD" : "\u001b[D";
					break;
				case 3: // DECCOLM clears the screen and the margins
					vdu.setRightMargin(on ? 132 : 80);
					vdu.scrollTop = 0;
					vdu.scrollBottom = vdu.rows - 1;
					vdu.eraseInDisplay(2);
					goTo(0, 0, vdu);
					terminal.setMyFont();
					break;
				case 6: // DECOM
					originMode = on;
					goTo(0, 0, vdu);
					break;
				case 7: // DECAWM
					vdu.autoWrap = on;
					break;
			}
		} else if (mode == 4) { // IRM
			vdu.insertMode = on;
		} else if (mode == 20) { // LNM
			sendcrlf = on ? ON : OFF;
		}
	}

	/**
	 * Moves the cursor to row and column, counted from the scroll region in origin mode.
	 */
	private void goTo(int row, int column, VDU vdu) {
		if (originMode) {
			row = Math.min(row + vdu.scrollTop, vdu.scrollBottom);
		}
		vdu.setCursorPosition(row, column);
	}

	private void charsetChanged() {
		terminal.getVDU().graphicsSet = shiftOut ? g1Graphics : g0Graphics;
	}

	private void resetTabs() {
		tabs = new boolean[VDU.MAX_COLUMNS];
		for (int i = 8; i < tabs.length; i += 8) {
			tabs[i] = true;
		}
	}

	private void reset(VDU vdu) {
		boolean wide = vdu.columns != 80;
		keyUp = "\u001b[A";
		keyDown = "\u001b[B";
		keyRight = "\u001b[C";
		keyLeft = "\u001b[D";
		keypadMode = OFF;
		sendcrlf = OFF;
		g0Graphics = false;
		g1Graphics = false;
		shiftOut = false;
		originMode = false;
		savedRow = 0;
		savedColumn = 0;
		savedAttributes = 0;
		resetTabs();
		vdu.reset();
		if (wide) {
			terminal.setMyFont();
		}
	}

	/**
	 * Sends the answerback message, for ENQ from the host and for Ctrl-F8.
	 */
	public void sendAnswerBack() {
		send(ANSWERBACK);
	}
}
