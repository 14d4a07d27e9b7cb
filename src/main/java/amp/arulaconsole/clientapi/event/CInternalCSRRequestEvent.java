package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

/**
 * Opcode 644: the certificate signing request the box made, and its status.
 */
public class CInternalCSRRequestEvent extends CDataEvent
{
	private int msgStatus;
	private String csr;

	public CInternalCSRRequestEvent(int msgStatus, String csr)
	{
		super(Packet.INTERNAL_CSR_REQUEST);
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
