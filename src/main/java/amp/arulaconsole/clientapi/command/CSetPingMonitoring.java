/*
 * Describes a ping-monitoring command and writes its own wire form. The constructor fixes the
 * parameter order ENABLED, NUM_IPS, IP_ADDRESSES, INTERVAL, LOCK_REQUIRED with matching type
 * codes. fillStream walks that order, looks up each value in the inherited names and values
 * vectors, and writes plain ints to the stream. NUM_IPS must be written before IP_ADDRESSES
 * because its value bounds the address loop.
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

public class CSetPingMonitoring extends CCommand {
    private Vector nameList = new Vector();
    private Vector dataTypes;

    public static final String ENABLED = "ENABLED";
    public static final String NUM_IPS = "NUM_IPS";
    public static final String IP_ADDRESSES = "IP_ADDRESSES";
    public static final String INTERVAL = "INTERVAL";


    /**
        Constructs a command with the appropriate ID.
        */
    public CSetPingMonitoring() {
        super(Packet.SET_PING);
        // Command parameters
        nameList.addElement(ENABLED);
        nameList.addElement(NUM_IPS);
        nameList.addElement(IP_ADDRESSES);
        nameList.addElement(INTERVAL);
        nameList.addElement("LOCK_REQUIRED");

        dataTypes = new Vector();
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_IntArray));
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Boolean));
        try {
            setProperty("LOCK_REQUIRED",true);
        } catch (CDataException cDe) {}
    }

    public Vector getNameList() {
        return nameList;
        }

    public Vector getDataTypes() {
        return dataTypes;
        }

    /**
        Writes the enabled flag, the number of IPs, that many IP addresses and
        the interval to the stream, then closes it.
        @param msgOut The CMsgOutputStream from which we construct the data stream.
        */
    public void fillStream(CMsgOutputStream msgOut)
        throws CParamMissingException, CDataFormatException, IOException {
        Enumeration enumeration = nameList.elements();
        int numips = 0;
        int[] ip_addresses = null;
        while (enumeration.hasMoreElements()) {
            String tempName = (String)enumeration.nextElement();
            // Every name in nameList, LOCK_REQUIRED included, must be present in names. A missing
            // one throws CParamMissingException after any earlier parameters have already been
            // written.
            int position = names.indexOf(tempName);
            if(position == -1) {
                throw new CParamMissingException();
            }
            // LOCK_REQUIRED matches none of these branches, so it is checked for presence but
            // never written.
            if( tempName.equals(ENABLED)) {
                // Values are cast to Integer and unboxed, so a null or non-Integer value throws
                // rather than being written.
                int enabled = (Integer)values.elementAt(position);
                msgOut.writeInt(enabled);
                }
            else if( tempName.equals(NUM_IPS)) {
                numips = (Integer)values.elementAt(position);
                msgOut.writeInt(numips);
                }
            else if( tempName.equals(IP_ADDRESSES)) {
                // Writes exactly numips elements: with NUM_IPS 2 and an array of three addresses,
                // only the first two are written. An array shorter than numips throws
                // ArrayIndexOutOfBoundsException.
                ip_addresses = (int[])values.elementAt(position);
                for(int i=0;i<numips;i++)
                    msgOut.writeInt(ip_addresses[i]);
                }
            else if( tempName.equals(INTERVAL)) {
                int interval = (Integer)values.elementAt(position);
                msgOut.writeInt(interval);
                }

            } // While

        ip_addresses = null;
        // The stream is closed only when every parameter is written; an exception thrown earlier
        // leaves it open for the caller.
        msgOut.close();
        }

}
