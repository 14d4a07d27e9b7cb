/*
 * Describes a command that sets the SMTP server address as a single int IP_ADDRESS, paired with a
 * LOCK_REQUIRED flag preset to true. Each name is matched to the type code at the same index.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

/**
   CSetSMTPServer changes the SMTP Server IP Address
*/
public class CSetSMTPServer extends CCommand {

    private Vector nameList = new Vector();

    private Vector dataTypes;

    public static final String IP_ADDRESS = "IP_ADDRESS";

    /**
        Constructs a command with the appropriate ID.
        */
    public CSetSMTPServer() {
        super(Packet.SET_SMTP_SERVER);
        // Command parameters
        nameList.addElement(IP_ADDRESS);
        nameList.addElement("LOCK_REQUIRED");
        dataTypes = new Vector();
        // The address is typed as an int, so it is supplied as one int value rather than a dotted
        // string.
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
