/*
 * Status event whose reported opcode is always INTERNAL_STATUS_EVENT. The opcode given to the
 * constructor is kept separately for getRealOpcode.
 */
package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

public class
CInternalStatusEvent extends CStatusEvent
{
    private int msgOpcode = 0;
    private int status;
    private int reqOperation = 0;

    public
    CInternalStatusEvent (int opCode, int status, int reqOperation)
    {
        // The last three arguments pass fixed values (false, null, 0) to the parent status event.
        super (opCode, status, reqOperation, false, null, 0);
        msgOpcode = opCode;
        this.status = status;
        this.reqOperation = reqOperation;
    }

    /**
     * This ignores the constructor's opCode, so code that dispatches on getOpcode treats every
     * instance alike and must call getRealOpcode for the source opcode.
     */
    public int
    getOpcode ()
    {
        return (Packet.INTERNAL_STATUS_EVENT);

    }

    public int
    getStatus ()
    {
        return status;
    }

    public int
    getReqOperation ()
    {
        return reqOperation;
    }

    public int
    getRealOpcode ()
    {
        return msgOpcode;
    }
}
