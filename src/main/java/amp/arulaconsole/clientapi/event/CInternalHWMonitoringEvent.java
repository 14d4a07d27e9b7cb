/*
 * Holds hardware monitoring settings, an integer enable flag and an interval, in a data event
 * tagged INTERNAL_HW. Both values are fixed at construction and read through the getters.
 */
package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

public class CInternalHWMonitoringEvent extends CDataEvent
{
    /**
     * Kept as an int rather than a boolean, so callers compare it to a number.
     */
    private int isEnabled;
    private int interval;

    public
    CInternalHWMonitoringEvent (int isEnabled, int interval)
    {
        super (Packet.INTERNAL_HW);
        this.isEnabled = isEnabled;
        this.interval = interval;
    }

    public int
    getisEnabled ()
    {
        return isEnabled;
    }

    public int
    getinterval ()
    {
        return interval;
    }

}
