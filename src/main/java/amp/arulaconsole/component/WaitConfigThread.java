/*
 * Fills a progress bar while a configuration wait runs, in 40 steps that each sleep and then set
 * the bar to twice the step number.
 */
package amp.arulaconsole.component;

import java.beans.PropertyVetoException;

import symantec.itools.awt.util.ProgressBar;

public class WaitConfigThread extends Thread {
  
  
  ProgressBar progressBarConfig;
  int iMilliSeconds=0;
  
  
  public WaitConfigThread(ProgressBar progressBarConfig, int iMilliSeconds) {
      
      this.progressBarConfig      = progressBarConfig;
      this.iMilliSeconds     = iMilliSeconds;
     
  }
  
  public void run() {
      
      // Dividing by 50 while looping 40 times makes the run last four fifths of the given time;
      // for example, 5000 ms gives 100 ms sleeps and 4000 ms in all, ending at 80.
      int iSleep=iMilliSeconds/50;
      
      for(int i=1;i<=40;i++) {
          
          try {
              
              Thread.sleep(iSleep);
              progressBarConfig.setValue(2*i);
              progressBarConfig.invalidate();
          }
          catch(java.lang.InterruptedException ie) {
          }
          catch(PropertyVetoException pve) {
          }
      }
      stop();
      destroy();
  }
}
