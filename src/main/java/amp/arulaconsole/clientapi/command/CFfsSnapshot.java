/*
 * Defines the FFS_SNAPSHOT command with the same five-property layout as the restore command: an
 * int IP_ADDRESS, string PATH, USERNAME and PASSWORD, and a boolean LOCK_REQUIRED. The constructor
 * fills the name and type lists in matching order and then sets the lock flag to true.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

public class CFfsSnapshot extends CCommand{

   	private Vector nameList = new Vector();
   	private Vector dataTypes;
	
   	public static final String IP_ADDRESS = "IP_ADDRESS";
   	public static final String PATH = "PATH";
   	public static final String USERNAME = "USERNAME";
   	public static final String PASSWORD = "PASSWORD";
	
	/**
	 * constructor
	 */
	public CFfsSnapshot(){
		super(Packet.FFS_SNAPSHOT);
        nameList.addElement(IP_ADDRESS);
        nameList.addElement(PATH);
        nameList.addElement(USERNAME);
        nameList.addElement(PASSWORD);
        nameList.addElement("LOCK_REQUIRED");
        
        // Index 0 here types IP_ADDRESS as an int, and the last entry types LOCK_REQUIRED as a
        // boolean.
        dataTypes = new Vector();
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_Boolean));
        
        // A CDataException is ignored, so construction does not fail on this preset.
        try{
        	setProperty("LOCK_REQUIRED", true);
        } catch (CDataException cDe){}

	}// end constructor
	
	public Vector getNameList(){
		return nameList;	
	}// end getNameList

	public Vector getDataTypes(){
		return dataTypes;	
	}// end getDataTypes
	
}// end class
