/*
 * Byte-level tests of the client API data layer with no network: setProperty name and type checks,
 * the bodies fillStream writes for generic and custom commands, framing and XOR encoding through
 * CMsgOutputStream and CMsgInputStream, and report events read from a stream. Expected bytes come
 * from bytes(), which writes through DataOutputStream, giving big-endian ints and strings prefixed
 * with a 2-byte length.
 */
package amp.arulaconsole.clientapi;

import amp.arulaconsole.clientapi.command.CAddIPACListEntry;
import amp.arulaconsole.clientapi.command.CChat;
import amp.arulaconsole.clientapi.command.CCommand;
import amp.arulaconsole.clientapi.command.CDelIPACListEntry;
import amp.arulaconsole.clientapi.command.CRequestSessionId;
import amp.arulaconsole.clientapi.command.CSetPingMonitoring;
import amp.arulaconsole.clientapi.command.CSetSNMPAgent;
import amp.arulaconsole.clientapi.command.CUpgrade;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;
import amp.arulaconsole.clientapi.common.exception.CParamMissingException;
import amp.arulaconsole.clientapi.event.CReportEventCreator;
import amp.arulaconsole.clientapi.net.CMsgInputStream;
import amp.arulaconsole.clientapi.net.CMsgOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

import static org.junit.Assert.*;

public class DataLayerTest
{
	/** Bytes written through a DataOutputStream: ints, and strings as short length + chars. */
	private static byte[] bytes(Object... items) throws IOException
	{
		// Integer items write 4 bytes and Short items 2; anything else is cast to String and
		// written as a 2-byte length, then one byte per char, since writeBytes keeps only the low
		// byte.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		for (Object o : items)
		{
			if (o instanceof Integer)
				out.writeInt(((Integer)o).intValue());
			else if (o instanceof Short)
				out.writeShort(((Short)o).intValue());
			else
			{
				out.writeShort(((String)o).length());
				out.writeBytes((String)o);
			}
		}
		return b.toByteArray();
	}

	/**
	 * Encodes only the command body into a CMsgOutputStream keyed by the command's opcode, without
	 * sending it.
	 */
	private static byte[] body(CCommand command) throws Exception
	{
		CMsgOutputStream out = new CMsgOutputStream(command.getOpcode());
		command.fillStream(out);
		return out.toByteArray();
	}

	/**
	 * Calls the setProperty overload that matches the value's Java type, with Integer as the
	 * fallback branch, and expects CDataException.
	 */
	private static void refused(CCommand command, String name, Object value)
	{
		try
		{
			if (value instanceof String)
				command.setProperty(name, (String)value);
			else if (value instanceof Boolean)
				command.setProperty(name, ((Boolean)value).booleanValue());
			else
				command.setProperty(name, ((Integer)value).intValue());
			fail(name + " = " + value + " was taken");
		}
		catch (CDataException e)
		{
		}
	}

	@Test
	public void setPropertyTakesOnlyListedNamesOfTheirType() throws Exception
	{
		CChat chat = new CChat();
		// CHAT_MSG refuses an int, LOCK_REQUIRED refuses a string, and MESSAGE is not a listed
		// name at all.
		refused(chat, "CHAT_MSG", new Integer(1));
		refused(chat, "LOCK_REQUIRED", "true");
		refused(chat, "MESSAGE", "hello");
		chat.setProperty("CHAT_MSG", "first");
		// A second set replaces the first, so the body holds only "hello".
		chat.setProperty("CHAT_MSG", "hello");
		assertFalse(chat.isLockRequired());
		// The boolean overload of LOCK_REQUIRED switches isLockRequired from false to true.
		chat.setProperty("LOCK_REQUIRED", true);
		assertTrue(chat.isLockRequired());
		assertArrayEquals(bytes("hello"), body(chat));
	}

