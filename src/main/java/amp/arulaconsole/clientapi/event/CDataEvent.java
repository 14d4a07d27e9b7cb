/*
 * Base class for the client API events: an opcode naming the packet type, plus an optional lock
 * flag and locker name. Subclasses assign lockerName directly because it is protected.
 */
package amp.arulaconsole.clientapi.event;

public class CDataEvent
{
    private int msgOpcode;
    protected boolean isLockAcquired = false;
    protected String lockerName = null;
 
    public CDataEvent(int opCode, boolean isLockAcquired){
        this.msgOpcode = opCode;
        this.isLockAcquired = isLockAcquired;
    }
    public CDataEvent(int opCode){
        this.msgOpcode = opCode;
        // The single-argument form always reports that no lock is held.
        this.isLockAcquired = false;
    }
    public int getOpcode(){
        return msgOpcode;
    }
    public boolean getLockStatus(){
        return this.isLockAcquired;
    }
    public String getLockerName(){
        return this.lockerName;
    }
}
