/*
 * Defines the FFS_RESTORE command with five property names and a type list kept in the same order:
 * IP_ADDRESS as an int, PATH, USERNAME and PASSWORD as strings, and LOCK_REQUIRED as a boolean.
 * The constructor builds both lists and then sets LOCK_REQUIRED to true.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

public class CFfsRestore extends CCommand{

   	private Vector nameList = new Vector();
   	private Vector dataTypes;
	
   	public static final String IP_ADDRESS = "IP_ADDRESS";
   	public static final String PATH = "PATH";
   	public static final String USERNAME = "USERNAME";
   	public static final String PASSWORD = "PASSWORD";
	
	/**
	 * constructor
	 */
	public CFfsRestore(){
		super(Packet.FFS_RESTORE);
        nameList.addElement(IP_ADDRESS);
        nameList.addElement(PATH);
        nameList.addElement(USERNAME);
        nameList.addElement(PASSWORD);
        nameList.addElement("LOCK_REQUIRED");
        
        // Adding a property means appending to both lists at the same position, or names and types
        // no longer pair up.
        dataTypes = new Vector();
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_Boolean));
        
        // Any CDataException from presetting the lock flag is swallowed.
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
