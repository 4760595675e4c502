package standin.server.service;

import standin.server.Fault;
import standin.server.Invoker;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Stand-in for the back-end server's remote service "ECT_OilCard_Service" (§3.7): the logged-in
 * user's oil cards (table oil_cards, amount = what the card held when added). A card's balance,
 * CURR_AMOUNT, is that amount plus its recharges (charges of type 6) less the refuels paid from
 * it (type 1), from the table charges of ECT_Charge_Service. Editing keeps the amount: the screen
 * shows the balance read-only and sends it back.
 */
public final class ECT_OilCard_Service {

    private static final String SVC = "ECT_OilCard_Service";

    private ECT_OilCard_Service() {
    }

    public static void register(StandInServer server) throws Exception {
        Store store = server.getStore();
        store.exec("create table if not exists oil_cards(card_id bigint auto_increment primary key,"
                + " user_id varchar(50), name varchar(100), number varchar(50), amount decimal(18, 2),"
                + " memo varchar(500))");
        Invoker inv = server.getInvoker();

        // QueryOilCardTable(userId)
        inv.add(SVC, "QueryOilCardTable", "S", (call, a) -> store.query("select c.card_id, c.name as card_name,"
                + " c.number as card_num, c.amount + coalesce((select sum(case when ch.charge_type = 6 then ch.amount"
                + " else -ch.amount end) from charges ch where ch.oil_card_id = c.card_id and ch.charge_type in (1, 6)),"
                + " 0) as curr_amount, c.memo from oil_cards c where c.user_id = ? order by c.card_id", call.userId()));
        // AddOilCard(userId, name, number, amount, memo)
        inv.add(SVC, "AddOilCard", "S,S,S,D,S", (call, a) -> {
            store.update("insert into oil_cards(user_id, name, number, amount, memo) values(?, ?, ?, ?, ?)",
                    call.userId(), a[1], a[2], a[3], a[4]);
            return null;
        });
        // EditOilCard(cardId, name, number, amount, memo)
        inv.add(SVC, "EditOilCard", "I64,S,S,D,S", (call, a) -> {
            if (store.update("update oil_cards set name = ?, number = ?, memo = ? where card_id = ? and user_id = ?",
                    a[1], a[2], a[4], a[0], call.userId()) == 0)
                throw new Fault("加油卡不存在！");
            return null;
        });
        // DeleteOilCard(cardId, userId)
        inv.add(SVC, "DeleteOilCard", "I64,S", (call, a) -> {
            if (store.update("delete from oil_cards where card_id = ? and user_id = ?", a[0], call.userId()) == 0)
                throw new Fault("加油卡不存在！");
            return null;
        });
    }
}
