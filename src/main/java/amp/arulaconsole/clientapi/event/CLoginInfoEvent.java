package amp.arulaconsole.clientapi.event;

/**
 * Opcode 13: the box accepted the login of this user.
 */
public class CLoginInfoEvent extends CDataEvent
{
	private String userName;

	public CLoginInfoEvent(String userName)
	{
		super(13);
		this.userName = userName;
	}

	public String getUserName()
	{
		return userName;
	}
}
