/*
 * Thrown by accessConsole when the box refuses the console connection.
 */
package amp.arulaconsole.clientapi.common.exception;

import amp.arulaconsole.clientapi.common.CConst;

public class CLoginException extends CException
{
	public CLoginException()
	{
		super(CConst.LOGIN_EXCEPTION_ID, CConst.LOGIN_EXCEPTION_MSG);
	}
}
