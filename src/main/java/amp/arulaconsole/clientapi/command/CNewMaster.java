/*
 * Describes the NEW_MASTER command, whose only property is the boolean LOCK_REQUIRED, with its
 * name and type code both at index 0 of their lists.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CNewMaster extends CCommand {
    private Vector nameList = new Vector();
    private Vector dataTypes;


	/**
	 * Constructor
	 */
	public CNewMaster() {
		super(Packet.NEW_MASTER);		
	        	   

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



}
