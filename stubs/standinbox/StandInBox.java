/*
 * Stand-in for the serial console server (a device, which is not rebuilt here): it does only
 * what the console client's jobs call. It listens on a loopback port, checks log-ins against
 * the accounts and the per-port user limit given on its command line, runs the local command
 * of each serial port and passes its bytes to and from the users of the port (input from the
 * port's master only), keeps each port's recent output for History, relays chat, keeps one
 * master a port (the first user to log in to it, until another takes it), runs TCL commands
 * through tclsh, keeps what set-commands send and answers every command with its status.
 * Operator lines on standard input force a logout or send an XML menu pick.
 *
 *   java standinbox.StandInBox --listen PORT [--account NAME:PASSWORD:ROLE]...
 *        [--serial NUMBER:NAME:COMMAND]... [--max-users N] [--session ID]
 *        [--referral ID:KEY] [--ffs DIR] [--need-reset true]
 *
 * Operator lines: "kill USER", "logout USER", "menu USER INDEX".
 */
package standinbox;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.net.CMsgInputStream;
import amp.arulaconsole.clientapi.net.CMsgOutputStream;
import amp.arulaconsole.component.CircBuffer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javaclientlib.clientlib.TRConnection;

public class StandInBox
{
	private ServerSocket server;
	private Hashtable accounts = new Hashtable();	// name -> {password, role}
	Hashtable ports = new Hashtable();				// Integer -> SerialPort
	Vector sessions = new Vector();
	int maxUsers = 4;
	Vector sessionIds = new Vector();
	private String referral;
	private boolean needReset;
	File ffs;
	private int nextId = 1;
	private Session lockHolder;
	private Hashtable stored = new Hashtable();		// opcode -> body of the last set-command
	Vector subscriptions = new Vector();			// {event, url}
	Hashtable certificates = new Hashtable();		// Integer type -> certificate

	public StandInBox(String[] args) throws IOException
	{
		int listen = 0;
		for (int i = 0; i + 1 < args.length; i += 2)
		{
			String value = args[i + 1];
			if (args[i].equals("--listen"))
				listen = Integer.parseInt(value);
			else if (args[i].equals("--account"))
			{
				String[] a = value.split(":", 3);
				accounts.put(a[0], new String[] {a[1], a.length > 2 ? a[2] : "0"});
			}
			else if (args[i].equals("--serial"))
			{
				String[] s = value.split(":", 3);
				ports.put(new Integer(s[0]), new SerialPort(Integer.parseInt(s[0]), s[1], s[2]));
			}
			else if (args[i].equals("--max-users"))
				maxUsers = Integer.parseInt(value);
			else if (args[i].equals("--session"))
				sessionIds.addElement(value);
			else if (args[i].equals("--referral"))
				referral = value;
			else if (args[i].equals("--ffs"))
				ffs = new File(value);
			else if (args[i].equals("--need-reset"))
				needReset = Boolean.valueOf(value).booleanValue();
			else
				throw new IllegalArgumentException("Unknown option " + args[i]);
		}
		if (ffs == null)
		{
			ffs = File.createTempFile("ffs", "");
			ffs.delete();
		}
		ffs.mkdirs();
		server = new ServerSocket(listen, 50, InetAddress.getLoopbackAddress());
		for (Enumeration e = ports.elements(); e.hasMoreElements();)
			((SerialPort)e.nextElement()).start();
		new Thread("Box listener")
		{
			public void run()
			{
				accept();
			}
		}.start();
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	public static void main(String[] args) throws IOException
	{
		StandInBox box = new StandInBox(args);
		System.out.println("Box listening on 127.0.0.1:" + box.getPort());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null)
			box.operator(line);
	}

	/**
	 * Runs one operator line: kill USER (opcode 17), logout USER (177), menu USER INDEX (68).
	 */
	public void operator(String line)
	{
		String[] w = line.trim().split("\\s+");
		Session session = w.length > 1 ? find(w[1]) : null;
		if (session == null)
		{
			System.out.println("No such user logged in: " + line);
			return;
		}
		if (w[0].equals("menu") && w.length > 2)
		{
			CMsgOutputStream out = new CMsgOutputStream(Packet.GET_XML_MENU);
			session.send(out, Integer.parseInt(w[2]));
		}
		else if (w[0].equals("kill") || w[0].equals("logout"))
		{
			session.send(new CMsgOutputStream(w[0].equals("kill") ? Packet.KILL : Packet.LOGOUT));
			session.close();
		}
	}

