/*
 * Packs a message status and a list of application names into a data event tagged
 * INTERNAL_GET_AVAIL_APPS_LIST. Both values are fixed at construction and only read back
 * afterwards.
 */
package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

public class CInternalAvailAppsEvent extends CDataEvent
{
    private int msgStatus;
    private String[] availAppList;

    public
    CInternalAvailAppsEvent (int msgstatus, String[] appnames)
    {
        super (Packet.INTERNAL_GET_AVAIL_APPS_LIST);
        msgStatus = msgstatus;
        // The array reference is kept as passed, not copied, so later changes by the caller show
        // through getAvailableApps.
        availAppList = appnames;
    }

    public int
    getmsgStatus ()
    {
        return msgStatus;
    }

    public String[]
    getAvailableApps ()
    {
        return availAppList;
    }

}
