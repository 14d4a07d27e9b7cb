/*
 * Thrown when a command, console or send request comes before login has opened the command socket.
 */
package amp.arulaconsole.clientapi.common.exception;

import amp.arulaconsole.clientapi.common.CConst;

public class CNotLoggedException extends CException
{
	public CNotLoggedException()
	{
		super(CConst.NOT_LOGGED_EXCEPTION_ID, CConst.NOT_LOGGED_EXCEPTION_MSG);
	}
}
