/*
 * Describes the command that adds a subscription, sent as Packet.ADD_SUBSCRIPTION. It declares two
 * string parameters, EVENT and URL, plus a boolean LOCK_REQUIRED, as index-matched name and type
 * vectors returned by the getters.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

public class CAddSubscription extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;

	public static final  String EVENT = "EVENT";
    public static final String URL = "URL";

    public CAddSubscription()
	{
		super(Packet.ADD_SUBSCRIPTION);
		
		nameList.addElement(EVENT);
        nameList.addElement(URL);
        nameList.addElement("LOCK_REQUIRED");
		dataTypes = new Vector();
		dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_Boolean));
		
		// LOCK_REQUIRED is preset to true; a CDataException from setProperty is ignored.
		try { setProperty( "LOCK_REQUIRED", true ); } catch (CDataException cDe) {};
	}

	public Vector getNameList()	{
        return this.nameList;
	}
	
	public Vector getDataTypes() {
        return this.dataTypes;
	}
}
