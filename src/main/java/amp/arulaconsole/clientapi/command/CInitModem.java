/*
 * Describes the INIT_MODEM command, whose only property is the boolean LOCK_REQUIRED, held at
 * index 0 of the name list and the type list. It does not override isFetchCommand.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CInitModem extends CCommand {

    private Vector nameList = new Vector();
    private Vector dataTypes;


	/**
	 * Constructor
	 */
	public CInitModem() {
		super(Packet.INIT_MODEM);		
	        	   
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



}// end CInitModem class
