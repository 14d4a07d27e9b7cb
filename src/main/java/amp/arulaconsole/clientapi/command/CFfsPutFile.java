/*
 * Describes the FFS_PUT_FILE command as seven property names, with a second list holding the type
 * code for each name at the same index. The constructor fills both lists in matching order,
 * IP_ADDRESS first and LOCK_REQUIRED last, and then presets the lock flag to true through the
 * inherited setProperty. getNameList and getDataTypes return those same Vector objects, so any
 * change a caller makes to them changes this command.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

public class CFfsPutFile extends CCommand{

    private Vector nameList = new Vector();
    private Vector dataTypes;
	
   	public static final String IP_ADDRESS = "IP_ADDRESS";
   	public static final String PATH = "PATH";
   	public static final String LOCALPATH = "LOCALPATH";
   	public static final String USERNAME = "USERNAME";
   	public static final String PASSWORD = "PASSWORD";
   	public static final String FILENAME = "FILENAME";
	
	/**
	 * constructor
	 */
	public CFfsPutFile(){
		super(Packet.FFS_PUT_FILE);
        nameList.addElement(IP_ADDRESS);
        nameList.addElement(PATH);
        nameList.addElement(LOCALPATH);
        nameList.addElement(USERNAME);
        nameList.addElement(PASSWORD);
        nameList.addElement(FILENAME);
        nameList.addElement("LOCK_REQUIRED");
        
        dataTypes = new Vector();
        // IP_ADDRESS is typed as an int, not a string; the five names after it, PATH through
        // FILENAME, are strings.
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_Boolean));
        
        // Runs only after both lists are complete; a CDataException here is discarded and
        // construction still finishes.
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
