package amp.arulaconsole.component;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The line under the terminal: write access, code set, users of the port (once addUserLbl has
 * added that field) and logging.
 */
public class StatusBar extends JPanel {

	JLabel accessLabel = field();
	JLabel codeSetLabel = field();
	JLabel extraLabel1 = new JLabel();
	JLabel extraLabel2 = new JLabel();
	JLabel usersLabel = field();
	JLabel loggingLabel = field();

	public StatusBar() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 4, 1));
		add(accessLabel);
		add(codeSetLabel);
		add(extraLabel1);
		add(extraLabel2);
		add(loggingLabel);
		setStatus(false);
		setStatus("", "", "");
		setLoggingStatus(false);
		updateUsersCnt(0);
	}

	private static JLabel field() {
		JLabel label = new JLabel();
		label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
			BorderFactory.createEmptyBorder(0, 4, 0, 4)));
		return label;
	}

	/**
	 * Shows whether this user has write access to the port.
	 */
	public void setStatus(boolean writeAccess) {
		accessLabel.setText(writeAccess ? "Write Access" : "Read Only");
	}

	/**
	 * Shows the code set.
	 */
	public void setStatus(String codeSet) {
		codeSetLabel.setText(codeSet);
	}

	/**
	 * Shows the code set and two more fields; an empty field is hidden.
	 */
	public void setStatus(String codeSet, String field2, String field3) {
		setStatus(codeSet);
		extraLabel1.setText(field2);
		extraLabel1.setVisible(field2.length() > 0);
		extraLabel2.setText(field3);
		extraLabel2.setVisible(field3.length() > 0);
	}

	/**
	 * Adds the field with the number of users of the port.
	 */
	public void addUserLbl() {
		add(usersLabel, getComponentCount() - 1);
		revalidate();
	}

	public void updateUsersCnt(int count) {
		usersLabel.setText("Users: " + count);
	}

	public void setLoggingStatus(boolean logging) {
		loggingLabel.setText(logging ? "Logging" : "Not Logging");
	}
}
