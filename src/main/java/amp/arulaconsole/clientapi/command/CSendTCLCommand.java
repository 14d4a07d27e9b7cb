/*
 * Describes a command that carries one string parameter and a LOCK_REQUIRED flag. Each name in
 * nameList pairs with the type code at the same index in dataTypes. Unlike the other setters here,
 * it sets LOCK_REQUIRED to false at construction.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

public class CSendTCLCommand extends CCommand {

    private Vector nameList = new Vector();

    private Vector dataTypes;

    public static final String TCLCOMMAND = "TCLCOMMAND";

    /**
        Constructs a command with the appropriate ID.
        */
    public CSendTCLCommand() {
        super(Packet.SEND_TCL_COMMAND);
        // Command parameters
        nameList.addElement(TCLCOMMAND);
        nameList.addElement("LOCK_REQUIRED");
        dataTypes = new Vector();
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_Boolean));
        try {
            // Any CDataException from the inherited setProperty is discarded, so construction does
            // not fail on it.
            setProperty("LOCK_REQUIRED",false);
        } catch (CDataException cDe) {}
    }

    public Vector getNameList() {
        return nameList;
    }

    public Vector getDataTypes() {
        return dataTypes;
    }
}
