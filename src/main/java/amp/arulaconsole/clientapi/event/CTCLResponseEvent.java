package amp.arulaconsole.clientapi.event;

/**
 * Opcode 4503: output of the box's TCL interpreter, or its "% " prompt.
 */
public class CTCLResponseEvent extends CDataEvent
{
	private String tclMessage;

	public CTCLResponseEvent(String tclMessage)
	{
		super(4503);
		this.tclMessage = tclMessage;
	}

	public String gettclMessage()
	{
		return tclMessage;
	}
}
