package amp.arulaconsole.clientapi.event;

/**
 * menuIndex is stored as given; no range check is made here.
 */
public class CGetXMLMenuEvent extends CDataEvent
{
    private int menuIndex;

    public
    CGetXMLMenuEvent (int menuIndex)
    {
        super (68);
        this.menuIndex = menuIndex;
    }

    public int
    getMenuIndex()
    {
        return (this.menuIndex);
    }

}
