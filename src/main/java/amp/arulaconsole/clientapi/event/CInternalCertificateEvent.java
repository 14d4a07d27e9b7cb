/*
 * Carries a certificate string and an integer type code in a data event tagged
 * INTERNAL_CERTIFICATE. Both values are set once in the constructor and only read afterwards.
 */
package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.common.Packet;

public class CInternalCertificateEvent extends CDataEvent
{
    private int certType;
    private String cert;

    public
    CInternalCertificateEvent (int certType, String cert)
    {
        super (Packet.INTERNAL_CERTIFICATE);
        this.certType = certType;
        this.cert = cert;
    }

    public int
    getCertType ()
    {
        return certType;
    }

    public String
    getCert ()
    {
        return cert;
    }
}
