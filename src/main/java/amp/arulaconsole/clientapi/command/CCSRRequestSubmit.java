/*
 * Describes a certificate signing request submission, sent as Packet.CSR_REQUEST. It declares key
 * size and validity as ints, seven subject and contact fields as strings, and LOCK_REQUIRED as a
 * boolean preset to true. It reports itself as a fetch command.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

public class CCSRRequestSubmit extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;

	public static final  String  KEY_BITS      = "KEY_BITS";
	public static final  String  CERT_VALIDITY = "CERT_VALIDITY";
	public static final  String  COMMONNAME    = "COMMONNAME";
	public static final  String  COUNTRYNAME   = "COUNTRYNAME";
	public static final  String  STATENAME     = "STATENAME";
	public static final  String  LOCALITY      = "LOCALITY";
	public static final  String  ORGANIZATION  = "ORGANIZATION";
	public static final  String  ORG_UNIT      = "ORG_UNIT";
	public static final  String  EMAIL_ADDRESS = "EMAIL_ADDRESS";
	


	public CCSRRequestSubmit()	{
		super(Packet.CSR_REQUEST);
		
		// The order here must match dataTypes below: the first two names are ints, the next seven
		// are strings and the last is the boolean lock flag.
		nameList.addElement(KEY_BITS);
		nameList.addElement(CERT_VALIDITY);
		nameList.addElement(COMMONNAME);
		nameList.addElement(COUNTRYNAME);
		nameList.addElement(STATENAME);
		nameList.addElement(LOCALITY);
		nameList.addElement(ORGANIZATION);
		nameList.addElement(ORG_UNIT);
		nameList.addElement(EMAIL_ADDRESS);			
		nameList.addElement("LOCK_REQUIRED");
		
		dataTypes = new Vector();
		dataTypes.addElement(new Integer(CConst.Type_Int));
		dataTypes.addElement(new Integer(CConst.Type_Int));		
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_String));		
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_String));
		dataTypes.addElement(new Integer(CConst.Type_Boolean));
		
		// A refused preset is ignored, so LOCK_REQUIRED may stay unset without any error.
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
