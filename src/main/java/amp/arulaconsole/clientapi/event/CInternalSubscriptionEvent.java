package amp.arulaconsole.clientapi.event;

//
// Internal event. Used to send the subscription report.
//
public class CInternalSubscriptionEvent extends CDataEvent
{
    //
    // Number of entries.
    //
    private int numEntries;
    private String[] events;
    private String[] urls;

    //
    // Constructor
    //
    public
    CInternalSubscriptionEvent (int numEntries, String[] events,
                                String[] urls)
    {
        super (366);
        this.numEntries = numEntries;
        this.events = events;
        this.urls = urls;
    }

    //
    // Get the number of subscription entries on the server.
    //
    public int
    getnumEntries ()
    {
        return (this.numEntries);

    }

    //
    // Get the event names that the server handles.
    //
    public String[]
    getevents ()
    {
        return events;
    }

    //
    // Get the urls where the client has subscribed.
    //
    public String[]
    geturls ()
    {
        return urls;
    }

}
