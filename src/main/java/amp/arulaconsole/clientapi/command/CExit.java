/*
 * Builds the quit command. It passes its packet id to the superclass and lists a single boolean
 * parameter, LOCK_REQUIRED, with its type code at the same index.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CExit extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;
	

	public CExit()
	{
		super(Packet.QUIT); //pass the command id along to the superclass constructor
		
		nameList.addElement("LOCK_REQUIRED");
		
		dataTypes = new Vector();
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
