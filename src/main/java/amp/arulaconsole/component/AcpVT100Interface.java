/*
 * Declares AcpVT100's console operations: zoom, break, history, close, lite.
 */
package amp.arulaconsole.component;

interface AcpVT100Interface
{
	void zoomIn(boolean in);
	void sendBreak();
	void getHistory();
	void closeConsole();
	boolean getLite();
	void sendBreakCommand();
}
