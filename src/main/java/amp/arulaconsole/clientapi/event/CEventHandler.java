package amp.arulaconsole.clientapi.event;

import java.awt.EventQueue;
import java.util.Vector;

/**
 * Holds the data and status listeners of a service and hands each event to them on the event
 * dispatch thread, in the order the events arrived.
 */
public class CEventHandler
{
	private Vector dataListeners = new Vector();
	private Vector statusListeners = new Vector();

	public void addDataListener(IDataListener listener)
	{
		add(dataListeners, listener);
	}

	public void removeDataListener(IDataListener listener)
	{
		dataListeners.removeElement(listener);
	}

	public void addStatusListener(IStatusListener listener)
	{
		add(statusListeners, listener);
	}

	public void removeStatusListener(IStatusListener listener)
	{
		statusListeners.removeElement(listener);
	}

	private void add(Vector listeners, Object listener)
	{
		synchronized (listeners)
		{
			if (!listeners.contains(listener))
				listeners.addElement(listener);
		}
	}

	/**
	 * A CStatusEvent goes to the status listeners, any other event to the data listeners.
	 */
	public void fire(final CDataEvent event)
	{
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				boolean status = event instanceof CStatusEvent;
				Vector listeners = (Vector)(status ? statusListeners : dataListeners).clone();
				for (int i = 0; i < listeners.size(); i++)
				{
					if (status)
						((IStatusListener)listeners.elementAt(i)).commandStatusArrived((CStatusEvent)event);
					else
						((IDataListener)listeners.elementAt(i)).commandDataArrived(event);
				}
			}
		});
	}
}
