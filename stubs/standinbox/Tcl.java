/*
 * Part of the stand-in box: its TCL interpreter, Debian's tclsh run by a small driver that
 * evaluates one command at a time and marks where the command's output ends. Like the box's
 * own interpreter, it reports system errors as "unknown error (CODE)".
 */
package standinbox;

import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.net.CMsgOutputStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class Tcl
{
	private static final String DRIVER =
		"fconfigure stdin -translation binary -encoding iso8859-1\n" +
		"fconfigure stdout -translation binary -encoding iso8859-1\n" +
		"while {[gets stdin n] >= 0} {\n" +
		"    set code [catch {uplevel #0 [read stdin $n]} result]\n" +
		"    if {$code == 1 && [lindex $::errorCode 0] eq \"POSIX\"} {\n" +
		"        set result [string map [list [lindex $::errorCode 2] \"unknown error ([lindex $::errorCode 1])\"] $result]\n" +
		"    }\n" +
		"    puts -nonewline \"\\0$code [string length $result]\\n$result\"\n" +
		"    flush stdout\n" +
		"}\n";

	private Process process;
	private InputStream in;

	Tcl(File dir) throws IOException
	{
		File driver = File.createTempFile("driver", ".tcl");
		driver.deleteOnExit();
		FileWriter w = new FileWriter(driver);
		w.write(DRIVER);
		w.close();
		ProcessBuilder pb = new ProcessBuilder(new String[] {"tclsh", driver.getPath()});
		pb.directory(dir);
		pb.redirectErrorStream(true);
		process = pb.start();
		in = new BufferedInputStream(process.getInputStream());
	}

	/**
	 * Runs the command and sends what it printed and its result (if any), then the "% "
	 * prompt; gives the status.
	 */
	int run(String command, StandInBox.Session session)
	{
		String text;
		try
		{
			OutputStream out = process.getOutputStream();
			out.write((command.length() + "\n" + command).getBytes("ISO-8859-1"));
			out.flush();
			text = readUntil(0);
			String[] header = readUntil('\n').split(" ");
			byte[] result = new byte[Integer.parseInt(header[1])];
			for (int i = 0; i < result.length; i++)
				result[i] = (byte)in.read();
			if (result.length > 0)
				text += (text.length() == 0 || text.endsWith("\n") ? "" : "\n") + new String(result, "ISO-8859-1");
		}
		catch (Exception e)
		{
			return Packet.STATUS_FAILED;
		}
		for (int i = 0; i < text.length(); i += 32000)
			respond(session, text.substring(i, Math.min(text.length(), i + 32000)));
		respond(session, "% ");
		return Packet.STATUS_OK;
	}

	private String readUntil(int end) throws IOException
	{
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != end)
		{
			if (b == -1)
				throw new IOException("tclsh ended");
			text.write(b);
		}
		return text.toString("ISO-8859-1");
	}

	private void respond(StandInBox.Session session, String text)
	{
		CMsgOutputStream out = new CMsgOutputStream(Packet.RESPONSE_FROM_TCL);
		try
		{
			out.writeString(text);
		}
		catch (IOException e)
		{
		}
		session.send(out);
	}

	void stop()
	{
		process.destroy();
	}
}
