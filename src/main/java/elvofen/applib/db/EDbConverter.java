/*
 * Converts Java values to and from a text form in which a two-digit type code precedes the value;
 * DbExecutor uses it for parameter values in both request and reply. getDotNetTypeString maps the
 * same scalar types to System.* type names. Tables and datasets are nested by encoding them to
 * bytes with dates as strings and then to Base64. The decoder accepts empty input, the literal
 * "anyType{}", and each code the encoder produces.
 */
package elvofen.applib.db;

import elvofen.applib.util.DateUtil;

import java.util.Date;
import java.util.UUID;

import org.kobjects.base64.Base64;

public final class EDbConverter
{
	/**
	 * Checks run in order and any unmatched type throws; null gives "System.NULL", and Byte maps
	 * to the signed "System.SByte".
	 */
	public static String getDotNetTypeString(Object value) throws Exception
	{
		String s;
		if (value == null)
		{
			s = "System.NULL";
		}
		else if (value instanceof Boolean)
		{
			s = "System.Boolean";
		}
		else if (value instanceof Byte)
		{
			s = "System.SByte";
		}
		else if (value instanceof Short)
		{
			s = "System.Int16";
		}
		else if (value instanceof Integer)
		{
			s = "System.Int32";
		}
		else if (value instanceof Long)
		{
			s = "System.Int64";
		}
		else if (value instanceof Float)
		{
			s = "System.Single";
		}
		else if (value instanceof Double)
		{
			s = "System.Double";
		}
		else if (value instanceof Date)
		{
			s = "System.DateTime";
		}
		else if (value instanceof UUID)
		{
			s = "System.Guid";
		}
		else if (value instanceof String)
		{
			s = "System.String";
		}
		else if (value instanceof byte[])
		{
			s = "System.Byte[]";
		}
		else
		{
			throw new Exception(String.format("Java 类型 [%s] 不能转换到 dotNet 类型！",
					new Object[] { value.getClass().getName() }));
		}
		return s;
	}

	public static String toDotNetString(Object value) throws Exception
	{
		String s;
		// Code "00" with no payload marks null; for example true gives "011", Long 5 gives "055",
		// and the string "ab" gives "10ab".
		if (value == null)
		{
			s = "00";
		}
		else if (value instanceof Boolean)
		{
			s = new StringBuilder().append("01").append(((Boolean)value) ? "1" : "0").toString();
		}
		else if (value instanceof Byte)
		{
			s = "02" + ((Byte)value).toString();
		}
		else if (value instanceof Short)
		{
			s = "03" + ((Short)value).toString();
		}
		else if (value instanceof Integer)
		{
			s = "04" + ((Integer)value).toString();
		}
		else if (value instanceof Long)
		{
			s = "05" + ((Long)value).toString();
		}
		else if (value instanceof Float)
		{
			s = "06" + ((Float)value).toString();
		}
		else if (value instanceof Double)
		{
			s = "07" + ((Double)value).toString();
		}
		else if (value instanceof Date)
		{
			s = "08" + DateUtil.dateTimeToString((Date)value);
		}
		else if (value instanceof UUID)
		{
			s = "09" + ((UUID)value).toString();
		}
		else if (value instanceof String)
		{
			s = "10" + ((String)value);
		}
		else if (value instanceof byte[])
		{
			s = "11" + Base64.encode((byte[])value);
		}
		else if (value instanceof EmsDataTable)
		{
			// Codes 20 and 21 carry Base64 of the binary table or dataset encoding, which
			// fromDotNetString decodes with DataFromBytesHelper.
			s = "20" + Base64.encode(DataToBytesHelper.DataTableToBytes((EmsDataTable) value, true));
		}
		else if (value instanceof EmsDataSet)
		{
			s = "21" + Base64.encode(DataToBytesHelper.DataSetToBytes((EmsDataSet) value, true));
		}
		else
		{
			throw new Exception(String.format("Java 类型 [%s] 不能转换到 dotNet 类型！",
					new Object[] { value.getClass().getName() }));
		}
		return s;
	}

	public static Object fromDotNetString(String s) throws Exception
	{
		Object o = s;
		// Null or empty input is returned as it is, so null stays null and "" stays "".
		if ((s == null) || (s.length() == 0))
		{
			// 什么都不做
		}
		else if (s.equalsIgnoreCase("anyType{}"))
		{
			s = null;
			o = null;
		}
		else
		{
			// The first two characters must be digits or parseInt throws, and any code without a
			// branch below throws; e.g. "0442" gives type 4 and Integer 42.
			int type = Integer.parseInt(s.substring(0, 2));
			if (type == 0)    // NULL
			{
				s = null;
				o = null;
			}
			else if (type == 1)
			{
				// Any payload other than exactly "1" decodes to false.
				o = "1".equals(s.substring(2));
			}
			else if (type == 2)
			{
				o = Byte.parseByte(s.substring(2));
			}
			else if (type == 3)
			{
				o = Short.parseShort(s.substring(2));
			}
			else if (type == 4)
			{
				o = Integer.parseInt(s.substring(2));
			}
			else if (type == 5)
			{
				o = Long.parseLong(s.substring(2));
			}
			else if (type == 6)
			{
				o = Float.parseFloat(s.substring(2));
			}
			else if (type == 7)
			{
				o = Double.parseDouble(s.substring(2));
			}
			else if (type == 8)
			{
				o = DateUtil.stringToDateTime(s.substring(2));
			}
			else if (type == 9)
			{
				o = UUID.fromString(s.substring(2));
			}
			else if (type == 10)
			{
				s = s.substring(2);
				o = s;
			}
			else if (type == 11)
			{
				o = Base64.decode(s.substring(2));
			}
			else if (type == 20)
			{
				o = DataFromBytesHelper.BytesToDataTable(Base64.decode(s.substring(2)), true);
			}
			else if (type == 21)
			{
				o = DataFromBytesHelper.BytesToDataSet(Base64.decode(s.substring(2)), true);
			}
			else throw new Exception(String.format("dotNet 类型 [%d] 不能转换到 Java 类型！",
					new Object[] { Integer.valueOf(type) }));
		}
		return o;
	}
}
