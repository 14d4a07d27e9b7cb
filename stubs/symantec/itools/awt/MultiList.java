// Stands in for symantec.itools.awt.MultiList, part of an old AWT component library that no
// package registry serves. Written from its caller (AMultiList): headings over rows of text cells,
// drawn into an offscreen image by drawRows, and a row selected by a mouse click.
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.BitSet;

import symantec.itools.awt.multiList.Cell;

public class MultiList extends Canvas
{
	protected Matrix cells = new Matrix();
	protected String[] headings = new String[0];
	protected int[] splitters = {0};	// left edge of each column, then the right edge of the last
	protected int sbVPosition = 0;		// first row shown; there is no scroll bar here
	protected int headingHeight, cellHeight, cellAscent;
	protected Image offscreenImage;
	protected Graphics offscreenImageGraphics;
	protected Color colorBg, colorFg = Color.black, colorHBg = new Color(0, 0, 128), colorHFg = Color.white;
	protected int selectedRow = -1;
	protected BitSet highlightedRows = new BitSet();
	protected boolean hasFocus = false, focusIndicatedVisually = true;
	boolean multiSelect;

	// cols columns with empty headings; multiSelect lets a click add a row to the highlighted ones.
	public MultiList(int cols, boolean multiSelect, Color bg)
	{
		headings = new String[cols];
		for (int i = 0; i < cols; i++)
			headings[i] = "";
		this.multiSelect = multiSelect;
		colorBg = bg;
		setBackground(bg);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e)
			{
				requestFocus();
				int row = rowAt(e.getY());
				if (row >= 0)
					selectRow(row);
			}
		});
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e)
			{
				hasFocus = true;
				redraw();
			}
			public void focusLost(FocusEvent e)
			{
				hasFocus = false;
				redraw();
			}
		});
	}

	public void setHeadings(String[] h)
	{
		headings = h;
		redraw();
	}

	// Adds a row of text cells below the last one.
	public void addRow(String[] texts)
	{
		int row = cells.rows();
		for (int i = 0; i < texts.length; i++)
			cells.put(row, i, new Cell(texts[i]));
		redraw();
	}

	public int getColumnAlignment(int col)
	{
		return Label.LEFT;	// every column is left aligned here
	}

	public int getNumVisibleRows()
	{
		return cellHeight > 0 ? (getSize().height - headingHeight - 1) / cellHeight : 0;
	}

	int rowAt(int y)
	{
		if (y < headingHeight || cellHeight == 0)
			return -1;
		int row = (y - headingHeight - (headingHeight > 0 ? 0 : 1)) / cellHeight + sbVPosition;
		return row < cells.rows() ? row : -1;
	}

	void selectRow(int row)
	{
		if (!multiSelect)
			highlightedRows.clear();
		highlightedRows.set(row);
		selectedRow = row;
		redraw();
	}

	// Columns share the width evenly; the rows are drawn by drawRows.
	protected void redraw()
	{
		Dimension d = getSize();
		if (d.width <= 0 || d.height <= 0)
			return;
		if (offscreenImage == null || offscreenImage.getWidth(null) != d.width
			|| offscreenImage.getHeight(null) != d.height)
		{
			offscreenImage = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
			offscreenImageGraphics = offscreenImage.getGraphics();
			offscreenImageGraphics.setClip(0, 0, d.width, d.height);
		}
		Graphics g = offscreenImageGraphics;
		Font f = getFont() != null ? getFont() : new Font("Dialog", Font.PLAIN, 12);
		g.setFont(f);
		FontMetrics fm = g.getFontMetrics();
		cellHeight = fm.getHeight() + 2;
		cellAscent = fm.getAscent() + 1;
		int cols = headings.length;
		headingHeight = cols > 0 ? cellHeight + 4 : 0;
		splitters = new int[cols + 1];
		for (int i = 0; i <= cols; i++)
			splitters[i] = i * (d.width - 1) / Math.max(cols, 1);

		g.setColor(colorBg);
		g.fillRect(0, 0, d.width, d.height);
		for (int i = 0; i < cols && headingHeight > 0; i++)
		{
			g.setColor(Color.lightGray);
			g.fill3DRect(splitters[i], 0, splitters[i+1] - splitters[i], headingHeight, true);
			g.setColor(Color.black);
			g.drawString(headings[i], splitters[i] + 3, 2 + cellAscent);
		}
		drawRows(sbVPosition, getNumVisibleRows(), false);
		g.setColor(Color.gray);
		g.drawRect(0, 0, d.width - 1, d.height - 1);
		repaint();
	}

	// AMultiList draws the rows.
	protected void drawRows(int cellRow, int numRowsToDraw, boolean toRepaint)
	{
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		if (offscreenImage == null || offscreenImage.getWidth(null) != d.width
			|| offscreenImage.getHeight(null) != d.height)
			redraw();
		if (offscreenImage != null)
			g.drawImage(offscreenImage, 0, 0, this);
	}
}
