/*
 * Describes the initial command of a session, carrying three properties: DATA_LENGTH as an int,
 * LOGIN_NAME as a string and LOCK_REQUIRED as a boolean. The constructor fills the name and type
 * lists in matching order and then presets the lock flag to false.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.exception.CDataException;

import java.util.Vector;

public class CInitialise extends CCommand {
    private Vector nameList = new Vector();
    private Vector dataTypes;

    public static final String DATA_LENGTH = "DATA_LENGTH";
    public static final String LOGIN_NAME = "LOGIN_NAME";

  /**
   * constructor
   */
  public CInitialise() {
    // The command code is given here as a literal, not taken from Packet.
    super(15);
    nameList.addElement(DATA_LENGTH);
    nameList.addElement(LOGIN_NAME);
    nameList.addElement("LOCK_REQUIRED");

    dataTypes = new Vector();
    dataTypes.addElement(new Integer(CConst.Type_Int));
    dataTypes.addElement(new Integer(CConst.Type_String));
    dataTypes.addElement(new Integer(CConst.Type_Boolean));
    
    // Sets LOCK_REQUIRED to false once both lists exist; any CDataException is swallowed.
    try{
      setProperty("LOCK_REQUIRED", false);
    }catch (CDataException cDe){}
     
  }// end constructor

  public Vector getNameList() {
    return nameList;
  }

  public Vector getDataTypes() {
    return dataTypes;
  }

}// end class CInitialise
