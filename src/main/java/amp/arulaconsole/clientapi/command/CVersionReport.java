package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

/**
 * This command shows the version report of the running image.
 */

public class CVersionReport extends CCommand
{

	private Vector nameList = new Vector();
	private Vector dataTypes = new Vector();
		
	/**
	 * This constructor will initialise the necessary variables in the
	 * superclass and the list of parameter names for this command.
	 */
	public CVersionReport()
	{
		// The only parameter is LOCK_REQUIRED, and it is never set here, so its value is left to
		// the superclass.
		super( Packet.VERSION_REPORT );
		nameList.addElement( "LOCK_REQUIRED" );
		dataTypes.addElement( new Integer( CConst.Type_Boolean ) );
	}
	
	/** Return the list names of parameters */
	public Vector getNameList()
	{
		return nameList;
	}
	
	/** Return the list of data type of the parameters */
	public Vector getDataTypes()
	{
		return dataTypes;
	}
}
