/*
 * A MultiList table whose row painting is overridden to draw into the inherited offscreen image.
 * drawRows maps a cell row to its on-screen slot using the scroll position and leaves at once if
 * that slot is not visible. It then walks the shared cell enumeration row by row. For each column
 * it paints the background, drawing the cell only when the enumeration sits on that row and
 * column. It may add a focus rectangle, and it can ask for the row strip to be repainted. All
 * geometry and colour state (splitters, headings, cellHeight, the colours, highlightedRows) is
 * inherited from MultiList.
 */
package amp.arulaconsole.awt;

import java.awt.Color;
import java.awt.Rectangle;

import symantec.itools.awt.MatrixEnumeration;
import symantec.itools.awt.MultiList;
import symantec.itools.awt.multiList.Cell;

public class AMultiList extends MultiList
{
	public AMultiList()
	{
		super(0, false, Color.white);
	}

	protected void drawRows(int cellRow, int numRowsToDraw, boolean toRepaint)
	{
		final MultiList table = this;

		// Row position relative to the top visible row, e.g. cellRow 12 with sbVPosition 10 gives
		// slot 2; rows scrolled above or below the view return without drawing.
		int visibleRowIndex = cellRow - sbVPosition;
		if(visibleRowIndex < 0 || visibleRowIndex > getNumVisibleRows()-1) return;

		MatrixEnumeration e = cells.elements();
		Cell c = null;
		try
		{
			// The first row needs no "advanceTo", which is by far the most expensive step.
			if( cellRow > 0  )
			{
				// When advanceTo throws IllegalArgumentException, the catch below returns and
				// nothing is drawn.
				c = (Cell)e.advanceTo(cellRow);
			}
		}
		catch (IllegalArgumentException iae)
		{
			return;
		}

		// Keeps going while cells remain or a fetched cell is still waiting to be placed in a
		// later column or row.
		while( e.hasMoreElements() || c != null )
		{
			int x = 1;
			boolean rowIsSelected = highlightedRows.get(cellRow);
			// Rows start below the heading, with a one-pixel offset only when there is no heading,
			// e.g. headingHeight 20, cellHeight 16, slot 2 gives 20 + 0 + 32 = 52.
			int topOfCell = headingHeight + (headingHeight > 0 ? 0 : 1) + visibleRowIndex*cellHeight;
			int cols = headings.length;
			for( int i = 0; i < cols; i++ )
			{
				// Column width is the gap between neighbouring splitters, so splitters must hold
				// one more entry than headings.
				int w = splitters[i+1] - splitters[i];
				if( offscreenImage != null )
				{
					// Fill in the background...
				    offscreenImageGraphics.setColor( rowIsSelected ? colorHBg : colorBg );
			        offscreenImageGraphics.fillRect( x,  topOfCell,  w + 4, cellHeight );
			        // ... then set the foreground color for drawing.
				    offscreenImageGraphics.setColor( rowIsSelected ? colorHFg : colorFg );
				}

	            // A new cell is pulled only once the previous one has been drawn or dropped; a
	            // cell ahead of the current column is kept for the column it belongs to.
	            if (c == null) c = (Cell)e.nextElement();

				if(offscreenImage != null && c != null && e.currRow() == cellRow
					&& e.currCol() == i )
				{
	            	int a = table.getColumnAlignment(i);
					c.drawCell(offscreenImageGraphics, a,
							   splitters[i] + 3, topOfCell, w, cellHeight, cellAscent);
					c = null;
				}
				// A cell left over from an earlier row can never match again, so it is discarded.
				if( c != null && e.currRow() < cellRow ) c = null;
				x = splitters[i+1] - 3;
			}
			// Indicate focus on the selected row.
			if(	hasFocus & focusIndicatedVisually && offscreenImage != null
				&& cellRow == selectedRow )
			{
				// Draw an XOR rectangle around the selected row.
				Rectangle r1 = offscreenImageGraphics.getClipRect();
				if( r1 != null )
				{
					offscreenImageGraphics.setColor( colorBg );
					offscreenImageGraphics.setXORMode( Color.gray );
					offscreenImageGraphics.drawRect( 1, topOfCell, r1.width-3, cellHeight-1 );
					offscreenImageGraphics.setPaintMode();
				}
			}

			if( offscreenImage != null && toRepaint)
			{
				Rectangle r1 = offscreenImageGraphics.getClipRect();
				if( r1 != null )
					table.repaint( 0, topOfCell, r1.width, cellHeight );
			}
			// Counts down the rows still to draw; a starting count of zero or less never reaches
			// zero here, so drawing then runs until the enumeration runs out.
			if( --numRowsToDraw == 0 )
			{
				break;
			}
			cellRow++;
			visibleRowIndex++;
		}
	}
}
