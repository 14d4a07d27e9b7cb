/*
 * Tests that fetch commands, sent through an AcpSwcService logged in as admin to a box from
 * TestBox, come back decoded into their typed event classes. setUp starts the box and logs in,
 * with every reply collected in one Events object; tearDown logs out and stops the box. Each fetch
 * sends a command, takes the data reply by its opcode, then requires an OK status event under the
 * command's own opcode. Tests either read the fresh state, or change it with status-only commands
 * and read it back.
 */
package amp.arulaconsole.clientapi;

import amp.arulaconsole.clientapi.command.*;
import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.event.*;
import amp.arulaconsole.component.AcpSwcService;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standinbox.StandInBox;
import standinbox.TestBox;

import static org.junit.Assert.*;

/**
 * Job 19: fetch replies from the stand-in box come back decoded into their event classes.
 */
public class FetchRepliesTest
{
	/**
	 * Started anew for each test, so no state set in one test reaches another.
	 */
	private StandInBox box;
	private AcpSwcService service;
	/**
	 * One Events instance for the admin session; fetch and fetchStatus read every reply from it in
	 * arrival order.
	 */
	private Events events = new Events();

	@Before
	public void setUp() throws Exception
	{
		box = TestBox.start();
		service = Events.login(box, "admin", null, events);
	}

	@After
	public void tearDown() throws Exception
	{
		service.forcedLogout();
		box.stop();
	}

	/**
	 * The data reply is taken first and the command's status second, and the test fails unless
	 * that status is STATUS_OK.
	 */
	private CDataEvent fetch(CCommand command, int replyOpcode) throws Exception
	{
		service.getISendInterface().sendCommand(command);
		CDataEvent reply = events.next(replyOpcode, false);
		assertEquals(Packet.STATUS_OK, ((CStatusEvent)events.next(command.getOpcode(), true)).getStatus());
		return reply;
	}

	/**
	 * Pairs alternate property name and value, so their count must be even. An Integer value uses
	 * the int setter and any other value is cast to String. For example, (CERT_TYPE, 1) becomes
	 * setProperty(CERT_TYPE, 1).
	 */
	private static CCommand set(CCommand command, Object... pairs) throws Exception
	{
		for (int i = 0; i < pairs.length; i += 2)
		{
			if (pairs[i + 1] instanceof Integer)
				command.setProperty((String)pairs[i], ((Integer)pairs[i + 1]).intValue());
			else
				command.setProperty((String)pairs[i], (String)pairs[i + 1]);
		}
		return command;
	}

	@Test
	public void fetchesBeforeAnythingWasSet() throws Exception
	{
		// Before anything is set, HW monitoring reads as disabled with interval 0, and the
		// subscription list is empty.
		CInternalHWMonitoringEvent hw = (CInternalHWMonitoringEvent)fetch(new CGetHWMonitoring(), Packet.INTERNAL_HW);
		assertEquals(0, hw.getisEnabled());
		assertEquals(0, hw.getinterval());
		assertEquals(0, ((CInternalSubscriptionEvent)fetch(new CGetSubscriptions(), Packet.INTERNAL_SUBSCRIPTIONS)).getnumEntries());
		// Certificate type 1 comes back with empty text and no lock.
		CGetCertificateEvent cert = (CGetCertificateEvent)fetch(set(new CGetCertificate(), CGetCertificate.CERT_TYPE, 1), Packet.GET_CERTIFICATE);
		assertEquals("", cert.getCert());
		assertFalse(cert.getLockStatus());
		assertEquals(0, ((CAvailAppsListEvent)fetch(new CAvailAppsList(), Packet.GET_AVAIL_APPS_LIST)).getAvailableApps().length);
	}

