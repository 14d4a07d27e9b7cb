/*
 * Stand-in for the box maker's javaclientlib (served by no registry): the connection settings of
 * TRConnection.connect, with the setters AmpApp.referralConnect calls.
 */
package javaclientlib.tr;

public class TRLIB_COMM
{
	private int ipAddress;
	private int ipPort;

	/**
	 * The box's IPv4 address as one int, first octet highest.
	 */
	public void setIpAddress(int ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	public int getIpAddress()
	{
		return ipAddress;
	}

	public void setIpPort(int ipPort)
	{
		this.ipPort = ipPort;
	}

	public int getIpPort()
	{
		return ipPort;
	}

	/**
	 * This stand-in only makes TCP connections to a given address, so the kind of connection
	 * and the way the box is found are not kept.
	 */
	public void setConnType(int connType)
	{
	}

	public void setFindBy(int findBy)
	{
	}
}
