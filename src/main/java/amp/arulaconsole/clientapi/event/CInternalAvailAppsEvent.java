package amp.arulaconsole.clientapi.event;

public class CInternalAvailAppsEvent extends CDataEvent
{
    private int msgStatus;
    private String[] availAppList;

    /**
     * The app name array is kept by reference, not copied, so later changes by the caller show
     * through.
     */
    public
    CInternalAvailAppsEvent (int msgstatus, String[] appnames)
    {
        super (666);
        msgStatus = msgstatus;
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
