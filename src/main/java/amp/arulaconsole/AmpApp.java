/*
 * Opens a serial console session to a device from inside a Swing applet, by one of two routes.
 * When a "connection" parameter is given, referralConnect parses it as XML, opens a TRConnection
 * and wraps it in a SerialStream. Otherwise initialize copies applet parameters into boxProperty,
 * hands them to the AcpSwcService and logs in through login or cm_login. Each route ends in
 * appletLoaded or appletNotLoaded, which update the connected and connecting flags and wake any
 * caller blocked in connect on the shared waiter monitor. Service packets reach
 * commandDataArrived, which opens the console window on LOGIN_INFO and calls cleanUp on kill,
 * reset or logout.
 */
package amp.arulaconsole;

import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CAlreadyLoggedException;
import amp.arulaconsole.clientapi.common.exception.CBoxUnInitialisedException;
import amp.arulaconsole.clientapi.common.exception.CInvalidUserException;
import amp.arulaconsole.clientapi.common.exception.CMaxUserExceededException;
import amp.arulaconsole.clientapi.common.exception.CUserAlreadyLoggedException;
import amp.arulaconsole.clientapi.event.CDataEvent;
import amp.arulaconsole.clientapi.event.CLoginInfoEvent;
import amp.arulaconsole.clientapi.event.IDataListener;
import amp.arulaconsole.component.AcpAppletInterface;
import amp.arulaconsole.component.AcpSwcService;
import amp.arulaconsole.component.AcpUserChat;
import amp.arulaconsole.component.AcpUserList;
import amp.arulaconsole.component.AcpVT100;
import amp.arulaconsole.component.MessageBox;
import amp.arulaconsole.component.SerialStream;
import amp.arulaconsole.component.TerminalInterface;
import amp.arulaconsole.util.XMLParser;
import amp.arulaconsole.util.browser.BrowserOpener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import javaclientlib.clientlib.TRConnection;
import javaclientlib.tr.TRLIB_COMM;
import javaclientlib.tr.TRLIB_REFERRAL_COMM;

import javax.swing.JApplet;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Applet that also acts as the data listener for its own AcpSwcService, and as the
 * AcpAppletInterface for the terminal it shows.
 */
public class AmpApp extends JApplet implements IDataListener, AcpAppletInterface
{
	//Version Info
	static final String CONSOLE_VERSION = "RaritanConsole 2.7.20";
	static final String CONSOLE_DATE = "15 Mar 2005";
	/**
	 * boxProperty contains all the stuff required for login
	 */
    public Hashtable boxProperty = null;

    /**
     * Created by the first scriptCallback and reused after that, so its title keeps the portName
     * that was current at creation.
     */
    private DialogTCLScript dialogScript = null;

    /**
     * Set only from the "Platform" parameter, and compared with equals in initialize, login and
     * commandDataArrived, so those paths need that parameter; the "connection" path returns before
     * the first comparison.
     */
    private String platform = null;
    /**
     * Read only when platform is CONSOLE_MANAGER, in the LOGIN_INFO handler.
     */
    private String subPlatform = null;
    
    /**
     * Defaults to 1 and is replaced by the "PortNumber" parameter on the COMMAND_CENTER or "_APP"
     * branch. LOGIN_INFO resets it to 1 for SC_AMP, and for CONSOLE_MANAGER with subplatform DC.
     */
    int sPort = 1;
    /**
     * Stays empty until LOGIN_INFO finds a name for sPort; it then holds " - " plus that name and
     * is appended to each window title.
     */
    String portName = "";
    String deviceName = "";
	/**
	 * Set on the first cleanUp so that teardown runs once, however many of stop, disconnect and
	 * the logout packets call it.
	 */
	boolean cleaned = false;
	/**
	 * Never set in the code shown; when true, login and console access use debugPort in place of
	 * sPort.
	 */
	boolean debug = false;
    int debugPort = 16;
    /**
     * Comes from the "InternalFrame" parameter; Boolean.valueOf gives true only for "true" in any
     * case. It is passed to SerialStream and to accessConsole.
     */
    boolean iframe = false;
    
    private SerialStream serialStream = null;

