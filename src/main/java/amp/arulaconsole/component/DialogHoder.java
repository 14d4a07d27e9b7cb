/*
 * Keeps a list of AWT dialogs so callers can register each dialog they show, unregister it later,
 * and dispose every registered dialog in one call.
 */
package amp.arulaconsole.component;

import java.awt.Dialog;
import java.util.Vector;

public class DialogHoder {

  private Vector vectorMB=new Vector();
  
  public DialogHoder() {
  }

  public final void addInstance(Dialog dlg) {
    vectorMB.addElement(dlg); //add a new instance
  }

  /**
   * Duplicates are allowed in the list, and removeElement drops only the first matching entry.
   */
  public final void removeInstance(Dialog dlg) {
    if(!vectorMB.isEmpty())
      vectorMB.removeElement(dlg); //remove a marked instance
  }

  public final void removeAllInstances() {
    if(!vectorMB.isEmpty()) {
      for(int i=0;i<vectorMB.size();i++) {
        Dialog dlg=(Dialog)vectorMB.elementAt(i);
        dlg.dispose(); //remove an displayed instance
      }
    }
  }
}
