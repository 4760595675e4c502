/*
 * Computes MD5 digests of strings, byte arrays and files as lowercase hex, and encrypts or
 * decrypts bytes with DES/ECB/PKCS5Padding through one shared helper. Strings are converted with
 * UTF-8 through StringUtil. The hex-string methods pair up: DESEnStrHex output passed to
 * DESDeStrHex with the same key returns the original text.
 */
package elvofen.applib.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Class Algorism 加密解密算法：MD5摘要，DES加密解密（ECB/PKCS5Padding，8字节密钥）。
 */
public class Algorism {

    public static String MD5Digest(String value) {
        return MD5Digest(StringUtil.stringToBytes(value));
    }

    /**
     * MD5摘要，返回32位小写十六进制。
     */
    public static String MD5Digest(byte[] value) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // bytesToHexStr writes upper case, so the result is lowered: a 16-byte digest becomes
            // 32 lowercase hex characters.
            return StringUtil.bytesToHexStr(md.digest(value)).toLowerCase();
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    public static String getFileMD5(String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                md.update(buf, 0, len);
            }
            return StringUtil.bytesToHexStr(md.digest()).toLowerCase();
        } catch (Exception e) {
            // Any failure, such as a missing or unreadable file, returns "" rather than throwing.
            return "";
        }
    }

    private static byte[] des(int mode, byte[] key, byte[] data, int count) throws Exception {
        byte[] keyBytes = new byte[8];
        // The key is cut or zero-padded to exactly 8 bytes. A 10-byte key keeps its first 8 bytes,
        // and a 5-byte key gets 3 zero bytes appended.
        System.arraycopy(key, 0, keyBytes, 0, Math.min(key.length, 8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
        // Only the first count bytes of data are processed. PKCS5 padding rounds encrypted output
        // up to a multiple of 8: 5 bytes become 8, and 8 bytes become 16.
        return cipher.doFinal(data, 0, count);
    }

    private static byte[] keyBytes(char[] key) {
        return StringUtil.stringToBytes(new String(key));
    }

    /**
     * The char[] key goes through UTF-8 before it is cut or padded to 8 bytes.
     */
    public byte[] DESEnBytes(char[] key, byte[] data, int count) throws Exception {
        return des(Cipher.ENCRYPT_MODE, keyBytes(key), data, count);
    }

    public byte[] DESDeBytes(char[] key, byte[] data, int count) throws Exception {
        return des(Cipher.DECRYPT_MODE, keyBytes(key), data, count);
    }

    /**
     * DES加密，输入为明文，输出为十六进制。
     */
    public static String DESEnStrHex(String key, String value) throws Exception {
        byte[] data = StringUtil.stringToBytes(value);
        // The whole UTF-8 value is encrypted, and the result is upper-case hex with two characters
        // per byte.
        return StringUtil.bytesToHexStr(des(Cipher.ENCRYPT_MODE, StringUtil.stringToBytes(key), data, data.length));
    }

    /**
     * DES解密，输入为十六进制，输出为明文。
     */
    public static String DESDeStrHex(String key, String hexValue) throws Exception {
        byte[] data = StringUtil.hexStrToBytes(hexValue);
        return StringUtil.bytesToString(des(Cipher.DECRYPT_MODE, StringUtil.stringToBytes(key), data, data.length));
    }
}
