/*
 * Writes primitives, dates, strings, UUIDs and byte arrays to streams in a compact binary form,
 * and reads them back. Each Write method has a matching Read method, and values must be read back
 * in the same order and with the same types they were written. Fixed-size numbers are converted
 * through BitConverter. Strings and byte arrays are written as a 4-byte int length followed by the
 * bytes, where -1 means null and 0 means empty. Each ReadValue overload takes a default that it
 * returns when the stream gives no bytes, and the ReadX shortcuts supply a default suited to the
 * type.
 */
package elvofen.applib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public final class StoreBase
{
    /**
     * Reads up to len bytes in chunks of at most 8192, so a large length prefix does not allocate
     * the whole buffer at once. For len 20000 it reads 8192, 8192, then 3616. If the stream ends
     * early, the result is shorter than len.
     */
    private static byte[] readBlock(InputStream stream, int len) throws Exception
    {
        if (len < 0)
            throw new IOException("Invalid length: " + len);
        // When len is 0, chunkSize is 0, the loop never runs, and an empty array is returned.
        int chunkSize = Math.min(len, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = len;
        while (remaining > 0)
        {
            int n = stream.read(chunk, 0, Math.min(remaining, chunk.length));
            // read returns -1 at end of stream, which ends the loop with whatever has been
            // collected.
            if (n <= 0)
                break;
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
    public static boolean ReadValue(InputStream stream, boolean defaultValue) throws Exception
    {
        boolean result = defaultValue;
        byte[] buf = new byte[1];
        if (stream.read(buf) > 0)
            result = buf[0] > 0;
        return result;
    }
    public static boolean ReadBool(InputStream stream) throws Exception
    {
        return ReadValue(stream, false);
    }

    public static byte ReadValue(InputStream stream, byte defaultValue) throws Exception
    {
    	byte result = defaultValue;
        byte[] buf = new byte[1];
        if (stream.read(buf, 0, 1) > 0)
            result = buf[0];
        return result;
    }
    public static byte ReadByte(InputStream stream) throws Exception
    {
        return ReadValue(stream, (byte)0);
    }

    public static short ReadValue(InputStream stream, short defaultValue) throws Exception
    {
        short result = defaultValue;
        byte[] buf = new byte[2];
        if (stream.read(buf, 0, 2) > 0)
            result = BitConverter.toShort(buf, 0);
        return result;
    }
    public static short ReadShort(InputStream stream) throws Exception
    {
        return ReadValue(stream, (short)0);
    }

    public static int ReadValue(InputStream stream, int defaultValue) throws Exception
    {
        int result = defaultValue;
        byte[] buf = new byte[4];
        // This reader also serves as the length prefix for strings and byte arrays, so it keeps
        // reading until all 4 bytes have arrived, since a single read may return fewer.
        int n = stream.read(buf, 0, 4);
        if (n > 0)
        {
            while (n < 4)
            {
                int r = stream.read(buf, n, 4 - n);
                // If the stream ends partway, the bytes not yet read stay zero in buf before
                // conversion.
                if (r <= 0)
                    break;
                n += r;
            }
            result = BitConverter.toInt(buf, 0);
        }
        return result;
    }
    public static int ReadInt(InputStream stream) throws Exception
    {
        return ReadValue(stream, 0);
    }

    public static long ReadValue(InputStream stream, long defaultValue) throws Exception
    {
        long result = defaultValue;
        byte[] buf = new byte[8];
        if (stream.read(buf, 0, 8) > 0)
            result = BitConverter.toLong(buf, 0);
        return result;
    }
    public static long ReadLong(InputStream stream) throws Exception
    {
        return ReadValue(stream, 0L);
    }

    public static float ReadValue(InputStream stream, float defaultValue) throws Exception
    {
        float result = defaultValue;
        byte[] buf = new byte[4];
        if (stream.read(buf, 0, 4) > 0)
            result = BitConverter.toFloat(buf, 0);
        return result;
    }
    public static float ReadFloat(InputStream stream) throws Exception
    {
        return ReadValue(stream, 0F);
    }

    public static double ReadValue(InputStream stream, double defaultValue) throws Exception
    {
        double result = defaultValue;
        byte[] buf = new byte[8];
        if (stream.read(buf, 0, 8) > 0)
            result = BitConverter.toDouble(buf, 0);
        return result;
    }
    public static double ReadDouble(InputStream stream) throws Exception
    {
        return ReadValue(stream, 0D);
    }

    public static Date ReadValue(InputStream stream, Date defaultValue) throws Exception
    {
        Date result = defaultValue;
        byte[] buf = new byte[8];
        if (stream.read(buf, 0, 8) > 0)
        {
        	long value = BitConverter.toLong(buf, 0);
        	result = new Date(value);
        }
        // This check also applies to the default value, not just to a value read from the stream.
        Calendar c = Calendar.getInstance();
        c.setTime(result);
        // Any date in year 1753 or earlier becomes null, so such dates stand for "no date". The
        // year is taken in the default time zone.
        if(c.get(Calendar.YEAR) <= 1753)
        	result = null;
        return result;
    }
    public static Date ReadDateTime(InputStream stream) throws Exception
    {
        return ReadValue(stream, DateUtil.MinTimeValue());
    }
    public static Date ReadDateTime(InputStream stream, boolean dateIsStr) throws Exception
    {
    	// The flag must match the one used by WriteDateTime, because a string date is stored as a
    	// length-prefixed string and not as 8 bytes.
    	if(!dateIsStr)
    		return ReadDateTime(stream);
    	else
    	{
    		String dateStr = ReadString(stream);
    		return DateUtil.stringToDateTime(dateStr);
    	}
    }

    public static String ReadValue(InputStream stream, String defaultValue) throws Exception
    {
        String result = defaultValue;
        // The length is read with a default of 0, so a stream that is already exhausted returns ""
        // here rather than defaultValue.
        int len = ReadValue(stream, 0);
        if (len != -1)
        {
            // A prefix of -1 keeps defaultValue, and 0 gives an empty string; both match what
            // WriteValue(String) writes for null and empty.
            if (len == 0)
                result = "";
            else
            {
                byte[] buf = readBlock(stream, len);
                // If no bytes follow the prefix, the default is kept; a shorter block is still
                // decoded.
                if (buf.length > 0)
                    result = StringUtil.bytesToString(buf);
            }
        }
        return result;
    }
    public static String ReadString(InputStream stream) throws Exception
    {
        return ReadValue(stream, (String) null);
    }

    public static UUID ReadValue(InputStream stream, UUID defaultValue) throws Exception
    {
    	UUID result = defaultValue;
        byte[] buf = new byte[16];
        if (stream.read(buf, 0, 16) > 0)
        {
            // 按 WriteValue(UUID) 写入的字节顺序还原
            ByteBuffer bb = ByteBuffer.wrap(buf);
            // ByteBuffer reads big-endian by default, giving the most significant long first and
            // then the least significant.
            result = new UUID(bb.getLong(), bb.getLong());
        }
        return result;
    }
    public static UUID ReadGuid(InputStream stream) throws Exception
    {
        // When the stream gives no bytes, the result is a new random UUID, not null.
        return ReadValue(stream, UUID.randomUUID());
    }

    public static byte[] ReadValue(InputStream stream, byte[] defaultValue) throws Exception
    {
    	byte[] result = defaultValue;
        // The same length prefix as strings: -1 keeps the default, which is null through
        // ReadBytes, and 0 gives a new empty array.
        int len = ReadValue(stream, 0);
        if (len != -1)
        {
            if (len == 0)
                result = new byte[0];
            else
            {
                result = readBlock(stream, len);
            }
        }
        return result;
    }
    public static byte[] ReadBytes(InputStream stream) throws Exception
    {
        return ReadValue(stream, (byte[]) null);
    }

    public static void WriteValue(OutputStream stream, boolean value) throws Exception
    {
		byte[] values = new byte[1];
		// true is stored as 1, which ReadValue(boolean) reads back as true because it is positive.
		values[0] = (byte)(value ? 1 : 0);
        stream.write(values, 0, 1);
    }
    public static void WriteBool(OutputStream stream, boolean value) throws Exception
    {
    	WriteValue(stream, value);
    }

    public static void WriteValue(OutputStream stream, byte value) throws Exception
    {
		byte[] values = new byte[] { value };
        stream.write(values, 0, 1);
    }
    public static void WriteByte(OutputStream stream, byte value) throws Exception
    {
    	WriteValue(stream, value);
    }

    public static void WriteValue(OutputStream stream, short value) throws Exception
    {
		byte[] values = BitConverter.getBytes(value);
        stream.write(values, 0, values.length);
    }
    public static void WriteShort(OutputStream stream, short value) throws Exception
    {
    	WriteValue(stream, value);
    }

    public static void WriteValue(OutputStream stream, int value) throws Exception
    {
		byte[] values = BitConverter.getBytes(value);
        stream.write(values, 0, values.length);
    }
    public static void WriteInt(OutputStream stream, int value) throws Exception
    {
    	WriteValue(stream, value);
    }

    public static void WriteValue(OutputStream stream, long value) throws Exception
    {
		byte[] values = BitConverter.getBytes(value);
        stream.write(values, 0, values.length);
    }
    public static void WriteLong(OutputStream stream, long value) throws Exception
    {
    	WriteValue(stream, value);
    }

    public static void WriteValue(OutputStream stream, float value) throws Exception
    {
		byte[] values = BitConverter.getBytes(value);
        stream.write(values, 0, values.length);
    }
    public static void WriteFloat(OutputStream stream, float value) throws Exception
    {
    	WriteValue(stream, value);
    }

    public static void WriteValue(OutputStream stream, double value) throws Exception
    {
    	byte[] values = BitConverter.getBytes(value);
        stream.write(values, 0, values.length);
    }
    public static void WriteDouble(OutputStream stream, double value) throws Exception
    {
    	WriteValue(stream, value);
    }

    public static void WriteValue(OutputStream stream, Date value) throws Exception
    {
    	// Stored as milliseconds since the epoch, the same value that ReadValue(Date) passes to
    	// new Date.
    	long ticks = value.getTime();
    	byte[] values = BitConverter.getBytes(ticks);
        stream.write(values, 0, values.length);
    }
    public static void WriteDateTime(OutputStream stream, Date value) throws Exception
    {
    	WriteValue(stream, value);
    }
    public static void WriteDateTime(OutputStream stream, Date value, boolean dateIsStr) throws Exception
    {
    	if(!dateIsStr)
    		WriteValue(stream, value);
    	else
    	{
    		// The date is formatted by DateUtil and written as a length-prefixed string, which
    		// ReadDateTime with dateIsStr true parses back.
    		String dateStr = DateUtil.dateTimeToString(value);
    		WriteString(stream, dateStr);
    	}
    }

    public static void WriteValue(OutputStream stream, String value) throws Exception
    {
	    // null is written as the length -1, which the reader turns back into its default.
	    if (value == null)
	        WriteValue(stream, -1);
	    else if (value == "")
	        WriteValue(stream, 0);
	    else
	    {
	        byte[] values = StringUtil.stringToBytes(value);
	        // The prefix counts encoded bytes, not characters, so it may differ from
	        // value.length() for non-ASCII text, depending on StringUtil's encoding.
	        WriteValue(stream, values.length);
	        stream.write(values, 0, values.length);
	    }
    }
    public static void WriteString(OutputStream stream, String value) throws Exception
    {
    	WriteValue(stream, value);
    }

    public static void WriteValue(OutputStream stream, UUID value) throws Exception
    {
	    // Without dashes, the UUID text is 32 hex digits in order from most to least significant.
	    // These are written as 16 bytes with no length prefix, which ReadValue(UUID) splits back
	    // into two longs.
	    byte[] values = StringUtil.hexStrToBytes(value.toString().replace("-", ""));
        stream.write(values, 0, values.length);
    }
    public static void WriteGuid(OutputStream stream, UUID value) throws Exception
    {
    	WriteValue(stream, value);
    }

    public static void WriteValue(OutputStream stream, byte[] value) throws Exception
    {
		// Same null and empty encoding as strings, so ReadBytes can tell null apart from an empty
		// array.
		if (value == null)
			WriteValue(stream, -1);
		else if (value.length == 0)
			WriteValue(stream, 0);
		else
		{
			WriteValue(stream, value.length);
			stream.write(value, 0, value.length);
		}
    }
    public static void WriteBytes(OutputStream stream, byte[] value) throws Exception
    {
    	WriteValue(stream, value);
    }
}
