/*
 * Client API exception for failed sends and for commands that could not be built, with CConst's
 * connection ID and message.
 */
package amp.arulaconsole.clientapi.common.exception;

import amp.arulaconsole.clientapi.common.CConst;

public class CConnectionException extends CException
{
	public CConnectionException()
	{
		super(CConst.CONNECTION_EXCEPTION_ID, CConst.CONNECTION_EXCEPTION_MSG);
	}
}
