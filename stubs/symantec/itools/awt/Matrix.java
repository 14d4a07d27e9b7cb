// Stands in for the cell store of symantec.itools.awt.MultiList, part of an old AWT component
// library that no package registry serves. Written from the callers: rows of cells, some empty.
package symantec.itools.awt;

import java.util.Vector;

public class Matrix
{
	Vector rows = new Vector();

	public void put(int row, int col, Object o)
	{
		while (rows.size() <= row)
			rows.addElement(new Vector());
		Vector r = (Vector)rows.elementAt(row);
		if (r.size() <= col)
			r.setSize(col + 1);
		r.setElementAt(o, col);
	}

	public Object get(int row, int col)
	{
		if (row >= rows.size())
			return null;
		Vector r = (Vector)rows.elementAt(row);
		return col < r.size() ? r.elementAt(col) : null;
	}

	public int rows()
	{
		return rows.size();
	}

	int cols(int row)
	{
		return ((Vector)rows.elementAt(row)).size();
	}

	public MatrixEnumeration elements()
	{
		return new MatrixEnumeration(this);
	}
}
