/*
 * Describes the LOGIN_INFO command with two properties, USER_NAME as a string and LOCK_REQUIRED as
 * a boolean, stored at matching indexes in a name list and a type list. No lock default is set
 * here.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

/**
 * class CLoginInfo
 */
public class CLoginInfo extends CCommand {
    private Vector nameList = new Vector();
    private Vector dataTypes;
    public static final String USER_NAME = "USER_NAME";

	/**
	 * constructor
	 */
	public CLoginInfo() {
		super(Packet.LOGIN_INFO);	       
      	nameList.addElement(USER_NAME);
        nameList.addElement("LOCK_REQUIRED");
        dataTypes = new Vector();	   
		// Keeps the order of the name list: the string type at index 0 pairs with USER_NAME, and
		// the boolean at index 1 pairs with the lock flag.
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_Boolean)); 

	}// end constructor
		
	public Vector getNameList(){
		return nameList;
	}
	public Vector getDataTypes(){
		return dataTypes;
	}

	
}// end class
