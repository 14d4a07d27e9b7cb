/*
 * Tests against a TestBox server through AcpSwcService, logged in with Events.login, with an
 * Events listener collecting replies by opcode. The first test shows that CSetTime and save are
 * refused until CGetConfigLock is sent. It then finds every command class beside CCommand on disk,
 * fills and sends each one expecting STATUS_OK, and ends by saving, committing and releasing the
 * lock. The second test maps login refusals to their exception classes.
 */
package amp.arulaconsole.clientapi;

import amp.arulaconsole.clientapi.command.CCommand;
import amp.arulaconsole.clientapi.command.CFfsGetFile;
import amp.arulaconsole.clientapi.command.CGetConfigLock;
import amp.arulaconsole.clientapi.command.CSetTime;
import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CAlreadyLoggedException;
import amp.arulaconsole.clientapi.common.exception.CBoxUnInitialisedException;
import amp.arulaconsole.clientapi.common.exception.CInvalidUserException;
import amp.arulaconsole.clientapi.common.exception.CSecurityException;
import amp.arulaconsole.clientapi.event.CStatusEvent;
import amp.arulaconsole.component.AcpSwcService;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import standinbox.StandInBox;
import standinbox.TestBox;

import static org.junit.Assert.*;

/**
 * Job 18: every command class is filled, encoded, sent and answered with its status.
 */
public class CommandsTest
{
	private Events events = new Events();
	private AcpSwcService service;

	/**
	 * Gives each listed property a value of its declared type; getNameList and getDataTypes are
	 * walked by the same index, so the two must line up. String arrays get ten entries and int
	 * arrays two; any other type is left unset.
	 */
	private static void fill(CCommand command) throws Exception
	{
		Vector names = command.getNameList();
		for (int i = 0; i < names.size(); i++)
		{
			String name = (String)names.elementAt(i);
			switch (((Integer)command.getDataTypes().elementAt(i)).intValue())
			{
				case CConst.Type_Int:
					command.setProperty(name, 1);
					break;
				case CConst.Type_String:
					command.setProperty(name, "x");
					break;
				case CConst.Type_ByteArray:
					command.setProperty(name, new byte[] {1});
					break;
				case CConst.Type_IntArray:
					command.setProperty(name, new int[] {1, 1});
					break;
				case CConst.Type_StringArray:
					String[] strings = new String[10];
					Arrays.fill(strings, "x");
					command.setProperty(name, strings);
			}
		}
	}

	/**
	 * Sends the command, then waits up to ten seconds for a status event of the same opcode,
	 * dropping any other events.
	 */
	private CStatusEvent send(CCommand command) throws Exception
	{
		service.getISendInterface().sendCommand(command);
		return (CStatusEvent)events.next(command.getOpcode(), true);
	}

	@Test
	public void everyCommandIsSentAndAnsweredWithItsStatus() throws Exception
	{
		StandInBox box = TestBox.start();
		service = Events.login(box, "admin", null, events);
		CSetTime time = new CSetTime();
		fill(time);
		// Without the config lock, CSetTime is refused with CSecurityException.
		try
		{
			send(time);
			fail("the lock is not held");
		}
		catch (CSecurityException e)
		{
		}
		try
		{
			service.save(true);
			fail("the lock is not held");
		}
		catch (CSecurityException e)
		{
		}
		assertEquals(Packet.STATUS_OK, send(new CGetConfigLock()).getStatus());
		// Asking for the lock a second time still reports it as held.
		assertTrue(send(new CGetConfigLock()).getLockStatus());

		// Lists the compiled class files in CCommand's directory, which only works when the
		// classes sit on disk rather than in a jar; sorting fixes the send order.
		String[] files = new File(CCommand.class.getResource("CCommand.class").toURI()).getParentFile().list();
		Arrays.sort(files);
		int sent = 0;
		for (int i = 0; i < files.length; i++)
		{
			Class type = Class.forName("amp.arulaconsole.clientapi.command." + files[i].replace(".class", ""));
			// Skips inner classes (names with $), classes that are not commands, CCommand itself,
			// and the release command, which would drop the lock the others need and is sent last
			// instead.
			if (files[i].indexOf('$') != -1 || !CCommand.class.isAssignableFrom(type) || type == CCommand.class
				|| files[i].startsWith("CReleaseConfigLock"))
				continue;
			CCommand command = (CCommand)type.newInstance();
			fill(command);
			assertEquals(files[i], Packet.STATUS_OK, send(command).getStatus());
			sent++;
		}
		// The count pins the command set: adding or removing a command class changes it.
		assertEquals(61, sent);
		assertEquals(Packet.FFS_GET_FILE, new CFfsGetFile().getOpcode());

		// save(true) and commit(false) each answer with a SAVE status naming the requested
		// operation.
		service.save(true);
		assertEquals(CConst.SAVE_REQUESTED, ((CStatusEvent)events.next(Packet.SAVE, true)).getReqOperation());
		service.commit(false);
		assertEquals(CConst.COMMIT_REQUESTED, ((CStatusEvent)events.next(Packet.SAVE, true)).getReqOperation());
		CCommand release = (CCommand)Class.forName("amp.arulaconsole.clientapi.command.CReleaseConfigLock").newInstance();
		fill(release);
		// After the release the lock status reads false.
		assertFalse(send(release).getLockStatus());
		service.forcedLogout();
		box.stop();
	}

	/**
	 * A wrong exception class fails at assertEquals; the fail call throws AssertionError, an
	 * Error, so this catch does not swallow it.
	 */
	private static void refused(StandInBox box, String user, Class exception) throws Exception
	{
		try
		{
			Events.login(box, user, null, new Events()).forcedLogout();
			fail(user + " logged in");
		}
		catch (Exception e)
		{
			assertEquals(exception, e.getClass());
		}
	}

	@Test
	public void loginRefusalsMapToTheirExceptions() throws Exception
	{
		StandInBox box = TestBox.start();
		refused(box, "nobody", CInvalidUserException.class);
		AcpSwcService service = Events.login(box, "admin", null, events);
		try
		{
			// A second login on the same service raises CAlreadyLoggedException.
			service.login(1, "admin", "admin");
			fail("second login");
		}
		catch (CAlreadyLoggedException e)
		{
		}
		service.forcedLogout();
		box.stop();
		// A box started with --need-reset true refuses admin with CBoxUnInitialisedException.
		box = TestBox.start("--need-reset", "true");
		refused(box, "admin", CBoxUnInitialisedException.class);
		box.stop();
	}
}
