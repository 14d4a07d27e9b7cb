package amp.arulaconsole;

import amp.arulaconsole.component.AcpSwcService;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Tells that every account of the console is in use; Retry logs in again with the values it
 * was given, Cancel gives up.
 */
public class UserAlreadyLoggedDlg extends JDialog implements ActionListener
{
	private AcpSwcService swcService;
	private int port;
	private String login;
	private String password;
	private JTextArea taMessage;
	private JButton btnRetry = new JButton("Retry");

	public UserAlreadyLoggedDlg(Frame parent, String title, boolean modal, AcpSwcService swcService,
		int port, String login, String password)
	{
		super(parent, title, modal);
		this.swcService = swcService;
		this.port = port;
		this.login = login;
		this.password = password;
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		taMessage = new JTextArea("All the user accounts of this console are in use. "
			+ "Please try again later.", 0, 32);
		taMessage.setEditable(false);
		taMessage.setLineWrap(true);
		taMessage.setWrapStyleWord(true);
		taMessage.setOpaque(false);
		getContentPane().add(taMessage, BorderLayout.CENTER);
		JPanel pnlButtons = new JPanel();
		btnRetry.addActionListener(this);
		pnlButtons.add(btnRetry);
		JButton btnCancel = new JButton("Cancel");
		btnCancel.addActionListener(this);
		pnlButtons.add(btnCancel);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		// given its width, the area wraps its text and asks pack() for the height of every line
		taMessage.setSize(taMessage.getPreferredSize());
		pack();
		setLocationRelativeTo(parent);
	}

	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getSource() == btnRetry)
		{
			try
			{
				swcService.login(port, login, password);
			}
			catch (Exception e)
			{
				taMessage.setText("The accounts are still in use. Please try again later.");
				return;
			}
		}
		dispose();
	}
}