    /**
     * Chooses which resources cleanUp releases: the SerialStream and TRConnection, or the VT100
     * console and the box service.
     */
    private boolean clientLibConnection = false;
    TRConnection connection = new TRConnection();
	/**
	 * referralConnect polls every WAIT_TIME ms until MAX_WAIT_TIME is used up: 60000 / 100 = 600
	 * sleeps. The countdown reaches exactly 0, so its equality test ends the loop.
	 */
	private static int WAIT_TIME = 100;
	private static int MAX_WAIT_TIME = 60000;
	
    /**
     * connecting and waiter are set before any login work, so a later appletLoaded or
     * appletNotLoaded has a monitor to notify, and connect sees that loading is in progress.
     */
    public void init()
    {
    	//set connection flag to true			
		connecting = true;
		waiter = new Object();

        
		// With a null layout, each component needs the explicit setBounds used below.
		getContentPane().setLayout(null);
		setBackground(Color.white);
		setSize(665,505);

        String sValue = null;

        // Without a "connection" parameter the built-in VT100 component is bound to the service
        // and fills the top 445 pixels. With that parameter the terminal comes from the
        // SerialStream instead.
        if ( (sValue = getParameter("connection")) == null )
        {
			acpVT1001.setSwcService(acpSwcService1);
			getContentPane().add(acpVT1001);
			acpVT1001.setBackground(Color.darkGray);
			acpVT1001.setBounds(0,0,665,445);
            acpVT1001.setVisible(true);
        }
		getContentPane().add(label1);
		label1.setBounds(12,12,48,36);
		showStatus("Connecting to target...");
        // The referral connect or the login runs on the init thread, so init returns only after it
        // has succeeded or failed.
        initialize();
    }


