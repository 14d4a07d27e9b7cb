/*
 * Describes the HALT_TCLI command, whose only property is a boolean LOCK_REQUIRED. The constructor
 * builds the name and type lists and then presets the flag to false.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

/**
 * class CHaltTCLI
 *
 */
public class CHaltTCLI extends CCommand {
    private Vector nameList = new Vector();
    private Vector dataTypes;

	/**
	 * Constructor
	 */
	public CHaltTCLI() {
		super(Packet.HALT_TCLI); 	 
        nameList.addElement("LOCK_REQUIRED");
	   	dataTypes = new Vector();	   
		dataTypes.addElement(new Integer(CConst.Type_Boolean));
		// Presets the lock flag to false; a CDataException is discarded and the constructor still
		// returns.
		try{
			setProperty("LOCK_REQUIRED", false);
        }catch (CDataException cDe){} 
	}// end constructor
	
	public Vector getNameList(){
		return nameList;
	}
	public Vector getDataTypes(){
		return dataTypes;
	}

	/**
	 * isFetchCommand method
	 * @return boolean
	 */
	public boolean isFetchCommand() {
		// Returns false, so unlike the getter commands this command is not classed as a fetch.
		return false;
	}
}
