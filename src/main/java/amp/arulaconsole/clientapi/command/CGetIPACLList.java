/*
 * Describes the GET_IPACL_LIST request, whose only property is the boolean LOCK_REQUIRED, paired
 * by index across the name and type lists.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CGetIPACLList extends CCommand {


    private Vector nameList = new Vector();
    private Vector dataTypes;

	/**
	 * Constructor
	 */
	public CGetIPACLList() {

		super(Packet.GET_IPACL_LIST);		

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
	 * Always returns true, classing the request as a fetch.
	 */
	public boolean isFetchCommand() {
		return true;
	}


}