    /**
     * Initilise the applet, Specifically we get parameters
     * to see which params were passed along
     */
    private void initialize()
    {
		 // Collects every parameter the box service needs for login; it is also read later by
		 // login and helpCallback.
		 boxProperty = new Hashtable(10);
        String sValue;        
        
        if ((sValue = getParameter("standaloneCC")) != null)
        {
            boxProperty.put("standaloneCC", sValue);
        }
        if ((sValue = getParameter("managedByCC")) != null)
        {
            boxProperty.put("managedByCC", sValue);
        }
        if ((sValue = getParameter("Platform")) != null)
        {
            boxProperty.put("Platform", sValue);
            platform = sValue;
        }
        if ((sValue = getParameter("InternalFrame")) != null)            
        {
            iframe = Boolean.valueOf(sValue).booleanValue();
        }
        // Tested after InternalFrame because referralConnect passes iframe to the SerialStream it
        // creates; this route skips all box-property and login steps.
        if ((sValue = getParameter("connection")) != null)            
            {
				clientLibConnection = true;
				referralConnect(sValue);
				// A failed referralConnect has already signalled appletNotLoaded and left
				// serialStream null.
				if (serialStream == null) return;
				serialStream.setAcpAppletInterface(this);
				serialStream.getTerminal().setVisible(true);
				((TerminalInterface)serialStream.getTerminal()).setVersion(CONSOLE_VERSION);
				appletLoaded();
				return;
            }
        if ((sValue = getParameter("SubPlatform")) != null)
        {
            boxProperty.put("SubPlatform", sValue);
            subPlatform = sValue;
        }
        // Only names other than COMMAND_CENTER that contain no "_APP" enter here, and only RX_SHIM
        // collects more properties in it. For example "SC_AMP" contains "_AMP", not "_APP", so it
        // falls through with no writeBoxProperty call. "COMMAND_CENTER" and any "X_APP" take the
        // else branch.
        if (!platform.equals("COMMAND_CENTER") && platform.indexOf("_APP") == -1)
		{
                if (platform.equals("RX_SHIM"))
                {
                    if ((sValue = getParameter("BoxState")) != null)
                    {
                        // A box state of 1 ends loading as a failure before any login is tried; a
                        // non-numeric value throws NumberFormatException.
                        int boxState = Integer.parseInt(getParameter("BoxState"));
                        if (boxState == 1)
                        {
                            appletNotLoaded();
                            return;
                        }
                    }

                    // An absent or empty address falls back to the host the applet's code was
                    // loaded from.
                    String hostName = getParameter("IPAddress");

                    if (hostName == null || hostName.equals(""))
                    {
                        hostName = getCodeBase().getHost();
                    }

                    boxProperty.put("IPAddress", hostName);

                    if ((sValue = getParameter("PortAddress")) != null)
                    {
                        boxProperty.put("PortAddress", sValue);
                    }
                    if ((sValue = getParameter("SessionId")) != null)
                    {
                        // The "SessionId" parameter is stored under the key SESSION_ID, here and
                        // in the other branch alike.
                        boxProperty.put("SESSION_ID", sValue);
                    }
                    if ((sValue = getParameter("DeviceId")) != null)
                    {
                        boxProperty.put("DeviceId", sValue);
                    }
                    if ((sValue = getParameter("ChannelId")) != null)
                    {
                        boxProperty.put("ChannelId", sValue);
                    }
                    acpSwcService1.writeBoxProperty(boxProperty);
                }
        }
            else
            {
            if ((sValue = getParameter("ChallengeId")) != null)
            {
                boxProperty.put("ChallengeId", sValue);
            }
            if ((sValue = getParameter("Challenge")) != null)
            {
                boxProperty.put("Challenge", sValue);
            }
            if ((sValue = getParameter("Product")) != null)
            {
                boxProperty.put("Product", sValue);
            }
            if ((sValue = getParameter("BoxState")) != null)
            {
                boxProperty.put("BoxState", sValue);
            }
            if ((sValue = getParameter("IPAddress")) != null)
            {
                boxProperty.put("IPAddress", sValue);
            }
            if ((sValue = getParameter("PortAddress")) != null)
            {
                boxProperty.put("PortAddress", sValue);
            }            
            if ((sValue = getParameter("RC4Key")) != null)
            {
                boxProperty.put("RC4Key", sValue);
            }
            if ((sValue = getParameter("TerminalType")) != null)
            {
                boxProperty.put("TerminalType", sValue);
            }
            if ((sValue = getParameter("UseFrame"))!= null)
            {
                boxProperty.put("UseFrame", sValue);
            }
			if ((sValue = getParameter("MenuBar"))!= null)
            {
                boxProperty.put("MenuBar", sValue);
            }
            if ((sValue = getParameter("Title"))!= null)
            {
                boxProperty.put("Title", sValue);
            }
            if ((sValue = getParameter("ScrollBar"))!= null)
            {
                boxProperty.put("ScrollBar", sValue);
            }
            if ((sValue = getParameter("SubTitle"))!= null)
            {
                boxProperty.put("SubTitle", sValue);
            }
            if ((sValue = getParameter("Version")) != null)
            {
                boxProperty.put("Version", sValue);
            }
            if ((sValue = getParameter("DeviceName"))!= null)
            {
                boxProperty.put("DeviceName", sValue);
                deviceName = sValue;
            }
            String useProxy;        
            // ConnectionId is copied only when CCProxyMode is present and reads as "true",
            // ignoring case; any other text counts as false.
            if ((useProxy = getParameter("CCProxyMode" ))!= null && new Boolean(useProxy).booleanValue())
            {
                if ((sValue = getParameter("ConnectionId"))!= null)
                {
                    boxProperty.put("ConnectionId", sValue);
                }
            }
			if ((sValue = getParameter("USERNAME")) != null)
            {
                boxProperty.put("USERNAME", sValue);
            }
			if ((sValue = getParameter("SessionId")) != null)
			{
				boxProperty.put("SESSION_ID",sValue);
			}

            if ((sValue = getParameter("PortNumber"))!= null)
            {
                    boxProperty.put("PortNumber", sValue);
                    // PortNumber also becomes the port used for login; a non-numeric value throws
                    // NumberFormatException out of initialize.
                    sPort = Integer.parseInt(sValue);
            }
            acpSwcService1.writeBoxProperty(boxProperty);
        }
        
	    // The parent frame and this listener are registered before login, so the LOGIN_INFO packet
	    // that login triggers reaches commandDataArrived.
	    acpSwcService1.setParentFrame(this);
	    acpSwcService1.getIDataEventHandler().addDataListener(this);

        acpUserChat1.setswcService(acpSwcService1);
        acpUserList1.setswcService(acpSwcService1);

       // CONSOLE_MANAGER uses the three-name retry of cm_login; every other platform uses the
       // single attempt of login.
       if (platform.equals("CONSOLE_MANAGER"))
       {
            cm_login();
        }
        else
        {
            login();
        }
    }

