package amp.arulaconsole.clientapi.event;

/**
 * Version (18) or configuration (19) report of the box.
 */
public class CReportEvent extends CDataEvent
{
	private String report;

	public CReportEvent(int opCode, String report)
	{
		super(opCode);
		this.report = report;
	}

	public String getReport()
	{
		return report;
	}
}
