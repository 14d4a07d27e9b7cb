package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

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
        super (Packet.INTERNAL_SUBSCRIPTIONS);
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
