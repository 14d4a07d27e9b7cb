/*
 * Builds the command that removes a subscription. It hands its packet id to the superclass, lists
 * EVENT and URL as strings plus a boolean LOCK_REQUIRED, and presets LOCK_REQUIRED to true.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

public class CDelSubscription extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;
	public static final String EVENT      ="EVENT";      // Event to unsubscribe for
	public static final String URL        ="URL";        // The url of the subscription to remove

	
	public CDelSubscription()
	{
		super(Packet.DEL_SUBSCRIPTION); //pass the command id along to the superclass constructor
		

		nameList.addElement(EVENT);
		nameList.addElement(URL);
		nameList.addElement("LOCK_REQUIRED");
		
		// Type codes are added in the same order as nameList, so index 1 pairs URL with
		// Type_String and index 2 pairs LOCK_REQUIRED with Type_Boolean.
		dataTypes = new Vector();
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_Boolean));
		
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
