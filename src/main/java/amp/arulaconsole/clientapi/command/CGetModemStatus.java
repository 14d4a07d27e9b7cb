/*
 * Describes the GET_MODEM_STATUS request with one property, the boolean LOCK_REQUIRED, whose name
 * and type code both sit at index 0 of their lists.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CGetModemStatus extends CCommand {

    private Vector nameList = new Vector();
    private Vector dataTypes;

	/**
	 * Constructor
	 */
	public CGetModemStatus() {
		super(Packet.GET_MODEM_STATUS);	
        nameList.addElement("LOCK_REQUIRED");
	    dataTypes = new Vector();	   
		
	    dataTypes.addElement(new Integer(CConst.Type_Boolean));

	}// end Constructor   

	   
	
	public Vector getNameList(){
		return nameList;
	}

	public Vector getDataTypes(){
		return dataTypes;
	}
	
	/**
	 * Always returns true, so this status request counts as a fetch.
	 */
	public boolean isFetchCommand() {
		return true;
	}


}// end CGetModemStatus
