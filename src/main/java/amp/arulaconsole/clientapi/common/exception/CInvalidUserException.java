/*
 * Thrown by login for any authentication status other than OK, ALREADY_CONNECTED, TOO_MANY_USERS
 * or NEED_RESET.
 */
package amp.arulaconsole.clientapi.common.exception;

import amp.arulaconsole.clientapi.common.CConst;

public class CInvalidUserException extends CException
{
	public CInvalidUserException()
	{
		super(CConst.INVALID_USER_EXCEPTION_ID, CConst.INVALID_USER_EXCEPTION_MSG);
	}
}