    /**
     * Requires exactly one Device element and exactly one Port element that has both ID and Class.
     * A missing document, an extra element or a parse failure ends in appletNotLoaded with
     * serialStream left null.
     */
    private void referralConnect(String csc)
    {

		String deviceName = null;
		String id = null;
		String sessionID = null;
		String sessionKey = null;
		String connectionID = null;
		
		String ipAddress = null;
		int tcpPort = 0;
		String portId = null;
		String portClass = null;
		
            try
            {
                XMLParser xmlParser = new XMLParser();
                Document doc = xmlParser.getDocument(csc);
				if (doc == null)
				{
					appletNotLoaded();
					return;
				}
				
				Element root = doc.getDocumentElement();

				NodeList nl1 = root.getElementsByTagName("Device");
				// Both zero and more than one Device element are rejected, so item(0) below always
				// exists.
				if (nl1 == null || nl1.getLength() == 0)
				{
					appletNotLoaded();
					return;
				}
				if (nl1.getLength() > 1 )
				{
					appletNotLoaded();
					return;
				}
				
				if (nl1 != null)
				{
					Node deviceNode = nl1.item(0);
					NamedNodeMap attl = deviceNode.getAttributes();
					if (attl == null)
					{
						appletNotLoaded();
						return;
					}

					Node n = null;
					// Device attributes are optional here; missing ones stay null, or 0 for
					// tcpPort. Only IPAddress is checked after parsing.
					n = attl.getNamedItem("ID");
					if (n != null)
					id = n.getNodeValue();

					n = attl.getNamedItem("Name");


					if (n != null)
					deviceName = n.getNodeValue();

					n = attl.getNamedItem("IPAddress");
					if (n != null)
					ipAddress = n.getNodeValue();
					

					n = attl.getNamedItem("SessionID");
					if (n != null)
					sessionID = n.getNodeValue();

					n = attl.getNamedItem("SessionKey");
					if (n != null)
					sessionKey = n.getNodeValue();

					n = attl.getNamedItem("ConnectionID");
					if (n != null)
					connectionID = n.getNodeValue();

					n = attl.getNamedItem("TCPPort");
					// A non-numeric TCPPort is caught by the NumberFormatException handler below.
					if (n != null)
					tcpPort = Integer.parseInt(n.getNodeValue());
				}
				
				
				nl1 = root.getElementsByTagName("Port");
				// With zero Port elements, item(0) returns null and getAttributes throws; the
				// generic Exception handler turns that into appletNotLoaded too.
				if (nl1 == null || nl1.getLength() > 1)
				{
					appletNotLoaded();
					return;
				}

				if (nl1 != null)
				{
					Node deviceNode = nl1.item(0);
					NamedNodeMap attl = deviceNode.getAttributes();

					if (attl == null)
					{
						appletNotLoaded();
						return;
					}
					Node n = null;
					n = attl.getNamedItem("ID");
					if (n == null)
					{
						appletNotLoaded();
						return;
					}
					portId = n.getNodeValue();
					n = attl.getNamedItem("Class");
					if (n == null)
					{
						appletNotLoaded();
						return;
					}
					portClass = n.getNodeValue();
				}
			} catch (NumberFormatException nfe)
			{
				appletNotLoaded();
				return;
			} catch (DOMException dome)
			{
				appletNotLoaded();
				return;
			} catch (Exception e)
			{
				appletNotLoaded();
				return;
			}
			// IPAddress must be a decimal integer string. Integer.parseInt below runs outside the
			// try block, so non-numeric text throws instead of reaching appletNotLoaded.
			if (ipAddress == null) { appletNotLoaded(); return; }
			
            TRLIB_COMM comm = new TRLIB_COMM();
			comm.setIpAddress(Integer.parseInt(ipAddress));
            comm.setConnType(2);
            comm.setFindBy(0);
            comm.setIpPort(tcpPort);
            TRLIB_REFERRAL_COMM referral = null;
            // A referral is sent only when both the session ID and the key are present; the
            // connection ID is optional. getBytes uses the platform default charset.
            if (sessionID != null && sessionKey != null)
            {
                referral = new TRLIB_REFERRAL_COMM();
                referral.setVersion(1);
                if (connectionID != null)
                {
                    referral.setConnectionID(connectionID.getBytes());
                }
                referral.setSessionID(sessionID.getBytes());
                referral.setSessionKey(sessionKey.getBytes());
            }

            connection.connect(comm,null,null,referral);
			int timeToWait = MAX_WAIT_TIME;
            // poll until connected or the maximum wait time has elapsed
            while (!connection.isConnected())
            {
                try
                {
                    Thread.sleep(WAIT_TIME);
                }
                catch (InterruptedException IEX){}
                timeToWait -= WAIT_TIME;
                // Stops after 600 sleeps of 100 ms; the isConnected test below then decides
                // success or failure.
                if (timeToWait == 0) break;
            }
			if (!connection.isConnected()) { appletNotLoaded(); return; }
            serialStream = new SerialStream(connection, iframe);
            StringBuffer sbuff = new StringBuffer("//*[@id=");
            sbuff.append(portId).append("]");
            serialStream.connectSerialStream(sbuff.toString(), sbuff.toString());
			appletLoaded();

    }
	

