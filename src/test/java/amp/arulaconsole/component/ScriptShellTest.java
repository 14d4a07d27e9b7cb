/*
 * Drives an AcpTCLPanel logged into a box from TestBox through its text area, as a user would.
 * enter appends a command and fakes an Enter key release on the event thread, and shows waits
 * until the area ends with the expected output. later clicks a button asynchronously, so the test
 * thread stays free to handle the modal dialogs it opens through the Harness helpers. The single
 * test walks through TCL evaluation, 8.3 name checks, editing and saving, save errors, Save As,
 * exiting the editor and halting the interpreter.
 */
package amp.arulaconsole.component;

import amp.arulaconsole.Harness;
import amp.arulaconsole.clientapi.Events;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.Test;

import standinbox.StandInBox;
import standinbox.TestBox;

import static amp.arulaconsole.Harness.*;
import static org.junit.Assert.*;

/**
 * Job 10: the script shell runs TCL commands on the box and edits files there.
 */
public class ScriptShellTest
{
	private AcpTCLPanel panel;

	private void enter(final String command) throws Exception
	{
		// Both steps run on the event thread and finish before enter returns.
		EventQueue.invokeAndWait(() -> {
			panel.textArea1.append(command + "\n");
			panel.textArea1_KeyReleased(new KeyEvent(panel.textArea1, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
	}

	private void later(final AbstractButton button)
	{
		// invokeAndWait would block here until a modal dialog opened by the click was closed,
		// leaving the test unable to answer it.
		EventQueue.invokeLater(() -> button.doClick());
	}

	private static void close(final Window w)
	{
		EventQueue.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	private void shows(final String end) throws Exception
	{
		waitFor(() -> panel.textArea1.getText().endsWith(end));
	}

	@Test
	public void tclCommandsAndTheEditorRunOnTheBox() throws Exception
	{
		StandInBox box = TestBox.start();
		AcpSwcService service = Events.login(box, "arula111", null, new Events());
		panel = new AcpTCLPanel();
		panel.setswcService(service);
		panel.setParentFrame(new Frame());

		enter("expr 6*7");
		shows("% expr 6*7\n42\n% ");
		// Names breaking 8.3 are refused, whether too long or a non-ASCII base with a four-letter
		// extension.
		enter("edit averylongname.tcl");
		shows("Filename does not follow 8.3 naming convention\n% ");
		enter("edit \u00e9.tclx");
		shows("% edit \u00e9.tclx\nFilename does not follow 8.3 naming convention\n% ");

		// Written straight into the box's file area, then opened with edit; the editor is ready
		// once the text matches and the area is enabled.
		File file = new File(TestBox.ffs(box), "CFG.TCL");
		FileWriter w = new FileWriter(file);
		w.write("puts one\nputs two\n");
		w.close();
		enter("edit CFG.TCL");
		waitFor(() -> panel.textArea1.getText().equals("puts one\nputs two\n") && panel.textArea1.isEnabled());
		// Quotes, brackets and $ must be saved byte for byte, with no TCL substitution.
		EventQueue.invokeAndWait(() -> panel.textArea1.setText("set a \"[b] $c\"\n"));
		later(panel.button1);
		shows("CFG.TCL - file saved.\n% ");
		assertEquals("set a \"[b] $c\"\n", new String(Files.readAllBytes(file.toPath())));

		// The directory X does not exist, so the save fails with an error dialog and the editor
		// stays open.
		enter("edit X/NEW.TCL");
		waitFor(() -> panel.button1.isVisible() && panel.textArea1.isEnabled());
		EventQueue.invokeAndWait(() -> panel.textArea1.setText("puts kept"));
		later(panel.button1);
		assertTrue(answer("File Save Error").indexOf("File not saved: couldn't open \"X/NEW.TCL\"") != -1);
		waitFor(() -> panel.button1.isEnabled() && !showing("TCL Editor: Save file"));
		later(panel.button3);
		// Closing the exit dialog by its window acts as cancel, and the edited text is kept.
		close(window("Exit editor"));
		waitFor(() -> panel.button3.isEnabled());
		assertEquals("puts kept", panel.textArea1.getText());
		later(panel.button3);
		click(button(window("Exit editor"), "OK"));
		shows("X/NEW.TCL - file not saved.\n% ");

		enter("edit NEW.TCL");
		waitFor(() -> panel.button2.isVisible() && panel.textArea1.isEnabled());
		EventQueue.invokeAndWait(() -> panel.textArea1.setText("puts saved"));
		later(panel.button2);
		// An invalid name in Save As raises a "TCL FileName" dialog and writes nothing; a second
		// Save As with the default name saves NEW.TCL.
		Window saveAs = window("Save As...");
		JTextField name = (JTextField)find(saveAs, JTextField.class, null);
		EventQueue.invokeAndWait(() -> name.setText("\u00e9.tclx"));
		later(button(saveAs, "Save"));
		answer("TCL FileName");
		close(saveAs);
		waitFor(() -> !saveAs.isDisplayable() && panel.button2.isEnabled());
		assertFalse(new File(TestBox.ffs(box), "NEW.TCL").exists());
		later(panel.button2);
		click(button(window("Save As..."), "Save"));
		shows("NEW.TCL - file saved.\n% ");
		assertEquals("puts saved", new String(Files.readAllBytes(new File(TestBox.ffs(box), "NEW.TCL").toPath())));

		enter("edit NEW.TCL");
		waitFor(() -> panel.button3.isVisible() && panel.textArea1.isEnabled());
		later(panel.button3);
		click(button(window("Exit editor"), "OK"));
		shows("NEW.TCL - file not saved.\n% ");

		enter("set x 1");
		shows("1\n% ");
		// Halt restarts the interpreter, so the variable x set before no longer exists.
		later(panel.button4);
		assertTrue(answer("Halt TCLI").indexOf("TCLI was halted and restarted") != -1);
		enter("info exists x");
		shows("% info exists x\n0\n% ");
		// When halted during a minute-long command, either "Command failed" or the halt dialog may
		// come first; afterwards, commands answer again.
		enter("after 60000");
		later(panel.button4);
		waitFor(() -> panel.textArea1.getText().endsWith("Command failed\n") || showing("Halt TCLI"));
		enter("expr 6*7");
		shows("42\n% ");
		service.forcedLogout();
		box.stop();
	}
}
