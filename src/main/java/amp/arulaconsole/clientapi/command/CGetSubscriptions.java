/*
 * Describes the GET_SUBSCRIPTIONS request with a single boolean LOCK_REQUIRED property, paired by
 * index across the name list and the type list.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CGetSubscriptions extends CCommand {

    private Vector nameList = new Vector();
    private Vector dataTypes;

	/**
	 * Constructor
	 */
	public CGetSubscriptions() {
		super(Packet.GET_SUBSCRIPTIONS);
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
	 * Always returns true, so the subscriptions request is classed as a fetch.
	 */
	public boolean isFetchCommand() {
		return true;
	}

}// end CGetSubscriptions
