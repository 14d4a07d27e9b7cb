package amp.arulaconsole.component;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class AboutDialog extends javax.swing.JDialog implements java.awt.event.ActionListener
{
	private JTextArea textAreaAbout = null;
	private JButton btnOK = null;

	private static final String COPYRIGHT_ARULA = "Copyright 2003-2006, Brightfield Devices Inc.";

	public AboutDialog(java.awt.Component parent)
	{
		// getFrameForComponent walks up to the Frame that owns any component, so the dialog can be
		// parented from a panel or a button.
		super(JOptionPane.getFrameForComponent(parent), "About BrightfieldConsole");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new java.awt.GridBagLayout());
		initComponents();
		pack();
		// Runs after pack, so the packed size is replaced by a fixed 300 by 170.
		setSize(300, 170);
		setLocationRelativeTo(getParent());
	}

	private void initComponents()
	{
		textAreaAbout = new javax.swing.JTextArea();
		textAreaAbout.setEditable(false);
		getContentPane().add(textAreaAbout, new java.awt.GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(4, 4, 4, 4),
				0, 0));

		btnOK = new javax.swing.JButton("OK");
		btnOK.addActionListener(this);
		getContentPane().add(btnOK, new java.awt.GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.NONE, new java.awt.Insets(4, 4, 4, 4),
				0, 0));
	}

	public AboutDialog(java.awt.Component parent, String message)
	{
		this(parent);

		this.setModal(true);

		textAreaAbout.setText(message + "\n\n" + AboutDialog.COPYRIGHT_ARULA + "\n");
	}

	@Override
	public void actionPerformed(java.awt.event.ActionEvent ae)
	{
		this.dispose();
	}
}
