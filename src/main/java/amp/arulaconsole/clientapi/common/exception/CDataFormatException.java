/*
 * Thrown for an unknown parameter type code, or when writing a command's body fails.
 */
package amp.arulaconsole.clientapi.common.exception;

import amp.arulaconsole.clientapi.common.CConst;

public class CDataFormatException extends CException
{
	public CDataFormatException()
	{
		super(CConst.DATA_FORMAT_EXCEPTION_ID, CConst.DATA_FORMAT_EXCEPTION_MSG);
	}
}
