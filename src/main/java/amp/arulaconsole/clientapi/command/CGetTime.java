package amp.arulaconsole.clientapi.command;

import java.util.Vector;

/**
 * Single-field fetch command; nameList and dataTypes each hold only the LOCK_REQUIRED entry.
 */
public class CGetTime extends CCommand {

    private Vector nameList = new Vector();
    private Vector dataTypes;


	/**
	 * Constructor
	 */
	public CGetTime() {
		super(47);		
    	   
	    nameList.addElement("LOCK_REQUIRED");

	    dataTypes = new Vector();	   
	    
	 
		dataTypes.addElement(new Integer(8));
		
	}// end Constructor 
	
	   
	
	public Vector getNameList(){
		return nameList;
	}

	public Vector getDataTypes(){
		return dataTypes;
	}
	
	public boolean isFetchCommand() {
		return true;
	}



}
