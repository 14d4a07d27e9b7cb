/*
 * Thrown by the console handler when this user types without being the port's master.
 */
package amp.arulaconsole.clientapi.common.exception;

import amp.arulaconsole.clientapi.common.CConst;

public class CNotMasterException extends CException
{
	public CNotMasterException()
	{
		super(CConst.NOT_MASTER_EXCEPTION_ID, CConst.NOT_MASTER_EXCEPTION_MSG);
	}
}
