package amp.arulaconsole.util.browser;

import java.io.IOException;

/**
 * Opens a URL in the system's web browser, for a console that no browser hosts.
 */
public class BrowserOpener
{
	public static void displayURL(String url) throws IOException
	{
		if (System.getProperty("os.name").startsWith("Windows"))
			Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", url});
		else
			Runtime.getRuntime().exec(new String[] {"xdg-open", url});
	}
}
