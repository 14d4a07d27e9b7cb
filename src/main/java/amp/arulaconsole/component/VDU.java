package amp.arulaconsole.component;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * The character screen of a terminal: getRightMargin() columns by getBottomMargin() rows, kept
 * at the end of a buffer of bufferSize lines whose older lines the scroll bar shows again. The
 * emulator moves the cursor and changes the screen through the package methods; putChar writes
 * a printable character with the current attributes and character set.
 */
public class VDU extends JComponent {

	/**
	 * Attribute bits of a cell; GRAPHICS marks a character of the DEC special graphics set.
	 */
	static final int BOLD = 1;
	static final int UNDERLINE = 2;
	static final int BLINK = 4;
	static final int REVERSE = 8;
	static final int GRAPHICS = 16;

	/**
	 * Line sizes set by DECSWL, DECDWL and DECDHL.
	 */
	static final int LINE_SINGLE = 0;
	static final int LINE_DOUBLE_WIDTH = 1;
	static final int LINE_DOUBLE_TOP = 2;
	static final int LINE_DOUBLE_BOTTOM = 3;

	static final int MAX_COLUMNS = 132;
	static final int BLOCK_CURSOR = 1;
	private static final int BLANK = ' ';

	/**
	 * Draws the DEC special graphics glyphs, here and in the terminal's produceImages.
	 */
	final DecSpecialGraphics decSpl = new DecSpecialGraphics();

	private TerminalInterface terminal;
	int columns = 80;
	int rows = 24;
	int bufferSize;

	/**
	 * One int per cell: the character in the low 16 bits, its attributes above them. Lines below
	 * the screen are created when the screen reaches them.
	 */
	int[][] cells;
	int[] lineSizes;

	/**
	 * Buffer line of the screen's first row, and of the first row shown.
	 */
	int screenBase;
	int windowBase;

	int cursorRow;
	int cursorColumn;
	boolean wrapPending;
	boolean autoWrap = true;
	boolean insertMode;
	int scrollTop;
	int scrollBottom = rows - 1;

	/**
	 * Attributes and character set that putChar gives the next characters.
	 */
	int attributes;
	boolean graphicsSet;

	private int cursorType;
	private Image image13;
	private Image image10;

	/**
	 * Selection ends as buffer line * (MAX_COLUMNS + 1) + column boundary; -1 when none.
	 */
	private int selectionAnchor = -1;
	private int selectionEnd = -1;

	public VDU(TerminalInterface terminal) {
		this.terminal = terminal;
		cursorType = terminal.getCursorType();
		setFont(new Font("Monospaced", Font.PLAIN, 12));
		setBackground(Color.black);
		setForeground(Color.lightGray);
		setOpaque(true);
		setFocusable(true);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		adjustBuffer(TerminalFrame.BUFFER_SIZE);
	}

