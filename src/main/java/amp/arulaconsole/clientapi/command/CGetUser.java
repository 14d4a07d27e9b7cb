/*
 * Describes the GET_USER fetch request with two properties: USER_NAME as a string and
 * LOCK_REQUIRED as a boolean. Each name is paired with its type code at the same index of two
 * lists.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CGetUser extends CCommand {
	
    private Vector nameList = new Vector();
    private Vector dataTypes;

    public static final String USER_NAME = "USER_NAME";

	/**
	 * Constructor
	 */
	public CGetUser() {
		super(Packet.GET_USER);		
    	nameList.addElement(USER_NAME);
	    nameList.addElement("LOCK_REQUIRED");
	    dataTypes = new Vector();	   
		// Index 0 types USER_NAME as a string and index 1 types the lock flag as a boolean; both
		// lists must keep this order.
		dataTypes.addElement(new Integer(CConst.Type_String));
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

}