	public void stop() throws IOException
	{
		server.close();
		for (Enumeration e = ports.elements(); e.hasMoreElements();)
			((SerialPort)e.nextElement()).process.destroy();
		Vector copy = (Vector)sessions.clone();
		for (int i = 0; i < copy.size(); i++)
			((Session)copy.elementAt(i)).close();
	}

	public int breaks(int port)
	{
		return ((SerialPort)ports.get(new Integer(port))).breaks;
	}

	private synchronized Session find(String user)
	{
		for (int i = 0; i < sessions.size(); i++)
			if (((Session)sessions.elementAt(i)).user.equals(user))
				return (Session)sessions.elementAt(i);
		return null;
	}

	private synchronized Session find(int id)
	{
		for (int i = 0; i < sessions.size(); i++)
			if (((Session)sessions.elementAt(i)).id == id)
				return (Session)sessions.elementAt(i);
		return null;
	}

	private void accept()
	{
		try
		{
			while (true)
			{
				final Socket socket = server.accept();
				new Thread("Box connection")
				{
					public void run()
					{
						serve(socket);
					}
				}.start();
			}
		}
		catch (IOException e)
		{
			// the box was stopped
		}
	}

	/**
	 * A connection starts with a referral (the javaclientlib magic) or with a framed login.
	 */
	private void serve(Socket socket)
	{
		try
		{
			InputStream raw = socket.getInputStream();
			byte[] first = new byte[4];
			new DataInputStream(raw).readFully(first);
			if (Arrays.equals(first, TRConnection.MAGIC))
			{
				serveReferral(socket);
				return;
			}
			InputStream in = new SequenceInputStream(new ByteArrayInputStream(first), raw);
			CMsgInputStream msg = CMsgInputStream.receive(in);
			if (msg.getOpcode() == Packet.AUTHENTICATE)
				login(socket, in, msg);
			else if (msg.getOpcode() == Packet.SESSION_AUTHENTICATE)
				attachConsole(socket, msg);
			else
				socket.close();
		}
		catch (IOException e)
		{
			try
			{
				socket.close();
			}
			catch (IOException ex)
			{
			}
		}
	}

	private void login(Socket socket, InputStream in, CMsgInputStream msg) throws IOException
	{
		msg.readInt();
		String user = msg.readString();
		String password = msg.readString();
		SerialPort port = (SerialPort)ports.get(new Integer(msg.readInt()));
		String session = msg.readString();
		String[] account = (String[])accounts.get(user);
		int status = Packet.STATUS_OK;
		Session s = null;
		synchronized (this)
		{
			if (needReset)
				status = Packet.NEED_RESET;
			else if (session.length() > 0 && !sessionIds.contains(session))
				status = Packet.LOGIN_FAILED;
			else if (session.length() == 0 && account == null)
				status = Packet.NO_SUCH_USER;
			else if (session.length() == 0 && !account[0].equals(password))
				status = Packet.LOGIN_FAILED;
			else if (port == null)
				status = Packet.CANNOT_CONNECT;
			else if (find(user) != null)
				status = Packet.ALREADY_CONNECTED;
			else if (port.users.size() >= maxUsers)
				status = Packet.TOO_MANY_USERS;
			else
			{
				s = new Session(socket, user, account == null ? 0 : Integer.parseInt(account[1]), port);
				sessions.addElement(s);
				port.users.addElement(s);
				if (port.master == null)
					port.master = s;
			}
		}
		status(socket.getOutputStream(), Packet.AUTHENTICATE, status, 0, "");
		if (s == null)
		{
			socket.close();
			return;
		}
		System.out.println("Login " + user + " on port " + port.number);
		CMsgOutputStream info = new CMsgOutputStream(Packet.LOGIN_INFO);
		info.writeString(user);
		info.writeInt(s.role);
		info.writeInt(user.equals(CConst.FIRST_TIME_LOGIN_NAME) ? Packet.FIRST_TIME_LOGIN : Packet.NORMAL_LOGIN);
		info.writeInt(s.id);
		info.writeShort(ports.size());
		for (Enumeration e = ports.elements(); e.hasMoreElements();)
		{
			SerialPort p = (SerialPort)e.nextElement();
			info.writeInt(p.number);
			info.writeString(p.name);
		}
		s.send(info);
		port.sendClientList(null);
		try
		{
			while (true)
				s.command(CMsgInputStream.receive(in));
		}
		catch (IOException e)
		{
			s.close();
		}
	}

	private void attachConsole(Socket socket, CMsgInputStream msg) throws IOException
	{
		msg.readInt();
		Session s = find(msg.readInt());
		boolean ok = s != null && s.port.number == msg.readInt() && s.console == null;
		status(socket.getOutputStream(), Packet.SESSION_AUTHENTICATE, ok ? Packet.STATUS_OK : Packet.CONNECT_FAILED, 0, "");
		if (!ok)
		{
			socket.close();
			return;
		}
		s.console = socket;
		s.readConsole(socket.getInputStream());
	}

