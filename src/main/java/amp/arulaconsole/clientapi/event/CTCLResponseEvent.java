package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

/**
 * Opcode 4503: output of the box's TCL interpreter, or its "% " prompt.
 */
public class CTCLResponseEvent extends CDataEvent
{
	private String tclMessage;

	public CTCLResponseEvent(String tclMessage)
	{
		super(Packet.RESPONSE_FROM_TCL);
		this.tclMessage = tclMessage;
	}

	public String gettclMessage()
	{
		return tclMessage;
	}
}
