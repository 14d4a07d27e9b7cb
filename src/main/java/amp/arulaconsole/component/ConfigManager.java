package amp.arulaconsole.component;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Keeps the terminal settings (name and value pairs such as CodeSet) in a file in the user's
 * home folder, so that the next start reads them back.
 */
public class ConfigManager {

	static final String FILE_NAME = ".arulaconsole.cfg";

	private File getFile() {
		return new File(System.getProperty("user.home"), FILE_NAME);
	}

	/**
	 * The saved pairs, or null when there are none or the file cannot be read.
	 */
	public Hashtable readConfig() {
		File file = getFile();
		if (!file.isFile()) {
			return null;
		}
		Properties pairs = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			pairs.load(in);
			return pairs;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Replaces the saved pairs; the values must be strings.
	 */
	public void writeConfig(Hashtable configPairs) {
		Properties pairs = new Properties();
		pairs.putAll(configPairs);
		try (FileOutputStream out = new FileOutputStream(getFile())) {
			pairs.store(out, "Terminal settings");
		} catch (IOException e) {
			// the settings are then not kept
		}
	}

	/**
	 * The file is open only while it is read or written, so there is nothing left to close.
	 */
	public void closeConfig() {
	}
}
