package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;
import amp.arulaconsole.clientapi.common.exception.CDataFormatException;
import amp.arulaconsole.clientapi.common.exception.CParamMissingException;
import amp.arulaconsole.clientapi.net.CMsgOutputStream;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class CDelIPACListEntry extends CCommand
{
	private Vector nameList = new Vector();
	private Vector dataTypes;
	public static final String ENABLED       ="ENABLED";       // {0|1}
	public static final String NUMENTRIES    ="NUMENTRIES";    // How many entries are in the list
	public static final String IPADDRESSES   ="IPADDRESSES";   // The ip addresses of the entries
	public static final String SUBNETS       ="SUBNETS";       // IP address masks
	
	public CDelIPACListEntry()
	{
		super(Packet.DELETE_IPACL_ENTRY); //pass the command id along to the superclass constructor
		

		// This order fixes the read order in fillStream, and every name here must already be set
		// on the command.
		nameList.addElement(ENABLED);
		nameList.addElement(NUMENTRIES);
		nameList.addElement(IPADDRESSES);
		nameList.addElement(SUBNETS);
		
		nameList.addElement("LOCK_REQUIRED");
		
		dataTypes = new Vector();
		// Entry i is the type code for name i. fillStream reads the type 1 values as Integer and
		// the type 9 values as int[].
		dataTypes.addElement(new Integer(CConst.Type_Int));
		dataTypes.addElement(new Integer(CConst.Type_Int));
		dataTypes.addElement(new Integer(CConst.Type_IntArray));
		dataTypes.addElement(new Integer(CConst.Type_IntArray));
		dataTypes.addElement(new Integer(CConst.Type_Boolean));
		
		try
		{
			// Defaults LOCK_REQUIRED to true. A CDataException here is ignored.
			setProperty("LOCK_REQUIRED", true);
		}
		catch (CDataException cDe)
		{}
		
	}
	
	public Vector getNameList()
	{
		return nameList;
	}

	public Vector getDataTypes()
	{
		return dataTypes;
	}

	/** This method will put the the values which match the elements in the nameList into the output stream in the correct order
	 *  to be passed to in to the API.  Note: the order is critical, and cannot be overridden. */
	public void fillStream(CMsgOutputStream msgOut) throws CParamMissingException, CDataFormatException, IOException
	{
		int enabled = 0;
		int numEntries = 0;
		int [] ipAddresses = null;
		int [] subnets = null;

		Enumeration enumeration = nameList.elements();
		
		while(enumeration.hasMoreElements())
		  {
			 String tempName = (String)enumeration.nextElement();
			 // LOCK_REQUIRED must also be set even though it is never written, or this throws.
			 int position = names.indexOf(tempName);
			 if (position == -1)
			 {
				throw new CParamMissingException();
			 }
			 if(tempName.equals(ENABLED))
			 {
				 enabled = ((Integer)values.elementAt(position)).intValue();
			 }
			 else if(tempName.equals(NUMENTRIES))
			 {
				 numEntries = ((Integer)values.elementAt(position)).intValue();
			 }
			 else if(tempName.equals(IPADDRESSES))
			 {
				ipAddresses = (int [])values.elementAt(position);
			 }
			 else if(tempName.equals(SUBNETS))
			 {
				 subnets = ((int [])values.elementAt(position));
			 }
		  }
		// Layout is enabled, then the count, then count pairs of address and mask interleaved. For
		// example, a count of 2 writes 2 + 4 = 6 ints.
		msgOut.writeInt(enabled);
		msgOut.writeInt(numEntries);
		if (numEntries > 0)
		{
			// Both arrays need at least numEntries elements. A zero or negative count writes no
			// pairs.
			for (int i = 0; i < numEntries; i++)
			{
				msgOut.writeInt(ipAddresses[i]);
				msgOut.writeInt(subnets[i]);
			}
		}
		// The stream is closed here, so nothing can follow this command's data.
		msgOut.close();
	}


}
