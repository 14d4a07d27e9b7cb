/*
 * Describes a dial-in command whose five settings are all typed as int: ENABLED, NUM_RINGS,
 * BAUD_RATE and the PPP server and client IPs. A LOCK_REQUIRED flag preset to true follows them.
 * nameList and dataTypes are parallel, so the two lists must keep the same length and order.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

/**
   Set Dial In Properties
*/
public class CSetModemStatus extends CCommand {

    private Vector nameList = new Vector();
    private Vector dataTypes;

    public static final String ENABLED = "ENABLED";
    public static final String NUM_RINGS = "NUM_RINGS";
    public static final String BAUD_RATE = "BAUD_RATE";
    public static final String PPP_SERVER_IP = "PPP_SERVER_IP";
    public static final String PPP_CLIENT_IP = "PPP_CLIENT_IP";

    /**
        Constructs CSetModemStatus command
        */
    public CSetModemStatus() {
        super(Packet.SET_MODEM_STATUS);
        // Command parameters
        nameList.addElement(ENABLED);
        nameList.addElement(NUM_RINGS);
        nameList.addElement(BAUD_RATE);
        nameList.addElement(PPP_SERVER_IP);
        nameList.addElement(PPP_CLIENT_IP);
        nameList.addElement("LOCK_REQUIRED");
        dataTypes = new Vector();
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Int));
        // The PPP server and client IP addresses at indices 3 and 4 are int codes, so each address
        // is supplied as a single int value, not a string.
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Boolean));
        try {
            // Any CDataException here is discarded.
            setProperty("LOCK_REQUIRED",true);
        } catch (CDataException cDe) {}
    }

    public Vector getNameList() {
        return nameList;
        }

    public Vector getDataTypes() {
        return dataTypes;
        }
}
