/*
 * Describes the GET_SMTP_SERVER request with one property, the boolean LOCK_REQUIRED, kept at
 * matching positions in the name and type lists.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CGetSMTPServer extends CCommand {


    private Vector nameList = new Vector();
    private Vector dataTypes;

	/**
	 * Constructor
	 */
	public CGetSMTPServer() {
		super(Packet.GET_SMTP_SERVER);		
    	   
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
