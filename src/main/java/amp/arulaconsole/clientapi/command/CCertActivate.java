/*
 * Describes the command that activates a certificate, sent as Packet.ACTIVATE_CERT. It has an int
 * CERT_TYPE and a boolean LOCK_REQUIRED, the latter preset to true with any CDataException
 * ignored. It reports itself as a fetch command.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

public class CCertActivate extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;
	
	public final static String CERT_TYPE      = "CERT_TYPE";
	
	public CCertActivate()	{
		super(  Packet.ACTIVATE_CERT  );
		
		nameList.addElement(CERT_TYPE);
		nameList.addElement( "LOCK_REQUIRED" );
		
		dataTypes = new Vector();
		dataTypes.addElement(new Integer(CConst.Type_Int));
		dataTypes.addElement(new Integer(CConst.Type_Boolean));
		
		try { setProperty( "LOCK_REQUIRED", true ); } catch (CDataException cDe) {};
		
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
