/*
 * A confirmation window asks whether to leave the editor without saving. OK stores false, and
 * Cancel or a window close stores true, in the panel's dialogreturn field; either path deregisters
 * the dialog from the service and disposes it. When created modal, showing it blocks until one of
 * these runs.
 */
package amp.arulaconsole.component;

public class AcpTCLCancelDialog extends javax.swing.JDialog implements java.awt.event.ActionListener {
   private static final String CMD_YES = "CMD_YES";
   private static final String CMD_NO = "CMD_NO";

   private AcpTCLPanel acptcl = null;
   private AcpSwcService swcService = null;

   private javax.swing.JLabel lblDialog;
   private javax.swing.JButton btnYes;
   private javax.swing.JButton btnNo;


   public AcpTCLCancelDialog(java.awt.Frame parent, boolean modal,
                           AcpSwcService service, AcpTCLPanel tclPanel) {
      super( parent, "Exit editor", modal );
      // Closing the window is Cancel.
      setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE );
      // Rebuilding the close as a CMD_NO event runs the same flag setting, removeInstance and
      // dispose as the Cancel button.
      addWindowListener( new java.awt.event.WindowAdapter() {
         public void windowClosing( java.awt.event.WindowEvent we ) {
            actionPerformed( new java.awt.event.ActionEvent( we.getSource(), java.awt.event.ActionEvent.ACTION_PERFORMED, CMD_NO ) );
         }
      } );
      getContentPane().setLayout(new java.awt.GridBagLayout());

      initComponents();

      pack();
      // After pack the size is fixed at 355 by 85, though the user can still resize it.
      setSize( 355, 85 );
      setLocationRelativeTo( getParent() );
      setResizable( true );

      // The panel and service are stored after the UI is built but before the window can be shown,
      // so both are set by the time any button or close event arrives.
      this.acptcl = tclPanel;
      this.swcService = service;

      // Register this dialog instance with the service.
      service.addInstance(this);
   }


   private void initComponents() {
       this.lblDialog = new javax.swing.JLabel( "Are you sure you want to leave the editor without saving?", javax.swing.SwingConstants.CENTER );
       getContentPane().add(this.lblDialog,
           new java.awt.GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
           java.awt.GridBagConstraints.CENTER,
           java.awt.GridBagConstraints.HORIZONTAL,
           new java.awt.Insets(2, 2, 2, 2), 0, 0));

       javax.swing.JPanel pnlButtons = new javax.swing.JPanel();
       pnlButtons.setLayout(new java.awt.GridLayout(1, 0, 4, 4));

       this.btnYes = new javax.swing.JButton( "OK" );
       this.btnYes.setActionCommand( CMD_YES );
       this.btnYes.addActionListener( this );
       pnlButtons.add( this.btnYes );

       this.btnNo = new javax.swing.JButton( "Cancel" );
       this.btnNo.setActionCommand( CMD_NO );
       this.btnNo.addActionListener( this );
       pnlButtons.add( this.btnNo );

       getContentPane().add(pnlButtons,
           new java.awt.GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
           java.awt.GridBagConstraints.SOUTH,
           java.awt.GridBagConstraints.NONE,
           new java.awt.Insets(2, 2, 2, 2), 0, 0));
   }


   public void actionPerformed( java.awt.event.ActionEvent ae ) {
      String cmd = ae.getActionCommand();

      if( cmd.equals( CMD_YES ) ) {
         // OK clears the flag and Cancel sets it; both branches deregister and then dispose,
         // ending the dialog either way, and any other command does nothing.
         acptcl.dialogreturn = false;
         this.swcService.removeInstance( this );
         this.dispose();
      } else if( cmd.equals( CMD_NO ) ) {
         acptcl.dialogreturn = true;
         this.swcService.removeInstance( this );
         this.dispose();
      }
   }
}
