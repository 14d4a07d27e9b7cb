/*
 * Client API exception that login throws when the box answers NEED_RESET, with CConst's matching
 * ID and message.
 */
package amp.arulaconsole.clientapi.common.exception;

import amp.arulaconsole.clientapi.common.CConst;

public class CBoxUnInitialisedException extends CException
{
	public CBoxUnInitialisedException()
	{
		super(CConst.BOX_UNINITIALISED_EXCEPTION_ID, CConst.BOX_UNINITIALISED_EXCEPTION_MSG);
	}
}