    /**
     * Login function
     */
    private void login()
    {
        // These built-in credentials apply unless the platform is COMMAND_CENTER, where the login
        // name is taken from USERNAME in boxProperty.
        String sLoginName = "arula111";//setting in the login if not from CC
        String sPassword = "arula111";

        if (platform.equals("SC_AMP") == false)
        {
            if (platform.equals("COMMAND_CENTER"))
            {
                //in CC case we set the USERNAME in the boxProperty only
                sLoginName = (String)boxProperty.get("USERNAME");
            }
        }

        if (sLoginName != null && sPassword != null)
        {
            try
            {
                if (acpSwcService1 != null)
                {
                    if (debug){
						acpSwcService1.login(debugPort, sLoginName, sPassword);
					}
					else{
						acpSwcService1.login(sPort, sLoginName, sPassword);
					}
					// Success is signalled as soon as login returns; the console for RX_SHIM is
					// opened only after this, in the connected check below.
					appletLoaded();
                }
				else appletNotLoaded();
            }
            catch (CUserAlreadyLoggedException e)
            {
                new MessageBox(acpSwcService1, acpSwcService1.getParentFrame(),
                    "Error",
                    "This port or target is already in use. Please try again later or contact the administrator.",
                    true).showMessage();
				appletNotLoaded();
            }
            catch (CMaxUserExceededException e)
            {
                new MessageBox(acpSwcService1, acpSwcService1.getParentFrame(),
                    "Console Port Access",
                    "Maximum Users Exceeded",true).showMessage();
				appletNotLoaded();
            }
            catch (CInvalidUserException e)
            {
                new MessageBox(acpSwcService1, acpSwcService1.getParentFrame(),
                    "Access Error",
                   "Could not access port. Please try again. If the problem persists, please contact your administrator." ,
                    true).showMessage();
				appletNotLoaded();
            }

            catch (CAlreadyLoggedException e)
            {
				appletNotLoaded();
            }
            catch (CBoxUnInitialisedException e)
            {
				appletNotLoaded();
            }
            catch(IOException e)
            {
                e.printStackTrace();
                new MessageBox(acpSwcService1, acpSwcService1.getParentFrame(),
                    "Network Error",
                    "Could not access port. Please check your firewall configuration if the port is accessible.",
                    true).showMessage();
				appletNotLoaded();
            }
            catch(Exception e)
            {
               new MessageBox(acpSwcService1, acpSwcService1.getParentFrame(),
                    "Access Error",
                    "Could not access port. Please try again.",
                    true).showMessage();
					appletNotLoaded();
            }
            catch (Throwable t)
            {
              t.printStackTrace();
			appletNotLoaded();
            }
			// connected was set by appletLoaded above. RX_SHIM opens its console here right after
			// login, with the same steps the LOGIN_INFO handler uses for the other platforms.
			if (connected && platform.equals("RX_SHIM"))
			{
				if (debug)
				{
					acpVT1001.accessConsole(debugPort, iframe);
				}
				else
				{
					acpVT1001.accessConsole(sPort, iframe);
				}
				acpVT1001.setAcpAppletInterface(this);
				acpVT1001.writeVersion(CONSOLE_VERSION,CONSOLE_DATE);
				// Both images must load before they are passed on; getImage returns null on any
				// failure.
				Image image13 = getImage("double13.gif");
				Image image10 = getImage("double10.gif");
				if (image13 != null && image10 != null)
				{
					acpVT1001.writeImages( image13,image10);
				}
			}
        }
    }
        
