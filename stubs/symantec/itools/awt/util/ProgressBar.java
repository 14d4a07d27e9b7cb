// Stands in for symantec.itools.awt.util.ProgressBar, part of an old AWT component library that no
// package registry serves. Written from its caller (WaitConfigThread): a bar filled to value percent.
package symantec.itools.awt.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

public class ProgressBar extends Canvas
{
	int value = 0;

	// A value outside 0..100 is refused.
	public void setValue(int v) throws PropertyVetoException
	{
		if (v < 0 || v > 100)
			throw new PropertyVetoException("Value out of range: " + v,
				new PropertyChangeEvent(this, "value", new Integer(value), new Integer(v)));
		value = v;
		repaint();
	}

	public int getValue()
	{
		return value;
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		g.setColor(Color.white);
		g.fillRect(0, 0, d.width, d.height);
		g.setColor(Color.blue);
		g.fillRect(0, 0, d.width * value / 100, d.height);
		g.setColor(Color.black);
		g.drawRect(0, 0, d.width - 1, d.height - 1);
		String s = value + "%";
		g.setXORMode(Color.white);
		g.drawString(s, (d.width - g.getFontMetrics().stringWidth(s)) / 2,
			(d.height + g.getFontMetrics().getAscent()) / 2 - 1);
		g.setPaintMode();
	}
}
