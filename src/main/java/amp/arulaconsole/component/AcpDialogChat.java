/*
 * A chat window with a read-only message area, an input field and Send, Clear and Close buttons.
 * Typed text reaches acpUserChat.sendMessage by the Send button, by Enter, or in 80-character
 * chunks once the field grows past 80; after each send, enableButtons(false) empties the field. A
 * document listener keeps Send and Clear enabled only while the field holds text, and a key
 * listener swallows Alt and Ctrl keystrokes. The full constructor registers the dialog with the
 * service, and Close deregisters and hides it.
 */
package amp.arulaconsole.component;

public class AcpDialogChat extends javax.swing.JDialog implements java.awt.event.ActionListener {
    private static final String CMD_SEND = "CMD_SEND";
    private static final String CMD_CLEAR = "CMD_CLEAR";
    private static final String CMD_CLOSE = "CMD_CLOSE";

    private AcpUserChat acpUserChat = null;
    private AcpSwcService swcService = null;
    protected javax.swing.JTextArea taMessages;
    private javax.swing.JLabel lblMessage;
    protected javax.swing.JTextField tfMessage;
    private javax.swing.JButton btnSend;
    private javax.swing.JButton btnClear;
    private javax.swing.JButton btnClose;

    public AcpDialogChat(java.awt.Frame parent, boolean modal) {
        super(parent, "User Chat", modal);
        // The title-bar close only hides the window; unlike the Close button it does not call
        // removeInstance.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        getContentPane().setLayout(new java.awt.GridBagLayout());
        initComponents();
        pack();
        setSize(570, 350);
        setLocationRelativeTo(getParent());
        setResizable(true);
    }

    /**
     * Only this constructor sets the chat and service that Send, Enter and Close call into.
     */
    public AcpDialogChat(java.awt.Frame parent, String title, AcpSwcService swcService, boolean modal,
                         AcpUserChat acpUserChat) {
        this(parent, modal);

        this.acpUserChat = acpUserChat;
        this.swcService = swcService;
        setTitle(title);

        // Register this dialog instance with the service.
        swcService.addInstance(this);
    }

    private void initComponents() {
        taMessages = new javax.swing.JTextArea();
        taMessages.setEditable(false);

        javax.swing.JScrollPane jspTaMessages = new javax.swing.JScrollPane(taMessages);

        getContentPane().add(jspTaMessages,
                             new java.awt.GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                             java.awt.GridBagConstraints.CENTER,
                                                             java.awt.GridBagConstraints.BOTH,
                                                             new java.awt.Insets(4, 4, 4, 4), 0, 0));