    /**
     * Login function
     */
    private void cm_login()
    {
        if (acpSwcService1 == null)
        {
        }
        
        // try the user names arula1 to arula3 in turn
        for (int i=1; i<=3; i++)
        {
            String sLoginName = "arula" + Integer.toString(i);
            String sPassword = sLoginName;
            try
            {
                acpSwcService1.login(sPort, sLoginName, sPassword);   
                break;
            }
            catch (CUserAlreadyLoggedException e)
            {
                if (i == 3)
                {
                    // The dialog is modal, so it blocks until closed; it receives the last
                    // credentials and the port so that it can retry the login itself.
                    UserAlreadyLoggedDlg ualiDlg = new UserAlreadyLoggedDlg(acpSwcService1.getParentFrame(),
                            "ASC Warning" + portName, true, acpSwcService1, sPort, sLoginName, sPassword);
                    ualiDlg.setVisible(true);
                }
            }
            catch (CMaxUserExceededException e)
            {
                new MessageBox(acpSwcService1, acpSwcService1.getParentFrame(),
                    "Console Port Access",
                    "Maximum Users Exceeded",true).showMessage();
            }
            catch (CInvalidUserException e)
            {
                break;
            }

            catch (CAlreadyLoggedException e)
            {
                break;
            }
            catch (CBoxUnInitialisedException e)
            {
                break;
            }
            catch(IOException e)
            {
                if (i == 3)
                {
                    UserAlreadyLoggedDlg ualiDlg = new UserAlreadyLoggedDlg(acpSwcService1.getParentFrame(),
                            "ASC Warning" + portName, true, acpSwcService1, sPort, sLoginName, sPassword);
                    ualiDlg.setVisible(true);
                }
            }
        }
        // a log-in, here or by the warning's Retry, has read the box's ports
        if (acpSwcService1.getPortNumberToNameMap() != null)
            appletLoaded();
        else
            appletNotLoaded();
    }
    
	/**
	 * override the stop function
	 */
	public void stop()
	{
		// Browser stop tears the session down, so an applet restarted afterwards stays cleaned.
		cleanUp();
	}

    //Create Components
	AcpVT100 acpVT1001 = new AcpVT100();
    AcpUserChat acpUserChat1 = new AcpUserChat();
    AcpSwcService acpSwcService1 = new AcpSwcService();
    AcpUserList acpUserList1 = new AcpUserList();
	Label label1 = new Label();

