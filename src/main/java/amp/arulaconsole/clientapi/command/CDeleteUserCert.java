package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

//
//  CDeleteUserCert
//
//  Deletes a user certificate.
//


public class CDeleteUserCert extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;
	
	public CDeleteUserCert()
	{
		super(Packet.DELETE_USER_CERT); //pass the command id along to the superclass constructor
		
		// Command 46 carries only LOCK_REQUIRED, type 8. Unlike CDelUser, it sets no default value
		// for it.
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
