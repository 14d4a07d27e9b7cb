package amp.arulaconsole;

import amp.arulaconsole.component.AcpSwcService;
import amp.arulaconsole.component.AcpTCLPanel;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Class DialogTCLScript. Dialog to write scripts in
 */
public class DialogTCLScript extends JDialog
{
    private AcpTCLPanel acpTCLPanel;
    
    /**
     * Constructor for DialogTCLScript
     */
    public DialogTCLScript(Frame parent, String title, boolean modal)
    {
        super(parent, title, modal);
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        initComponents();
        pack();
        setSize(530, 460);
        setLocationRelativeTo(getParent());
        setResizable(false);
    }


    /**
     * creates the various components that are needed for
     * the TCL script
     */
    private void initComponents()
    {
        acpTCLPanel = new AcpTCLPanel();
        getContentPane().add(acpTCLPanel, BorderLayout.CENTER);
    }


    protected void writeSwcService(AcpSwcService swcService)
    {
        acpTCLPanel.setswcService(swcService);
        acpTCLPanel.setParentFrame(new Frame());//just so that its not a null;
    }

}
