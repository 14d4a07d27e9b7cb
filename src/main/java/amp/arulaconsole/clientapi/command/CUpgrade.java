package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

/**
 * This command requests an image upgrade from the file "pathname" on the
 * host "hostname", using the given login name and password.
 * It requires the client to hold the lock.
 */

public class CUpgrade extends CCommand
{
	/**
	 * Kept the same length as dataTypes. Both constructors add or skip entries in matching pairs.
	 */
	private Vector nameList = new Vector();
	private Vector dataTypes;

	/** The name of the host */
	public static final String HOST_NAME = "HOST_NAME";
	
	/** The path name */
	public static final String PATH_NAME = "PATH_NAME";
	
	/** The name of the account that is logging in */
	public static final String LOGIN = "LOGIN";
	
	/** The password for the account logging in */
	public static final String PASSWORD = "PASSWORD";
	
	/** Number of ports */
	public static final String NO_OF_PORTS = "NO_OF_PORTS";
	
	/** List of ports */
	public static final String PORT_LIST = "PORT_LIST";
	
	/**
	 * This constructor will initialise the necessary variables in the
	 * superclass.
	 */
	public CUpgrade()
	{
		// This constructor always includes NO_OF_PORTS and PORT_LIST, which gives the same lists
		// as passing a non-null platform.
		super( Packet.UPGRADE );
		nameList.addElement( HOST_NAME );
		nameList.addElement( PATH_NAME );
		nameList.addElement( LOGIN );
		nameList.addElement( PASSWORD );
		nameList.addElement( NO_OF_PORTS );
		nameList.addElement( PORT_LIST );
		nameList.addElement( "LOCK_REQUIRED" );
		
		dataTypes = new Vector();
		dataTypes.addElement( new Integer( CConst.Type_String ) );
		dataTypes.addElement( new Integer( CConst.Type_String ) );
		dataTypes.addElement( new Integer( CConst.Type_String ) );
		dataTypes.addElement( new Integer( CConst.Type_String ) );
		dataTypes.addElement( new Integer( CConst.Type_Int ) );
		dataTypes.addElement( new Integer( CConst.Type_IntArray ) );
		dataTypes.addElement( new Integer( CConst.Type_Boolean ) );
	
		try{
			setProperty( "LOCK_REQUIRED", true );
		}
		catch( CDataException cDe )
		{
			// This won't happen
		}
	}

	/**
	 * The port parameters are only included when a platform is given.
	 */
	public CUpgrade(String platform){
		// Only whether platform is null matters here. Its value is not stored.
		super( Packet.UPGRADE );
		nameList.addElement( HOST_NAME );
		nameList.addElement( PATH_NAME );
		nameList.addElement( LOGIN );
		nameList.addElement( PASSWORD );
		// A null platform leaves out the port entries, giving five names instead of seven.
		if( platform != null ){
			nameList.addElement( NO_OF_PORTS );
			nameList.addElement( PORT_LIST );
		}
		nameList.addElement( "LOCK_REQUIRED" );

		dataTypes = new Vector();
		dataTypes.addElement( new Integer( CConst.Type_String ) );
		dataTypes.addElement( new Integer( CConst.Type_String ) );
		dataTypes.addElement( new Integer( CConst.Type_String ) );
		dataTypes.addElement( new Integer( CConst.Type_String ) );
		// This must test the same condition as above, so the two type codes are dropped together
		// with their names and the indexes stay aligned.
		if( platform != null ){
			dataTypes.addElement( new Integer( CConst.Type_Int ) );
			dataTypes.addElement( new Integer( CConst.Type_IntArray ) );
		}
		dataTypes.addElement( new Integer( CConst.Type_Boolean ) );

		try{
			// Preset to true whatever the platform, so an upgrade always asks for the lock.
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