    /**
     * connected holds the outcome and connecting says it is still pending. appletLoaded and
     * appletNotLoaded write both and notify waiter; connect reads them.
     */
    private boolean connected;
    private boolean connecting;
    private Object waiter;
    /**
     * Function to see what arrives back from the service
     */
    public void commandDataArrived(CDataEvent dataEvent)
    {
        switch (dataEvent.getOpcode())
        {
            case Packet.LOGIN_INFO:
            {
                CLoginInfoEvent loginInfoEvent = (CLoginInfoEvent)dataEvent;
                
                // These platforms always use port 1, overriding any PortNumber. With
                // CONSOLE_MANAGER, subPlatform must have been given.
                if (platform.equals("SC_AMP") || (platform.equals("CONSOLE_MANAGER") && subPlatform.equals("DC")) )
                {
                    sPort = 1;
                }
                //get the port name
                if (acpSwcService1.getPortNumberToNameMap() != null)
                {
                    // The map is keyed by Integer port: sPort 2 with the entry 2 → "Lab" gives
                    // portName " - Lab". A map without an entry for the port leaves the title
                    // unchanged.
                    if (acpSwcService1.getPortNumberToNameMap().get(new Integer(sPort)) != null)
                    {
                        portName = " - " + acpSwcService1.getPortNumberToNameMap().get(new Integer(sPort)).toString();
                        acpVT1001.setTitle("RaritanConsole" + portName);
                    }
                }
                else
                {
                    acpVT1001.setTitle("RaritanConsole");
                }
                
				// The console is opened before chat and user list because both are initialised
				// with acpVT1001.consoleFrame().
				if (debug)
				{
					acpVT1001.accessConsole(debugPort, iframe);
				}
				else
				{
					acpVT1001.accessConsole(sPort, iframe);
				}
				acpVT1001.setAcpAppletInterface(this);
				acpVT1001.writeVersion(CONSOLE_VERSION,CONSOLE_DATE);
				Image image13 = getImage("double13.gif");
				Image image10 = getImage("double10.gif");
				if (image13 != null && image10 != null)
				{
					acpVT1001.writeImages( image13,image10);
				}
				
                acpUserChat1.setTitle("User Chat" + portName);
                acpUserChat1.init(acpVT1001.consoleFrame());
                acpUserList1.setTitle("User List" + portName);
                acpUserList1.init(acpVT1001.consoleFrame());

                if (platform.equals("CONSOLE_MANAGER"))
                {
                    acpUserList1.showRight();
                }
                
                break;
            }
             
            // A forced logout shows a non-modal message; teardown is skipped while the service
            // reports a first-time login.
            case Packet.KILL:
                new MessageBox(
                        acpSwcService1,
                        acpSwcService1.getParentFrame(),
                        "Forced Logout",
                        "You have been logged out.",
			false).showMessage();
		// cleanup stuff
                if (acpSwcService1.isFirstTimeLogin() != true){
			cleanUp();
                }
                break;
            // RESET falls through to LOGOUT: the same guarded teardown without a message.
            case Packet.RESET:
            case Packet.LOGOUT:
                if (acpSwcService1.isFirstTimeLogin() != true){
			cleanUp();
                }
                break;
            default:
                break;
        }
    }

    /**
     * mouse control for user chat
     */
    static class SymMouse extends MouseAdapter
    {
        private AmpApp applet;
        SymMouse(AmpApp applet_p)
        {
            applet = applet_p;
        }

        /**
         * Function to manage the events caused by the mouse
         */
        public void mouseClicked(MouseEvent event)
        {
            Object object = event.getSource();
        }
    }

    /**
     * Function to show user chat GUI
     */
    public void chatCallback()
    {
        acpUserChat1.show();
    }

    /**
     * Function to show script shell GUI
     */
    public void scriptCallback()
    {
        // Built on first use with the console frame as parent; closing it hides it, so later calls
        // show the same dialog.
        if(dialogScript == null)
        {
            dialogScript =  new DialogTCLScript(acpVT1001.consoleFrame(),
                "Script Shell" + portName, false);
            dialogScript.writeSwcService(acpSwcService1);
        }
        dialogScript.setVisible(true);
    }

    /**
     * Function to show user list GUI
     */
    public void userListCallback()
    {
        acpUserList1.show();
    }

    /**
     * Function to show help GUI
     */
    public void helpCallback()
    {
        // Defaults to the help page under the code base. For COMMAND_CENTER, everything from
        // "cgi-bin" on is replaced, so a code base of the form prefix + "cgi-bin/x/" becomes
        // prefix + "CommandCenter/help/console.htm".
        String helpLink = getCodeBase().toString() + "help/console.htm";
        if ("SC_AMP".equals(platform))
        {
        }
        else if ("COMMAND_CENTER".equals(platform))
        {
            int pos = getCodeBase().toString().indexOf("cgi-bin");
            if (pos != -1)
            {
            	helpLink = getCodeBase().toString().substring(0, pos) + "CommandCenter/help/console.htm";            
            }
        }
        
        int pos = helpLink.indexOf("/application");
        if (pos != -1)
        {
            // replaceFirst takes a regular expression; "/application" has no special characters,
            // so only its first literal occurrence is removed.
            helpLink = helpLink.replaceFirst("/application", "");
        }    
        
		try 
		{
            // An external browser is used only when both flags equal "true"; otherwise the applet
            // context shows the page in a window named ConsoleHelp. Open failures are ignored.
            if ("true".equals(boxProperty.get("standaloneCC")) && "true".equals(boxProperty.get("managedByCC")))
            {
                BrowserOpener.displayURL(helpLink);
            }
            else 
            {
                getAppletContext().showDocument(new URL(helpLink), "ConsoleHelp");
            }
        }
		catch (MalformedURLException ex) 
		{
		}                
		catch (IOException ex) 
		{
		}
    }
    
