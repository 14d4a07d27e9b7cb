/*
 * Prints log messages to standard output with a fixed prefix, but only while logFlag is true;
 * nothing in this class sets it false.
 */
package amp.arulaconsole.clientapi.common;

public class CLogger
{

	 private boolean logFlag=true;

	 public void log(String logMsg)
	 {
	 	if(logFlag)
	 	{
	 		System.out.println("LOG MESSAGE :"+logMsg);
	 	}
	 }

	 public void lognoline(String logMsg)
	 {
	 	if(logFlag)
	 	{
	 		System.out.print("LOG MESSAGE :"+logMsg);
	 	}
	 }

	 public static void main(String arg[])
	 {
	 	CLogger clogger = new CLogger();
	 	clogger.log("This is a Test Message");
	 }

}
