/*
 * Describes the BREAK command. Its only declared parameter is a boolean LOCK_REQUIRED, which the
 * constructor leaves unset.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CBreak extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;
	
    public CBreak()	{
		super(Packet.BREAK);
		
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
}
