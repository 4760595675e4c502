/*
 * Converts between primitive values and little-endian byte arrays: the toX methods read from index
 * with the least significant byte first, and getBytes writes that same order, so
 * toInt(getBytes(i), 0) returns i. Float and double travel as their IEEE bit patterns through the
 * int and long routines.
 */
package elvofen.applib.util;

/**
 * Class BitConverter
 * 字节和基本类型的转换类。
 */
@SuppressWarnings("all")
public class BitConverter {
	public static short toShort(byte[] arr, int index) {
		// Each byte is masked because Java sign-extends it; for {0xFF, 0x01} this gives 0x01FF =
		// 511, where an unmasked -1 would set every bit.
		return (short) (arr[index + 0] & 0xFF | (arr[index + 1] << 8) & 0xFF00);
	}

	public static int toInt(byte[] arr, int index) {
		return (arr[index + 0] & 0xFF | (arr[index + 1] << 8) & 0xFF00 | (arr[index + 2] << 16) & 0xFF0000 | (arr[index + 3] << 24) & 0xFF000000);
	}

	public static float toFloat(byte[] arr, int index) {
		return Float.intBitsToFloat(toInt(arr, index));
	}

	public static long toLong(byte[] arr, int index) {
		// Each byte is widened to long before shifting, because an int shift by 32 or more wraps
		// its distance modulo 32 and would land bytes 4 to 7 in the low half.
		return (arr[index + 0] & 0xFFL | (((long) arr[index + 1]) << 8) & 0xFF00L
				| (((long) arr[index + 2]) << 16) & 0xFF0000L
				| (((long) arr[index + 3]) << 24) & 0xFF000000L
				| (((long) arr[index + 4]) << 32) & 0xFF00000000L
				| (((long) arr[index + 5]) << 40) & 0xFF0000000000L
				| (((long) arr[index + 6]) << 48) & 0xFF000000000000L
				| (((long) arr[index + 7]) << 56) & 0xFF00000000000000L);
	}

	public static double toDouble(byte[] arr, int index) {
		return Double.longBitsToDouble(toLong(arr, index));
	}

	public static byte[] getBytes(short s) {
		byte[] b = new byte[2];
		b[1] = (byte) ((s & 0xFF00) >> 8);
		b[0] = (byte) (s & 0xFF);
		return b;
	}

	public static byte[] getBytes(int i) {
		byte[] b = new byte[4];
		// The arithmetic shift may copy the sign bit into the high bits, but the byte cast keeps
		// only the low eight, so the result is the same.
		b[3] = (byte) ((i & 0xFF000000) >> 24);
		b[2] = (byte) ((i & 0xFF0000) >> 16);
		b[1] = (byte) ((i & 0xFF00) >> 8);
		b[0] = (byte) (i & 0xFF);
		return b;
	}

	public static byte[] getBytes(float f) {
		int intbits = Float.floatToIntBits(f);
		return getBytes(intbits);
	}

	public static byte[] getBytes(long l) {
		byte[] b = new byte[8];
		b[7] = (byte) ((l >> 56) & 0xFF);
		b[6] = (byte) ((l >> 48) & 0xFF);
		b[5] = (byte) ((l >> 40) & 0xFF);
		b[4] = (byte) ((l >> 32) & 0xFF);
		b[3] = (byte) ((l >> 24) & 0xFF);
		b[2] = (byte) ((l >> 16) & 0xFF);
		b[1] = (byte) ((l >> 8) & 0xFF);
		b[0] = (byte) (l & 0xFF);
		return b;
	}

	public static byte[] getBytes(double d) {
		long longbits = Double.doubleToLongBits(d);
		return getBytes(longbits);
	}
}
