/*
 * Tests ElvofenPayService's Alipay and WeChat Pay calls against the test server's billing store.
 * Each test first gets signing info for a fixed order, then asks whether that payment is paid. The
 * Alipay test marks the payment paid through the server-side class and asks again.
 */
package elvofen.applib.hsservice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import standin.server.StandInServer;
import standin.server.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * ElvofenPayService against the stand-in billing: an order stays unpaid until the test marks it
 * paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ElvofenPayServiceTest {

    private static final String ORDER = "NO20240001";
    /**
     * The order JSON passed as the business content: trade number ORDER and an amount of 9.90.
     */
    private static final String BIZ = "{\"out_trade_no\":\"" + ORDER + "\",\"total_amount\":\"9.90\"}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        LoginUserInfo.getCurrent().reset(0);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aliPayOrderIsUnpaidUntilMarkedPaid() throws Exception {
        // The reply is a two-element array. The first element is an "&"-joined string that begins
        // with payment_id=.
        String[] sign = (String[]) ElvofenPayService.AliPayGetSignInfo(BIZ).getAttachInfo();
        assertEquals(2, sign.length);
        // For "payment_id=X&..." the split keeps "payment_id=X" and the substring keeps X.
        String paymentId = sign[0].split("&")[0].substring("payment_id=".length());
        assertEquals(false, ElvofenPayService.AliPayIsPaid(ORDER, paymentId).getAttachInfo());

        // Uses the fully qualified name because the server class has the same simple name as the
        // client class imported here.
        standin.server.service.ElvofenPayService.markPaid(server, paymentId);

        assertEquals(true, ElvofenPayService.AliPayIsPaid(ORDER, paymentId).getAttachInfo());
        // An id the server never issued gives an error message instead of false.
        ThreadReturnInfo unknown = ElvofenPayService.AliPayIsPaid(ORDER, "no-such-payment");
        assertEquals("支付记录不存在！", unknown.getErrorMsg());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void wxPayOrderIsUnpaid() {
        Map<String, String> sign = (Map<String, String>) ElvofenPayService.WXPayGetSignInfo(BIZ).getAttachInfo();
        assertEquals("Sign=WXPay", sign.get("package"));

        assertEquals(false, ElvofenPayService.WXPayIsPaid(ORDER, sign.get("prepayid")).getAttachInfo());
        // A WeChat prepay id is not known as an Alipay payment, so asking Alipay about it gives
        // flag 1.
        assertEquals(1, ElvofenPayService.AliPayIsPaid(ORDER, sign.get("prepayid")).getSucceedFlag());
    }
}
