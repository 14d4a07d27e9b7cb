package amp.arulaconsole.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class AMultiListTest
{
	// Reads the list's geometry and colours, and counts colours in a row slot of what paint shows.
	static class Probe extends AMultiList
	{
		BufferedImage shown = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);

		int slotY(int slot) { return headingHeight + slot * cellHeight; }

		int text(int slot) { return count(slot, colorFg); }
		int highlight(int slot) { return count(slot, colorHBg); }
		int highlightedText(int slot) { return count(slot, colorHFg); }

		int count(int slot, Color c)
		{
			paint(shown.getGraphics());
			int n = 0;
			for (int y = slotY(slot); y < slotY(slot) + cellHeight; y++)
				for (int x = 0; x < shown.getWidth(); x++)
					if (shown.getRGB(x, y) == c.getRGB()) n++;
			return n;
		}

		void click(int slot)
		{
			dispatchEvent(new MouseEvent(this, MouseEvent.MOUSE_PRESSED, 0, 0, 60, slotY(slot) + 2, 1, false));
		}

		void scrollTo(int row) { sbVPosition = row; redraw(); }
	}

	@Test
	public void drawsTheRowsWithTheClickedOneHighlighted()
	{
		Probe l = new Probe();
		l.setSize(200, 120);
		l.setHeadings(new String[] {"Port", "Name"});
		l.addRow(new String[] {"1", "Router"});
		l.addRow(new String[] {"2"});	// a short row must not take the next row's cell
		l.addRow(new String[] {"3", "Server"});
		l.click(1);
		assertEquals(0, l.highlight(0));
		assertTrue(l.text(0) > 0);
		assertTrue(l.highlight(1) > 0);
		assertTrue(l.highlightedText(1) > 0);	// the text, as the band is all highlight colour
		assertTrue(l.text(2) > 0);
		assertEquals(0, l.text(3));
		// One row is selected at a time.
		l.click(2);
		assertEquals(0, l.highlight(1));
		assertTrue(l.highlight(2) > 0);
		// Rows are placed by their slot below the first row shown.
		l.scrollTo(2);
		assertTrue(l.highlight(0) > 0);
		assertEquals(0, l.text(1));
	}
}
