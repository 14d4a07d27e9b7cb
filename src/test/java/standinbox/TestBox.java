package standinbox;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the stand-in box in the test's JVM on a free loopback port, with the accounts and
 * serial ports the tests use.
 */
public class TestBox
{
	public static StandInBox start(String... extra) throws Exception
	{
		File ffs = Files.createTempDirectory("ffs").toFile();
		String[] base = {"--listen", "0", "--ffs", ffs.getPath(),
			"--account", "arula111:arula111:0", "--account", "arula1:arula1:0",
			"--account", "arula2:arula2:0", "--account", "arula3:arula3:0",
			"--account", "admin:admin:1", "--account", "guest:guest:2",
			"--serial", "1:Router:cat", "--serial", "2:Switch:cat",
			"--session", "1234", "--referral", "S1:K1"};
		String[] args = new String[base.length + extra.length];
		System.arraycopy(base, 0, args, 0, base.length);
		System.arraycopy(extra, 0, args, base.length, extra.length);
		return new StandInBox(args);
	}

	public static int users(StandInBox box)
	{
		return box.sessions.size();
	}

	public static File ffs(StandInBox box)
	{
		return box.ffs;
	}
}
