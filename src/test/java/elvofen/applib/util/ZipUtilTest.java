package elvofen.applib.util;

import org.junit.Test;

import java.util.Arrays;
import java.util.zip.DataFormatException;

/**
 * ZipUtil compresses and uncompresses the bodies of GZip-mode server calls and the web page's
 * compress/uncompress.
 */
public class ZipUtilTest {

    @Test(timeout = 5000, expected = DataFormatException.class)
    public void truncatedDataFailsInsteadOfHanging() throws Exception {
        byte[] body = StringUtil.stringToBytes("{\"SucceedFlag\":0,\"ErrorMsg\":\"\",\"AttachInfo\":\"一二三一二三\"}");
        byte[] zipped = ZipUtil.compress(body, 0, body.length);

        byte[] half = Arrays.copyOf(zipped, zipped.length / 2);
        ZipUtil.uncompress(half, 0, half.length);
    }
}
