/*
 * Reset reply event tagged RESET. It carries a report text, a status, a client name list and the
 * lock state passed to the parent. It also sets lockerName, a field inherited from the parent.
 */
package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

public class CResetEvent extends CDataEvent
{
    private int resetStatus = 0;
    private String resetReport;
    /**
     * Stored as passed, so it may be null when the caller passes null.
     */
    private String[] clientList = null;

    public
    CResetEvent (String resetReport, String lockerName,boolean isLockAcquired,String[] clientList, int status)
    {
        super (Packet.RESET,isLockAcquired);
        this.lockerName = lockerName;
        this.resetReport = resetReport;
        this.clientList =  clientList; 
        // The status always replaces the zero default of resetStatus.
        resetStatus = status;
    }

    public String
    getResetReport ()
    {
        return (this.resetReport);
    }

    public int 
    getResetStatus ()
    {
        return (this.resetStatus);
    }

    public String[]
    getClientList()
    {
        return (this.clientList);
    }
}
