/*
 * Frames messages as a block of key:value header lines closed by a blank line, followed by a body.
 * getSendData optionally GZip-compresses and then DES-encrypts the body, writes the resulting
 * length into the caller's header map as Content-length, and joins header and body. getHeadParam
 * splits a received buffer at the first blank line, fills the map and returns the body.
 * getReceiveData then decrypts and decompresses that body in the reverse order. Both ends must
 * agree on the character encoding and on the mode values in the header, since those alone decide
 * which steps run.
 */
package elvofen.applib.hsclient;

import elvofen.applib.util.Algorism;
import elvofen.applib.util.StringUtil;
import elvofen.applib.util.ZipUtil;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Map;

public final class CommAssistant {
    public static final String PARAM_SERVICENO = "ServiceNo";
    public static final String PARAM_COMPRESSMODE = "Compress-Mode";
    public static final String PARAM_ENCRYPTMODE = "Encrypt-Mode";
    public static final String PARAM_CONTENTLENGTH = "Content-length";
    public static final String PARAM_ERRORMSG = "ErrorMsg";
    /**
     * Buffer sizes in bytes: 8 KiB and 32 KiB for TCP, 63 KiB for UDP. These are non-final
     * statics, so any caller can change them process-wide.
     */
    public static int TCP_INIT_BUFFER = 1024 * 8;
    public static int TCP_MAX_BUFFER = 1024 * 32;
    public static int UDP_INIT_BUFFER = 63 * 1024;
    /**
     * Receivers split each header line at its first colon, so values may contain colons but keys
     * may not.
     */
    private static final char COLON_CHAR = ':';

    public static boolean isConnectError(Exception ex) {
        // SocketTimeoutException derives from InterruptedIOException, not SocketException, so it
        // needs its own test.
        return (ex instanceof SocketTimeoutException) || (ex instanceof ConnectException) || (ex instanceof SocketException);
    }

    /**
     * One key serves both encryption in getSendData and decryption in getReceiveData, so both
     * sides must hold the same key.
     */
    private static final char[] ENCRYPT_KEY = {'R', 'E', 'P', 'L', 'A', 'C', 'E', '!'};

