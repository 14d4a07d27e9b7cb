/*
 * A modal Settings dialog that copies the terminal's current code set, cursor type and auto repeat
 * into its controls when it is built. OK writes the three back in that order, then reinitializes
 * the emulator and saves. Cancel, OK and the window's close button all end in close(). While the
 * dialog is open it is registered with the terminal's holder, when there is one, and close()
 * removes it before disposing.
 */
package amp.arulaconsole.component;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The Settings dialog: code set, cursor type and auto repeat. OK applies them to the terminal,
 * restarts its emulator for the code set and saves the configuration. The code set reaches the
 * status bar through the terminal's setCodeSet.
 */
public class ConfigDialog extends JDialog implements ActionListener {

	static final String[] CODE_SETS = {TerminalInterface.CODESET_USASCII,
		TerminalInterface.CODESET_ISO_8859_1, TerminalInterface.CODESET_ISO_8859_15};

	/**
	 * Listed in the order of their cursor type numbers, VDU.BLOCK_CURSOR being 1.
	 */
	static final String[] CURSOR_TYPES = {"Underline", "Block"};

	private TerminalInterface terminal;
	JComboBox codeSetBox = new JComboBox(CODE_SETS);
	JComboBox cursorBox = new JComboBox(CURSOR_TYPES);
	JCheckBox autoRepeatBox = new JCheckBox("Auto Repeat");
	JButton okButton = new JButton("OK");
	private JButton cancelButton = new JButton("Cancel");

	public ConfigDialog(StatusBar statusBar, TerminalInterface terminal) {
		super(JOptionPane.getFrameForComponent(terminal.getFrameComponent()), "Settings", true);
		this.terminal = terminal;
		// Closing the window is routed through close() instead of a plain dispose, so the holder
		// registration is removed.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				close();
			}
		});
		codeSetBox.setSelectedItem(terminal.getCodeSet());
		// Any cursor type other than BLOCK_CURSOR shows as Underline, index 0.
		cursorBox.setSelectedIndex(terminal.getCursorType() == VDU.BLOCK_CURSOR ? 1 : 0);
		// Terminals of any other type show auto repeat as on.
		int autoRepeat = Emulator.ON;
		if (terminal instanceof TerminalFrame) {
			autoRepeat = ((TerminalFrame) terminal).autoRepeat;
		} else if (terminal instanceof TerminalInternalFrame) {
			autoRepeat = ((TerminalInternalFrame) terminal).autoRepeat;
		}
		autoRepeatBox.setSelected(autoRepeat != Emulator.OFF);

		// Zero rows with two columns lets the grid grow by label and field pairs; the blank label
		// keeps the checkbox in the field column.
		JPanel fields = new JPanel(new GridLayout(0, 2, 6, 6));
		fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		fields.add(new JLabel("Code Set:"));
		fields.add(codeSetBox);
		fields.add(new JLabel("Cursor:"));
		fields.add(cursorBox);
		fields.add(new JLabel(""));
		fields.add(autoRepeatBox);
		getContentPane().add(fields, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Pressing Enter in the dialog presses OK.
		getRootPane().setDefaultButton(okButton);
		pack();
		setResizable(false);
		setLocationRelativeTo(terminal.getFrameComponent());
		if (terminal.getHolder() != null) {
			terminal.getHolder().addInstance(this);
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			terminal.setCodeSet((String) codeSetBox.getSelectedItem());
			// Underline is stored as cursor type 0.
			terminal.setCursorType(cursorBox.getSelectedIndex() == 1 ? VDU.BLOCK_CURSOR : 0);
			terminal.setAutoRepeat(autoRepeatBox.isSelected() ? Emulator.ON : Emulator.OFF);
			// The emulator is restarted only after all three settings are set.
			terminal.initEmulator();
			terminal.saveConfig();
		}
		// Cancel reaches here too, so its choices are dropped.
		close();
	}

	private void close() {
		if (terminal.getHolder() != null) {
			terminal.getHolder().removeInstance(this);
		}
		dispose();
	}
}
