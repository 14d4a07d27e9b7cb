package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.exception.CConnectionException;
import amp.arulaconsole.clientapi.common.exception.CDataFormatException;
import amp.arulaconsole.clientapi.common.exception.CNotLoggedException;
import amp.arulaconsole.clientapi.common.exception.CParamMissingException;
import amp.arulaconsole.clientapi.common.exception.CSecurityException;

/**
 * Interface for sending a command request to the server.
 */
public interface ISendInterface
{
	/**
	 * This is used to send the command to the server.
	 *
	 * @param command The command to be sent to the server.
	 */
	public void sendCommand( CCommand command ) throws CParamMissingException, CConnectionException, 
		CSecurityException, CNotLoggedException, CDataFormatException;
	
	/**
	 * This is used to save the configuration.
	 *
	 * @param lock lock flag for the save.
	 */
	public void save( boolean lock ) throws CConnectionException, CSecurityException;
	
	/**
	 * This is used to commit the configuration.
	 *
	 * @param lock lock flag for the commit.
	 */
	public void commit( boolean lock ) throws CConnectionException, CSecurityException;
}
