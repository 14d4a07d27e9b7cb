package amp.arulaconsole.clientapi.event;

/**
 * Receives the status the box gives for each command.
 */
public interface IStatusListener
{
	public void commandStatusArrived(CStatusEvent statusEvent);
}
