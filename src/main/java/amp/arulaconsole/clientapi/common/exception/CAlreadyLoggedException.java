/*
 * Client API exception that login throws when this service already holds a command socket, with
 * CConst's already-logged ID and message.
 */
package amp.arulaconsole.clientapi.common.exception;

import amp.arulaconsole.clientapi.common.CConst;

public class CAlreadyLoggedException extends CException
{
	public CAlreadyLoggedException()
	{
		super(CConst.ALREADY_LOGGED_EXCEPTION_ID, CConst.ALREADY_LOGGED_EXCEPTION_MSG);
	}
}
