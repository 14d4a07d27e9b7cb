package amp.arulaconsole.clientapi.event;

/**
 * Receives the data events that the box sends.
 */
public interface IDataListener
{
	public void commandDataArrived(CDataEvent dataEvent);
}
