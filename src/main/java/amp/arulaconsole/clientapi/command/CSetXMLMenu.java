package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

/**
 * This command sets the XML menu on the target. It does not require a lock.
 */

public class CSetXMLMenu extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;

	/** The name to obtain the xml menu */
	public static final String XML_MENU = "XML_MENU";
	
	/**
	 * This constructor will initialise the necessary variables in the
	 * superclass.
	 */
	public CSetXMLMenu()
	{
		super( Packet.SET_XML_MENU );
		nameList.addElement( XML_MENU );
		// LOCK_REQUIRED is listed even though no lock is needed, and its type code sits at the
		// same index.
		nameList.addElement( "LOCK_REQUIRED" );
		
		dataTypes = new Vector();
		dataTypes.addElement( new Integer( CConst.Type_String ) );
		dataTypes.addElement( new Integer( CConst.Type_Boolean ) );
	
		try{
			// Preset to false to match the class comment. Clients may still change it through
			// setProperty.
			setProperty( "LOCK_REQUIRED", false );
		}
		catch( CDataException cDe )
		{
			// This won't happen
		}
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
