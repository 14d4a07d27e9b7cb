/*
 * Shows a dialog with no buttons, holding one centred label whose text comes from setMessage.
 * Closing the window hides it rather than disposing it. The four-argument constructor builds the
 * dialog through the two-argument one, then keeps the service and panel and registers the dialog
 * with the SWC service.
 */
package amp.arulaconsole.component;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class AcpTCLSavingDialog extends JDialog 
{
	private	AcpTCLPanel		acptcl;
	private	AcpSwcService	swcService;
	private JLabel			lblText; 
	
	public AcpTCLSavingDialog (java.awt.Frame parent, boolean modal)
	{
		super (parent, "TCL Editor: Save file", modal);
		setDefaultCloseOperation (javax.swing.JDialog.HIDE_ON_CLOSE);
		getContentPane().setLayout (new BorderLayout());
		initComponents ();
		pack();
		setSize(250, 100);
		setLocationRelativeTo(getParent());
		setResizable(true);		
	}
	
	private void initComponents ()
	{
		// The label starts as a placeholder, so callers set real text with setMessage.
		lblText = new javax.swing.JLabel ("text", SwingConstants.CENTER);
		getContentPane().add (lblText, BorderLayout.CENTER);
	}
	
	public AcpTCLSavingDialog (java.awt.Frame parent, AcpSwcService swcService, AcpTCLPanel acptcl, boolean modal)
	{
		this ( parent, modal );
		this.swcService = swcService;
		this.acptcl		= acptcl;
		swcService.addInstance(this);			
	}

	public void setMessage (String m)
	{
		lblText.setText(m);
	}
}
