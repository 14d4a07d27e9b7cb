/*
 * Describes the GET_CERTSTATE request, whose only property is the boolean LOCK_REQUIRED, held at
 * index 0 of both the name list and the type list.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CGetCertState extends CCommand {
    private Vector nameList = new Vector();
    private Vector dataTypes;

    public CGetCertState(){
			super(Packet.GET_CERTSTATE);		
			nameList.addElement("LOCK_REQUIRED");
  	    dataTypes = new Vector();  	   
			dataTypes.addElement(new Integer(CConst.Type_Boolean));
		}// End Constructor
	
	public Vector getNameList() {
		return nameList;
	}

	public Vector getDataTypes() {
		return dataTypes;
	}
	
	/**
	 * Always returns true, marking this request as a fetch.
	 */
	public boolean isFetchCommand() {
		return true;
	}
}
