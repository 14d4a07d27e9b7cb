/*
 * Describes the RELEASE_CONFIG_LOCK command with two properties: SAVE_STATUS as an int and
 * LOCK_REQUIRED as a boolean. Each name pairs with its type code by index across two lists, and no
 * default value is set for either property.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

/**
 *  Class : CReleaseConfigLock
 */
public class CReleaseConfigLock extends CCommand {

 private Vector nameList = new Vector();
 private Vector dataTypes;

 public static final String SAVE_STATUS = "SAVE_STATUS";

 /**
  *  Constructor
  */
 public CReleaseConfigLock() {
  super(Packet.RELEASE_CONFIG_LOCK);
  nameList.addElement(SAVE_STATUS);
  nameList.addElement("LOCK_REQUIRED");
  dataTypes = new Vector();
  // SAVE_STATUS travels as an int, not a boolean.
  dataTypes.addElement(new Integer(CConst.Type_Int));
  dataTypes.addElement(new Integer(CConst.Type_Boolean));
 } // End Constructor

 public Vector getNameList() {
  return nameList;
 }

 public Vector getDataTypes() {
  return dataTypes;
 }
} // End