        lblMessage = new javax.swing.JLabel("Message:");
        getContentPane().add(lblMessage,
                             new java.awt.GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                             java.awt.GridBagConstraints.CENTER,
                                                             java.awt.GridBagConstraints.HORIZONTAL,
                                                             new java.awt.Insets(4, 4, 4, 4), 0, 0));

        tfMessage = new javax.swing.JTextField();
        SymKey aSymKey = new SymKey();
        tfMessage.addKeyListener(aSymKey);
        SymDocument aSymDocument = new SymDocument();
        tfMessage.getDocument().addDocumentListener(aSymDocument);
        getContentPane().add(tfMessage,
                             new java.awt.GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                                             java.awt.GridBagConstraints.CENTER,
                                                             java.awt.GridBagConstraints.HORIZONTAL,
                                                             new java.awt.Insets(4, 4, 4, 4), 0, 0));

        javax.swing.JPanel pnlButtons = new javax.swing.JPanel();
        pnlButtons.setLayout(new java.awt.GridLayout(1, 0, 4, 4));

        btnSend = new javax.swing.JButton("Send");
        btnSend.setActionCommand(CMD_SEND);
        btnSend.addActionListener(this);
        // Both buttons start disabled because the field starts empty; SymDocument turns them on at
        // the first character.
        btnSend.setEnabled(false);
        pnlButtons.add(btnSend);

        btnClear = new javax.swing.JButton("Clear");
        btnClear.setActionCommand(CMD_CLEAR);
        btnClear.addActionListener(this);
        btnClear.setEnabled(false);
        pnlButtons.add(btnClear);

        btnClose = new javax.swing.JButton("Close");
        btnClose.setActionCommand(CMD_CLOSE);
        btnClose.addActionListener(this);
        pnlButtons.add(btnClose);

        getContentPane().add(pnlButtons,
                             new java.awt.GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                                                             java.awt.GridBagConstraints.EAST,
                                                             java.awt.GridBagConstraints.NONE,
                                                             new java.awt.Insets(4, 4, 4, 4), 0, 0));
    }

    /**
     * Disabling also empties the field. That fires removeUpdate, but valueChanged then sees length
     * 0 with Send already off and does nothing, so there is no loop. Focus returns to the field
     * either way.
     */
    private void enableButtons(boolean enable) {
        btnSend.setEnabled(enable);
        btnClear.setEnabled(enable);

        if (!enable) {
            tfMessage.setText("");
        }

        tfMessage.requestFocus();
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent ae) {
        String cmd = ae.getActionCommand();

        // Sends the whole field and then resets it; Clear does the same reset without sending.
        if (cmd.equals(CMD_SEND)) {
            this.acpUserChat.sendMessage(tfMessage.getText());
            this.enableButtons(false);
        } else if (cmd.equals(CMD_CLEAR)) {
            this.enableButtons(false);
        } else if (cmd.equals(CMD_CLOSE)) {
            // The dialog is hidden, not disposed, so it keeps its components and message history.
            this.enableButtons(false);
            this.swcService.removeInstance(this);
            this.setVisible(false);
        }
    }

    private class SymDocument implements javax.swing.event.DocumentListener {
        @Override
      public void changedUpdate(javax.swing.event.DocumentEvent de) {
            valueChanged();
        }

        @Override
      public void insertUpdate(javax.swing.event.DocumentEvent de) {
            valueChanged();
        }

        @Override
      public void removeUpdate(javax.swing.event.DocumentEvent de) {
            valueChanged();
        }

        /**
         * Buttons are toggled only when their state must change, since enableButtons also takes
         * focus and, when disabling, rewrites the field.
         */
        private void valueChanged() {
            if (tfMessage.getText().length() > 0 && !btnSend.isEnabled()) {
                enableButtons(true);
            } else if (tfMessage.getText().length() == 0 && btnSend.isEnabled()) {
                enableButtons(false);
            }

            if (tfMessage.getText().length() > 80) {
                // If the user types more than 80 characters, send the first 80
                // right away, deferred until the document notification is done.
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    @Override
                  public void run() {
                        // The text is read again at run time. Pasting 200 characters sends the
                        // first 80, clears the field, then restores the remaining 120. That insert
                        // schedules another run, which sends 80 more and leaves 40, with the caret
                        // at the end.
                        String msg = tfMessage.getText();
                        String existingMsg = msg.substring(80);

                        acpUserChat.sendMessage(msg.substring(0, 80));
                        enableButtons(false);
        
                        tfMessage.setText(existingMsg);
                        tfMessage.setCaretPosition(existingMsg.length());
                    }
                });
            }
        }
    }

    /**
     * Alt and Ctrl keystrokes are consumed on press, type and release, so the field does not act
     * on them.
     */
    private class SymKey extends java.awt.event.KeyAdapter {
        @Override
      public void keyPressed(java.awt.event.KeyEvent event) {
            if (event.isAltDown() || event.isControlDown()) {
                event.consume();
            }
        }

        @Override
      public void keyTyped(java.awt.event.KeyEvent event) {
            if (event.isAltDown() || event.isControlDown()) {
                event.consume();
            }
        }

        @Override
      public void keyReleased(java.awt.event.KeyEvent event) {
            if (event.isAltDown() || event.isControlDown()) {
                event.consume();
            } else {
                Object object = event.getSource();

                // Events from other components are ignored, as is Enter on an empty field.
                if (object == tfMessage) {
                    if (event.isConsumed()) {
                        return;
                    }

                    // carriage return or enter
                    if ((event.getKeyCode() == 13 || event.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
                        && !tfMessage.getText().equals(""))
                    {
                        // After sending, the field is emptied, so a further Enter release finds it
                        // empty and sends nothing.
                        acpUserChat.sendMessage(tfMessage.getText());
                        enableButtons(false);
                    }
                }
            }
        }
    }

}
