/*
 * Stand-in for the box maker's javaclientlib (served by no registry): the referral a session
 * manager hands out, which the box checks before it lets the connection in.
 */
package javaclientlib.tr;

public class TRLIB_REFERRAL_COMM
{
	private byte[] sessionID = new byte[0];
	private byte[] sessionKey = new byte[0];

	/**
	 * The box checks only the session id and key, so the version and the connection id are not
	 * sent.
	 */
	public void setVersion(int version)
	{
	}

	public void setConnectionID(byte[] connectionID)
	{
	}

	public void setSessionID(byte[] sessionID)
	{
		this.sessionID = sessionID;
	}

	public byte[] getSessionID()
	{
		return sessionID;
	}

	public void setSessionKey(byte[] sessionKey)
	{
		this.sessionKey = sessionKey;
	}

	public byte[] getSessionKey()
	{
		return sessionKey;
	}
}
