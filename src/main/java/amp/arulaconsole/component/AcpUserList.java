package amp.arulaconsole.component;

import amp.arulaconsole.clientapi.command.CCommand;
import amp.arulaconsole.clientapi.command.CGetUserList;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;
import amp.arulaconsole.clientapi.event.CClientListEvent;
import amp.arulaconsole.clientapi.event.CDataEvent;
import amp.arulaconsole.clientapi.event.IDataListener;

import java.awt.Color;
import java.awt.Frame;

/** 
  * Component that manages the port user list dialog box
  */
public class AcpUserList implements IDataListener 
{	
	/**
	 * Set by setswcService; requestInfo and commandDataArrived need it set first.
	 */
	private AcpSwcService 	swcService = null;	
	private AcpDialogUserList	dialogUserList = null;
	
	// Background colour to be used 
	
	private Color	background	= Color.lightGray;
	
	// Foreground colour to be used 
	
	private Color	foreground	= Color.black;

	// Parent frame for the window

	private Frame	parent		= new Frame();;
	
	// Title of User List window
	
	private String	title		= "Port User List";
	
	// Used to find the master in the list of users
	
	private int masterIndex = 0;
	
	// Used to store the list of usernames
	
	private String[] userNames = null;
	
	
	/**
	  * Set the swc service to be associated with this component
	  * @param	swcService the SWC service
	  */

	public void setswcService(AcpSwcService swcService) 
	{
		this.swcService = swcService;
		// From here on, client list events reach this object.
		swcService.getIDataEventHandler().addDataListener(this);
	}
	
	/**
	  * Get the swc service associated with this component
	  * @return	the SWC service
	  */

	public AcpSwcService getswcService() 
	{
		return swcService;
	}	

	/**
	  * Set the background colour for the component
	  * @param	background the background colour for the component
	  */
	
	public void setBackground(Color background) {
		this.background = background;
	}

	/**
	  * Get the background colour for the component
	  * @return	the background colour for the component
	  */

	public Color getBackground() {
		return background;
	}
	
	/**
	  * Set the foreground colour for the component
	  * @param	foreground the foreground colour for the component
	  */
	
	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	/**
	  * Get the foreground colour for the component
	  * @return	the foreground colour for the component
	  */

	public Color getForeground() {
		return foreground;
	}	
	
	/**
	  * Set the parent frame for the panel
	  * @param	parent the parent frame for the component
	  */
	
	public void writeParentFrame(Frame parent) {
		this.parent = parent;
	}

	/**
	  * Set the title of the user list window
	  * @param	title the title of the user list window
	  */
	
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	  * Get the title of the user list window
	  * @return	the title of the user list window
	  */

	public String getTitle() {
		return title;
	}	
	
	/**
	  * Initialise the user list window with a given parent frame
	  * @param	parent the parent frame for the component
	  */
	
    public void init(Frame parent)
	{
		// Store the parent frame for later use
		this.parent = parent;
		
		// Create the user list dialog box
		dialogUserList = new AcpDialogUserList(parent, title, swcService, false, this);
		dialogUserList.setBackground(background);
		dialogUserList.setForeground(foreground);
    }

    /** Display the dialog box */
    
    public void show()
	{
		// If there is a user list then show it
		if (dialogUserList != null) 
		{
			// The list is rebuilt from the last received names each time the dialog is shown.
			UpdateUserList();
			dialogUserList.setVisible(true);
		}	
    }
    
    /** Update the dialog's user list without showing it */
    
   public void showRight()
    {
	   // If there is a user list then update it
	   if (dialogUserList != null) {
	   	// Update the user list
	   	UpdateUserList();
	   }	
   }
    
    /**
     * Rebuilds the dialog from userNames. A null userNames leaves the list empty.
     */
    private void UpdateUserList()
    {
    	if (dialogUserList != null) {    	
	    	// Remove all the user names already in the list
	    	dialogUserList.removeAllUsers();
			
			/* Now add all the users to the list box.  If the user is the master
			 * then add a '*' at the front to indicate that this is the master */
			
			for (int i = 0; userNames != null && i < userNames.length; i++)
			{
				// masterIndex is 1-based and 0 means no master; masterIndex 2 puts "*" before the
				// second name.
				if ((masterIndex - 1) == i)
				{
					dialogUserList.addUser("*", userNames[i]);
				}
				else
				{
					dialogUserList.addUser("", userNames[i]);
				}
			}
        }
	}
    
    /** request information from the other end */
	
	public void requestInfo()
	{
		// Form the commands to be sent to get the clients list
		CGetUserList cGetUserList = new CGetUserList();
		
		try
		{
			// A failure to set the property is ignored, and the command is still sent.
			cGetUserList.setProperty("LOCK_REQUIRED", false);
		}
		catch(CDataException cDe)
		{
			// Something happened
		}
		
		// Now send the command to the other end
		sendCmdToServer(cGetUserList);
	}
	
	/** Send commands to the server side */
	
	private void sendCmdToServer(CCommand cmd)
	{
		try
		{
			// Send failures are ignored, so a lost request only shows as a list that never
			// refreshes.
			swcService.getISendInterface().sendCommand(cmd);
		}
		catch (Exception ee)
		{
			// Something happened
		}
	}

	/** Called  when new data is available remotely on the data event handler */
	
	public void commandDataArrived(CDataEvent dEvent)
	{
		int opCode;
		CClientListEvent	clientList;
		
		// Get the operation code (opcode)
		opCode = dEvent.getOpcode();
		
		// Client list received
		if(opCode == Packet.CLIENT_LIST)
		{
			clientList = (CClientListEvent) dEvent;
			// Size of the previous list, 0 before the first one arrives, used below to detect
			// growth.
			int tempCount = 0;		
			if (userNames != null) {
				tempCount = userNames.length;
			}
			masterIndex = clientList.getMasterIndex();
			userNames   = clientList.getListOfClients();
			// On the console manager, if the list has grown and the dialog
			// is not open, refresh the list through showRight()
			if( swcService.getPlatform().equals("CONSOLE_MANAGER") &&		
				userNames.length > tempCount)
			{
				// Only do this if the user list is not already open!
				if (dialogUserList != null && !dialogUserList.isVisible())
				{
					// showRight only refreshes the contents, so on every path here the list is
					// rebuilt and the dialog's visibility is left unchanged.
					showRight();
				}
				else {
					UpdateUserList();
				}
			}	
			else {
				UpdateUserList();
			}
		}
	}
	
}
