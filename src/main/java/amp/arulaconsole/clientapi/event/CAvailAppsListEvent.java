/*
 * Carries the result of an available-apps request as a GET_AVAIL_APPS_LIST event, along with the
 * lock state and locker name held in CDataEvent. It can be built complete, or built with only the
 * lock details and filled in later from a CInternalAvailAppsEvent.
 */
package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

public class CAvailAppsListEvent extends CDataEvent {
    private int msgStatus;
    private String[] availableApps;
    
    public CAvailAppsListEvent(int msgStatus, String[] availableapps, boolean isLockAcquired, String lockerName){
        super(Packet.GET_AVAIL_APPS_LIST, isLockAcquired);
        this.msgStatus = msgStatus;
        this.availableApps = availableapps;
        this.lockerName= lockerName;
    }
    
    /**
     * msgStatus stays 0 and availableApps stays null until setGetAvailAppsData is called.
     */
    public CAvailAppsListEvent(boolean isLockAcquired, String lockerName){
        super(Packet.GET_AVAIL_APPS_LIST, isLockAcquired);
        this.lockerName= lockerName;
    }
    public int getmsgStatus(){
        return msgStatus;
    }
    
    public String[] getAvailableApps(){
        return availableApps;
    }
    
    /**
     * Copies the status and the array reference from the internal event and leaves the lock fields
     * untouched.
     */
    public void setGetAvailAppsData(CInternalAvailAppsEvent intavailapps){
        this.msgStatus = intavailapps.getmsgStatus();
        this.availableApps = intavailapps.getAvailableApps();
    }

}