	private void serveReferral(Socket socket) throws IOException
	{
		DataInputStream in = new DataInputStream(socket.getInputStream());
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		String id = in.readUTF();
		String key = in.readUTF();
		boolean ok = referral != null && referral.equals(id + ":" + key);
		out.writeBoolean(ok);
		out.flush();
		if (!ok)
		{
			socket.close();
			return;
		}
		String selector = in.readUTF();
		SerialPort port = (SerialPort)ports.get(new Integer(selector.replaceAll("\\D", "")));
		out.writeBoolean(port != null);
		out.flush();
		if (port == null)
		{
			socket.close();
			return;
		}
		Session s = new Session(null, "referral-" + id, 0, port);
		s.referral = true;
		s.console = socket;
		synchronized (this)
		{
			sessions.addElement(s);
			port.users.addElement(s);
			port.master = s;
		}
		System.out.println("Referral session " + id + " on port " + port.number);
		port.sendClientList(null);
		s.readConsole(in);
	}

	/**
	 * Keeps the body of a set-command, for the fetch that reads it back.
	 */
	void store(int opcode, CMsgInputStream msg) throws IOException
	{
		byte[] body = new byte[msg.available()];
		msg.readFully(body);
		stored.put(new Integer(opcode), body);
	}

	byte[] stored(int opcode)
	{
		return (byte[])stored.get(new Integer(opcode));
	}

	static void status(OutputStream out, int opcode, int status, int reqOperation, String lockerName)
		throws IOException
	{
		CMsgOutputStream msg = new CMsgOutputStream(Packet.INTERNAL_STATUS_EVENT);
		msg.writeInt(opcode);
		msg.writeInt(status);
		msg.writeInt(reqOperation);
		msg.writeString(lockerName);
		msg.send(out);
	}

	/**
	 * One serial port: its command runs while the box runs.
	 */
	class SerialPort
	{
		int number;
		String name;
		String command;
		Process process;
		Vector users = new Vector();
		Session master;
		CircBuffer history = new CircBuffer(8192);
		int breaks = 0;

		SerialPort(int number, String name, String command)
		{
			this.number = number;
			this.name = name;
			this.command = command;
		}

		void start() throws IOException
		{
			ProcessBuilder pb = new ProcessBuilder(new String[] {"/bin/sh", "-c", command});
			pb.redirectErrorStream(true);
			process = pb.start();
			new Thread("Port " + number)
			{
				public void run()
				{
					byte[] buf = new byte[4096];
					try
					{
						InputStream in = process.getInputStream();
						int n;
						while ((n = in.read(buf)) != -1)
							output(buf, n);
					}
					catch (IOException e)
					{
						// the command ended
					}
				}
			}.start();
		}

		synchronized void output(byte[] buf, int n)
		{
			char[] chars = new char[n];
			for (int i = 0; i < n; i++)
				chars[i] = (char)(buf[i] & 0xFF);
			history.writeBulk(chars, n);
			Vector copy = (Vector)users.clone();
			for (int i = 0; i < copy.size(); i++)
				((Session)copy.elementAt(i)).toConsole(buf, n);
		}

		void input(Session from, byte[] buf, int n) throws IOException
		{
			if (from != master)
				return;
			OutputStream out = process.getOutputStream();
			out.write(buf, 0, n);
			out.flush();
		}

		/**
		 * The port's users and its master (1-based, 0 for none), to one session or to all.
		 */
		void sendClientList(Session to)
		{
			CMsgOutputStream out = new CMsgOutputStream(Packet.CLIENT_LIST);
			Vector copy = (Vector)users.clone();
			try
			{
				out.writeShort(copy.size());
				for (int i = 0; i < copy.size(); i++)
					out.writeString(((Session)copy.elementAt(i)).user);
				out.writeInt(copy.indexOf(master) + 1);
			}
			catch (IOException e)
			{
			}
			for (int i = 0; i < copy.size(); i++)
				if (to == null || to == copy.elementAt(i))
					((Session)copy.elementAt(i)).send(out);
		}
	}

	/**
	 * One logged-in user: its command connection, its console connection once attached, and
	 * its TCL interpreter once used.
	 */
	class Session
	{
		Socket socket;
		String user;
		int role;
		int id;
		SerialPort port;
		Socket console;
		boolean referral;
		Tcl tcl;

