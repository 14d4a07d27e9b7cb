package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

public class CFfsGetFile extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;
	public static final String IP_ADDRESS    ="IP_ADDRESS";    // The ip address of the server
	public static final String PATH          ="PATH";          // The path to the file
	public static final String LOCALPATH    ="LOCALPATH";     // The local path to write to
	public static final String USERNAME      ="USERNAME";      // The login for the server
	public static final String PASSWORD      ="PASSWORD";      // The password for the server
	public static final String FILENAME      ="FILENAME";      // The name of the file

	
	public CFfsGetFile()
	{
		super(Packet.FFS_GET_FILE); //pass the command id along to the superclass constructor
		

		// Six parameters come first and LOCK_REQUIRED last. The dataTypes below must follow this
		// same order.
		nameList.addElement(IP_ADDRESS);
		nameList.addElement(PATH);
		nameList.addElement(LOCALPATH);
		nameList.addElement(USERNAME);
		nameList.addElement(PASSWORD);
		nameList.addElement(FILENAME);
		nameList.addElement("LOCK_REQUIRED");
		
		dataTypes = new Vector();
		// IP_ADDRESS takes type code 1 and the next five names take 3. Reordering either vector
		// would pair names with the wrong types.
		dataTypes.addElement(new Integer(CConst.Type_Int));
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_Boolean));
		
		try
		{
			// Defaults LOCK_REQUIRED to true. A CDataException here is ignored, which leaves the
			// property unset.
			setProperty("LOCK_REQUIRED", true);
		}
		catch (CDataException cDe)
		{}
		
	}
	
	public Vector getNameList()
	{
		return nameList;
	}

	public Vector getDataTypes()
	{
		return dataTypes;
	}
}