	@Test
	public void genericFillStreamWritesValuesInNameOrderByType() throws Exception
	{
		CRequestSessionId request = new CRequestSessionId();
		request.setProperty(CRequestSessionId.MAILBOX, new byte[] {7, 8});
		request.setProperty(CRequestSessionId.LOGIN, "arula1");
		request.setProperty(CRequestSessionId.CHALLANGE_VALUE, 3);
		request.setProperty(CRequestSessionId.CHALLANGE_ID, 2);
		try
		{
			// Encoding before PORT_NUMBER is set throws CParamMissingException.
			body(request);
			fail("PORT_NUMBER is missing");
		}
		catch (CParamMissingException e)
		{
		}
		request.setProperty(CRequestSessionId.PORT_NUMBER, 1);
		// Expected layout: the ints PORT_NUMBER 1, CHALLANGE_ID 2 and CHALLANGE_VALUE 3, then
		// LOGIN as a string, then the mailbox as the short length 2. This order differs from the
		// order of the setProperty calls, so it comes from the command's own name list.
		byte[] expected = bytes(new Integer(1), new Integer(2), new Integer(3), "arula1", new Short((short)2));
		// The two raw mailbox bytes 7 and 8 are appended by hand, since bytes() has no raw-byte
		// item.
		byte[] all = new byte[expected.length + 2];
		System.arraycopy(expected, 0, all, 0, expected.length);
		all[expected.length] = 7;
		all[expected.length + 1] = 8;
		assertArrayEquals(all, body(request));

		CUpgrade upgrade = new CUpgrade();
		upgrade.setProperty(CUpgrade.HOST_NAME, "h");
		upgrade.setProperty(CUpgrade.PATH_NAME, "p");
		upgrade.setProperty(CUpgrade.LOGIN, "l");
		upgrade.setProperty(CUpgrade.PASSWORD, "w");
		upgrade.setProperty(CUpgrade.NO_OF_PORTS, 2);
		upgrade.setProperty(CUpgrade.PORT_LIST, new int[] {5, 6});
		// CUpgrade requires the lock without LOCK_REQUIRED ever being set.
		assertTrue(upgrade.isLockRequired());
		// The int array is written as a short count followed by each int, so PORT_LIST {5, 6}
		// gives 2, 5, 6 after the NO_OF_PORTS int.
		assertArrayEquals(bytes("h", "p", "l", "w", new Integer(2), new Short((short)2), new Integer(5), new Integer(6)),
			body(upgrade));
	}

