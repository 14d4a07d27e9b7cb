/*
 * Describes a parameterless request for the list of available applications, sent as
 * Packet.GET_AVAIL_APPS_LIST. It declares only a boolean LOCK_REQUIRED, which it does not preset,
 * and it reports itself as a fetch command.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CAvailAppsList extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;

	public CAvailAppsList()	{
		super(Packet.GET_AVAIL_APPS_LIST);
		
		nameList.addElement("LOCK_REQUIRED");
		dataTypes = new Vector();
		dataTypes.addElement(new Integer(CConst.Type_Boolean));
	}

	public Vector getNameList()	{
        return this.nameList;
	}
	
	public Vector getDataTypes() {
        return this.dataTypes;
	}

    public boolean isFetchCommand()
    {
        return true;
    }
}
