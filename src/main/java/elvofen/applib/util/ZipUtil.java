/*
 * Compresses and decompresses byte ranges in zlib format with java.util.zip, using the highest
 * compression level. The array-returning overloads wrap the stream-writing ones around a
 * ByteArrayOutputStream. Each Deflater or Inflater is ended in finally, so its native memory is
 * released even when an exception is thrown.
 */
package elvofen.applib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class ZipUtil {

    /**
     * 对原始数据压缩，并将压缩后的数据写入到outputStream中
     */
    public static void compress(byte[] source, int offset, int count, ByteArrayOutputStream dest) {
        Deflater compressor = new Deflater();
        try {
            compressor.setLevel(Deflater.BEST_COMPRESSION);
            // 给压缩器设置压缩内容,设置要压缩的数据
            compressor.setInput(source, offset, count);
            // finish() marks the end of input; without it finished() never becomes true and the
            // loop below never ends.
            compressor.finish();

            byte[] buf = new byte[2048];
            while (!compressor.finished()) {
                int iLen = compressor.deflate(buf);
                dest.write(buf, 0, iLen);
            }
        } finally {
            compressor.end();
        }
    }

    /**
     * 返回源数据的压缩后数据（Deflater压缩后的数据） 压缩级别为最高
     *
     * @param source  原始数据
     * @param offset  起始位置
     * @param count   压缩长度
     * @return 压缩后数据构成的字节数组
     */
    public static byte[] compress(byte[] source, int offset, int count) {
        // count is only the starting capacity; the stream grows as the output needs.
        ByteArrayOutputStream dest = new ByteArrayOutputStream(count);

        try {
            compress(source, offset, count, dest);
            return dest.toByteArray();
        } finally {
            try {
                dest.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把字节数组数据（压缩后的数据）解压后写到OutputStream中
     *
     * @throws Exception
     */
    public static void uncompress(byte[] source, int offset, int count, ByteArrayOutputStream dest)
            throws Exception {
        Inflater decompressor = new Inflater();
        try {
            decompressor.setInput(source, offset, count);

            // Decompress the data
            byte[] buf = new byte[2048];
            while (!decompressor.finished()) {
                int iLen = decompressor.inflate(buf);
                // A zero-byte result while the inflater still needs input or a dictionary means
                // truncated or dictionary-bound data. Throwing here keeps the loop from spinning
                // forever.
                if (iLen == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
                    throw new DataFormatException("Incomplete compressed data");
                }
                dest.write(buf, 0, iLen);
            }
        } finally {
            decompressor.end();
        }
    }

    /**
     * 解压被压缩的字节数组
     *
     * @param source：被压缩的数据
     * @param offset          偏移位置
     * @param count           长度
     * @return 解压后的数据，字节数组（原始数据）
     * @throws Exception
     */
    public static byte[] uncompress(byte[] source, int offset, int count) throws Exception {
        // The buffer starts at count bytes and grows as the inflated output requires.
        ByteArrayOutputStream dest = new ByteArrayOutputStream(count);

        try {
            uncompress(source, offset, count, dest);
            return dest.toByteArray();
        } finally {
            dest.close();
        }
    }
}
