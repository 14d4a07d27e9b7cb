package amp.arulaconsole.clientapi.event;

public class CChatEvent extends CDataEvent{
    private String senderName;
    private String chatMessage;
    
    public CChatEvent(String senderName, String chatMessage)
    {
       // Opcode 1501 with no lock, so getLockStatus is always false and getLockerName null.
       super(1501);
       this.senderName = senderName;
       this.chatMessage = chatMessage;
    }
    
    
    public String getsenderName()
    {
        return senderName;
    }
    public String getchatMessage()
    {
        return chatMessage;
    }
    
    
   
}
