/*
 * Describes the HISTORIC request with a single boolean LOCK_REQUIRED property, stored at matching
 * index 0 in the name and type lists.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CGetHistory extends CCommand {

    private Vector nameList = new Vector();
    private Vector dataTypes;

	/**
	 * Constructor
	 */
	public CGetHistory() {
		super(Packet.HISTORIC);	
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
	 * Always returns true, marking the history request as a fetch.
	 */
	public boolean isFetchCommand() {
		return true;
	}

}// end CGetHistory
