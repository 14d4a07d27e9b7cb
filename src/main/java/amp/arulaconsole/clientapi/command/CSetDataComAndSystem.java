/*
 * Describes a command that sets serial-port and system settings, built in one of two parameter
 * layouts. The no-argument constructor lists eight parameters starting at BAUD_RATE, with PORT_NUM
 * near the end. The platform constructor begins with NO_PORTS and PORT_NUM and adds
 * HW_FLOW_CONTROL and APP_NAME only for eight named platforms. In both layouts each name in
 * nameList pairs with the type code at the same index in dataTypes, and LOCK_REQUIRED comes last
 * and is preset to true.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

public class CSetDataComAndSystem extends CCommand {

    private Vector nameList = new Vector();
    private Vector dataTypes;
    /**
     * NO_PORTS, HW_FLOW_CONTROL and APP_NAME appear only in the platform-specific layout.
     */
    public static final String NO_PORTS = "NO_PORTS";
    public static final String BAUD_RATE = "BAUD_RATE";
    public static final String PARITY_BITS = "PARITY_BITS";
    public static final String CHK_PARITY = "CHK_PARITY";
    public static final String RECV_PACE = "RECV_PACE";
    public static final String XMIT_PACE = "XMIT_PACE";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String PORT_NUM = "PORT_NUM";
    public static final String HW_FLOW_CONTROL = "HW_FLOW_CONTROL";
    public static final String APP_NAME = "APP_NAME";

    /**
           Constructs a command with the appropriate ID.
        */
    public CSetDataComAndSystem() {
        super(Packet.SET_DATACOM_AND_SYSTEM);
        // Command parameters
        nameList.addElement(BAUD_RATE);
        nameList.addElement(PARITY_BITS);
        nameList.addElement(CHK_PARITY);
        nameList.addElement(RECV_PACE);
        nameList.addElement(XMIT_PACE);
        nameList.addElement(DEVICE_NAME);
        nameList.addElement(PORT_NUM);
        nameList.addElement("LOCK_REQUIRED");
        dataTypes = new Vector();
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Int));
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
           Constructs a command with the appropriate ID.
           @param platform The platform of the server.
        */
    public CSetDataComAndSystem(String platform) {
        // The platform string is compared with case-sensitive equals. A null platform throws
        // NullPointerException at the first check, and any spelling other than the eight listed
        // gives the short layout.
        super(Packet.SET_DATACOM_AND_SYSTEM);
        // Command parameters
        nameList.addElement(NO_PORTS);
        nameList.addElement(PORT_NUM);
        nameList.addElement(BAUD_RATE);
        nameList.addElement(PARITY_BITS);
        nameList.addElement(CHK_PARITY);
        nameList.addElement(RECV_PACE);
        nameList.addElement(XMIT_PACE);
       // This platform test is repeated four times, and all four copies must agree or names and
       // type codes fall out of step. For "SecureAccess8" the list has eleven entries:
       // HW_FLOW_CONTROL at index 7 (Int), DEVICE_NAME at 8 and APP_NAME at 9 (both String), and
       // LOCK_REQUIRED at 10. For any other platform it has nine, with DEVICE_NAME at 7 and
       // LOCK_REQUIRED at 8.
       if(platform.equals("CEREBUS_X16+") ||
          platform.equals("CEREBUS_X32+") ||
          platform.equals("SecureAccess8") ||
          platform.equals("SecureAccess16") ||
          platform.equals("SecureAccess32") ||
          platform.equals("SecureManage8") ||
          platform.equals("SecureManage16") ||
          platform.equals("SecureManage32")  )
       nameList.addElement(HW_FLOW_CONTROL);
        nameList.addElement(DEVICE_NAME);
            if(platform.equals("CEREBUS_X16+") ||
          platform.equals("CEREBUS_X32+")  ||
          platform.equals("SecureAccess8") ||
          platform.equals("SecureAccess16") ||
          platform.equals("SecureAccess32") ||
          platform.equals("SecureManage8") ||
          platform.equals("SecureManage16") ||
          platform.equals("SecureManage32"))
        nameList.addElement(APP_NAME);

        nameList.addElement("LOCK_REQUIRED");
        dataTypes = new Vector();
        // Seven ints cover NO_PORTS through XMIT_PACE, indices 0 to 6.
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_Int));
     // Int type for HW_FLOW_CONTROL, added under the same condition as its name.
     if(platform.equals("CEREBUS_X16+") ||
          platform.equals("CEREBUS_X32+") ||
          platform.equals("SecureAccess8") ||
          platform.equals("SecureAccess16") ||
          platform.equals("SecureAccess32") ||
          platform.equals("SecureManage8") ||
          platform.equals("SecureManage16") ||
          platform.equals("SecureManage32")  )
        dataTypes.addElement(new Integer(CConst.Type_Int));
        dataTypes.addElement(new Integer(CConst.Type_String));
        // String type for APP_NAME, which follows the DEVICE_NAME string.
        if(platform.equals("CEREBUS_X16+") ||
          platform.equals("CEREBUS_X32+") ||
          platform.equals("SecureAccess8") ||
          platform.equals("SecureAccess16") ||
          platform.equals("SecureAccess32") ||
          platform.equals("SecureManage8") ||
          platform.equals("SecureManage16") ||
          platform.equals("SecureManage32"))
        dataTypes.addElement(new Integer(CConst.Type_String));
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