	@Test
	public void fetchesReadBackWhatWasSet() throws Exception
	{
		// Without this step, as the first test shows, the certificate reply reports no lock; after
		// it, that reply names admin as the locker.
		fetchStatus(new CGetConfigLock());
		fetchStatus(set(new CSetHWMonitoring(), CSetHWMonitoring.ISENABLED, 1, CSetHWMonitoring.INTERVAL, 30));
		CInternalHWMonitoringEvent hw = (CInternalHWMonitoringEvent)fetch(new CGetHWMonitoring(), Packet.INTERNAL_HW);
		assertEquals(1, hw.getisEnabled());
		assertEquals(30, hw.getinterval());

		// Deleting the exact pair for "event.amp" leaves "event.amp.error" in place even though it
		// shares that prefix, so one entry remains.
		fetchStatus(set(new CAddSubscription(), CAddSubscription.EVENT, "event.amp", CAddSubscription.URL, "http://a/"));
		fetchStatus(set(new CAddSubscription(), CAddSubscription.EVENT, "event.amp.error", CAddSubscription.URL, "http://b/"));
		fetchStatus(set(new CDelSubscription(), CDelSubscription.EVENT, "event.amp", CDelSubscription.URL, "http://a/"));
		CInternalSubscriptionEvent subs = (CInternalSubscriptionEvent)fetch(new CGetSubscriptions(), Packet.INTERNAL_SUBSCRIPTIONS);
		assertEquals(1, subs.getnumEntries());
		assertEquals("event.amp.error", subs.getevents()[0]);
		assertEquals("http://b/", subs.geturls()[0]);

		fetchStatus(set(new CSetCertificate(), CSetCertificate.CERT_TYPE, 2, CSetCertificate.CERT, "CERT-2",
			CSetCertificate.PRIVATE_KEY, "KEY"));
		CGetCertificateEvent cert = (CGetCertificateEvent)fetch(set(new CGetCertificate(), CGetCertificate.CERT_TYPE, 2), Packet.GET_CERTIFICATE);
		assertEquals(2, cert.getCertType());
		assertEquals("CERT-2", cert.getCert());
		assertTrue(cert.getLockStatus());
		assertEquals("admin", cert.getLockerName());

		// The CSR reply's text must carry the common name as "CN=box.example" and the 2048 key
		// size.
		CCSRRequestSubmit csr = (CCSRRequestSubmit)set(new CCSRRequestSubmit(), CCSRRequestSubmit.KEY_BITS, 2048,
			CCSRRequestSubmit.CERT_VALIDITY, 365, CCSRRequestSubmit.COMMONNAME, "box.example", CCSRRequestSubmit.COUNTRYNAME, "DE",
			CCSRRequestSubmit.STATENAME, "BY", CCSRRequestSubmit.LOCALITY, "M", CCSRRequestSubmit.ORGANIZATION, "O",
			CCSRRequestSubmit.ORG_UNIT, "U", CCSRRequestSubmit.EMAIL_ADDRESS, "a@b");
		CCSRRequestEvent request = (CCSRRequestEvent)fetch(csr, Packet.CSR_REQUEST);
		assertEquals(Packet.STATUS_OK, request.getmsgStatus());
		assertTrue(request.getCSR(), request.getCSR().indexOf("CN=box.example") != -1 && request.getCSR().indexOf("2048") != -1);

		// An empty file created in the box's file area, TestBox.ffs, is enough for it to show up
		// as the only available app.
		new File(TestBox.ffs(box), "app.tcl").createNewFile();
		assertEquals(Arrays.asList(new String[] {"app.tcl"}),
			Arrays.asList(((CAvailAppsListEvent)fetch(new CAvailAppsList(), Packet.GET_AVAIL_APPS_LIST)).getAvailableApps()));
	}

	/**
	 * For commands whose only reply is a status event.
	 */
	private void fetchStatus(CCommand command) throws Exception
	{
		service.getISendInterface().sendCommand(command);
		assertEquals(Packet.STATUS_OK, ((CStatusEvent)events.next(command.getOpcode(), true)).getStatus());
	}

	@Test
	public void reportsSessionIdsResetAndUndefinedOpcodes() throws Exception
	{
		// Reports come back as CReportEvent. The configuration report lists port 1 as a router
		// with one of four users and port 2 as a switch.
		assertTrue(((CReportEvent)fetch(new CVersionReport(), Packet.VERSION_REPORT)).getReport().startsWith("Stand-in box"));
		String config = ((CReportEvent)fetch(new CConfigReport(), Packet.CONFIGURATION_REPORT)).getReport();
		assertTrue(config, config.indexOf("Port 1: Router, 1 of 4 users") != -1 && config.indexOf("Port 2: Switch") != -1);

		CRequestSessionId request = new CRequestSessionId();
		set(request, CRequestSessionId.PORT_NUMBER, 2, CRequestSessionId.CHALLANGE_ID, 1, CRequestSessionId.CHALLANGE_VALUE, 2,
			CRequestSessionId.LOGIN, "operator");
		// The mailbox is set directly, because set only handles Integer and String values.
		request.setProperty(CRequestSessionId.MAILBOX, new byte[0]);
		CRequestSessionIdEvent id = (CRequestSessionIdEvent)fetch(request, Packet.REQUEST_SESSION_ID);
		assertEquals(2, id.getPortNum());
		Events other = new Events();
		// The session id returned for port 2 serves as the password of a second login as operator,
		// whose events go to their own Events.
		AcpSwcService operator = Events.login(box, "operator", String.valueOf(id.getSessionID()), other);
		assertEquals("operator", ((CLoginInfoEvent)other.next(Packet.LOGIN_INFO, false)).getUserName());

		// Reset is sent without fetch because the test reads its result from the operator's
		// events: the report names admin, and the client list holds both sessions.
		service.getISendInterface().sendCommand(set(new CReset(), CReset.USER_NAME, "admin"));
		CResetEvent reset = (CResetEvent)other.next(Packet.RESET, false);
		assertEquals("Reset by admin", reset.getResetReport());
		assertEquals(Arrays.asList(new String[] {"admin", "operator"}), Arrays.asList(reset.getClientList()));
		operator.forcedLogout();

		// An anonymous command with empty name and type lists carries opcode 9999 and no
		// properties.
		CCommand undefined = new CCommand(9999)
		{
			public java.util.Vector getNameList()
			{
				return new java.util.Vector();
			}

			public java.util.Vector getDataTypes()
			{
				return new java.util.Vector();
			}
		};
		// The reply is an internal event with WRONGID whose data is "9999 : " followed by
		// WRONG_OPCODE, and fetch still requires an OK status for opcode 9999.
		CInternalEvent internal = (CInternalEvent)fetch(undefined, CConst.INTERNAL_CODE);
		assertEquals(CConst.WRONGID, internal.getMessageId());
		assertEquals("9999 : " + CConst.WRONG_OPCODE, internal.getData());
	}
}
