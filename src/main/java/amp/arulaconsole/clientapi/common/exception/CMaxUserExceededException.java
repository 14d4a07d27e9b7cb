/*
 * Thrown by login when the box answers TOO_MANY_USERS, with CConst's matching ID and message.
 */
package amp.arulaconsole.clientapi.common.exception;

import amp.arulaconsole.clientapi.common.CConst;

public class CMaxUserExceededException extends CException
{
	public CMaxUserExceededException()
	{
		super(CConst.MAX_USER_EXCEEDED_EXCEPTION_ID, CConst.MAX_USER_EXCEEDED_EXCEPTION_MSG);
	}
}
