/*
 * Describes the RESET command with two properties, USER_NAME as a string and LOCK_REQUIRED as a
 * boolean, whose names and type codes are aligned by index across two lists. The constructor sets
 * no default for either property.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

/**
 * class CReset
 */
 public class CReset extends CCommand {

    private boolean lockRequired = true;
    private Vector nameList = new Vector();
    private Vector dataTypes;
    
    public static final String USER_NAME = "USER_NAME";


	/**
	 * constructor
	 */
	public CReset() {
		super(Packet.RESET);	  

        nameList.addElement(USER_NAME);
        nameList.addElement("LOCK_REQUIRED");
        dataTypes = new Vector();	   
		// The string type pairs with USER_NAME at index 0, and the boolean pairs with the lock
		// flag at index 1.
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_Boolean));

		
	}// end constructor
	
	   
	
	public Vector getNameList(){
		return nameList;
	}

	public Vector getDataTypes(){
		return dataTypes;
	}


}
