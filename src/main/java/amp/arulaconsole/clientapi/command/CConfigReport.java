/*
 * Builds the configuration report command. It passes its packet id to the superclass and lists one
 * boolean parameter, LOCK_REQUIRED, by name and type code.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CConfigReport extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;
	
	public CConfigReport()
	{
		super(Packet.CONFIGURATION_REPORT); //pass the command id along to the superclass constructor
		
		nameList.addElement("LOCK_REQUIRED");
		dataTypes = new Vector();
		dataTypes.addElement(new Integer(CConst.Type_Boolean));
		
	}
	
	/**
	 * Returns the live vector rather than a copy, so a caller's edits change this command.
	 */
	public Vector getNameList()
	{
		return nameList;
	}

	public Vector getDataTypes()
	{
		return dataTypes;
	}

}
