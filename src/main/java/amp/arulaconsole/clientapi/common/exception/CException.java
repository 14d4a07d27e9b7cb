package amp.arulaconsole.clientapi.common.exception;

/**
 * Base of the client API exceptions: each carries one of the exception IDs of CConst and its
 * message.
 */
public class CException extends Exception
{
	private int id;

	public CException(int id, String message)
	{
		super(message);
		this.id = id;
	}

	public int getID()
	{
		return id;
	}
}
