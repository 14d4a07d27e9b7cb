/*
 * Thrown by login when the box answers ALREADY_CONNECTED, with CConst's matching ID and message.
 */
package amp.arulaconsole.clientapi.common.exception;

import amp.arulaconsole.clientapi.common.CConst;

public class CUserAlreadyLoggedException extends CException
{
	public CUserAlreadyLoggedException()
	{
		super(CConst.USER_ALREADY_LOGGED_EXCEPTION_ID, CConst.USER_ALREADY_LOGGED_EXCEPTION_MSG);
	}
}
