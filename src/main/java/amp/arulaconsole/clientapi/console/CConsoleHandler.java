/*
 * A reader thread per console socket decodes the incoming bytes and hands each chunk to every
 * registered Emulator, or adds it to a buffer while paused; setPaused(false) then delivers the
 * buffer. Typed bytes are checked against the service's master flag before they are encoded and
 * written. Break and new-master requests go over the service's command connection instead, and
 * failures in building them are reported as connection errors. The reader starts in the
 * constructor, so bytes that arrive before any listener is added reach no one.
 */
package amp.arulaconsole.clientapi.console;

import amp.arulaconsole.clientapi.command.CBreak;
import amp.arulaconsole.clientapi.command.CCommand;
import amp.arulaconsole.clientapi.command.CNewMaster;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CConnectionException;
import amp.arulaconsole.clientapi.common.exception.CDataFormatException;
import amp.arulaconsole.clientapi.common.exception.CNotLoggedException;
import amp.arulaconsole.clientapi.common.exception.CNotMasterException;
import amp.arulaconsole.clientapi.common.exception.CParamMissingException;
import amp.arulaconsole.clientapi.common.exception.CSecurityException;
import amp.arulaconsole.clientapi.services.CSWCService;
import amp.arulaconsole.component.Emulator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

/**
 * The console connection of one port: the bytes of the port go to the listening emulators, and
 * what this user types goes to the port while the user is master. Both ways the bytes are XORed
 * with Packet.XOR_KEY.
 */
public class CConsoleHandler
{
	private Socket socket;
	private CSWCService service;
	private Vector listeners = new Vector();
	private boolean paused;
	private ByteArrayOutputStream held = new ByteArrayOutputStream();

	public CConsoleHandler(Socket socket, CSWCService service)
	{
		this.socket = socket;
		this.service = service;
		// The reader runs until read returns -1 or throws, as it does once close() has shut the
		// socket.
		new Thread("Console reader")
		{
			public void run()
			{
				readBytes();
			}
		}.start();
	}

	public void addConsoleListener(Emulator emulator)
	{
		// Adding the same emulator twice is ignored, so each emulator gets each chunk once.
		if (!listeners.contains(emulator))
			listeners.addElement(emulator);
	}

	public void removeConsoleListener(Emulator emulator)
	{
		listeners.removeElement(emulator);
	}

	private void readBytes()
	{
		try
		{
			InputStream in = socket.getInputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
			{
				// Each chunk gets a new array of exactly n bytes, because listeners keep it while
				// buf is reused by the next read.
				byte[] data = new byte[n];
				for (int i = 0; i < n; i++)
					data[i] = (byte)(buf[i] ^ Packet.XOR_KEY);
				// The pause check and the write into held share the lock with setPaused, so a
				// chunk is never added to held after setPaused has taken and emptied it.
				synchronized (this)
				{
					if (paused)
					{
						held.write(data, 0, n);
						continue;
					}
				}
				// Delivery runs on the reader thread outside the lock, so a slow emulator delays
				// later reads but not setPaused.
				deliver(data);
			}
		}
		catch (IOException e)
		{
			// the console was closed
		}
	}

	private void deliver(byte[] data)
	{
		// A copy is walked, so an emulator may add or remove listeners from inside bytesArrived.
		Vector copy = (Vector)listeners.clone();
		for (int i = 0; i < copy.size(); i++)
			((Emulator)copy.elementAt(i)).bytesArrived(data, data.length);
	}

	/**
	 * While paused the port's output is held; it is shown when the pause ends.
	 */
	public void setPaused(boolean paused)
	{
		byte[] data;
		synchronized (this)
		{
			this.paused = paused;
			// Pausing, or resuming with nothing held, needs no delivery; otherwise the held bytes
			// are taken and the buffer emptied under the lock, then delivered outside it.
			if (paused || held.size() == 0)
				return;
			data = held.toByteArray();
			held.reset();
		}
		deliver(data);
	}

	public void send(byte b) throws IOException, CNotMasterException
	{
		send(new byte[] {b});
	}

	public void send(byte[] bytes) throws IOException, CNotMasterException
	{
		// The master flag comes from the service's last client list, so after becomeMaster typing
		// is refused until a list naming this user arrives.
		if (!service.isMaster())
			throw new CNotMasterException();
		byte[] data = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++)
			data[i] = (byte)(bytes[i] ^ Packet.XOR_KEY);
		OutputStream out = socket.getOutputStream();
		out.write(data);
		out.flush();
	}

	/**
	 * Asks the box to give this user write access to the port.
	 */
	public void becomeMaster() throws CSecurityException, CNotLoggedException, CConnectionException
	{
		sendToBox(new CNewMaster());
	}

	public void sendBreak() throws CSecurityException, CNotLoggedException, CConnectionException
	{
		sendToBox(new CBreak());
	}

	/**
	 * Param-missing and data-format failures both surface as CConnectionException, so callers
	 * handle only the three declared kinds.
	 */
	private void sendToBox(CCommand command) throws CSecurityException, CNotLoggedException, CConnectionException
	{
		try
		{
			service.sendCommand(command);
		}
		catch (CParamMissingException e)
		{
			throw new CConnectionException();
		}
		catch (CDataFormatException e)
		{
			throw new CConnectionException();
		}
	}

	public void close()
	{
		try
		{
			// Closing the socket ends the blocked read in the reader thread; an error on close is
			// ignored.
			socket.close();
		}
		catch (IOException e)
		{
		}
	}
}
