/*
 * Describes the GET_NETWORK request, whose only property is the boolean LOCK_REQUIRED, stored at
 * the same index in the name and type lists.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CGetNetwork extends CCommand {

    private Vector nameList = new Vector();
    private Vector dataTypes;

	/**
	 * Constructor
	 */
	public CGetNetwork() {
		super(Packet.GET_NETWORK);		
   	   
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
	 * Always returns true, marking the request as a fetch.
	 */
	public boolean isFetchCommand() {
		return true;
	}



}// end CGetNetwork
