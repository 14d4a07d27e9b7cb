package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

/**
 * Fetch command with one LOCK_REQUIRED field and no setProperty call, unlike CHaltTCLI, which sets
 * the lock to false.
 */
public class CGetTCLLoaderStatus extends CCommand {

	private Vector nameList = new Vector();
	private Vector dataTypes;

	/**
	 * Constructor
	 */
	public CGetTCLLoaderStatus() {
		super(
			Packet.GET_LOADER_STATUS);
		nameList.addElement("LOCK_REQUIRED");  
		dataTypes = new Vector();		
		dataTypes.addElement(new Integer(CConst.Type_Boolean));
	} // end Constructor

	/**
	 * getNameList method
	 * @return nameList Vector
	 */
	public Vector getNameList() {
		// The caller gets this command's own Vector, so changes to it alter the command.
		return nameList;
	} //end getNameList
	
	/**
	 * getDataTypes method
	 * @return dataTypes Vector
	 */
	public Vector getDataTypes() {
		return dataTypes;
	} //end getDataTypes
	

	/**
	 * isFetchCommand method
	 * @return boolean
	 */
	public boolean isFetchCommand() {
		return true;
	}

} // end CGetTCLLoaderStatus class
