/*
 * Thrown by CCommand.fillStream when a listed parameter other than LOCK_REQUIRED was never set.
 */
package amp.arulaconsole.clientapi.common.exception;

import amp.arulaconsole.clientapi.common.CConst;

public class CParamMissingException extends CException
{
	public CParamMissingException()
	{
		super(CConst.PARAM_MISSING_EXCEPTION_ID, CConst.PARAM_MISSING_EXCEPTION_MSG);
	}
}
