package amp.arulaconsole.clientapi.event;

/**
 * Status of one command: getOpcode() is the command's opcode, getStatus() a Packet status value.
 */
public class CStatusEvent extends CDataEvent
{
	private int status;
	private int reqOperation;
	private int errorCode;

	public CStatusEvent(int opCode, int status, int reqOperation, boolean isLockAcquired,
		String lockerName, int errorCode)
	{
		super(opCode, isLockAcquired);
		this.status = status;
		this.reqOperation = reqOperation;
		this.lockerName = lockerName;
		this.errorCode = errorCode;
	}

	public int getStatus()
	{
		return status;
	}

	public int getReqOperation()
	{
		return reqOperation;
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
