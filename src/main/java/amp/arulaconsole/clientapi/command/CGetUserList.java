/*
 * Describes the GET_USER_LIST request, whose only property is the boolean LOCK_REQUIRED, with its
 * name and type paired at index 0.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CGetUserList extends CCommand {

    private Vector nameList = new Vector();
    private Vector dataTypes;

	/**
	 * Constructor
	 */
	public CGetUserList() {
		super(Packet.GET_USER_LIST);		
    	   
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
	 * Always returns true, classing the list request as a fetch.
	 */
	public boolean isFetchCommand() {
		return true;
	}

}
