/*
 * Wraps the reply to a session id request: a status, a session id and a port number, in a data
 * event tagged REQUEST_SESSION_ID.
 */
package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

public class CRequestSessionIdEvent extends CDataEvent
{
    private int sessionId;
    private int portNum;
    private int iStatus;
    
    /**
     * Arguments come status first, then session id, then port, unlike the field order, so callers
     * must pass them in this order.
     */
    public
    CRequestSessionIdEvent (int iStatus, int sessionId, int portNum )
    {
        super (Packet.REQUEST_SESSION_ID);
        this.sessionId = sessionId;
        this.portNum = portNum;
	this.iStatus = iStatus;
    }

    public int
    getSessionID ()
    {
        return (this.sessionId);
    }

     public int
    getPortNum ()
    {
        return (this.portNum);
    }  

    public int
    getStatus()
    {
	return (this.iStatus);
    }
}
