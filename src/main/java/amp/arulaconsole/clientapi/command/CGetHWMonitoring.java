/*
 * Describes the GET_HW request, whose only property is the boolean LOCK_REQUIRED. The name and its
 * type code share index 0 of their two lists, and the request reports itself as a fetch.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CGetHWMonitoring extends CCommand {

   	private Vector nameList = new Vector();
   	private Vector dataTypes;

    /**
     * constructor
     */
  	public CGetHWMonitoring(){
    	super(Packet.GET_HW);
        nameList.addElement("LOCK_REQUIRED");
        dataTypes = new Vector();
	    dataTypes.addElement(new Integer(CConst.Type_Boolean));
    }// end constructor   

	public Vector getNameList(){
		return nameList;	
	}// end getNameList

	public Vector getDataTypes(){
		return dataTypes;	
	}// end getDataTypes
	
	/**
	 * Always returns true, whatever the lock flag holds.
	 */
	public boolean isFetchCommand() {
		return true;
	}
	
}// end class
