/*
 * Wraps a menu index in a data event tagged with the GET_XML_MENU packet code; the index is set
 * only at construction.
 */
package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

public class CGetXMLMenuEvent extends CDataEvent
{
    private int menuIndex;

    public
    CGetXMLMenuEvent (int menuIndex)
    {
        super (Packet.GET_XML_MENU);
        this.menuIndex = menuIndex;
    }

    public int
    getMenuIndex()
    {
        return (this.menuIndex);
    }

}
