/*
 * Prompts for a new TCL file name, prefilled from the panel's current name, and accepts it only
 * when it fits an 8.3 shape: at most one dot, with up to eight characters before it and three
 * after, or up to eight characters with no dot. Save, Cancel and the window's close button all run
 * through actionPerformed. That method writes the outcome to the panel and then either disposes
 * the dialog or shows a message box and resets the field to the panel's name.
 */
package amp.arulaconsole.component;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Save As prompt for a TCL panel. The outcome goes back through acptcl.dialogreturn, and the
 * dialog stays registered with the SWC service until Save succeeds, or Cancel is pressed or the
 * window closed.
 */
public class AcpTCLSaveAsDialog extends JDialog implements ActionListener
{	

	/**
	 * Action commands set on the buttons; windowClosing also sends CMD_CANCEL so closing shares
	 * Cancel's cleanup.
	 */
	static private final String CMD_SAVE 	 = "CMD_SAVE";
	static private final String CMD_CANCEL 	 = "CMD_CANCEL";
	private AcpTCLPanel	acptcl = null;
	private AcpSwcService	swcService;
	
	private javax.swing.JLabel	lblText;
	private javax.swing.JTextField		tfFilename;
	private javax.swing.JButton 		btnSave; // Save button
	private javax.swing.JButton 		btnCancel; // Cancel button

	public AcpTCLSaveAsDialog (java.awt.Frame parent, AcpSwcService swcService, AcpTCLPanel acptcl, boolean modal)
	{
		super (parent, "Save As...", modal);
		// Closing must not dispose on its own, or the dialog would stay registered with the SWC
		// service; the listener below turns it into Cancel instead.
		setDefaultCloseOperation (javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
		// closing the window is Cancel
		addWindowListener (new java.awt.event.WindowAdapter()
		{
			public void windowClosing (java.awt.event.WindowEvent we)
			{
				actionPerformed (new ActionEvent (we.getSource(), ActionEvent.ACTION_PERFORMED, CMD_CANCEL));
			}
		});
		getContentPane().setLayout (new java.awt.GridBagLayout());
		initComponents ();
		pack();
		setSize (360, 110);
		setLocationRelativeTo (getParent());
		setResizable (true);
		// Reads the name from the acptcl parameter, because the acptcl field is only assigned two
		// lines later.
		tfFilename.setText(acptcl.getFilename());
		tfFilename.requestFocus();
		this.acptcl = acptcl;
		this.swcService = swcService;
		// Paired with removeInstance in actionPerformed on a valid Save or on Cancel.
		swcService.addInstance(this);		
	}

	private void initComponents ()
	{
		lblText = new javax.swing.JLabel ("New filename...");
		getContentPane().add (lblText, new java.awt.GridBagConstraints
									   (0, 0, 1, 1, 1.0, 0.0, java.awt.GridBagConstraints.CENTER,
										java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets (2, 2, 2, 2), 0, 0));
		tfFilename = new javax.swing.JTextField ();
		getContentPane().add (tfFilename, new java.awt.GridBagConstraints
									   (0, 1, 1, 1, 1.0, 0.0, java.awt.GridBagConstraints.CENTER,
										java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets (2, 2, 2, 2), 0, 0));
		javax.swing.JPanel pnlButtons = new JPanel(); 
		pnlButtons.setLayout (new GridLayout (1, 0, 4, 4));
		btnSave = new javax.swing.JButton ("Save");
		btnSave.setActionCommand(CMD_SAVE);
		btnSave.addActionListener (this);
		pnlButtons.add (btnSave);
		btnCancel = new javax.swing.JButton ("Cancel");
		btnCancel.setActionCommand(CMD_CANCEL);
		btnCancel.addActionListener (this);
		pnlButtons.add (btnCancel);
		getContentPane().add (pnlButtons, new java.awt.GridBagConstraints
									   (0, 2, 1, 1, 1.0, 1.0, java.awt.GridBagConstraints.SOUTH,
										java.awt.GridBagConstraints.NONE, new java.awt.Insets (2, 2, 2, 2), 0, 0));
	}

	public void actionPerformed(ActionEvent ae)
	{
		String cmd = ae.getActionCommand();
		MessageBox mb = null;
		
		// A rejected name keeps the dialog open and registered, so the user can try again.
		if (cmd.equals(CMD_SAVE)) 
		{
			if(tfFilename.getText() != null)
			{
				// Set before validation, so it is true after any Save press with text present,
				// even when the name is rejected.
				acptcl.dialogreturn = true;
				// On success the panel takes the typed name as given; no case change or trimming
				// is done.
				if (validateFileName(tfFilename.getText()))
				{
					acptcl.setFilename(tfFilename.getText());
					swcService.removeInstance(this);
					this.dispose();
				}
				else
				{
					String response = "Filename does not follow 8.3 naming convention";
					mb = new MessageBox(swcService, swcService.getParentFrame(), "TCL FileName", response, true);
					mb.showMessage();				
					// The field goes back to the panel's current name, not the rejected text.
					tfFilename.setText(acptcl.getFilename());
					tfFilename.requestFocus();
				}
			}
			else
			{
				acptcl.dialogreturn = false;
				tfFilename.setText(acptcl.getFilename());
				tfFilename.requestFocus();
			}
		}
		else if (cmd.equals(CMD_CANCEL)) 
		{
			acptcl.dialogreturn = false;
			swcService.removeInstance(this);
			this.dispose();
		}
	}
	
	/**
	 * Splits at the first dot and checks the part lengths. For example, "README.TXT" has its dot
	 * at 6, giving "README" (6) and "TXT" (3), so it is valid. "A.B.C" stops at the second dot and
	 * is invalid. "LONGFILENAME" has no dot and is longer than 8, so it is invalid. "NAME." has an
	 * empty extension and is valid. An empty string has no dot and length 0, so it is also valid.
	 */
	private boolean validateFileName(String fileName)
	{
		char[]  charsInFileName = fileName.toCharArray();
		int dotCount = 0;
		boolean validFileName = true;
		String name = null;
		String extn = null;
		boolean noDots = true;
		for(int cnt = 0; cnt < charsInFileName.length; cnt++)
		{
			if(charsInFileName[cnt] == '.')
			{
				dotCount++;
				noDots = false;
				if(dotCount == 2)
				{
					validFileName = false;
					break;
				}   
				name = new String(charsInFileName, 0, cnt);
				// extn takes everything after the first dot, including any later dots; a second
				// dot is still caught when the loop reaches it.
				extn = new String(charsInFileName, cnt+1, fileName.length()-cnt-1);
				if((name.length() <= 8) && (extn.length() <= 3))
					continue;
				else
				{
					validFileName = false;
					break;
				}
			}
		}	
		// The length limit for names without a dot applies only when the loop found no dot at all.
		if(validFileName && noDots)
		{
			if(fileName.length() > 8)
				validFileName = false;
		}
		return validFileName;
	}
}
