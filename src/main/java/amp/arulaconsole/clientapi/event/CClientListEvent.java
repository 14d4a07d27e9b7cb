/*
 * Reports the connected clients as a CLIENT_LIST event, made up of a count, an array of names and
 * a master index.
 */
package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

public class CClientListEvent extends CDataEvent{

    /**
     * Stored as given and not compared with the length of listofClients.
     */
    private int numberofClients;
    private String[] listofClients;
    /**
     * Taken as passed by the caller, with no range check against listofClients.
     */
    private int masterIndex;
    
    public CClientListEvent(int noOfClients, String[] listofClients, int index)
    {
       super(Packet.CLIENT_LIST);
       this.numberofClients = noOfClients;
       this.listofClients = listofClients;
       this.masterIndex = index;
    }
    
    
    public int getNumberOfClients()
    {
        return this.numberofClients;
    }
    public String[] getListOfClients()
    {
        return this.listofClients;
    }
    
    public int getMasterIndex()
    {
        return this.masterIndex;
    }
    
}
