/*
 * Describes a hardware-monitoring command with int ISENABLED and INTERVAL parameters plus a
 * LOCK_REQUIRED flag preset to true. Each name is paired with the type code at the same index in
 * dataTypes.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

public class CSetHWMonitoring extends CCommand {

    private Vector nameList = new Vector();
    private Vector dataTypes;
    public static final String ISENABLED = "ISENABLED";
    public static final String INTERVAL = "INTERVAL";

    /**
        Constructs a command with the appropriate ID.
        */
    public CSetHWMonitoring() {
        super(Packet.SET_HW);
        // Command parameters
        nameList.addElement(ISENABLED);
        nameList.addElement(INTERVAL);
        nameList.addElement("LOCK_REQUIRED");
        // Both ISENABLED and INTERVAL are int codes, so the enabled state is carried as an int
        // rather than as the Boolean type used for LOCK_REQUIRED.
        dataTypes = new Vector();
        dataTypes.addElement(new Integer(CConst.Type_Int));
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
}
