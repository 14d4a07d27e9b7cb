package amp.arulaconsole;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

/**
 * Does the browser's part for the console applet:
 *   java amp.arulaconsole.AppletHost CODEBASE_URL [Name=value]...
 * The pairs are the applet's parameters. With InternalFrame=true the terminal is placed in a
 * desktop pane, as a program that embeds the console would do.
 */
public class AppletHost implements AppletStub, AppletContext
{
	private URL codeBase;
	private Hashtable parameters = new Hashtable();
	private AmpApp applet;

	public AppletHost(String[] args) throws Exception
	{
		codeBase = new URL(args[0]);
		for (int i = 1; i < args.length; i++)
		{
			int eq = args[i].indexOf('=');
			parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
	}

	public static void main(String[] args) throws Exception
	{
		new AppletHost(args).start();
	}

	/**
	 * Shows the applet in a frame, runs init() and start(), and stop() when the frame closes.
	 */
	public AmpApp start()
	{
		applet = new AmpApp();
		applet.setStub(this);
		final JFrame frame = new JFrame("Console");
		frame.getContentPane().add(applet);
		frame.setSize(680, 540);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				applet.stop();
				frame.dispose();
			}
		});
		frame.setVisible(true);
		try
		{
			applet.init();
			applet.start();
		}
		catch (Throwable t)
		{
			// a browser reports an applet that failed to start and goes on
			t.printStackTrace();
		}
		if ("true".equals(getParameter("InternalFrame")) && applet.connect())
		{
			JFrame desktopFrame = new JFrame("Desktop");
			JDesktopPane desktop = new JDesktopPane();
			desktopFrame.setContentPane(desktop);
			desktopFrame.setSize(720, 580);
			desktopFrame.setVisible(true);
			JInternalFrame terminal = (JInternalFrame)applet.getFrameComponent();
			desktop.add(terminal);
			terminal.setVisible(true);
		}
		return applet;
	}

	public boolean isActive()
	{
		return true;
	}

	public URL getDocumentBase()
	{
		return codeBase;
	}

	public URL getCodeBase()
	{
		return codeBase;
	}

	public String getParameter(String name)
	{
		return (String)parameters.get(name);
	}

	public AppletContext getAppletContext()
	{
		return this;
	}

	public void appletResize(int width, int height)
	{
	}

	public AudioClip getAudioClip(URL url)
	{
		return null;
	}

	public Image getImage(URL url)
	{
		return null;
	}

	public Applet getApplet(String name)
	{
		return null;
	}

	public Enumeration getApplets()
	{
		return new Vector().elements();
	}

	public void showDocument(URL url)
	{
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target)
	{
		System.out.println("showDocument: " + url + " (" + target + ")");
	}

	public void showStatus(String status)
	{
		System.out.println("showStatus: " + status);
	}

	public void setStream(String key, InputStream stream)
	{
	}

	public InputStream getStream(String key)
	{
		return null;
	}

	public Iterator getStreamKeys()
	{
		return null;
	}
}
