package amp.arulaconsole.awt;

import amp.arulaconsole.component.WaitConfigThread;

import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import symantec.itools.awt.util.ProgressBar;

/**
 * Shows the library controls in one window: an AMultiList with a few rows (click one to select
 * it), an IPField written and read back, and a ProgressBar moved by a WaitConfigThread.
 */
public class ControlsExample
{
	public static void main(String[] args)
	{
		Frame frame = new Frame("Library controls");
		frame.setLayout(null);
		frame.setSize(340, 330);

		AMultiList list = new AMultiList();
		list.setBounds(10, 40, 320, 120);
		frame.add(list);
		list.setHeadings(new String[] {"Port", "Name", "Users"});
		list.addRow(new String[] {"1", "Router", "2"});
		list.addRow(new String[] {"2", "Switch", "0"});
		list.addRow(new String[] {"3", "Server", "1"});

		IPField ip = new IPField();
		ip.setLocation(10, 175);
		frame.add(ip);
		ip.writeIP(0xC0A80114);
		Label readBack = new Label("Read back: " + ip.readIPAsString()
			+ " = 0x" + Integer.toHexString(ip.readIPAsInt()));
		readBack.setBounds(10, 210, 320, 20);
		frame.add(readBack);

		ProgressBar bar = new ProgressBar();
		bar.setBounds(10, 245, 320, 20);
		frame.add(bar);
		Label barLabel = new Label("WaitConfigThread: 5 s wait, ends at 80%");
		barLabel.setBounds(10, 270, 320, 20);
		frame.add(barLabel);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		frame.setVisible(true);
		new WaitConfigThread(bar, 5000).start();
	}
}
