/*
 * Holds one chat message and the name of its sender as a CHAT event.
 */
package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

public class CChatEvent extends CDataEvent{
    private String senderName;
    private String chatMessage;
    
    public CChatEvent(String senderName, String chatMessage)
    {
       // The opcode-only base constructor is used, so the lock status is false and the locker name
       // is null.
       super(Packet.CHAT);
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
