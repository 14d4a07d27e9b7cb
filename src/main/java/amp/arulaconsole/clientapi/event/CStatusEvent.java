package amp.arulaconsole.clientapi.event;

/**
 * Status of one command: getOpcode() is the command's opcode, getStatus() a Packet status value.
 * The box's error codes (CConst.TIMEOUT_ID and on) are not kept.
 */
public class CStatusEvent extends CDataEvent
{
	private int status;
	private int reqOperation;

	public CStatusEvent(int opCode, int status, int reqOperation, boolean isLockAcquired,
		String lockerName, int errorCode)
	{
		super(opCode, isLockAcquired);
		this.status = status;
		this.reqOperation = reqOperation;
		this.lockerName = lockerName;
	}

	public int getStatus()
	{
		return status;
	}

	public int getReqOperation()
	{
		return reqOperation;
	}
}
