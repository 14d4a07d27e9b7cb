/*
 * Builds the echo command. Its packet id goes to the superclass, and its parameters are REQUEST,
 * an int, and LOCK_REQUIRED, a boolean, each paired by index with a type code.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CEcho extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes = new Vector();
	public static final String REQUEST        ="REQUEST";


	public CEcho()
	{

		super(Packet.ECHO); //pass the command id along to the superclass constructor
		nameList.addElement(REQUEST);
		nameList.addElement("LOCK_REQUIRED");
		// The order matches nameList: index 0 types REQUEST and index 1 types LOCK_REQUIRED.
		dataTypes.addElement(new Integer(CConst.Type_Int));
		dataTypes.addElement(new Integer(CConst.Type_Boolean));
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
