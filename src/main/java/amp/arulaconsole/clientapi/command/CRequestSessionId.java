/*
 * Describes the REQUEST_SESSION_ID command with six properties whose type codes sit at the same
 * indexes as their names. PORT_NUMBER, CHALLANGE_ID and CHALLANGE_VALUE are ints, LOGIN is a
 * string, MAILBOX is a byte array and LOCK_REQUIRED is a boolean. The constructor only builds
 * these two lists and sets no default values.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

/**
 * class CRequestSessionId
 */
public class CRequestSessionId extends CCommand {
    private Vector nameList = new Vector();
    private Vector dataTypes;

   		public static final String PORT_NUMBER = "PORT_NUMBER";
   		public static final String CHALLANGE_ID = "CHALLANGE_ID";
   		public static final String CHALLANGE_VALUE = "CHALLANGE_VALUE";
		public static final String LOGIN = "LOGIN";
		public static final String MAILBOX = "MAILBOX";

	/**
	 * constructor
	 */
	public CRequestSessionId() {
		super(Packet.REQUEST_SESSION_ID);	       
      	nameList.addElement(PORT_NUMBER);
      	nameList.addElement(CHALLANGE_ID);
      	nameList.addElement(CHALLANGE_VALUE);
      	nameList.addElement(LOGIN);
      	nameList.addElement(MAILBOX);
      	nameList.addElement("LOCK_REQUIRED");

        dataTypes = new Vector();	   
		// The three int entries pair, in this order, with PORT_NUMBER, CHALLANGE_ID and
		// CHALLANGE_VALUE; reordering either list would give a field the wrong type.
		dataTypes.addElement(new Integer(CConst.Type_Int));
		dataTypes.addElement(new Integer(CConst.Type_Int));
		dataTypes.addElement(new Integer(CConst.Type_Int));
		dataTypes.addElement(new Integer(CConst.Type_String));
		// Index 4 pairs MAILBOX with the byte-array type.
		dataTypes.addElement(new Integer(CConst.Type_ByteArray));
		dataTypes.addElement(new Integer(CConst.Type_Boolean)); 

	}// end constructor
		
	public Vector getNameList(){
		return nameList;
	}
	public Vector getDataTypes(){
		return dataTypes;
	}

	
}// end class
