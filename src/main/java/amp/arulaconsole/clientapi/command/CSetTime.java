package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

/**
 * This command is used to set the system time on the target. The parameters
 * "year", "month", "day of month", "hour", "minute", "second"
 * are provided in order to do this.
 * <p><p>
 * This command requires the client to have acquired a lock on the target.
 */

public class CSetTime extends CCommand
{
	/**
	 * Both lists hold seven entries in the same order, and the index ties each name to its type
	 * code.
	 */
	private Vector nameList = new Vector();
	private Vector dataTypes;

	/** The name for obtaining year */
	public static final String YEAR = "YEAR";
	
	/** The name for obtaining month */
	public static final String MONTH = "MONTH";
	
	/** The name for obtaining day of the month */
	public static final String DAY = "DAY";
	
	/** The name for obtaining hour */
	public static final String HOUR = "HOUR";
	
	/** The name for obtaining minute */
	public static final String MIN = "MIN";
	
	/** The name for obtaining second */
	public static final String SEC = "SEC";
	
	/**
	 * This constructor initialises necessary variables of the super class.
	 */
	public CSetTime()
	{
		super( Packet.SET_TIME );
		nameList.addElement( YEAR );
		nameList.addElement( MONTH );
		nameList.addElement( DAY );
		nameList.addElement( HOUR );
		nameList.addElement( MIN );
		nameList.addElement( SEC );
		// LOCK_REQUIRED goes after the six time fields, and dataTypes gets its code at the same
		// position.
		nameList.addElement( "LOCK_REQUIRED" );
		
		dataTypes = new Vector();
		dataTypes.addElement( new Integer( CConst.Type_Int ) );
		dataTypes.addElement( new Integer( CConst.Type_Int ) );		
		dataTypes.addElement( new Integer( CConst.Type_Int ) );
		dataTypes.addElement( new Integer( CConst.Type_Int ) );
		dataTypes.addElement( new Integer( CConst.Type_Int ) );
		dataTypes.addElement( new Integer( CConst.Type_Int ) );
		dataTypes.addElement( new Integer( CConst.Type_Boolean ) );
		
		try{
			// Preset so that a new instance always asks for the lock, as the class comment
			// requires.
			setProperty( "LOCK_REQUIRED", true );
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
