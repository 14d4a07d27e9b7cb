package amp.arulaconsole.component;

import amp.arulaconsole.clientapi.command.CChat;
import amp.arulaconsole.clientapi.command.ISendInterface;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.event.CChatEvent;
import amp.arulaconsole.clientapi.event.CDataEvent;
import amp.arulaconsole.clientapi.event.IDataListener;

import java.awt.Color;
import java.awt.Frame;

/** 
  * Component that manages the user chat dialog box
  */
public class AcpUserChat implements IDataListener 
{	
	// Swc service associated with component
	
	public AcpSwcService swcService = null;
	
	/**
	 * Taken from the service in setswcService, so sendMessage needs that call first.
	 */
	ISendInterface iSendInterface = null;
	
	// User Chat dialog box
	
	AcpDialogChat 	dialogUserChat = null;;
	
	// Background colour to be used 
	
	private Color	background	= Color.lightGray;
	
	// Foreground colour to be used 
	
	private Color	foreground	= Color.black;

	// Parent frame for the window

	private Frame	parent		= new Frame();;
	
	// Title of User Chat window
	
	private String	title		= "User Chat";
	
	/**
	  * Set the swc service to be associated with this component
	  * @param	swcService the SWC service
	  */

	public void setswcService(AcpSwcService swcService) 
	{
		this.swcService = swcService;
		iSendInterface = this.swcService.getISendInterface();
		// From here on, chat events reach this object until removeListener unregisters it.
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
	  * Set the title of the user chat window
	  * @param	title the title of the user chat window
	  */
	
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	  * Get the title of the user chat window
	  * @return	the title of the user chat window
	  */

	public String getTitle() {
		return title;
	}	
	
	/**
	  * Initialise the user chat window with a given parent frame
	  * @param	parent the parent frame for the component
	  */
	
    public void init(Frame parent)
	{
		// Store the parent frame for later use
		this.parent = parent;
		
		// Create the user chat dialog box
		dialogUserChat = new AcpDialogChat(parent, title, swcService, false, this);
		// Colours are applied once when the dialog is built; later setBackground or setForeground
		// calls only affect a dialog made by a later init.
		dialogUserChat.setBackground(background);
		dialogUserChat.setForeground(foreground);
    }

    /** Display the dialog box */
    
    public void show()
	{
		// If there is a user chat window then show it
		if (dialogUserChat != null) 
		{
			// requestFocus on a hidden component usually has no effect, so when the dialog was
			// hidden the call after setVisible is the one that takes.
			dialogUserChat.tfMessage.requestFocus();
			dialogUserChat.setVisible(true);
			dialogUserChat.tfMessage.requestFocus();
		}	
    }
    
	/** Called  when new data is available remotely on the data event handler */
	
	public void commandDataArrived(CDataEvent cDataEvent)
	{
		int			opCode;
		CChatEvent	cChatEvent;
		String senderName;
		String message;
		
		// Get the operation code (opcode)
		opCode = cDataEvent.getOpcode();
		
		// Only opcode 1501, a chat message from another user, is handled; every other opcode is
		// ignored.
		switch(opCode)
		{
			/* This happens when a chat message from another user has been 
			 * recieved */
			
			case Packet.CHAT:
			
				// Show the dialog if not visible
				if (dialogUserChat != null && !dialogUserChat.isVisible())
				{
					// An incoming message opens a hidden dialog; nothing is shown if init has not
					// been called.
					show();
				}
				// Relies on opcode 1501 always arriving as a CChatEvent.
				cChatEvent = (CChatEvent) cDataEvent;
				senderName = cChatEvent.getsenderName();
				message = cChatEvent.getchatMessage();
				if (dialogUserChat != null) 	
				{
					// Each message goes on its own line as "[sender] text", e.g. "[user1] hello".
					dialogUserChat.taMessages.append("[" + senderName + "]" + " " + message + "\n");
				}
				break;
		}
	}
	
	/** Unregisters the user chat for data events */

	void removeListener()
	{
		swcService.getIDataEventHandler().removeDataListener(this);
	}
	
	/** Send user chat message to the other end
	 * @param	message the message to send
	 */
	
	void sendMessage(String message)
	{
		CChat chatCommand = new CChat();
		// A send failure is shown in a message box.
		try
		{
			chatCommand.setProperty("LOCK_REQUIRED", false);
			chatCommand.setProperty("CHAT_MSG", message);
			iSendInterface.sendCommand(chatCommand);
		}
		catch (Exception e)
		{
			new MessageBox(swcService, dialogUserChat, "User Chat", "Message not sent: " + e.getMessage(), false).showMessage();
		}
	}
}
