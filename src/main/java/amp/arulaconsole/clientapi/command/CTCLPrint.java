package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

/**
 * This command carries the current output of the TCL script.
 */

public class CTCLPrint extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;

	/** The name for the TCL message */
	public static final String TCL_MSG = "TCL_MSG";
	
	/**
	 * This constructor will initialise the necessary variables in the
	 * superclass.
	 */
	public CTCLPrint()
	{
		// This constructor never calls setProperty for LOCK_REQUIRED, so the value it carries is
		// left to the superclass.
		super( Packet.PRINT_FROM_TCL );
		nameList.addElement( TCL_MSG );
		nameList.addElement( "LOCK_REQUIRED" );
		
		dataTypes = new Vector();
		dataTypes.addElement( new Integer( CConst.Type_String ) );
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
