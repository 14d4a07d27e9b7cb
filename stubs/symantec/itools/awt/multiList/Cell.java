// Stands in for symantec.itools.awt.multiList.Cell, part of an old AWT component library that no
// package registry serves. Written from its caller (AMultiList.drawRows): a text cell.
package symantec.itools.awt.multiList;

import java.awt.Graphics;
import java.awt.Label;

public class Cell
{
	String text;

	public Cell(String text)
	{
		this.text = text;
	}

	// Draws the text in the current colour, aligned as Label.LEFT/CENTER/RIGHT within w, with its
	// baseline ascent below y.
	public void drawCell(Graphics g, int align, int x, int y, int w, int h, int ascent)
	{
		int tw = g.getFontMetrics().stringWidth(text);
		if (align == Label.CENTER)
			x += (w - tw) / 2;
		else if (align == Label.RIGHT)
			x += w - tw - 6;
		g.drawString(text, x, y + ascent);
	}
}
