/*
 * Builds the delete-user command. It gives the superclass its packet id, lists USER_NAME as a
 * string and LOCK_REQUIRED as a boolean, and presets LOCK_REQUIRED to true.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

public class CDelUser extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;
	public static final String USER_NAME   ="USER_NAME";   // The login of the user

	public CDelUser()
	{
		super(Packet.DEL_USER); //pass the command id along to the superclass constructor
		
		nameList.addElement(USER_NAME);
		nameList.addElement("LOCK_REQUIRED");
		
		dataTypes = new Vector();
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_Boolean));
		
		// A CDataException from the preset is caught and dropped, so the constructor never throws
		// it and the command object is still built.
		try
		{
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
