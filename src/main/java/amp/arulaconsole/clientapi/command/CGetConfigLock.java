/*
 * Describes the GET_CONFIG_LOCK fetch request, whose only property is the boolean LOCK_REQUIRED,
 * paired at index 0 of the name list and the type list.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CGetConfigLock extends CCommand {

    private Vector nameList = new Vector();
    private Vector dataTypes;

	/**
	 * Constructor
	 */
	public CGetConfigLock() {
		super(Packet.GET_CONFIG_LOCK);		  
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
	 * Always returns true, classing this request as a fetch.
	 */
	public boolean isFetchCommand() {
		return true;
	}

}
