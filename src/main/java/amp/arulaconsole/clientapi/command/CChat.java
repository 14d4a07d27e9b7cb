/*
 * Describes a chat message command, sent as Packet.CHAT. It carries one string CHAT_MSG and a
 * boolean LOCK_REQUIRED, which is declared but not preset here.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CChat extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;

	public static final  String CHAT_MSG = "CHAT_MSG";

    public CChat()
	{
		super(Packet.CHAT);
		
		nameList.addElement(CHAT_MSG);
		nameList.addElement("LOCK_REQUIRED");
		dataTypes = new Vector();
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_Boolean));
	}

	public Vector getNameList()	{
        return this.nameList;
	}
	
	public Vector getDataTypes() {
        return this.dataTypes;
	}
}