	@Test
	public void customFillStreamsWriteTheirLayouts() throws Exception
	{
		CAddIPACListEntry add = new CAddIPACListEntry();
		add.setProperty(CAddIPACListEntry.ENABLED, 1);
		add.setProperty(CAddIPACListEntry.NUMENTRIES, 2);
		add.setProperty(CAddIPACListEntry.IPADDRESSES, new int[] {10, 11, 12});
		add.setProperty(CAddIPACListEntry.SUBNETS, new int[] {20, 21});
		// NUMENTRIES pairs of address and subnet are written interleaved, (10, 20) then (11, 21),
		// with no array length; the third address, 12, lies beyond NUMENTRIES and is not written.
		assertArrayEquals(bytes(new Integer(1), new Integer(2), new Integer(10), new Integer(20), new Integer(11), new Integer(21)),
			body(add));

		CDelIPACListEntry del = new CDelIPACListEntry();
		del.setProperty(CDelIPACListEntry.ENABLED, 0);
		del.setProperty(CDelIPACListEntry.NUMENTRIES, 1);
		del.setProperty(CDelIPACListEntry.IPADDRESSES, new int[] {10});
		try
		{
			// The delete command also needs SUBNETS before it can be encoded.
			body(del);
			fail("SUBNETS is missing");
		}
		catch (CParamMissingException e)
		{
		}
		del.setProperty(CDelIPACListEntry.SUBNETS, new int[] {20});
		assertArrayEquals(bytes(new Integer(0), new Integer(1), new Integer(10), new Integer(20)), body(del));

		CSetPingMonitoring ping = new CSetPingMonitoring();
		ping.setProperty(CSetPingMonitoring.ENABLED, 1);
		ping.setProperty(CSetPingMonitoring.NUM_IPS, 2);
		ping.setProperty(CSetPingMonitoring.IP_ADDRESSES, new int[] {3, 4, 5});
		ping.setProperty(CSetPingMonitoring.INTERVAL, 60);
		// NUM_IPS addresses are written, so only 3 and 4 of {3, 4, 5}, then the interval 60, with
		// no length prefix.
		assertArrayEquals(bytes(new Integer(1), new Integer(2), new Integer(3), new Integer(4), new Integer(60)), body(ping));

		CSetSNMPAgent snmp = new CSetSNMPAgent();
		String[] communities = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "jj"};
		snmp.setProperty(CSetSNMPAgent.ENABLED, 1);
		snmp.setProperty(CSetSNMPAgent.COMMUNITIES, communities);
		snmp.setProperty(CSetSNMPAgent.WRITEABLE, 0);
		snmp.setProperty(CSetSNMPAgent.CONTACT, "me");
		snmp.setProperty(CSetSNMPAgent.LOCATION, "lab");
		// The ten communities go out as ten length-prefixed strings with no count in front,
		// between ENABLED and WRITEABLE.
		assertArrayEquals(bytes(new Integer(1), "a", "b", "c", "d", "e", "f", "g", "h", "i", "jj", new Integer(0), "me", "lab"),
			body(snmp));
	}

	@Test
	public void framedMessagesRoundTripXorEncoded() throws Exception
	{
		CMsgOutputStream out = new CMsgOutputStream(Packet.CHAT);
		out.writeInt(-5);
		out.writeString("h\u00e9");
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		out.send(wire);
		out = new CMsgOutputStream(Packet.KILL);
		out.send(wire);
		byte[] frames = wire.toByteArray();
		// The first byte on the wire is 0 XORed with Packet.XOR_KEY, so the header is not sent
		// plain.
		assertEquals(0 ^ Packet.XOR_KEY, frames[0]);
		assertEquals(8 + 4 + 2 + 2 + 8, frames.length);

		ByteArrayInputStream in = new ByteArrayInputStream(frames);
		// receive takes one frame at a time from the stream, so the second call reads the KILL
		// frame; available() of 0 shows each body was read to its end.
		CMsgInputStream msg = CMsgInputStream.receive(in);
		assertEquals(Packet.CHAT, msg.getOpcode());
		assertEquals(-5, msg.readInt());
		assertEquals("h\u00e9", msg.readString());
		assertEquals(0, msg.available());
		msg = CMsgInputStream.receive(in);
		assertEquals(Packet.KILL, msg.getOpcode());
		assertEquals(0, msg.available());
	}

	@Test
	public void reportEventsAreReadFromTheStream() throws Exception
	{
		CMsgOutputStream out = new CMsgOutputStream(Packet.VERSION_REPORT);
		out.writeString("2.7.20");
		CReportEventCreator creator = new CReportEventCreator(Packet.VERSION_REPORT);
		// The version string comes back unchanged, and the event keeps the opcode given to the
		// creator.
		creator.createVersionReportEvent(new CMsgInputStream(Packet.VERSION_REPORT, out.toByteArray()));
		assertEquals("2.7.20", creator.getReportEvent().getReport());
		assertEquals(Packet.VERSION_REPORT, creator.getReportEvent().getOpcode());

		out = new CMsgOutputStream(Packet.CONFIGURATION_REPORT);
		// The two body strings come back joined, with the first "HP Secure" turned into "Arula"
		// and the second left as it was.
		out.writeString("Box: HP Secure ");
		out.writeString("Web Console, HP Secure Web Console");
		creator = new CReportEventCreator(Packet.CONFIGURATION_REPORT);
		creator.createConfigReportEvent(new CMsgInputStream(Packet.CONFIGURATION_REPORT, out.toByteArray()));
		assertEquals("Box: Arula Web Console, HP Secure Web Console", creator.getReportEvent().getReport());

		out = new CMsgOutputStream(Packet.CONFIGURATION_REPORT);
		out.writeString("Box: HP Secure Web Console");
		// A short of 40 claims more bytes than follow "cut", and the reused creator then gives a
		// null event instead of keeping its earlier one.
		out.writeShort(40);
		out.writeString("cut");
		creator.createConfigReportEvent(new CMsgInputStream(Packet.CONFIGURATION_REPORT, out.toByteArray()));
		assertNull(creator.getReportEvent());
	}
}
