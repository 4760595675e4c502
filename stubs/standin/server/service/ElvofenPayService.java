package standin.server.service;

import elvofen.applib.util.Algorism;
import elvofen.applib.db.DataRow;

import java.util.UUID;

import standin.server.Fault;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Stand-in for the billing side of the back-end server, the remote service "IElvofenPayService"
 * (§2.6), which signs Alipay and WeChat Pay orders with the merchant's keys and learns from the
 * payment services whether an order was paid. The stand-in holds no key and reaches no payment
 * service: each sign request opens a payment (pay_orders) under a new payment id and answers a
 * stand-in order text whose "sign" is only a digest of it; every payment stays unpaid until a
 * test marks it paid with markPaid(), the stand-in for the payment service's notice.
 */
public final class ElvofenPayService {

    private static final String SERVICE = "IElvofenPayService";

    private ElvofenPayService() {
    }

    public static void register(StandInServer server) throws Exception {
        Store store = server.getStore();
        store.exec("create table pay_orders(payment_id varchar(32) primary key, pay_type varchar(10), sys_id int,"
                + " biz_content varchar(4000), paid boolean default false, create_time timestamp default localtimestamp)");
        // AliPayGetSignInfo(sysId, bizContent): "<order text>&&<sign>"
        server.getInvoker().add(SERVICE, "AliPayGetSignInfo", "I32,S", (call, args) -> {
            String order = "payment_id=" + open(store, "ALI", args) + "&biz_content=" + args[1];
            return order + "&&sign=" + Algorism.MD5Digest(order);
        });
        // WXPayGetSignInfo(sysId, bizContent): "k=v&k=v"
        server.getInvoker().add(SERVICE, "WXPayGetSignInfo", "I32,S", (call, args) -> {
            String order = "prepayid=" + open(store, "WX", args) + "&package=Sign=WXPay"
                    + "&timestamp=" + System.currentTimeMillis() / 1000;
            return order + "&sign=" + Algorism.MD5Digest(order);
        });
        // AliPayIsPaid / WXPayIsPaid(sysId, orderId, paymentId)
        server.getInvoker().add(SERVICE, "AliPayIsPaid", "I32,S,S", (call, args) -> isPaid(store, "ALI", args[2]));
        server.getInvoker().add(SERVICE, "WXPayIsPaid", "I32,S,S", (call, args) -> isPaid(store, "WX", args[2]));
    }

    /** A test's own call: the payment service tells that the payment was made. */
    public static void markPaid(StandInServer server, String paymentId) throws Exception {
        if (server.getStore().update("update pay_orders set paid = true where payment_id = ?", paymentId) == 0)
            throw new IllegalArgumentException("no payment " + paymentId);
    }

    private static String open(Store store, String payType, Object[] args) throws Exception {
        String paymentId = UUID.randomUUID().toString().replace("-", "");
        store.update("insert into pay_orders(payment_id, pay_type, sys_id, biz_content) values(?, ?, ?, ?)",
                paymentId, payType, args[0], args[1]);
        return paymentId;
    }

    private static Boolean isPaid(Store store, String payType, Object paymentId) throws Exception {
        DataRow row = store.row("select paid from pay_orders where payment_id = ? and pay_type = ?", paymentId, payType);
        if (row == null)
            throw new Fault("支付记录不存在！");
        return row.getBoolean("paid");
    }
}
