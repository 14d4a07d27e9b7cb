/*
 * Describes the SAVE command, whose only property is the boolean LOCK_REQUIRED, held at index 0 of
 * both the name list and the type list.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CSave extends CCommand {
    private Vector nameList = new Vector();
    private Vector dataTypes;


	/**
	 * Constructor
	 */
	public CSave() {
		super(Packet.SAVE);		
	        	   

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