	/**
	 * A click gives the screen the keyboard focus back, e.g. after the scroll bar had it.
	 */
	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			requestFocusInWindow();
		}
		super.processMouseEvent(e);
	}

	public int getRightMargin() {
		return columns;
	}

	/**
	 * Sets the number of columns, 80 or 132.
	 */
	public void setRightMargin(int columns) {
		this.columns = Math.max(2, Math.min(columns, MAX_COLUMNS));
		cursorColumn = Math.min(cursorColumn, lastColumn(cursorRow));
		wrapPending = false;
		changed();
	}

	public int getBottomMargin() {
		return rows;
	}

	public void setCursorType(int cursorType) {
		this.cursorType = cursorType;
		repaint();
	}

	/**
	 * Keeps size lines in all; the screen and the newest lines above it stay.
	 */
	public void adjustBuffer(int size) {
		size = Math.max(size, rows);
		int[][] newCells = new int[size][];
		int[] newSizes = new int[size];
		int keep = 0;
		if (cells != null) {
			keep = Math.min(screenBase + rows, size);
			System.arraycopy(cells, screenBase + rows - keep, newCells, 0, keep);
			System.arraycopy(lineSizes, screenBase + rows - keep, newSizes, 0, keep);
		}
		for (int i = keep; i < rows; i++) {
			newCells[i] = blankLine();
		}
		cells = newCells;
		lineSizes = newSizes;
		bufferSize = size;
		screenBase = Math.max(keep, rows) - rows;
		windowBase = screenBase;
		deselectText();
		if (keep > 0) {
			terminal.setThumbPosition(screenBase);
		}
	}

	/**
	 * Shows the buffer from line value on, as the scroll bar asks; never below the screen.
	 */
	public void scrollRows(int value) {
		windowBase = Math.max(0, Math.min(value, screenBase));
		repaint();
	}

	public void reDraw() {
		repaint();
	}

	/**
	 * Writes c at the cursor and moves the cursor on, wrapping to the next line when autowrap is
	 * on.
	 */
	public void putChar(char c) {
		int attr = attributes;
		if (graphicsSet && c >= '_' && c <= '~') {
			if (c == '_') {
				c = ' ';
			} else {
				attr |= GRAPHICS;
			}
		}
		if (wrapPending) {
			cursorColumn = 0;
			index();
		}
		int[] line = cells[screenBase + cursorRow];
		int last = lastColumn(cursorRow);
		if (insertMode) {
			System.arraycopy(line, cursorColumn, line, cursorColumn + 1, last - cursorColumn);
		}
		line[cursorColumn] = (attr << 16) | c;
		if (cursorColumn < last) {
			cursorColumn++;
		} else {
			wrapPending = autoWrap;
		}
		changed();
	}

	void setCursorPosition(int row, int column) {
		cursorRow = Math.max(0, Math.min(row, rows - 1));
		cursorColumn = Math.max(0, Math.min(column, lastColumn(cursorRow)));
		wrapPending = false;
		changed();
	}

	/**
	 * Moves the cursor down a line, scrolling the scroll region up at its bottom margin.
	 */
	void index() {
		if (cursorRow == scrollBottom) {
			if (scrollTop == 0 && scrollBottom == rows - 1) {
				newLine();
			} else {
				scrollUp(scrollTop, scrollBottom, 1);
			}
		} else if (cursorRow < rows - 1) {
			cursorRow++;
		}
		setCursorPosition(cursorRow, cursorColumn);
	}

	void reverseIndex() {
		if (cursorRow == scrollTop) {
			scrollDown(scrollTop, scrollBottom, 1);
		} else if (cursorRow > 0) {
			cursorRow--;
		}
		setCursorPosition(cursorRow, cursorColumn);
	}

	/**
	 * The screen's top line goes into the scroll-back buffer, the oldest line out of a full one.
	 */
	private void newLine() {
		if (screenBase + rows < bufferSize) {
			screenBase++;
			if (cells[screenBase + rows - 1] == null) {
				cells[screenBase + rows - 1] = blankLine();
			}
		} else {
			int[] first = cells[0];
			System.arraycopy(cells, 1, cells, 0, bufferSize - 1);
			System.arraycopy(lineSizes, 1, lineSizes, 0, bufferSize - 1);
			cells[bufferSize - 1] = first;
			deselectText();
		}
		clearLine(screenBase + rows - 1);
		terminal.enableScrollbar();
		terminal.setThumbPosition(screenBase);
	}

	/**
	 * Moves the rows top..bottom of the screen up by n; blank rows come in at the bottom.
	 */
	void scrollUp(int top, int bottom, int n) {
		for (int k = Math.min(n, bottom - top + 1); k > 0; k--) {
			int[] line = cells[screenBase + top];
			System.arraycopy(cells, screenBase + top + 1, cells, screenBase + top, bottom - top);
			System.arraycopy(lineSizes, screenBase + top + 1, lineSizes, screenBase + top, bottom - top);
			cells[screenBase + bottom] = line;
			clearLine(screenBase + bottom);
		}
		changed();
	}

	void scrollDown(int top, int bottom, int n) {
		for (int k = Math.min(n, bottom - top + 1); k > 0; k--) {
			int[] line = cells[screenBase + bottom];
			System.arraycopy(cells, screenBase + top, cells, screenBase + top + 1, bottom - top);
			System.arraycopy(lineSizes, screenBase + top, lineSizes, screenBase + top + 1, bottom - top);
			cells[screenBase + top] = line;
			clearLine(screenBase + top);
		}
		changed();
	}

	void insertLines(int n) {
		if (cursorRow >= scrollTop && cursorRow <= scrollBottom) {
			scrollDown(cursorRow, scrollBottom, n);
			setCursorPosition(cursorRow, 0);
		}
	}

	void deleteLines(int n) {
		if (cursorRow >= scrollTop && cursorRow <= scrollBottom) {
			scrollUp(cursorRow, scrollBottom, n);
			setCursorPosition(cursorRow, 0);
		}
	}

	void insertChars(int n) {
		int[] line = cells[screenBase + cursorRow];
		int last = lastColumn(cursorRow);
		n = Math.min(n, last + 1 - cursorColumn);
		System.arraycopy(line, cursorColumn, line, cursorColumn + n, last + 1 - cursorColumn - n);
		fill(line, cursorColumn, cursorColumn + n);
		changed();
	}

	void deleteChars(int n) {
		int[] line = cells[screenBase + cursorRow];
		int last = lastColumn(cursorRow);
		n = Math.min(n, last + 1 - cursorColumn);
		System.arraycopy(line, cursorColumn + n, line, cursorColumn, last + 1 - cursorColumn - n);
		fill(line, last + 1 - n, last + 1);
		changed();
	}

	/**
	 * Erases from the cursor to the end of the line (0), from its start to the cursor (1), or the
	 * whole line (2).
	 */
	void eraseInLine(int mode) {
		int[] line = cells[screenBase + cursorRow];
		if (mode == 0) {
			fill(line, cursorColumn, MAX_COLUMNS);
		} else if (mode == 1) {
			fill(line, 0, cursorColumn + 1);
		} else if (mode == 2) {
			fill(line, 0, MAX_COLUMNS);
		}
		changed();
	}

	/**
	 * Erases from the cursor to the end of the screen (0), from its start to the cursor (1), or
	 * the whole screen (2). Lines erased whole become single size.
	 */
	void eraseInDisplay(int mode) {
		if (mode < 0 || mode > 2) {
			return;
		}
		for (int row = 0; row < rows; row++) {
			if ((mode == 0 && row > cursorRow) || (mode == 1 && row < cursorRow) || mode == 2) {
				clearLine(screenBase + row);
			}
		}
		if (mode < 2) {
			eraseInLine(mode);
		}
		changed();
	}

	/**
	 * Sets the size of the cursor's line; a double size line keeps its first half only.
	 */
	void setLineSize(int size) {
		lineSizes[screenBase + cursorRow] = size;
		if (size != LINE_SINGLE) {
			fill(cells[screenBase + cursorRow], columns / 2, MAX_COLUMNS);
		}
		setCursorPosition(cursorRow, cursorColumn);
	}

	/**
	 * Power-on state: 80 columns, clear screen, no attributes, whole-screen scroll region.
	 */
	void reset() {
		attributes = 0;
		graphicsSet = false;
		autoWrap = true;
		insertMode = false;
		scrollTop = 0;
		scrollBottom = rows - 1;
		columns = 80;
		eraseInDisplay(2);
		setCursorPosition(0, 0);
	}

	int lastColumn(int row) {
		return (lineSizes[screenBase + row] == LINE_SINGLE ? columns : columns / 2) - 1;
	}

	private int[] blankLine() {
		int[] line = new int[MAX_COLUMNS];
		fill(line, 0, MAX_COLUMNS);
		return line;
	}

	private void clearLine(int bufferLine) {
		fill(cells[bufferLine], 0, MAX_COLUMNS);
		lineSizes[bufferLine] = LINE_SINGLE;
	}

	private static void fill(int[] line, int from, int to) {
		for (int i = from; i < to; i++) {
			line[i] = BLANK;
		}
	}

	/**
	 * New output brings the view back to the screen.
	 */
	private void changed() {
		if (windowBase != screenBase) {
			windowBase = screenBase;
			terminal.setThumbPosition(screenBase);
		}
		repaint();
	}

	// Selection

	private int position(int x, int y) {
		FontMetrics fm = getFontMetrics(getFont());
		int row = Math.max(0, Math.min(y / fm.getHeight(), rows - 1));
		int width = fm.charWidth('W');
		int count = columns;
		if (lineSizes[windowBase + row] != LINE_SINGLE) {
			width *= 2;
			count /= 2;
		}
		int column = Math.max(0, Math.min((x + width / 2) / width, count));
		return (windowBase + row) * (MAX_COLUMNS + 1) + column;
	}

	public void setSelectionStart(int x, int y) {
		selectionAnchor = position(x, y);
		selectionEnd = selectionAnchor;
		repaint();
	}

	public void updateSelection(int x, int y) {
		if (selectionAnchor < 0) {
			setSelectionStart(x, y);
		}
		selectionEnd = position(x, y);
		repaint();
	}

	public void setSelectionEnd(int x, int y) {
		updateSelection(x, y);
	}

	public boolean hasSelection() {
		return selectionAnchor >= 0 && selectionAnchor != selectionEnd;
	}

	public void deselectText() {
		selectionAnchor = -1;
		selectionEnd = -1;
		repaint();
	}

	private boolean isSelected(int bufferLine, int column) {
		if (!hasSelection()) {
			return false;
		}
		int p = bufferLine * (MAX_COLUMNS + 1) + column;
		return p >= Math.min(selectionAnchor, selectionEnd) && p < Math.max(selectionAnchor, selectionEnd);
	}

	/**
	 * The selected characters, a line break between lines, without the blanks that end a line.
	 */
	public String getSelectedText() {
		if (!hasSelection()) {
			return "";
		}
		int from = Math.min(selectionAnchor, selectionEnd);
		int to = Math.max(selectionAnchor, selectionEnd);
		StringBuffer text = new StringBuffer();
		for (int line = from / (MAX_COLUMNS + 1); line <= to / (MAX_COLUMNS + 1); line++) {
			int count = lineSizes[line] == LINE_SINGLE ? columns : columns / 2;
			int start = line == from / (MAX_COLUMNS + 1) ? from % (MAX_COLUMNS + 1) : 0;
			int end = line == to / (MAX_COLUMNS + 1) ? Math.min(to % (MAX_COLUMNS + 1), count) : count;
			StringBuffer part = new StringBuffer();
			for (int i = start; i < end; i++) {
				part.append((char) cells[line][i]);
			}
			int length = part.length();
			while (length > 0 && part.charAt(length - 1) == ' ') {
				length--;
			}
			if (line > from / (MAX_COLUMNS + 1)) {
				text.append('\n');
			}
			text.append(part.toString().substring(0, length));
		}
		return text.toString();
	}

	/**
	 * Selects the whole buffer and gives its text, without the empty lines at its end.
	 */
	public String selectAllText() {
		selectionAnchor = 0;
		selectionEnd = (screenBase + rows - 1) * (MAX_COLUMNS + 1) + columns;
		repaint();
		String text = getSelectedText();
		int length = text.length();
		while (length > 0 && text.charAt(length - 1) == '\n') {
			length--;
		}
		return text.substring(0, length);
	}

	/**
	 * Drops the selection and the glyph images when the terminal closes.
	 */
	public void cleanUp() {
		deselectText();
		image13 = null;
		image10 = null;
	}

	// Images for double width and double height lines

	public void setImage13(Image image) {
		image13 = image;
		repaint();
	}

	public void setImage10(Image image) {
		image10 = image;
		repaint();
	}

	/**
	 * Has the terminal draw the glyph images that are not there yet.
	 */
	public void getImagesForDouble() {
		try {
			if (image13 == null) {
				produceImages(13);
			}
			if (image10 == null) {
				produceImages(10);
			}
		} catch (Exception e) {
			// the double size lines are then drawn without images
		}
	}

	/**
	 * The image that produceImages draws into: in the screen's colors and current font, as a
	 * heavyweight component's image would be (a lightweight one would get its window's).
	 */
	public Image createImage(int width, int height) {
		final Font font = getFont();
		final Color foreground = getForeground();
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB) {
			public Graphics getGraphics() {
				Graphics g = super.getGraphics();
				g.setFont(font);
				g.setColor(foreground);
				return g;
			}
		};
		Graphics g = image.getGraphics();
		g.setColor(getBackground());
		g.fillRect(0, 0, width, height);
		g.dispose();
		return image;
	}

	private void produceImages(int size) {
		if (terminal instanceof TerminalFrame) {
			((TerminalFrame) terminal).produceImages(size);
		} else if (terminal instanceof TerminalInternalFrame) {
			((TerminalInternalFrame) terminal).produceImages(size);
		}
	}

	// Drawing

	protected void paintComponent(Graphics g) {
		Font font = getFont();
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		int cw = fm.charWidth('W');
		int ch = fm.getHeight();
		int descent = fm.getDescent();
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		boolean showCursor = windowBase == screenBase;
		for (int row = 0; row < rows; row++) {
			int bufferLine = windowBase + row;
			int[] line = cells[bufferLine];
			int size = lineSizes[bufferLine];
			int count = size == LINE_SINGLE ? columns : columns / 2;
			int width = size == LINE_SINGLE ? cw : 2 * cw;
			int y = row * ch;
			for (int column = 0; column < count; column++) {
				char c = (char) line[column];
				int attr = line[column] >>> 16;
				boolean cursorHere = showCursor && row == cursorRow && column == cursorColumn;
				boolean reverse = ((attr & REVERSE) != 0) ^ isSelected(bufferLine, column)
					^ (cursorHere && cursorType == BLOCK_CURSOR);
				Color fg = (attr & (BOLD | BLINK)) != 0 ? Color.white : getForeground();
				Color bg = getBackground();
				if (reverse) {
					Color swap = fg;
					fg = bg;
					bg = swap;
				}
				int x = column * width;
				if (c != ' ' || reverse || (attr & UNDERLINE) != 0) {
					g.setColor(bg);
					g.fillRect(x, y, width, ch);
					g.setColor(fg);
					if (size == LINE_SINGLE) {
						drawCell(g, c, attr, x, y + ch - descent, cw, ch);
					} else {
						drawDouble(g, c, attr, size, x, y, cw, ch, reverse);
					}
					// the underline of a double height character is on its bottom half
					if ((attr & UNDERLINE) != 0 && size != LINE_DOUBLE_TOP) {
						int underline = size == LINE_DOUBLE_BOTTOM ? y + ch - 2 : y + ch - descent + 1;
						g.drawLine(x, underline, x + width - 1, underline);
					}
				}
				if (cursorHere && cursorType != BLOCK_CURSOR) {
					g.setColor(getForeground());
					g.fillRect(x, y + ch - 2, width, 2);
				}
			}
		}
	}

	/**
	 * Draws one character cell; y is the baseline.
	 */
	private void drawCell(Graphics g, char c, int attr, int x, int y, int w, int h) {
		if ((attr & GRAPHICS) != 0) {
			if (DecSpecialGraphics.isGlyph(c)) {
				decSpl.drawGlyph(g, c, x, y, w, h);
				return;
			}
			c = DecSpecialGraphics.toText(c);
		}
		g.drawChars(new char[] {c}, 0, 1, x, y);
	}

	/**
	 * Draws a character of a double width or double height line, twice as wide as a cell, from the
	 * glyph image when it has the character and its rows are no taller than the cell (scaling down
	 * would drop strokes), otherwise scaled.
	 */
	private void drawDouble(Graphics g, char c, int attr, int size, int x, int y, int cw, int ch,
		boolean reverse) {
		Image image = image13 != null && image13.getHeight(this) / 8 <= ch ? image13 : image10;
		if (image != null && image.getHeight(this) / 8 > ch) {
			image = null;
		}
		int imageRow = -1;
		int imageColumn = 0;
		if ((attr & GRAPHICS) != 0 && DecSpecialGraphics.isGlyph(c)) {
			imageRow = 4;
			imageColumn = c - 95;
		} else {
			if ((attr & GRAPHICS) != 0) {
				c = DecSpecialGraphics.toText(c);
			}
			if (c >= 32 && c < 128) {
				imageRow = 0;
				imageColumn = c - 32;
			} else if (c >= 161 && c <= 255) {
				imageRow = 1;
				imageColumn = c - 160;
			}
		}
		if (image != null && image.getWidth(this) > 0 && image.getHeight(this) > 0 && imageRow >= 0) {
			int sw = image.getWidth(this) / 100;
			int sh = image.getHeight(this) / 8;
			int sx = imageColumn * sw;
			int sy = imageRow * sh;
			if (size == LINE_DOUBLE_TOP) {
				sh = sh / 2;
			} else if (size == LINE_DOUBLE_BOTTOM) {
				sy += sh / 2;
				sh -= sh / 2;
			}
			g.drawImage(image, x, y, x + 2 * cw, y + ch, sx, sy, sx + sw, sy + sh, this);
			if (reverse) {
				// the image is light gray on black; XOR turns it into black on light gray
				g.setXORMode(Color.black);
				g.setColor(Color.lightGray);
				g.fillRect(x, y, 2 * cw, ch);
				g.setPaintMode();
			}
		} else {
			Graphics2D g2 = (Graphics2D) g.create(x, y, 2 * cw, ch);
			if (size == LINE_DOUBLE_BOTTOM) {
				g2.translate(0, -ch);
			}
			g2.scale(2, size == LINE_DOUBLE_WIDTH ? 1 : 2);
			drawCell(g2, c, attr & GRAPHICS, 0, ch - g.getFontMetrics().getDescent(), cw, ch);
			g2.dispose();
		}
	}

	/**
	 * The DEC special graphics set: characters 96 to 126 stand for line drawing and symbols.
	 */
	static class DecSpecialGraphics {

		/**
		 * True for the characters drawGlyph draws; the others have a text equivalent.
		 */
		static boolean isGlyph(char c) {
			return (c >= 96 && c <= 101) || (c >= 104 && c <= 124);
		}

		/**
		 * Degree, plus/minus, pound and centered dot for 'f', 'g', '}' and '~'.
		 */
		static char toText(char c) {
			switch (c) {
				case 'f': return '\u00b0';
				case 'g': return '\u00b1';
				case '}': return '\u00a3';
				case '~': return '\u00b7';
				default: return c;
			}
		}

		/**
		 * Draws glyph c into the cell of width w and height h whose left edge is x and whose
		 * baseline is y (as drawString takes it), in the current color.
		 */
		void drawGlyph(Graphics g, char c, int x, int y, int w, int h) {
			int top = y - h + g.getFontMetrics().getDescent();
			int mx = x + w / 2;
			int my = top + h / 2;
			int right = x + w - 1;
			int bottom = top + h - 1;
			switch (c) {
				case '`':
					g.fillPolygon(new int[] {mx, right, mx, x}, new int[] {top + h / 4, my, bottom - h / 4, my}, 4);
					break;
				case 'a':
					for (int i = 0; i < w; i++) {
						for (int j = 0; j < h; j++) {
							if (((i + j) & 1) == 0) {
								g.fillRect(x + i, top + j, 1, 1);
							}
						}
					}
					break;
				case 'b': pair(g, "H", "T", x, top, w, h); break;
				case 'c': pair(g, "F", "F", x, top, w, h); break;
				case 'd': pair(g, "C", "R", x, top, w, h); break;
				case 'e': pair(g, "L", "F", x, top, w, h); break;
				case 'h': pair(g, "N", "L", x, top, w, h); break;
				case 'i': pair(g, "V", "T", x, top, w, h); break;
				case 'j': g.drawLine(x, my, mx, my); g.drawLine(mx, top, mx, my); break;
				case 'k': g.drawLine(x, my, mx, my); g.drawLine(mx, my, mx, bottom); break;
				case 'l': g.drawLine(mx, my, right, my); g.drawLine(mx, my, mx, bottom); break;
				case 'm': g.drawLine(mx, my, right, my); g.drawLine(mx, top, mx, my); break;
				case 'n': g.drawLine(x, my, right, my); g.drawLine(mx, top, mx, bottom); break;
				case 'o': g.drawLine(x, top + h / 10, right, top + h / 10); break;
				case 'p': g.drawLine(x, top + 3 * h / 10, right, top + 3 * h / 10); break;
				case 'q': g.drawLine(x, my, right, my); break;
				case 'r': g.drawLine(x, top + 7 * h / 10, right, top + 7 * h / 10); break;
				case 's': g.drawLine(x, top + 9 * h / 10, right, top + 9 * h / 10); break;
				case 't': g.drawLine(mx, top, mx, bottom); g.drawLine(mx, my, right, my); break;
				case 'u': g.drawLine(mx, top, mx, bottom); g.drawLine(x, my, mx, my); break;
				case 'v': g.drawLine(x, my, right, my); g.drawLine(mx, top, mx, my); break;
				case 'w': g.drawLine(x, my, right, my); g.drawLine(mx, my, mx, bottom); break;
				case 'x': g.drawLine(mx, top, mx, bottom); break;
				case 'y': g.drawString("\u2264", x, y); break;
				case 'z': g.drawString("\u2265", x, y); break;
				case '{': g.drawString("\u03c0", x, y); break;
				case '|': g.drawString("\u2260", x, y); break;
				default: g.drawString(String.valueOf(toText(c)), x, y); break;
			}
		}

		/**
		 * The two small letters of the control pictures, one above left, one below right.
		 */
		private void pair(Graphics g, String first, String second, int x, int top, int w, int h) {
			Font font = g.getFont();
			g.setFont(font.deriveFont(Math.max(2f, h / 2f)));
			g.drawString(first, x, top + h / 2);
			g.drawString(second, x + w / 2, top + h - 1);
			g.setFont(font);
		}
	}
}
