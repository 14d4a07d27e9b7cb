package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

/**
 * Opcode 13: the box accepted the login of this user.
 */
public class CLoginInfoEvent extends CDataEvent
{
	private String userName;

	public CLoginInfoEvent(String userName)
	{
		super(Packet.LOGIN_INFO);
		this.userName = userName;
	}

	public String getUserName()
	{
		return userName;
	}
}
