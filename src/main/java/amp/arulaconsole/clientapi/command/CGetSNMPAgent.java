/*
 * Describes the GET_SNMP_AGENT request, whose only property is the boolean LOCK_REQUIRED, with its
 * name and type code both at index 0.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CGetSNMPAgent extends CCommand {


    private Vector nameList = new Vector();
    private Vector dataTypes;


	/**
	 * Constructor
	 */
	public CGetSNMPAgent() {
		super(Packet.GET_SNMP_AGENT);		
    	   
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


}
