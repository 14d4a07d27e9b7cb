package amp.arulaconsole;

import amp.arulaconsole.component.MessageBox;
import amp.arulaconsole.component.TerminalInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import static org.junit.Assert.*;

/**
 * Test helpers that drive the console the way a user does: the host class starts it, menu
 * items and buttons are clicked, windows are found by their titles.
 */
public class Harness
{
	public static String codeBase(int port)
	{
		return "http://127.0.0.1:" + port + "/";
	}

	/**
	 * Starts the console as the README does; the start runs on its own thread, since a log-in
	 * failure blocks it with a modal message box.
	 */
	public static AmpApp[] start(final String... args) throws Exception
	{
		final AmpApp[] app = new AmpApp[1];
		Thread t = new Thread()
		{
			public void run()
			{
				try
				{
					app[0] = new AppletHost(args).start();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		t.start();
		return app;
	}

	public static AmpApp started(AmpApp[] app) throws Exception
	{
		waitFor(() -> app[0] != null);
		return app[0];
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call())
		{
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(50);
		}
		EventQueue.invokeAndWait(() -> {});
	}

	/**
	 * The showing window with this title.
	 */
	public static Window window(final String title) throws Exception
	{
		final Window[] found = new Window[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
			{
				String t = w instanceof Dialog ? ((Dialog)w).getTitle() : w instanceof Frame ? ((Frame)w).getTitle() : null;
				if (w.isShowing() && title.equals(t))
					found[0] = w;
			}
			return found[0] != null;
		});
		return found[0];
	}

	public static boolean showing(String title)
	{
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog)w).getTitle()))
				return true;
		return false;
	}

	/**
	 * All the text of a window's labels and text components.
	 */
	public static String text(Component c)
	{
		String s = c instanceof JLabel ? ((JLabel)c).getText() + "\n"
			: c instanceof JTextComponent ? ((JTextComponent)c).getText() + "\n" : "";
		if (c instanceof Container)
			for (Component child : ((Container)c).getComponents())
				s += text(child);
		return s;
	}

	public static AbstractButton button(Component c, String label)
	{
		return (AbstractButton)find(c, AbstractButton.class, label);
	}

	/**
	 * The first component of the type (with this text, unless it is null) in c or below it.
	 */
	public static Component find(Component c, Class type, String label)
	{
		if (type.isInstance(c) && (label == null || label.equals(((AbstractButton)c).getText())))
			return c;
		if (c instanceof Container)
			for (Component child : ((Container)c).getComponents())
			{
				Component found = find(child, type, label);
				if (found != null)
					return found;
			}
		return null;
	}

	public static void click(final AbstractButton b) throws Exception
	{
		assertNotNull(b);
		EventQueue.invokeAndWait(() -> b.doClick());
	}

	/**
	 * Clicks OK in the message box with this title and gives its text, once a MessageBox's text
	 * is seen to fit.
	 */
	public static String answer(String title) throws Exception
	{
		Window w = window(title);
		if (w instanceof MessageBox)
			assertFits(w);
		String text = text(w);
		EventQueue.invokeLater(() -> button(w, "OK").doClick());
		return text;
	}

	/**
	 * The window's text area, if it has one, is tall enough for all its wrapped lines.
	 */
	public static void assertFits(Window w) throws Exception
	{
		final JTextArea area = (JTextArea)find(w, JTextArea.class, null);
		final int[] height = new int[2];
		if (area != null)
			EventQueue.invokeAndWait(() -> {
				height[0] = area.getHeight();
				height[1] = area.getPreferredSize().height;
			});
		assertTrue(height[0] >= height[1]);
	}

	public static JMenuItem menu(JFrame frame, String label)
	{
		JMenuBar bar = frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++)
		{
			JMenu m = bar.getMenu(i);
			for (int j = 0; j < m.getItemCount(); j++)
				if (m.getItem(j) != null && label.equals(m.getItem(j).getText()))
					return m.getItem(j);
		}
		return null;
	}

	public static String screen(final TerminalInterface terminal) throws Exception
	{
		final String[] text = new String[1];
		EventQueue.invokeAndWait(() -> {
			text[0] = terminal.getVDU().selectAllText();
			terminal.getVDU().deselectText();
		});
		return text[0];
	}
}
