/*
 * Builds the command that adds IP access-list entries, sent as Packet.ADD_IPACL_ENTRY. The
 * constructor declares the parameter names and their types as index-matched vectors and presets
 * LOCK_REQUIRED to true. fillStream first checks that every declared name has a value in the
 * inherited names/values store, throwing CParamMissingException on the first one missing. It then
 * writes the enabled flag and entry count, followed by one address/subnet pair per entry, and
 * closes the stream.
 */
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

public class CAddIPACListEntry extends CCommand
{
	/**
	 * nameList and dataTypes are parallel: the type at each index describes the name at the same
	 * index.
	 */
	private Vector nameList = new Vector();
	private Vector dataTypes;

	public static final  String ENABLED         = "ENABLED";
	public static final  String NUMENTRIES      = "NUMENTRIES";
	public static final  String IPADDRESSES     = "IPADDRESSES";
	public static final  String SUBNETS         = "SUBNETS";

	public CAddIPACListEntry()	{
		super(Packet.ADD_IPACL_ENTRY);
		
		nameList.addElement(ENABLED);
		nameList.addElement(NUMENTRIES);
		nameList.addElement(IPADDRESSES);
		nameList.addElement(SUBNETS);
		nameList.addElement("LOCK_REQUIRED");
		dataTypes = new Vector();
		dataTypes.addElement(new Integer(CConst.Type_Int));
		dataTypes.addElement(new Integer(CConst.Type_Int));
		dataTypes.addElement(new Integer(CConst.Type_IntArray));
		dataTypes.addElement(new Integer(CConst.Type_IntArray));
		dataTypes.addElement(new Integer(CConst.Type_Boolean));
		
		// A CDataException here is swallowed, so the command is still built if the preset is
		// refused.
		try { setProperty( "LOCK_REQUIRED", true ); } catch (CDataException cDe) {};
	}

	public Vector getNameList()	{
        return this.nameList;
	}
	
	public Vector getDataTypes() {
        return this.dataTypes;
	}
	
	public void fillStream(CMsgOutputStream msgOut)
		throws CParamMissingException, CDataFormatException, IOException
	{
		// Collect the values into local variables first, then write them out in a fixed order.
		// Every name in the list must have been set.
		int enabled = 0;
		int numEntries = 0;
		int[] ipAddresses = null;
		int[] subnets = null;
		Enumeration enumeration = nameList.elements();

		while( enumeration.hasMoreElements() )
		{
			String tempName = (String)enumeration.nextElement();
			// names and values are inherited parallel vectors; the position found here indexes
			// both.
			int position = names.indexOf(tempName);

			if( position == -1 ) throw new CParamMissingException();

			if( tempName.equals(ENABLED) )
			{
				enabled = ((Integer)values.elementAt(position)).intValue();
			}
			else if( tempName.equals(NUMENTRIES) )
			{
	    		numEntries = ((Integer)values.elementAt(position)).intValue();
			}
			else if( tempName.equals(IPADDRESSES) )
			{
				ipAddresses = (int[])values.elementAt(position);
			}
			else if( tempName.equals(SUBNETS) )
			{
				subnets = (int[])values.elementAt(position);
			}
		}
		msgOut.writeInt(enabled);
		msgOut.writeInt(numEntries);
		// Entries are written interleaved, e.g. a count of 2 writes ip0, sub0, ip1, sub1. Both
		// arrays need at least numEntries elements or indexing throws
		// ArrayIndexOutOfBoundsException.
		if(numEntries>0)
		{
			for(int i=0;i<numEntries;i++)
			{
				msgOut.writeInt(ipAddresses[i]);
				msgOut.writeInt(subnets[i]);
			}
		}
		msgOut.close();
	}
}
