package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

/**
 * This command/response fetches the user name.
 */

public class CUserInfo extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;

	/** The user name */
	public static final String USER_NAME = "USER_NAME";
	
	/**
	 * This constructor will initialise the necessary variables in the
	 * superclass.
	 */
	public CUserInfo()
	{
		super( Packet.USER_INFO );
		nameList.addElement( USER_NAME );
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
	
	/**
	 * Returns true to mark this as a fetch command. The other commands shown here leave this to
	 * the superclass.
	 */
	public boolean isFetchCommand()
	{
		return true;
	}
}