    /**
     * Offset and count are clamped to the body: with a 10-byte body, offset 4 and count 20 become
     * count 6, and offset 12 becomes offset 10 with count 0.
     */
    public static byte[] getSendData(String encodingName, Map<String, String> headParam, byte[] bodyData, int offset, int count) {
        int totalLength = bodyData != null ? bodyData.length : 0;

        if (offset > totalLength)
            offset = totalLength;
        if (offset + count > totalLength) {
            count = totalLength - offset;
        }

        // Without compression or encryption this still points at the caller's array, so offset
        // keeps indexing into it.
        byte[] retData = bodyData;
        byte[] sendData;
        if (headParam != null) {
            if (count > 0) {
                String cm = headParam.get(CommAssistant.PARAM_COMPRESSMODE);
                String em = headParam.get(CommAssistant.PARAM_ENCRYPTMODE);
                if (CompressMode.GZip.toString().equals(cm) || EncryptMode.DES.toString().equals(em)) {    //压缩或加密
                    // The requested slice is copied into a fresh array starting at 0, so the
                    // transforms never touch the caller's bytes.
                    retData = new byte[count];
                    System.arraycopy(bodyData, offset, retData, 0, count);
                    offset = 0;

                    if (CompressMode.GZip.toString().equals(cm)) {
                        retData = ZipUtil.compress(retData, 0, count);
                        // From here on count is the compressed length, and later steps and
                        // Content-length use that length.
                        count = retData.length;
                    }

                    if (EncryptMode.DES.toString().equals(em)) {
                        try {
                            Algorism algorism = new Algorism();
                            retData = algorism.DESEnBytes(ENCRYPT_KEY, retData, count);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        count = retData.length;
                    }
                }
            }

            // Content-length is written into the caller's map and gives the length after
            // transforms. For example, a 1000-byte body compressed to 300 bytes is sent as "300".
            headParam.put(CommAssistant.PARAM_CONTENTLENGTH, String.valueOf(count));

            StringBuilder headString = new StringBuilder();
            for (Map.Entry<String, String> entry : headParam.entrySet()) {
                if (entry.getKey() != "") {
                    headString.append(entry.getKey() + COLON_CHAR);
                }
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                value = StringUtil.filterEnter(value);
                headString.append(value + "\r\n");
            }
            // The extra CRLF forms the blank line that getHeadParam searches for to find the end
            // of the header.
            headString.append("\r\n");

            byte[] headData = null;
            try {
                headData = headString.toString().getBytes(encodingName);
            } catch (Exception ignored) {
            }

            if (count == 0) {
                sendData = headData;
            } else {
                sendData = new byte[headData.length + count];
                System.arraycopy(headData, 0, sendData, 0, headData.length);
                System.arraycopy(retData, offset, sendData, headData.length, count);
            }
        } else {
            // With no header map, the raw slice is returned with no header, compression or
            // encryption.
            sendData = new byte[count];
            System.arraycopy(bodyData, offset, sendData, 0, count);
        }

        return sendData;
    }

    public static byte[] getSendData(String encodingName, Map<String, String> headParam, byte[] bodyData) {
        // A null body is sent as an empty one: count becomes 0 and only the header goes out.
        return getSendData(encodingName, headParam, bodyData, 0, bodyData != null ? bodyData.length : 0);
    }

    public static byte[] getSendData(String encodingName, Map<String, String> headParam, String bodyString) {
        byte[] bodyData = null;
        try {
            // The body string is encoded with the same charset as the header before all its bytes
            // are framed.
            bodyData = StringUtil.nullIf(bodyString, "").getBytes(encodingName);
        } catch (java.lang.Exception e) {
        }

        return getSendData(encodingName, headParam, bodyData, 0, bodyData.length);
    }

    public static ClientReturnInfo getHeadParam(String encodingName, Map<String, String> headParam, byte[] recvData, int recvLength) {
        // The map is cleared first, so entries from a previous message never leak into this one.
        headParam.clear();
        int flag = 0;
        int headIndex = 0;
        byte[] tmpData = recvData;
        int tmpLength;

        // Stopping three bytes early keeps i + 3 inside the received length while testing for two
        // line breaks in a row.
        tmpLength = recvLength - 3;
        for (int i = 0; i < tmpLength; i++) {
            if (tmpData[i] == StringUtil.CRLF_BYTE[0] && tmpData[i + 1] == StringUtil.CRLF_BYTE[1] &&
                    tmpData[i + 2] == StringUtil.CRLF_BYTE[0] && tmpData[i + 3] == StringUtil.CRLF_BYTE[1]) {
                headIndex = i;
                break;
            }
        }

        // A terminator found at index 0 is treated like none at all: flag stays 0 and the buffer
        // is returned unchanged. Flag 1 means the header was parsed and Content holds only the
        // body.
        if (headIndex > 0) {
            String headString = "";
            try {
                headString = new String(tmpData, 0, headIndex, encodingName);
            } catch (Exception ignored) {
            }

            String[] headArr = headString.split("\r\n");
            int iIndex;
            for (String paramStr : headArr) {
                // "ServiceNo:12" stores key ServiceNo with value 12. A line without a colon, or
                // one starting with it, goes under the empty key, where later such lines overwrite
                // earlier ones.
                iIndex = paramStr.indexOf(COLON_CHAR);
                if (iIndex > 0)
                    headParam.put(paramStr.substring(0, iIndex), paramStr.substring(iIndex + 1));
                else
                    headParam.put("", paramStr);
            }

            // The body starts after the four terminator bytes and runs to recvLength, not to
            // Content-length. For example, recvLength 50 and headIndex 20 give a 26-byte body from
            // index 24.
            int dataIndex = headIndex + 4;
            int dataLength = recvLength - dataIndex;
            tmpData = new byte[dataLength];
            if (dataLength > 0) {
                System.arraycopy(recvData, dataIndex, tmpData, 0, dataLength);
            }
            recvData = tmpData;
            flag = 1;
        }

        return new ClientReturnInfo(flag, recvData);
    }

    public static ClientReturnInfo getHeadParam(String encodingName, Map<String, String> headParam, byte[] recvData) {
        return getHeadParam(encodingName, headParam, recvData, recvData.length);
    }

    /**
     * bodyData must not be null. Decryption runs before decompression, undoing getSendData's
     * order, and Content-length is updated after each step so that it ends as the plain body
     * length. Failures from either step reach the caller.
     */
    public static byte[] getReceiveData(Map<String, String> headParam, byte[] bodyData) throws Exception {
        byte[] retData = bodyData;
        int count = retData.length;

        // An empty body is returned as-is and leaves the header map untouched.
        if (count != 0) {
            String em = headParam.get(CommAssistant.PARAM_ENCRYPTMODE);
            if (EncryptMode.DES.toString().equals(em)) {
                Algorism algorism = new Algorism();
                retData = algorism.DESDeBytes(ENCRYPT_KEY, retData, count);
                count = retData.length;
                headParam.put(CommAssistant.PARAM_CONTENTLENGTH, Integer.toString(count));
            }

            String cm = headParam.get(CommAssistant.PARAM_COMPRESSMODE);
            if (CompressMode.GZip.toString().equals(cm)) {
                retData = ZipUtil.uncompress(retData, 0, count);
                headParam.put(CommAssistant.PARAM_CONTENTLENGTH, String.valueOf(retData.length));
            }
        }
        return retData;
    }
}