    /**
     * Reads "images/" plus the name from the class path in 4096-byte chunks, then builds the image
     * from the bytes. Any failure, including a missing resource that yields a null stream, is
     * logged and returns null.
     */
    private Image getImage(String name_p)
    {
        try
        {
            InputStream is = getClass().getClassLoader().getResourceAsStream("images/" + name_p);
            try
            {
                ByteArrayOutputStream imageBytes = new ByteArrayOutputStream();
                byte []buffer = new byte[4096];
                for (int n; (n = is.read(buffer)) != -1; )
                    imageBytes.write(buffer, 0, n);
                return Toolkit.getDefaultToolkit().createImage(imageBytes.toByteArray());
            }
            finally
            {
                is.close();
            }
        }
        catch (Throwable e)
        {
            System.err.println("[Console]Can not load image file: " + name_p);
        }
        return null;
    }    

    /**
     * Function to perform clean up on the resources used
     */
    public void cleanUp()
    {
        if (cleaned == false)
        {
            cleaned = true;
			// The client-library route removes the terminal's holder instances before closing the
			// stream, then drops the connection. The other route closes the console, then logs out
			// of the service.
			if (clientLibConnection)
            {
				if (serialStream != null)
				{
					((TerminalInterface)serialStream.getTerminal()).getHolder().removeAllInstances();
					serialStream.close();
					serialStream = null;
				}
				if (connection != null) connection.disConnect();
			}
			else
			{
				if (acpVT1001 != null)
				{
					acpVT1001.closeConsole();
					acpVT1001 = null;
				}                                                                                    
                if (acpSwcService1 != null)
                {
					acpSwcService1.removeAllInstances();

					acpSwcService1.forcedLogout();
                    acpSwcService1 = null;
                }
			}
        }
		// Outside the cleaned guard, so every call fires the "connection" change from "opened" to
		// "closed", including repeat calls.
		appletClosed();
    }

	public Clipboard getSystemClipboard()
	{
		boolean granted = false;

		return getToolkit().getSystemClipboard();
	}
	/**
	 * The flags are written before notifyAll, so a woken connect sees connecting false and returns
	 * the new connected value.
	 */
	private void appletLoaded()
	{
		connected = true;
		connecting = false;
		synchronized (waiter)
		{
			waiter.notifyAll();
		}
	}
	private void appletNotLoaded()
	{
		connected = false;
		connecting = false;
		synchronized (waiter)
		{
			waiter.notifyAll();
		}
	}
	private void appletClosed()
	{
		firePropertyChange("connection", "opened", "closed");
	}
	/**
	 * Retries without pausing until the active route yields a component: the VT100 frame, or the
	 * SerialStream terminal.
	 */
	public Component getFrameComponent()
	{
		Component comp = null;
		while (comp == null)
		{
			if (!clientLibConnection)
				comp = acpVT1001.getFrameComponent();
			else
				comp = serialStream.getTerminal();
		}
		return comp;
	}
	/**
	 * Blocks until initialize signals an outcome. Waits are capped at 500 ms, so a notify sent
	 * before the wait delays the return by at most that long.
	 */
	public boolean connect()
	{
		// wait until the applet has finished loading or failed to load
		while (connecting)
        {
                    synchronized (waiter)
            {
                try 
				{
					waiter.wait(500);
				}
				catch (InterruptedException exc){}
            }
        }
		return connected;
	}

	/**
	 * Same teardown as stop and the logout packets, guarded by cleaned.
	 */
	public void disconnect()
	{                                              
		cleanUp();
	}  
}
