/*
 * Describes a RADIUS client command with an ENABLED flag and an IP, password and port for a
 * primary and a secondary server, ending with LOCK_REQUIRED preset to true. nameList and dataTypes
 * are parallel vectors, so each parameter's type is the code at its own index.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

/**
   Set RADIUS client properties
*/
public class CSetRadClient extends CCommand {

    private Vector nameList = new Vector();
    private Vector dataTypes;

    public static final String ENABLED = "ENABLED";
    public static final String PRIMARY_IP = "PRIMARY_IP";
    public static final String PRIMARY_PWD = "PRIMARY_PWD";
    public static final String PRIMARY_PORT = "PRIMARY_PORT";
    public static final String SECONDARY_IP = "SECONDARY_IP";
    public static final String SECONDARY_PWD = "SECONDARY_PWD";
    public static final String SECONDARY_PORT = "SECONDARY_PORT";

    /**
        Constructs a CSetRadClient command
        */
    public CSetRadClient() {
        super(Packet.SET_RADCLIENT);
        // Command parameters
        nameList.addElement(ENABLED);
        nameList.addElement(PRIMARY_IP);
        nameList.addElement(PRIMARY_PWD);
        nameList.addElement(PRIMARY_PORT);
        nameList.addElement(SECONDARY_IP);
        nameList.addElement(SECONDARY_PWD);
        nameList.addElement(SECONDARY_PORT);
        nameList.addElement("LOCK_REQUIRED");
        dataTypes = new Vector();
        // ENABLED at index 0 and the IPs and ports at indices 1, 3, 4 and 6 are int codes. Only
        // the two passwords, at indices 2 and 5, are strings, and LOCK_REQUIRED at index 7 is
        // Boolean.
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Boolean));
        try {
            setProperty("LOCK_REQUIRED",true);
        } catch (CDataException cDe) {}
    }

    /**
     * Returns the field itself rather than a copy, so changes a caller makes alter this command's
     * parameters.
     */
    public Vector getNameList() {
        return nameList;
        }

    public Vector getDataTypes() {
        return dataTypes;
        }
}
