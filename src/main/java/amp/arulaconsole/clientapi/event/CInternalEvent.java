package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.CConst;

//
// Internal event. Used to send out internal message to clients.
//
public class CInternalEvent extends CDataEvent
{
    //
    // Message id.
    //
    private int msgId;

    private String data;

    //
    // Constructor
    //
    public
    CInternalEvent (int opCode, int msgId, String data)
    {
        super (CConst.INTERNAL_CODE);
        this.msgId = msgId;
        // For example, opCode 5 and data "x" give "5 : x"; null data gives "5 : null".
        this.data = opCode + " : " + data;
    }

    //
    // Get the opcode for this event.
    //
    public int
    getOpcode ()
    {
        return (super.getOpcode());
    }

    //
    // Get the message id.
    //
    public int
    getMessageId ()
    {
        return (this.msgId);

    }

    //
    // Get the message.
    //
    public String
    getData ()
    {
        return data;
    }
}
