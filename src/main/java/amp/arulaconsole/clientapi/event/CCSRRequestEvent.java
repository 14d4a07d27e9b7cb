/*
 * Wraps the outcome of a CSR request as a CSR_REQUEST event. The status and CSR text are either
 * supplied at construction or copied later from a CInternalCSRRequestEvent.
 */
package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

public class CCSRRequestEvent extends CDataEvent {
    private int msgStatus;
    private String csr;
    
    
    /**
     * The cert argument is stored as the CSR text that getCSR returns.
     */
    public CCSRRequestEvent(int status, String cert, boolean isLockAcquired, String lockerName) {
        super(Packet.CSR_REQUEST, isLockAcquired);
        this.msgStatus = status;
        this.csr = cert;
        this.lockerName= lockerName;
    }
    /**
     * In this lock-only form, csr stays null and msgStatus stays 0 until setCertificateData fills
     * them.
     */
    public CCSRRequestEvent(boolean isLockAcquired, String lockerName) {
        super(Packet.CSR_REQUEST, isLockAcquired);
        this.lockerName= lockerName;
    }

    public String getCSR() {
        return csr;
    }
    
    public void setCertificateData(CInternalCSRRequestEvent cIce) {
        this.msgStatus = cIce.getmsgStatus();
        this.csr= cIce.getCSR();
    }

    public int getmsgStatus() {
        return msgStatus;
    }
    
}
