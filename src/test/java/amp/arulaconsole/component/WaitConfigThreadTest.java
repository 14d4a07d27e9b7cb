/*
 * Checks that a WaitConfigThread still ends within five seconds with its bar at 80 when it is
 * interrupted 100 ms after starting and the bar refuses the value 60.
 */
package amp.arulaconsole.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.beans.PropertyVetoException;

import org.junit.Test;

import symantec.itools.awt.util.ProgressBar;

public class WaitConfigThreadTest
{
	@Test(timeout = 10000)
	public void barEndsAtEightyThroughAVetoAndAnInterrupt() throws Exception
	{
		ProgressBar bar = new ProgressBar() {
			public void setValue(int v) throws PropertyVetoException
			{
				// Only 60 is vetoed, and any other value reaches the real bar.
				if (v == 60)
					throw new PropertyVetoException("refused", null);
				super.setValue(v);
			}
		};
		WaitConfigThread t = new WaitConfigThread(bar, 500);
		t.start();
		Thread.sleep(100);
		t.interrupt();
		t.join(5000);
		assertFalse(t.isAlive());
		assertEquals(80, bar.getValue());
	}
}
