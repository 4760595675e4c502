/*
 * Holds one fuel card: its id, owner, name, number, amount and memo. parse fills a card from a row
 * and takes the owner from the current login rather than from the row. Unlike GpsDevice.parse, it
 * writes nothing to the database.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.db.DataRow;

/**
 * 加油卡
 */
public class OilCard {
    /**
     * Boxed; parse fills it from CARD_ID.
     */
    private Long id;
    private String userId;
    private String name;
    private String number;
    private double amount;
    private String memo;

    public OilCard(Long id, String userId, String name, String number, double amount, String memo) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.number = number;
        this.amount = amount;
        this.memo = memo;
    }

    public OilCard() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * The rows are the current user's cards, so the card is given that user's id. The caller
     * stores the list.
     */
    public static OilCard parse(DataRow row) {
        OilCard card = new OilCard();
        card.setId(row.getLong("CARD_ID"));
        // The owner is read at parse time from whoever is logged in, so cards parsed under another
        // login get that user's id.
        card.setUserId(LoginUserInfo.getCurrent().getUserId());
        card.setName(row.getString("CARD_NAME"));
        card.setNumber(row.getString("CARD_NUM"));
        // The CURR_AMOUNT column is read as a double into amount.
        card.setAmount(row.getDouble("CURR_AMOUNT"));
        card.setMemo(row.getString("MEMO"));
        return card;
    }
}
