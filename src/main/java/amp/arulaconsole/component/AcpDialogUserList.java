/*
 * A fixed-size window lists users in a two-column table, "Write Access" and "User Name", that
 * callers fill through removeAllUsers and addUser. The constructors chain: the one-argument form
 * builds the layout, the next adds modality, the next the user list, and the five-argument form
 * adds the service, the title and registration. Close deregisters when a service is set and then
 * hides the window.
 */
package amp.arulaconsole.component;

public class AcpDialogUserList extends javax.swing.JDialog implements java.awt.event.ActionListener {
    private AcpUserList acpUserList = null;
    private AcpSwcService swcService = null;
    private javax.swing.JButton btnClose;
    private javax.swing.JTable tblUsers;
    private UsersTableModel tblModel;

    public AcpDialogUserList(java.awt.Frame parent) {
        super(parent, "Port User List");
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        initComponents();

        pack();
        // Set after pack, so the packed size is replaced by a fixed 180 by 170, and resizing is
        // turned off.
        setSize(180, 170);
        setLocationRelativeTo(getParent());
        setResizable(false);
    }

    public AcpDialogUserList(java.awt.Frame parent, boolean modal) {
        this(parent);
        setModal(modal);
    }

    /**
     * Only the five-argument constructor sets swcService, which Close then deregisters from.
     */
    public AcpDialogUserList(java.awt.Frame parent, boolean modal, AcpUserList acpUserList) {
        this(parent, modal);
        this.acpUserList = acpUserList;
    }

    public AcpDialogUserList(java.awt.Frame parent, String title, AcpSwcService service, boolean modal,
                             AcpUserList acpUserList) {
        this(parent, modal, acpUserList);
        this.swcService = service;
        setTitle(title);

        // Register this dialog instance with the service.
        service.addInstance(this);
    }

    private void initComponents() {
        this.tblModel = new UsersTableModel(this);
        this.tblUsers = new javax.swing.JTable(this.tblModel);

        // One renderer instance centers the text in both columns.
        javax.swing.table.DefaultTableCellRenderer renderer = new javax.swing.table.DefaultTableCellRenderer();
        renderer.setHorizontalAlignment( javax.swing.SwingConstants.CENTER );
        javax.swing.table.TableColumn column = this.tblUsers.getColumnModel().getColumn( 0 );
        column.setCellRenderer( renderer );
        column = this.tblUsers.getColumnModel().getColumn( 1 );
        column.setCellRenderer( renderer );

        javax.swing.JScrollPane jspTblUsers = new javax.swing.JScrollPane(this.tblUsers);

        getContentPane().add(jspTblUsers,
                             new java.awt.GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                             java.awt.GridBagConstraints.CENTER,
                                                             java.awt.GridBagConstraints.BOTH,
                                                             new java.awt.Insets(4, 4, 4, 4), 0, 0));

        this.btnClose = new javax.swing.JButton("Close");
        this.btnClose.addActionListener(this);
        getContentPane().add(this.btnClose,
                             new java.awt.GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                             java.awt.GridBagConstraints.CENTER,
                                                             java.awt.GridBagConstraints.NONE,
                                                             new java.awt.Insets(4, 4, 4, 4), 0, 0));
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent ae) {
        // Dialogs built without the five-argument constructor have no service, so Close only hides
        // them.
        if (this.swcService != null) {
            this.swcService.removeInstance(this);
        }
        this.setVisible(false);
    }

    /**
     * This and addUser tell the table of the change, so the view shows it at once.
     */
    public void removeAllUsers() {
        this.tblModel.lstUsers.clear();
        this.tblModel.fireTableDataChanged();
    }

    /**
     * Each row is a two-element array, write first and name second, which getValueAt indexes by
     * column. The event names only the new last row: with three users it reports rows 2 to 2.
     */
    public void addUser(String write, String name) {
        this.tblModel.lstUsers.add(new String[] { write, name });
        this.tblModel.fireTableRowsInserted(this.tblModel.lstUsers.size() - 1, this.tblModel.lstUsers.size() - 1);
    }

    /**
     * The dialog's add and clear methods change this model's list directly; the model itself only
     * reads it.
     */
    private static class UsersTableModel extends javax.swing.table.AbstractTableModel {
        private java.util.List lstUsers;
        private final AcpDialogUserList dialog;

        public UsersTableModel(AcpDialogUserList dialog) {
            this.dialog = dialog;
            this.lstUsers = new java.util.ArrayList();
        }

        @Override
      public int getColumnCount() {
            return 2;
        }

        @Override
      public int getRowCount() {
            // A null list counts as zero rows.
            if (this.lstUsers == null) {
                return 0;
            } else {
                return this.lstUsers.size();
            }
        }

        @Override
      public Object getValueAt(int row, int col) {
            // Raw list entries are cast back to String[]; col is 0 or 1, since getColumnCount is
            // 2.
            return ((String[]) this.lstUsers.get(row))[col];
        }

        @Override
      public String getColumnName(int col) {
            // Any column other than 0 is named "User Name".
            if (col == 0) {
                return "Write Access";
            } else {
                return "User Name";
            }
        }

        @Override
      public boolean isCellEditable(int row, int col) {
            // The table is read-only; rows change only through the dialog's methods.
            return false;
        }
    }
}
