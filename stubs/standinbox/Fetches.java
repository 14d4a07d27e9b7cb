/*
 * Part of the stand-in box: its answers to the fetch commands of the client API, made from
 * what the set-commands stored or from the box's own state.
 */
package standinbox;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.net.CMsgInputStream;
import amp.arulaconsole.clientapi.net.CMsgOutputStream;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

class Fetches
{
	private static Random random = new Random();

	/**
	 * The reply to the command, or null when it has only its status; a set-command is stored.
	 */
	static CMsgOutputStream answer(StandInBox box, StandInBox.Session session, int opcode, CMsgInputStream msg)
		throws IOException
	{
		CMsgOutputStream out;
		switch (opcode)
		{
			case Packet.GET_HW:
				out = new CMsgOutputStream(Packet.INTERNAL_HW);
				// the set-command's body (ISENABLED, INTERVAL) is the reply's layout
				byte[] hw = box.stored(Packet.SET_HW);
				out.write(hw == null ? new byte[8] : hw);
				return out;
			case Packet.ADD_SUBSCRIPTION:
			case Packet.DEL_SUBSCRIPTION:
				String event = msg.readString();
				String url = msg.readString();
				synchronized (box.subscriptions)
				{
					for (int i = box.subscriptions.size() - 1; i >= 0; i--)
					{
						String[] s = (String[])box.subscriptions.elementAt(i);
						if (s[0].equals(event) && s[1].equals(url))
							box.subscriptions.removeElementAt(i);
					}
					if (opcode == Packet.ADD_SUBSCRIPTION)
						box.subscriptions.addElement(new String[] {event, url});
				}
				return null;
			case Packet.GET_SUBSCRIPTIONS:
				out = new CMsgOutputStream(Packet.INTERNAL_SUBSCRIPTIONS);
				Vector copy = (Vector)box.subscriptions.clone();
				out.writeShort(copy.size());
				for (int i = 0; i < copy.size(); i++)
				{
					out.writeString(((String[])copy.elementAt(i))[0]);
					out.writeString(((String[])copy.elementAt(i))[1]);
				}
				return out;
			case Packet.SET_CERTIFICATE:
				Integer type = new Integer(msg.readInt());
				box.certificates.put(type, msg.readString());
				return null;
			case Packet.GET_CERTIFICATE:
				out = new CMsgOutputStream(Packet.INTERNAL_CERTIFICATE);
				int certType = msg.readInt();
				out.writeInt(certType);
				out.writeString((String)box.certificates.get(new Integer(certType)));
				return out;
			case Packet.CSR_REQUEST:
				int bits = msg.readInt();
				int days = msg.readInt();
				String[] keys = {"CN", "C", "ST", "L", "O", "OU", "emailAddress"};
				StringBuffer subject = new StringBuffer();
				for (int i = 0; i < keys.length; i++)
					subject.append(i == 0 ? "" : ", ").append(keys[i]).append('=').append(msg.readString());
				out = new CMsgOutputStream(Packet.INTERNAL_CSR_REQUEST);
				out.writeInt(Packet.STATUS_OK);
				out.writeString("Certificate request: " + subject + "; " + bits + " bit key, valid " + days + " days");
				return out;
			case Packet.GET_AVAIL_APPS_LIST:
				out = new CMsgOutputStream(Packet.INTERNAL_GET_AVAIL_APPS_LIST);
				String[] apps = box.ffs.list();
				out.writeInt(Packet.STATUS_OK);
				writeStrings(out, apps);
				return out;
			case Packet.VERSION_REPORT:
				out = new CMsgOutputStream(Packet.VERSION_REPORT);
				byte[] upgrade = box.stored(Packet.UPGRADE);
				String image = "factory image";
				if (upgrade != null)
				{
					CMsgInputStream u = new CMsgInputStream(Packet.UPGRADE, upgrade);
					image = u.readString() + ":" + u.readString();
				}
				out.writeString("Stand-in box, " + image);
				return out;
			case Packet.CONFIGURATION_REPORT:
				out = new CMsgOutputStream(Packet.CONFIGURATION_REPORT);
				for (Enumeration e = box.ports.elements(); e.hasMoreElements();)
				{
					StandInBox.SerialPort p = (StandInBox.SerialPort)e.nextElement();
					out.writeString("Port " + p.number + ": " + p.name + ", " + p.users.size() + " of " + box.maxUsers + " users\n");
				}
				out.writeString(box.subscriptions.size() + " subscriptions, " + box.certificates.size() + " certificates\n");
				return out;
			case Packet.REQUEST_SESSION_ID:
				int port = msg.readInt();
				int id = random.nextInt(Integer.MAX_VALUE);
				box.sessionIds.addElement(String.valueOf(id));
				out = new CMsgOutputStream(Packet.REQUEST_SESSION_ID);
				out.writeInt(box.ports.get(new Integer(port)) != null ? Packet.STATUS_OK : Packet.STATUS_FAILED);
				out.writeInt(id);
				out.writeInt(port);
				return out;
			case Packet.RESET:
				Vector users = (Vector)box.sessions.clone();
				String[] names = new String[users.size()];
				for (int i = 0; i < names.length; i++)
					names[i] = ((StandInBox.Session)users.elementAt(i)).user;
				String report = "Reset by " + msg.readString();
				for (int i = 0; i < names.length; i++)
				{
					out = new CMsgOutputStream(Packet.RESET);
					out.writeString(report);
					out.writeInt(Packet.STATUS_OK);
					writeStrings(out, names);
					((StandInBox.Session)users.elementAt(i)).send(out);
				}
				return null;
			default:
				if (known(opcode))
				{
					box.store(opcode, msg);
					return null;
				}
				out = new CMsgOutputStream(CConst.INTERNAL_CODE);
				out.writeInt(opcode);
				out.writeInt(CConst.WRONGID);
				out.writeString(CConst.WRONG_OPCODE);
				return out;
		}
	}

	private static void writeStrings(CMsgOutputStream out, String[] strings) throws IOException
	{
		out.writeShort(strings.length);
		for (int i = 0; i < strings.length; i++)
			out.writeString(strings[i]);
	}

	/**
	 * True for an opcode that Packet names.
	 */
	private static boolean known(int opcode)
	{
		Field[] fields = Packet.class.getFields();
		try
		{
			for (int i = 0; i < fields.length; i++)
				if (fields[i].getType() == int.class && fields[i].getInt(null) == opcode)
					return true;
		}
		catch (IllegalAccessException e)
		{
		}
		return false;
	}
}
