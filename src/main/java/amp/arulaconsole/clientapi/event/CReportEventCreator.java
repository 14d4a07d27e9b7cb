package amp.arulaconsole.clientapi.event;

import amp.arulaconsole.clientapi.net.CMsgInputStream;

import java.io.IOException;

//
// Event creator for version or config report
//
public class CReportEventCreator
{
    private int msgOpcode;
    private CReportEvent reportEvent;

    public
    CReportEventCreator (int opCode)
    {
        msgOpcode = opCode;
    }

    /**
     * Null until one of the create methods has run, or after a config report that could not be
     * read whole; each call replaces the earlier event.
     */
    public CReportEvent
    getReportEvent ()
    {
        return (reportEvent);
    }

    //
    // Create a version report event for the given input stream.
    //
    public void
    createVersionReportEvent (CMsgInputStream cMsgInputStream)
        throws IOException, Exception
    {
        String versionNumber = null;

        try
        {
            // The stream starts with a short length, which is passed to readBytes.
            short reportLength = cMsgInputStream.readShort ();
            versionNumber = cMsgInputStream.readBytes (reportLength);

            //
            // Close the stream
            //
            cMsgInputStream.close ();
        }
        catch (Exception ex)
        {
            //
            // Do nothing
            //
        }

        // Reached even after a failure, in which case the version is null.
        reportEvent = new CReportEvent (msgOpcode, versionNumber);
    }

    //
    // Create a config report event for the given input stream.
    //
    public void
    createConfigReportEvent (CMsgInputStream cMsgInputStream)
        throws IOException, Exception
    {
        short reportLength;
        String reportData = "";

        try
        {
            // Reads length-prefixed segments until none remain; an empty stream leaves reportData
            // as "".
            while (cMsgInputStream.available () > 0)
            {
                reportLength = cMsgInputStream.readShort ();
                reportData += cMsgInputStream.readBytes (reportLength);
            }

            String matchString = new String ("HP Secure Web Console");
            int beginIndex = reportData.indexOf (matchString);

            // Only the first occurrence is replaced; any later ones stay as they were.
            if (beginIndex != -1)
            {
                int endIndex = beginIndex + matchString.length ();
                reportData = reportData.substring (0, beginIndex) +
                             "Arula Web Console" +
                             reportData.substring (endIndex);
            }

            //
            // Close the stream.
            //
            cMsgInputStream.close ();
        }
        catch (Exception ex)
        {
            //
            // A report that could not be read whole gives no event
            //
            reportEvent = null;
            return;
        }

        reportEvent = new CReportEvent (msgOpcode, reportData);
    }
}
