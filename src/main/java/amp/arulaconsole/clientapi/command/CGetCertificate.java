/*
 * Describes the GET_CERTIFICATE fetch request, which carries two properties: CERT_TYPE as an int
 * code and LOCK_REQUIRED as a boolean. Their names and type codes are stored at the same index of
 * two lists.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;

import java.util.Vector;

public class CGetCertificate extends CCommand
{ 
 private Vector nameList = new Vector();
 private Vector dataTypes;

 public static final String CERT_TYPE = "CERT_TYPE";
 
 public CGetCertificate()
 {
  super(Packet.GET_CERTIFICATE);  
  nameList.addElement(CERT_TYPE);
  nameList.addElement("LOCK_REQUIRED");
  dataTypes = new Vector();
  // This entry pairs by position with CERT_TYPE, so the certificate type is sent as an integer.
  dataTypes.addElement(new Integer(CConst.Type_Int));
  dataTypes.addElement(new Integer(CConst.Type_Boolean));
 }//end constructor
 
 public Vector getNameList()
 {
  return nameList;
 }//end getNameList() method
 
 public Vector getDataTypes()
 {
  return dataTypes;
 }//end getDataTypes() method
 
 /**
  * Always returns true, marking this command as a fetch.
  */
 public boolean isFetchCommand()
 {
  return true;
 }//end isFetchCommand() - returns boolean
}//end class
