package amp.arulaconsole.clientapi.command;

import amp.arulaconsole.clientapi.common.CConst;
import amp.arulaconsole.clientapi.common.exception.CDataException;
import amp.arulaconsole.clientapi.common.exception.CDataFormatException;
import amp.arulaconsole.clientapi.common.exception.CParamMissingException;
import amp.arulaconsole.clientapi.net.CMsgOutputStream;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Base of every command sent to the box. A subclass lists its parameter names in getNameList()
 * and their CConst.Type_ codes at the same index of getDataTypes(); setProperty only takes a
 * listed name with a value of its type.
 */
public abstract class CCommand
{
	private int opcode;

	/**
	 * The names set so far, and their values at the same index.
	 */
	protected Vector names = new Vector();
	protected Vector values = new Vector();

	public CCommand(int opcode)
	{
		this.opcode = opcode;
	}

	public int getOpcode()
	{
		return opcode;
	}

	public abstract Vector getNameList();

	public abstract Vector getDataTypes();

	public boolean isFetchCommand()
	{
		return false;
	}

	public void setProperty(String name, int value) throws CDataException
	{
		put(name, CConst.Type_Int, new Integer(value));
	}

	public void setProperty(String name, String value) throws CDataException
	{
		put(name, CConst.Type_String, value);
	}

	public void setProperty(String name, byte[] value) throws CDataException
	{
		put(name, CConst.Type_ByteArray, value);
	}

	public void setProperty(String name, boolean value) throws CDataException
	{
		put(name, CConst.Type_Boolean, Boolean.valueOf(value));
	}

	public void setProperty(String name, int[] value) throws CDataException
	{
		put(name, CConst.Type_IntArray, value);
	}

	public void setProperty(String name, String[] value) throws CDataException
	{
		put(name, CConst.Type_StringArray, value);
	}

	private void put(String name, int type, Object value) throws CDataException
	{
		int index = getNameList().indexOf(name);
		if (index == -1 || ((Integer)getDataTypes().elementAt(index)).intValue() != type)
			throw new CDataException();
		int position = names.indexOf(name);
		if (position == -1)
		{
			names.addElement(name);
			values.addElement(value);
		}
		else
			values.setElementAt(value, position);
	}

	/**
	 * True when LOCK_REQUIRED was set to true.
	 */
	public boolean isLockRequired()
	{
		int position = names.indexOf("LOCK_REQUIRED");
		return position != -1 && ((Boolean)values.elementAt(position)).booleanValue();
	}

	/**
	 * Writes every listed value but LOCK_REQUIRED in the order of getNameList(), each by its type
	 * code: ints as int, booleans as int 0 or 1, strings and byte arrays as a short length and
	 * their bytes, arrays as a short count and their elements.
	 */
	public void fillStream(CMsgOutputStream msgOut)
		throws CParamMissingException, CDataFormatException, IOException
	{
		Enumeration enumeration = getNameList().elements();
		Vector dataTypes = getDataTypes();
		int index = 0;
		while (enumeration.hasMoreElements())
		{
			String name = (String)enumeration.nextElement();
			int type = ((Integer)dataTypes.elementAt(index++)).intValue();
			if (name.equals("LOCK_REQUIRED"))
				continue;
			int position = names.indexOf(name);
			if (position == -1)
				throw new CParamMissingException();
			Object value = values.elementAt(position);
			switch (type)
			{
				case CConst.Type_Int:
					msgOut.writeInt(((Integer)value).intValue());
					break;
				case CConst.Type_Boolean:
					msgOut.writeInt(((Boolean)value).booleanValue() ? 1 : 0);
					break;
				case CConst.Type_String:
					msgOut.writeString((String)value);
					break;
				case CConst.Type_ByteArray:
					msgOut.writeShort(((byte[])value).length);
					msgOut.write((byte[])value);
					break;
				case CConst.Type_IntArray:
					int[] ints = (int[])value;
					msgOut.writeShort(ints.length);
					for (int i = 0; i < ints.length; i++)
						msgOut.writeInt(ints[i]);
					break;
				case CConst.Type_StringArray:
					String[] strings = (String[])value;
					msgOut.writeShort(strings.length);
					for (int i = 0; i < strings.length; i++)
						msgOut.writeString(strings[i]);
					break;
				default:
					throw new CDataFormatException();
			}
		}
		msgOut.close();
	}
}
