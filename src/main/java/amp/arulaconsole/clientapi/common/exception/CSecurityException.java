/*
 * Thrown when a command or save that needs the configuration lock is sent while the lock is not
 * held.
 */
package amp.arulaconsole.clientapi.common.exception;

import amp.arulaconsole.clientapi.common.CConst;

public class CSecurityException extends CException
{
	public CSecurityException()
	{
		super(CConst.SECURITY_EXCEPTION_ID, CConst.SECURITY_EXCEPTION_MSG);
	}
}
