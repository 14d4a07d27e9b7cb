package amp.arulaconsole.component;

import amp.arulaconsole.clientapi.command.CCommand;
import amp.arulaconsole.clientapi.command.CHaltTCLI;
import amp.arulaconsole.clientapi.command.CSendTCLCommand;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;
import amp.arulaconsole.clientapi.event.CDataEvent;
import amp.arulaconsole.clientapi.event.CStatusEvent;
import amp.arulaconsole.clientapi.event.CTCLResponseEvent;
import amp.arulaconsole.clientapi.event.IDataListener;
import amp.arulaconsole.clientapi.event.IStatusListener;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class AcpTCLPanel extends JPanel implements IDataListener, IStatusListener {
  private AcpSwcService swcService = null;
  private Frame parentFrame = null;

  private CHaltTCLI chtcli;
  private CSendTCLCommand cstcli;
  private boolean commandSent = false;

  private static final int MAX_PACKET_SIZE = 3000;

  private static final int NOT_LOADING = 0;
  private static final int LOADING_STARTING = 1;
  private static final int LOADING_GOING = 2;
  private static final int LOADING_CLOSING = 3;
  private static final int LOADING_DONE = 4;

  private static final int NOT_SAVING = 0;
  private static final int SAVING_STARTING = 1;
  private static final int SAVING_GOING = 2;
  private static final int SAVING_CLOSING = 3;
  private static final int SAVING_DONE = 4;

  private int savingFileState = NOT_SAVING;
  private int loadingFileState = NOT_LOADING;

  private String savefile;

  private String errorMessage = null;

  private AcpTCLCancelDialog canceldialog = null;
  private AcpTCLSavingDialog savingdialog = null;
  private AcpTCLSaveAsDialog saveasdialog = null;
  public boolean dialogreturn = false;
  private boolean editorMode = false;
  private String filename = "";
  private String command = null;
  private String history = null;
  private int command_start = 0;
  private static final String prompt = "% ";
  private static final String EDIT = "edit";
  private static final String CLEAR = "clear";
  private static final String HELP = "help";
  private static final int CONSOLE = 0;
  private static final int EDITOR_LOAD = 1;
  private static final int EDITOR_EDIT = 2;
  private static final int EDITOR_SAVE = 3;
  private int editor_state = EDITOR_LOAD;

  //{{DECLARE_CONTROLS
  javax.swing.JTextArea textArea1;
  javax.swing.JButton button1;
  javax.swing.JButton button2;
  javax.swing.JButton button3;
  javax.swing.JLabel label1;
  javax.swing.JButton button4;
  javax.swing.JButton cancelBtn;
  javax.swing.JLabel label2;
  //}}

  public AcpTCLPanel() {
    //{{INIT_CONTROLS
    setLayout(new GridBagLayout());
    SymKey aSymKey = new SymKey(this);
    SymAction lSymAction = new SymAction();
    SymFocus aSymFocus = new SymFocus(this);
    textArea1 = new javax.swing.JTextArea();
    textArea1.addKeyListener(aSymKey);
    textArea1.addFocusListener(aSymFocus);
    javax.swing.JScrollPane jspTextArea1 = new javax.swing.JScrollPane(textArea1);
    add(jspTextArea1, new GridBagConstraints(0, 0, 6, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    button4 = new javax.swing.JButton("Reset");
    button4.addActionListener(lSymAction);
    add(button4, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    label2 = new javax.swing.JLabel("Filename:", javax.swing.SwingConstants.RIGHT);
    add(label2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    label2.setVisible(false);
    label1 = new javax.swing.JLabel("<filename>");
    add(label1, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    label1.setVisible(false);
    button1 = new javax.swing.JButton("Save");
    button1.addActionListener(lSymAction);
    add(button1, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    button1.setVisible(false);
    button2 = new javax.swing.JButton("Save As");
    button2.addActionListener(lSymAction);
    add(button2, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    button2.setVisible(false);
    button3 = new javax.swing.JButton("Cancel");
    button3.addActionListener(lSymAction);
    add(button3, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    button3.setVisible(false);
    //}}

    addFocusListener(aSymFocus);

    command_start = prompt.length();
    textArea1.append(prompt);

    textArea1.requestFocus();


  }


  public void setswcService(AcpSwcService swcService) {
    this.swcService = swcService;
  }

  public AcpSwcService getswcService() {
    return swcService;
  }

  public void setParentFrame(Frame parentFrame) {
    this.parentFrame = parentFrame;
  }

  public String getFilename() {
    return filename;
  }

  public void setFilename(String filename) {
    this.filename = filename;
  }

  private String getCommand() {
    String txt = textArea1.getText();
    int command_end = txt.length();

    if (command_end > command_start) {
      command = txt.substring(command_start, command_end).trim();
    }
    else {
      command = "";
    }

    return command;
  }

  private boolean AddConsoleText(String text) {
    boolean val = false;

    text = text.replace('\r', '\n');

    // replace control characters with newline
    // control-C
    text = text.replace('\u0003', '\n');
    // control-K
    text = text.replace('\u000b', '\n');
    // control-L
    text = text.replace('\f', '\n');
    // control-M
    text = text.replace('\r', '\n');
    // control-N
    text = text.replace('\u000e', '\n');
    // control-O
    text = text.replace('\u000f', '\n');


    textArea1.append(text);

    if (text.compareTo(prompt) == 0) {
      textArea1.setEditable(true);
      val = true;
    }
    else {
      textArea1.append("\n");
    }

    command_start = textArea1.getText().length();
    textArea1.setCaretPosition(command_start);

    return val;
  }


  private void AddEditorText(String text) {
    textArea1.setCaretPosition(0);
    String command;

    String badopenfile = "couldn't open \"" + filename + "\": unknown error (";
    String badclosefile = "couldn't close \"" + filename + "\": unknown error (";

    switch (editor_state) {
      case EDITOR_LOAD:
        if (text.startsWith(prompt)) {
          textArea1.setEnabled(true);
          label1.setText(filename);
          editor_state = EDITOR_EDIT;
          textArea1.setCaretPosition(0);
          textArea1.setEnabled(true);
        }
        else {
          if (text.startsWith(badopenfile) || text.startsWith(badclosefile)) {
          }
          else {
            textArea1.append(text);
          }
        }
        break;

      case EDITOR_EDIT:
        break;

      case EDITOR_SAVE:
        if (text.startsWith(badopenfile)) {
          errorMessage = text;
        }
        if (text.startsWith(prompt)) {
          String error;
          switch (savingFileState) {
            case SAVING_STARTING:
              if (errorMessage != null) {
                error = "File not saved: " + errorMessage;
                errorMessage = null;
                savingdialog.dispose();
                savingFileState = NOT_SAVING;
                MessageBox msgbox = new MessageBox(swcService, parentFrame, "File Save Error", error, false);
                msgbox.showMessage();
                SetEditorEnables(true);
              }
              else {
                savingFileState = SAVING_GOING;

                // Start with an empty store
                command = "set storeSWC \"\"";

                Send_Command(command);
              }
              break;

            case SAVING_GOING:
              String txt = "";
              if (savefile.length() > 0) {
                command = "set tmpSWC \"";
                char character;
                String specialchar = "\\[\"$";
                character = savefile.charAt(0);
                while (txt.length() < MAX_PACKET_SIZE - 1) {
                  // Protect any special characters with a '\' character
                  if (specialchar.indexOf(character) >= 0) {
                    txt = txt.concat("\\");
                  }
                  txt = txt.concat(String.valueOf(character));
                  savefile = savefile.substring(1);
                  if (savefile.length() > 0) {
                    character = savefile.charAt(0);
                  }
                  else {
                    break;
                  }
                }
                command = command.concat(txt + "\"; set storeSWC $storeSWC$tmpSWC; set tmpSWC \"\"");
              }
              else {
                command = "puts -nonewline $fileSWC $storeSWC";
                savingFileState = SAVING_CLOSING;
              }

              Send_Command(command);

              break;

            case SAVING_CLOSING:
              command = "flush $fileSWC; close $fileSWC";
              savingFileState = SAVING_DONE;

              Send_Command(command);

              break;

            case SAVING_DONE:

              savingdialog.dispose();
              savingdialog = null;
              savingFileState = NOT_SAVING;
              String response = filename + " - file saved.";
              StartConsoleMode(response);
              break;

            default:
              break;
          }
        }
        break;

      default:
        break;
    }
  }


  private boolean CheckInternalCommand(String command) {
    if (command.startsWith(EDIT + " ") || command.compareTo(EDIT) == 0) {
      filename = null;
      filename = command.substring(EDIT.length()).trim();
      if (validateFileName(filename)) {
        StartEditorMode();
        OpenFileForEdit();
      }
      else {
        String response = "Filename does not follow 8.3 naming convention";
        textArea1.append(response);
        textArea1.append("\n");
        textArea1.append(prompt);
        command_start = textArea1.getText().length();
        textArea1.requestFocus();
        textArea1.setCaretPosition(command_start);
      }
      return true;
    }
    else if (command.startsWith(CLEAR + "\n") || command.compareTo(CLEAR) == 0) {
      history = null;
      StartConsoleMode(null);
      return true;
    }

    return false;
  }


  private void StartConsoleMode(String response) {
    editorMode = false;
    textArea1.setText(history);
    SetEditorEnables(false);
    button1.setVisible(false);
    button2.setVisible(false);
    button3.setVisible(false);
    label1.setVisible(false);
    label2.setVisible(false);
    if (response != null) {
      textArea1.append(response);
      textArea1.append("\n");
    }
    textArea1.append(prompt);
    command_start = textArea1.getText().length();
    textArea1.setEnabled(true);

    textArea1.requestFocus();
    textArea1.setCaretPosition(command_start);
  }


  private void StartEditorMode() {
    editorMode = true;
    history = textArea1.getText();
    textArea1.setText("");
    editor_state = EDITOR_LOAD;
    SetEditorEnables(true);
    button1.setVisible(true);
    button2.setVisible(true);
    button3.setVisible(true);
    label1.setVisible(true);
    label2.setVisible(true);
    label1.setText("");
    textArea1.setCaretPosition(0);
    textArea1.setEnabled(false);
    textArea1.requestFocus();
  }

  private void OpenFileForEdit() {
    String command;
    textArea1.setEnabled(false);
    if (filename != null && filename.length() > 0) {
      command = "set fileSWC [open " + filename + " r]; ";
      command = command.concat("set output [read $fileSWC " + String.valueOf(MAX_PACKET_SIZE) + "]; puts -nonewline $output; ");
      command = command.concat("while {[string length $output] == " + String.valueOf(MAX_PACKET_SIZE) + "} { ");
      command = command.concat("set output [read $fileSWC " + String.valueOf(MAX_PACKET_SIZE) + "]; puts -nonewline $output; ");
      command = command.concat("}; close $fileSWC");

      Send_Command(command);
    }
    else {
      editor_state = EDITOR_EDIT;
      textArea1.setCaretPosition(0);
      textArea1.setEnabled(true);
    }
  }

  private void SetEditorEnables(boolean boo) {
    button1.setEnabled(boo);
    button2.setEnabled(boo);
    button3.setEnabled(boo);
    textArea1.setEnabled(boo);
  }

  public void requestInfo() {
    textArea1.requestFocus();
  }

  public void Send_Command(String command) {
    if (command.length() > 0 && !commandSent) {
      swcService.getIDataEventHandler().addDataListener(this);
      swcService.getIStatusEventHandler().addStatusListener(this);

      cstcli = new CSendTCLCommand();
      try {
        cstcli.setProperty("TCLCOMMAND", command);
        sendCmdToServer(cstcli);
      }
      catch (CDataException cDe) {
        MessageBox msgbox = new MessageBox(swcService, parentFrame, "Internal Error", cDe.toString(), false);
        msgbox.showMessage();
      }
    }
  }

  public void Halt_TCLI() {
    swcService.getIStatusEventHandler().addStatusListener(this);
    chtcli = new CHaltTCLI();
    sendCmdToServer(chtcli);
  }

  private void sendCmdToServer(CCommand cmd) {
    try {
      swcService.getISendInterface().sendCommand(cmd);
      commandSent = true;
    }
    catch (Exception ee) {
      MessageBox msgbox = new MessageBox(swcService, parentFrame, "Internal Error", ee.getMessage() != null ? ee.getMessage() : ee.toString(), true);
      msgbox.showMessage();
    }
  }

  public void commandDataArrived(CDataEvent dEvent) {
    if (dEvent.getOpcode() == Packet.RESPONSE_FROM_TCL) {
      CTCLResponseEvent tclrEvent = (CTCLResponseEvent) dEvent;
      String response;
      response = tclrEvent.gettclMessage();
      commandSent = false;

      if (editorMode) {
        AddEditorText(response);
      }
      else if (AddConsoleText(response)) {
        swcService.getIDataEventHandler().removeDataListener(this);
      }
    }
  }


  public void commandStatusArrived(CStatusEvent sEvent) {
    if (sEvent.getOpcode() == Packet.HALT_TCLI) {
      int statusCode = sEvent.getStatus();
      if (statusCode == Packet.STATUS_OK) {
        MessageBox msgbox = new MessageBox(swcService, parentFrame, "Halt TCLI", "TCLI was halted and restarted", false);
        msgbox.showMessage();
      }
      else if (statusCode == Packet.STATUS_FAILED) {
        MessageBox msgbox = new MessageBox(swcService, parentFrame, "Halt TCLI", "Failed while halting TCLI", false);
        msgbox.showMessage();
      }
      swcService.getIStatusEventHandler().removeStatusListener(this);
      commandSent = false;
    }
    else if (sEvent.getOpcode() == Packet.SEND_TCL_COMMAND) {
      int statusCode = sEvent.getStatus();

      if (statusCode == Packet.STATUS_OK) {
      }

      else if (statusCode == Packet.STATUS_FAILED) {
        if (!editorMode) {
          AddConsoleText("Command failed");
        }
      }
      swcService.getIStatusEventHandler().removeStatusListener(this);
      commandSent = false;
    }
  }


  void textArea1_KeyTyped(KeyEvent event) {
    // Only allow editing in commandline area
    if (!editorMode) {
      if (textArea1.getCaretPosition() < command_start) {
        textArea1.setCaretPosition(textArea1.getText().length());
        event.consume();
      }
    }
  }

  void textArea1_KeyPressed(KeyEvent event) {
    if (!editorMode) {
      switch (event.getKeyCode()) {
        case KeyEvent.VK_BACK_SPACE:
          // Only allow back in commandline area
          if (textArea1.getCaretPosition() >= command_start &&
            textArea1.getSelectionStart() >= command_start &&
            textArea1.getSelectionEnd() >= command_start) {

            // Inhibit command area backspace at end of prompt
            if (textArea1.getCaretPosition() == command_start) {
              event.consume();
            }
          }
          else {
            // If user selected whole window, type is still valid
            if (textArea1.getText().length() < command_start) {
              textArea1.setText(prompt);
              command_start = textArea1.getText().length();
            }
            event.consume();
          }
          break;
        case KeyEvent.VK_DELETE:
          // Only allow delete in commandline area
          if (textArea1.getCaretPosition() >= command_start &&
            textArea1.getSelectionStart() >= command_start &&
            textArea1.getSelectionEnd() >= command_start) {
          }
          else {
            // If user selected whole window, type is still valid
            if (textArea1.getText().length() < command_start) {
              textArea1.setText(prompt);
              command_start = textArea1.getText().length();
            }
            event.consume();
          }
          break;
        default:
          break;
      }
    }
  }


  void textArea1_KeyReleased(KeyEvent event) {
    if (!editorMode) {
      switch (event.getKeyCode()) {
        case KeyEvent.VK_ENTER:
        case 13:
          String command = getCommand();
          if (!CheckInternalCommand(command)) {
            Send_Command(command);
            command_start = textArea1.getText().length();
          }
          event.consume();
          break;
        default:
          break;
      }
    }
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  /**
   * When canceling, just get rid of parent JDialog.
   */
  private void doCancel() {
    javax.swing.JDialog parent = (javax.swing.JDialog) javax.swing.SwingUtilities.getAncestorOfClass(javax.swing.JDialog.class, this);
    if (parent != null) {
      parent.dispose();
    }
  }

  void button3_ActionPerformed(java.awt.event.ActionEvent event) {
    boolean cancel = false;

    SetEditorEnables(false);
    dialogreturn = false;
    canceldialog = null;
    canceldialog = new AcpTCLCancelDialog(parentFrame, true, swcService, this);
    canceldialog.setVisible(true);

    if (dialogreturn) {
      SetEditorEnables(true);
    }
    else {
      String response = filename + " - file not saved.";
      StartConsoleMode(response);
    }
  }

  void button1_ActionPerformed(java.awt.event.ActionEvent event) {
    SaveFile();
  }

  void button2_ActionPerformed(java.awt.event.ActionEvent event) {

    SaveFileAs();
  }

  void button4_ActionPerformed(java.awt.event.ActionEvent event) {
    Halt_TCLI();
  }


  private void SaveFile() {

    String command;

    if (filename.length() > 0) {
      savefile = textArea1.getText();
      editor_state = EDITOR_SAVE;
      SetEditorEnables(false);
      savingdialog = null;
      savingdialog = new AcpTCLSavingDialog(parentFrame, true);
      savingdialog.setMessage("Saving \"" + filename + "\" to Flash file system.");

      // Show the modal dialog later so the save can go on
      SwingUtilities.invokeLater(
        new Runnable() {
          public void run() {
            savingdialog.show();
          }
        }
      );

      savingFileState = SAVING_STARTING;

      command = "set fileSWC [open " + filename + " w]";

      Send_Command(command);

    }
    else {
      SaveFileAs();
    }
  }

  private void SaveFileAs() {
    SetEditorEnables(false);
    dialogreturn = false;
    saveasdialog = null;
    saveasdialog = new AcpTCLSaveAsDialog(parentFrame, swcService, this, true);
    saveasdialog.setVisible(true);

    if (dialogreturn) {
      if (filename.length() > 0) {
        SaveFile();
      }
      else {
        SaveFileAs();
      }
    }
    else {
      SetEditorEnables(true);
    }
  }


  void textArea1_FocusGained(FocusEvent event) {
    textArea1_FocusGained_Interaction1(event);
  }

  void textArea1_FocusGained_Interaction1(FocusEvent event) {
    textArea1.setCaretPosition(textArea1.getText().length());
  }

  void AcpTCLPanel_focusGained(FocusEvent event) {
    AcpTCLPanel_focusGained_Interaction1(event);
  }

  void AcpTCLPanel_focusGained_Interaction1(FocusEvent event) {
    try {
      textArea1.requestFocus();
    }
    catch (Exception e) {
    }
  }

  /**
   * checks if the passed filename follows the 8.3 naming convention
   * returns if valid filename
   */
  boolean validateFileName(String fileName) {
    char[] charsInFileName = fileName.toCharArray();
    int dotCount = 0;

    boolean validFileName = true;

    // Name and extension parts around the dot
    String name = null;
    String extn = null;

    boolean noDots = true;
    //check for more dots, more than 8 characters before (.) and more than 3 after (.)
    for (int cnt = 0; cnt < charsInFileName.length; cnt++) {
      if (charsInFileName[cnt] == '.') {
        dotCount++;
        noDots = false;

        if (dotCount == 2) {
          validFileName = false;
          break;
        }

        name = new String(charsInFileName, 0, cnt);
        extn = new String(charsInFileName, cnt + 1, fileName.length() - cnt - 1);

        if (name.length() > 8 || extn.length() > 3) {
          validFileName = false;
          break;
        }
      }
    }

    if (validFileName && noDots && fileName.length() > 8) {
      validFileName = false;
    }

    return validFileName;
  }


  //{{DECLARE_LISTENERS

  class SymAction implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent event) {
      Object object = event.getSource();
      if (object == button3) {
        // Behaviour depends on whether the editor buttons are shown
        if (!button1.isVisible()) {
          doCancel();
        }
        else {
          button3_ActionPerformed(event);
        }
      }
      else if (object == button1) {
        button1_ActionPerformed(event);
      }
      else if (object == button2) {
        button2_ActionPerformed(event);
      }
      else if (object == button4) {
        button4_ActionPerformed(event);
      }
      else if (object == cancelBtn) {
        doCancel();
      }
    }
  }

  static class SymFocus extends FocusAdapter {
    private final AcpTCLPanel panel;

    SymFocus(AcpTCLPanel panel) {
      this.panel = panel;
    }

    public void focusGained(FocusEvent event) {
      Object object = event.getSource();
      if (object == panel.textArea1) {
        panel.textArea1_FocusGained(event);
      }
      else if (object == panel) {
        panel.AcpTCLPanel_focusGained(event);
      }
    }
  }

  static class SymKey extends KeyAdapter {
    private final AcpTCLPanel panel;

    SymKey(AcpTCLPanel panel) {
      this.panel = panel;
    }

    public void keyPressed(KeyEvent event) {
      Object object = event.getSource();
      if (object == panel.textArea1)
        panel.textArea1_KeyPressed(event);
    }

    public void keyReleased(KeyEvent event) {
      Object object = event.getSource();
      if (object == panel.textArea1)
        panel.textArea1_KeyReleased(event);
    }

    public void keyTyped(KeyEvent event) {
      Object object = event.getSource();
      if (object == panel.textArea1)
        panel.textArea1_KeyTyped(event);
    }
  }
  //}}
}
