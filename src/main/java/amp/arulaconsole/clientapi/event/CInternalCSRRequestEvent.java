package amp.arulaconsole.clientapi.event;

/**
 * Opcode 644: the certificate signing request the box made, and its status.
 */
public class CInternalCSRRequestEvent extends CDataEvent
{
	private int msgStatus;
	private String csr;

	public CInternalCSRRequestEvent(int msgStatus, String csr)
	{
		super(644);
		this.msgStatus = msgStatus;
		this.csr = csr;
	}

	public int getmsgStatus()
	{
		return msgStatus;
	}

	public String getCSR()
	{
		return csr;
	}
}
