package amp.arulaconsole.clientapi;

import amp.arulaconsole.clientapi.event.CDataEvent;
import amp.arulaconsole.clientapi.event.CStatusEvent;
import amp.arulaconsole.clientapi.event.IDataListener;
import amp.arulaconsole.clientapi.event.IStatusListener;

import amp.arulaconsole.component.AcpSwcService;

import java.util.Hashtable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standinbox.StandInBox;

import static org.junit.Assert.*;

/**
 * Test listener: keeps the data and status events a service hands out, for the test to take
 * by opcode.
 */
public class Events implements IDataListener, IStatusListener
{
	private LinkedBlockingQueue events = new LinkedBlockingQueue();

	public void commandDataArrived(CDataEvent dataEvent)
	{
		events.add(dataEvent);
	}

	public void commandStatusArrived(CStatusEvent statusEvent)
	{
		events.add(statusEvent);
	}

	/**
	 * The next data event (status: false) or status (true) of the opcode; others are dropped.
	 */
	public CDataEvent next(int opcode, boolean status) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end)
		{
			CDataEvent e = (CDataEvent)events.poll(200, TimeUnit.MILLISECONDS);
			if (e != null && e.getOpcode() == opcode && (e instanceof CStatusEvent) == status)
				return e;
		}
		fail("no " + (status ? "status" : "event") + " of opcode " + opcode);
		return null;
	}

	/**
	 * Logs a user into port 1 of the box through the service, as another client of the box.
	 */
	public static AcpSwcService login(StandInBox box, String user, String sessionId, Events events) throws Exception
	{
		AcpSwcService service = new AcpSwcService();
		Hashtable props = new Hashtable();
		props.put("Platform", "COMMAND_CENTER");
		props.put("IPAddress", "127.0.0.1");
		props.put("PortAddress", String.valueOf(box.getPort()));
		if (sessionId != null)
			props.put("SESSION_ID", sessionId);
		service.writeBoxProperty(props);
		service.getIDataEventHandler().addDataListener(events);
		service.getIStatusEventHandler().addStatusListener(events);
		service.login(1, user, user);
		return service;
	}
}
