/*
 * Builds the GET_DATACOM_AND_SYSTEM fetch request in one of two layouts. The no-argument
 * constructor uses a single int PORT_NUM, while the boolean constructor lists NO_PORTS as an int
 * and PORT_LIST as an int array. Both layouts end with LOCK_REQUIRED as a boolean, and names and
 * type codes stay aligned by index.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CGetDataComAndSystem extends CCommand {
    public static final String PORT_NUM = "PORT_NUM";
    /**
     * Neither constructor adds PLATFORM to the name list.
     */
    public static final String PLATFORM = "SC_AMP";
    public static final String NO_PORTS = "NO_PORTS";
    public static final String PORT_LIST = "PORT_LIST";
    
    private Vector nameList = new Vector();
    private Vector dataTypes;

	/**
	 * Constructor
	 */
	public CGetDataComAndSystem() {
		super(Packet.GET_DATACOM_AND_SYSTEM);		
       	nameList.addElement(PORT_NUM);
       	nameList.addElement("LOCK_REQUIRED");
	    dataTypes = new Vector();	   
		dataTypes.addElement(new Integer(CConst.Type_Int));
		dataTypes.addElement(new Integer(CConst.Type_Boolean));
		
	}// end Constructor   

	/**
	 * Constructor
	 * for a MultiPort system
	 */
	public CGetDataComAndSystem(boolean multiPort) {
		super(Packet.GET_DATACOM_AND_SYSTEM);		
    	nameList.addElement(NO_PORTS);
    	nameList.addElement(PORT_LIST);
       	nameList.addElement("LOCK_REQUIRED");
	    dataTypes = new Vector();	   
		dataTypes.addElement(new Integer(CConst.Type_Int));
		dataTypes.addElement(new Integer(CConst.Type_IntArray));
		dataTypes.addElement(new Integer(CConst.Type_Boolean));
		
	}// end Constructor   

	
	public Vector getNameList(){
		return nameList;
	}

	public Vector getDataTypes(){
		return dataTypes;
	}
	
	/**
	 * Always returns true for both layouts.
	 */
	public boolean isFetchCommand() {
		return true;
	}

}
