/*
 * Appends terminal bytes to a file the user picks. startLogging shows a file dialog and opens the
 * chosen file for appending, log writes and flushes each buffer while the stream is open, and
 * stopLogging closes it. Open and write failures show a MessageBox registered with the shared
 * dialog holder, and a failed write also stops logging.
 */
package amp.arulaconsole.component;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

public class FileLogger {

	private FileOutputStream fos=null;
    private String fileName;
    private String fileDir;
    private DialogHoder holder;
    private FileDialog fileDialog;
    private Frame terminalFrame=new Frame();

    
    public FileLogger(Component component,DialogHoder dgHoder) {
         terminalFrame=JOptionPane.getFrameForComponent(component);
         holder=dgHoder;
	}

	
    public boolean startLogging() {
        fileName=null;
        fileDir=null;

        // The dialog is created on the first call and reused afterwards, which lets isVisible
        // report on it.
        if(fileDialog==null) fileDialog = new FileDialog(new Frame(), "Select File");
        fileDialog.show();
        
        fileName=fileDialog.getFile();
        fileDir=fileDialog.getDirectory();
        // getFile returns null when the user cancels, so logging stays off and the method returns
        // false.
        if(fileName!=null) {
            try {
                // The second argument opens the file in append mode, so its earlier content is
                // kept.
                fos=new FileOutputStream(fileDir+fileName,true);
                return true;
            }
            catch (IOException e) {

                new MessageBox(holder,terminalFrame, "Logging",
                    "Could not open file for logging. File may be read-only or in "+
                    "use.",
                    false).showMessage();
                return false;
            }
        }
        return false;
    }


    public boolean stopLogging() {
        if (fos != null) {
            try {
                fos.close();
                // Clearing the field makes later log calls write nothing and a repeated
                // stopLogging return false.
                fos = null;
                return true;
            } catch (Exception e) {}
        }
        return false;
    }


    public void log(byte buf[], int len) {
        System.out.println("Logging: " + String.valueOf(buf));
        try {
            if (fos != null) {
                // Only the first len bytes of buf are written, and flush pushes each chunk out at
                // once.
                fos.write(buf, 0, len);
                fos.flush();
            }
        } catch (Exception e) {

            new MessageBox(holder,terminalFrame, "Logging", "Could not write to file.",
            false).showMessage();
            stopLogging();
        }
    }


    public boolean isVisible() {
        if (fileDialog != null && fileDialog.isVisible()) {
            return true;
        }
        return false;
    }

}
