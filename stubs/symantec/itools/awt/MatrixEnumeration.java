// Stands in for symantec.itools.awt.MatrixEnumeration, part of an old AWT component library that
// no package registry serves. Written from its caller (AMultiList.drawRows): it walks the cells row
// by row, skipping empty places, and tells the row and column of the cell it handed out last.
package symantec.itools.awt;

import java.util.Enumeration;

public class MatrixEnumeration implements Enumeration
{
	Matrix m;
	int row = 0, col = 0;			// the next place to look at
	int currRow = -1, currCol = -1;	// the place of the last cell handed out

	MatrixEnumeration(Matrix m)
	{
		this.m = m;
	}

	// Moves row/col to the next filled place; false when none is left.
	boolean seek()
	{
		for (; row < m.rows(); row++, col = 0)
		{
			for (; col < m.cols(row); col++)
			{
				if (m.get(row, col) != null)
					return true;
			}
		}
		return false;
	}

	public boolean hasMoreElements()
	{
		return seek();
	}

	// Returns null once the cells are used up.
	public Object nextElement()
	{
		if (!seek())
			return null;
		currRow = row;
		currCol = col++;
		return m.get(currRow, currCol);
	}

	// Returns the first cell at or after the start of the row; a row past the data throws.
	public Object advanceTo(int r) throws IllegalArgumentException
	{
		if (r < 0 || r >= m.rows())
			throw new IllegalArgumentException("No row " + r);
		row = r;
		col = 0;
		return nextElement();
	}

	public int currRow()
	{
		return currRow;
	}

	public int currCol()
	{
		return currCol;
	}
}
