/*
 * Describes the GET_PING request with a single boolean LOCK_REQUIRED property. The name and its
 * type share index 0 of their lists, and the request reports itself as a fetch.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CGetPingMonitoring extends CCommand {

   	private Vector nameList = new Vector();
   	private Vector dataTypes;

    /**
     * constructor
     */
  	public CGetPingMonitoring(){
    	super(Packet.GET_PING);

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
	 * Always returns true, regardless of how the lock flag is set.
	 */
	public boolean isFetchCommand() {
		return true;
	}
	
}// end class
