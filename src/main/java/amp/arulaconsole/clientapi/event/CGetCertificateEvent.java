/*
 * Delivers a certificate and its type as a GET_CERTIFICATE event. Like the other lock-aware
 * events, it can be created with only lock information and completed afterwards from a
 * CInternalCertificateEvent.
 */
package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

public class CGetCertificateEvent extends CDataEvent{
    private int certType;
    private String cert;
    
    public CGetCertificateEvent(int certType, String cert, boolean isLockAcquired, String lockerName) {
        super(Packet.GET_CERTIFICATE,isLockAcquired);
        this.certType = certType;
        this.cert = cert;
        this.lockerName = lockerName;
    }
    /**
     * certType stays 0 and cert stays null until setCertificateData runs.
     */
    public CGetCertificateEvent(boolean isLockAcquired, String lockerName) {
        super(Packet.GET_CERTIFICATE,isLockAcquired);
        this.lockerName = lockerName;
    }

    public int getCertType() {
        return certType;
    }

    public String getCert() {
        return cert;
    }
    
    /**
     * Overwrites both fields from the internal event, while the lock state and locker name keep
     * their constructor values.
     */
    public void setCertificateData(CInternalCertificateEvent cIce) {
        this.certType = cIce.getCertType();
        this.cert = cIce.getCert();
    }
}