		Session(Socket socket, String user, int role, SerialPort port)
		{
			this.socket = socket;
			this.user = user;
			this.role = role;
			this.port = port;
			synchronized (StandInBox.this)
			{
				id = nextId++;
			}
		}

		void send(CMsgOutputStream out, int value)
		{
			try
			{
				out.writeInt(value);
			}
			catch (IOException e)
			{
			}
			send(out);
		}

		void send(CMsgOutputStream out)
		{
			try
			{
				if (socket != null)
					out.send(socket.getOutputStream());
			}
			catch (IOException e)
			{
				close();
			}
		}

		void toConsole(byte[] buf, int n)
		{
			Socket c = console;
			if (c == null)
				return;
			byte[] data = new byte[n];
			for (int i = 0; i < n; i++)
				data[i] = referral ? buf[i] : (byte)(buf[i] ^ Packet.XOR_KEY);
			try
			{
				OutputStream out = c.getOutputStream();
				synchronized (out)
				{
					out.write(data);
					out.flush();
				}
			}
			catch (IOException e)
			{
				console = null;
			}
		}

		void readConsole(InputStream in)
		{
			byte[] buf = new byte[4096];
			try
			{
				int n;
				while ((n = in.read(buf)) != -1)
				{
					for (int i = 0; !referral && i < n; i++)
						buf[i] ^= Packet.XOR_KEY;
					port.input(this, buf, n);
				}
			}
			catch (IOException e)
			{
			}
			console = null;
			if (referral)
				close();
		}

		void command(CMsgInputStream msg) throws IOException
		{
			int opcode = msg.getOpcode();
			int status = Packet.STATUS_OK;
			int reqOperation = 0;
			String lockerName = "";
			switch (opcode)
			{
				case Packet.CHAT:
					String text = msg.readString();
					Vector copy = (Vector)port.users.clone();
					for (int i = 0; i < copy.size(); i++)
					{
						if (copy.elementAt(i) == this)
							continue;
						CMsgOutputStream out = new CMsgOutputStream(Packet.CHAT);
						out.writeString(user);
						out.writeString(text);
						((Session)copy.elementAt(i)).send(out);
					}
					break;
				case Packet.NEW_MASTER:
					port.master = this;
					port.sendClientList(null);
					break;
				case Packet.BREAK:
					port.breaks++;
					System.out.println("Break on port " + port.number + " from " + user);
					break;
				case Packet.HISTORIC:
					synchronized (port)
					{
						byte[] history = new byte[8192];
						toConsole(history, port.history.readHistory(history));
					}
					break;
				case Packet.GET_USER_LIST:
					port.sendClientList(this);
					break;
				case Packet.SEND_TCL_COMMAND:
					if (tcl == null)
						tcl = new Tcl(ffs);
					// the command runs on its own thread, so that a halt can stop it
					final Tcl running = tcl;
					final String line = msg.readString();
					new Thread("Box TCL")
					{
						public void run()
						{
							synchronized (running)
							{
								try
								{
									status(socket.getOutputStream(), opcode, running.run(line, Session.this), 0, "");
								}
								catch (IOException e)
								{
								}
							}
						}
					}.start();
					return;
				case Packet.HALT_TCLI:
					if (tcl != null)
						tcl.stop();
					tcl = new Tcl(ffs);
					break;
				case Packet.GET_CONFIG_LOCK:
					synchronized (StandInBox.this)
					{
						if (lockHolder == null)
							lockHolder = this;
						if (lockHolder != this)
						{
							status = Packet.CONFIG_LOCKED;
							lockerName = lockHolder.user;
						}
					}
					break;
				case Packet.RELEASE_CONFIG_LOCK:
					synchronized (StandInBox.this)
					{
						if (lockHolder == this)
							lockHolder = null;
					}
					break;
				case Packet.SAVE:
					reqOperation = msg.available() >= 4 ? msg.readInt() : CConst.SAVE_REQUESTED;
					break;
				default:
					CMsgOutputStream reply = Fetches.answer(StandInBox.this, this, opcode, msg);
					if (reply != null)
						send(reply);
			}
			status(socket.getOutputStream(), opcode, status, reqOperation, lockerName);
		}

		void close()
		{
			synchronized (StandInBox.this)
			{
				if (!sessions.removeElement(this))
					return;
				port.users.removeElement(this);
				if (port.master == this)
					port.master = null;
				if (lockHolder == this)
					lockHolder = null;
			}
			System.out.println("Logout " + user);
			try
			{
				if (socket != null)
					socket.close();
				if (console != null)
					console.close();
			}
			catch (IOException e)
			{
			}
			if (tcl != null)
				tcl.stop();
			port.sendClientList(null);
		}
	}
}
