package amp.arulaconsole.component;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A message with an OK button. It is registered with its holder while it is shown.
 */
public class MessageBox extends JDialog implements ActionListener
{
	private DialogHoder holder;

	public MessageBox(DialogHoder holder, Component parent, String title, String text, boolean modal)
	{
		super(JOptionPane.getFrameForComponent(parent), title, modal);
		this.holder = holder;
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent we)
			{
				close();
			}
		});
		JTextArea textArea = new JTextArea(text, 0, 32);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setOpaque(false);
		getContentPane().add(textArea, BorderLayout.CENTER);
		JButton btnOK = new JButton("OK");
		btnOK.addActionListener(this);
		JPanel pnlButtons = new JPanel();
		pnlButtons.add(btnOK);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		// given its width, the area wraps its text and asks pack() for the height of every line
		textArea.setSize(textArea.getPreferredSize());
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * Shows the box; a modal one returns when OK was pressed, a modeless one is shown on the
	 * event dispatch thread once the current event is handled.
	 */
	public void showMessage()
	{
		holder.addInstance(this);
		if (isModal())
			setVisible(true);
		else
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					setVisible(true);
				}
			});
	}

	public void actionPerformed(ActionEvent ae)
	{
		close();
	}

	private void close()
	{
		holder.removeInstance(this);
		dispose();
	}
}
