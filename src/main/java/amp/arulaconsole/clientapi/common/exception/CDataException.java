/*
 * Thrown by CCommand.setProperty for a name it does not list or a value of the wrong type.
 */
package amp.arulaconsole.clientapi.common.exception;

import amp.arulaconsole.clientapi.common.CConst;

public class CDataException extends CException
{
	public CDataException()
	{
		super(CConst.DATA_EXCEPTION_ID, CConst.DATA_EXCEPTION_MSG);
	}
}
