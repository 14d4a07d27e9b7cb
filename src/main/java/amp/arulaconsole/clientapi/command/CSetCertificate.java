/*
 * Describes a certificate-setting command with an int CERT_TYPE, a string CERT and PRIVATE_KEY,
 * and a LOCK_REQUIRED flag preset to true. nameList and dataTypes are parallel, so index 0
 * (CERT_TYPE) pairs with Type_Int and index 3 (LOCK_REQUIRED) with Type_Boolean.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

public class CSetCertificate extends CCommand {

    private Vector nameList = new Vector();

    private Vector dataTypes;

    public static final String CERT_TYPE = "CERT_TYPE";
    public static final String CERT = "CERT";
    public static final String PRIVATE_KEY = "PRIVATE_KEY";

    /**
           Constructs a command with the appropriate ID.
        */
    public CSetCertificate() {
        super(Packet.SET_CERTIFICATE);
        // Command parameters
        nameList.addElement(CERT_TYPE);
        nameList.addElement(CERT);
        nameList.addElement(PRIVATE_KEY);
        nameList.addElement("LOCK_REQUIRED");
        // Type codes are appended in the same order as the names above, so adding or reordering a
        // parameter means changing both lists together.
        dataTypes = new Vector();
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_String));
        dataTypes.addElement(new Integer(CConst.Type_Boolean));
        try {
            setProperty("LOCK_REQUIRED",true);
        } catch (CDataException cDe) {}
    }

    /**
     * Returns the field itself rather than a copy, so a caller that edits it changes this
     * command's parameter list.
     */
    public Vector getNameList() {
        return nameList;
    }

    public Vector getDataTypes() {
        return dataTypes;
    }

}
