/*
 * Builds the command that sets a target's SNMP agent settings and writes them to a message stream.
 * The constructor registers six parameter names and their type codes in matching order, then
 * presets the lock flag to true. fillStream walks nameList in that order and looks each name up in
 * the inherited names and values vectors. It writes each recognised value in turn, so the byte
 * layout on the wire follows the order of the constructor's additions.
 */
package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.Packet;
import amp.arulaconsole.clientapi.common.exception.CDataException;
import amp.arulaconsole.clientapi.common.exception.CDataFormatException;
import amp.arulaconsole.clientapi.common.exception.CParamMissingException;
import amp.arulaconsole.clientapi.net.CMsgOutputStream;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class CSetSNMPAgent extends CCommand
{
    /**
     * Parallel to dataTypes: entry i here has its type code at entry i there.
     */
    private Vector nameList = new Vector();
    private Vector dataTypes;

    public static final String ENABLED = "ENABLED";
    public static final String COMMUNITIES = "COMMUNITIES";
    public static final String WRITEABLE = "WRITEABLE";
    public static final String CONTACT = "CONTACT";
    public static final String LOCATION = "LOCATION";

    public CSetSNMPAgent()
    {
        super( Packet.SET_SNMP_AGENT );
        
        nameList.addElement( ENABLED );
        nameList.addElement( COMMUNITIES );
        nameList.addElement( WRITEABLE );
        nameList.addElement( CONTACT );
        nameList.addElement( LOCATION );
        nameList.addElement( "LOCK_REQUIRED" );

        dataTypes = new Vector();
        dataTypes.addElement( new Integer( CConst.Type_Int ) );
        dataTypes.addElement( new Integer( CConst.Type_StringArray ) );
        dataTypes.addElement( new Integer( CConst.Type_Int ) );
        dataTypes.addElement( new Integer( CConst.Type_String ) );
        dataTypes.addElement( new Integer( CConst.Type_String ) );
        dataTypes.addElement( new Integer( CConst.Type_Boolean ) );

        try {
            // Every instance starts with the lock flag set to true. setProperty is declared to
            // throw CDataException, which is caught and ignored here.
            setProperty( "LOCK_REQUIRED", true );
        }
        catch( CDataException cDe )
        {
            // This won't happen
        }
    }

    public Vector getNameList()
    {
        return nameList;
    }

    public Vector getDataTypes()
    {
        return dataTypes;
    }

    public void fillStream( CMsgOutputStream msgOut ) throws CParamMissingException, CDataFormatException, IOException
    {
        Enumeration enumeration = nameList.elements();
        String tempName;
        int position;
        int enabled;
        String[] communities = null;
        int writable;
        String contact = null;
        String location = null;

        while ( enumeration.hasMoreElements() )
        {
            tempName = ( String )enumeration.nextElement();
            // Every listed name, LOCK_REQUIRED included, must already have a value. A missing name
            // throws CParamMissingException, and bytes already written for earlier names stay in
            // the stream.
            position = names.indexOf( tempName );
            if ( position == -1 )
            {
                throw new CParamMissingException();
            }
            // LOCK_REQUIRED matches no branch below, so it is checked for presence but never
            // written.
            if ( tempName.equals( ENABLED ) )
            {
                // need to have a function for boolean
                enabled = ( ( Integer )values.elementAt( position ) ).intValue();
                // ENABLED is read back as an Integer and sent as a 4-byte int.
                msgOut.writeInt( enabled );
            }
            else if ( tempName.equals( COMMUNITIES ) )
            {
                // write the string array
                communities = ( String[] )values.elementAt( position );
                // Exactly ten community strings are written, each as a 2-byte length followed by
                // its bytes. The array needs at least ten non-null entries; with a 3-element
                // array, index 3 throws ArrayIndexOutOfBoundsException.
                for ( int i = 0; i < 10; i++ )
                {
                    msgOut.writeShort( ( short ) communities[i].length() );
                    msgOut.writeBytes( communities[i] );
                }
            }
            else if ( tempName.equals( WRITEABLE ) )
            {
                writable = ( ( Integer )values.elementAt( position ) ).intValue();
                msgOut.writeInt( writable );
            }
            else if ( tempName.equals( CONTACT ) )
            {
                contact = ( String )values.elementAt( position );
                // A null contact is sent as length 0 with no bytes, which looks the same as an
                // empty string on the wire.
                if ( contact == null )
                {
                    msgOut.writeShort( ( short )0 );
                }
                else
                {
                    msgOut.writeShort( ( short )contact.length() );
                    msgOut.writeBytes( contact );
                }
            }
            else if ( tempName.equals( LOCATION ) )
            {
                location = ( String )values.elementAt( position );
                if ( location == null )
                {
                    msgOut.writeShort( ( short )0 );
                }
                else
                {
                    msgOut.writeShort( ( short )location.length() );
                    msgOut.writeBytes( location );
                }
            }
        }
        // msgOut is closed only after every field has been written.
        msgOut.close();
        communities = null;
        contact = null;
        location = null;
    }
}
