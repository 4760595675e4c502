/*
 * Client stubs that manage the logged-in user's fuel cards on the remote ECT_OilCard_Service.
 * Query, add and delete read the user id from LoginUserInfo.getCurrent() at call time instead of
 * taking it as a parameter, so their requests depend on who is logged in at that moment. Edit
 * sends only the card id. insertOilCard and updateOilCard map an OilCard entity onto the add and
 * edit stubs, and every request goes through the private invoke helper, which returns
 * EntryServiceCaller's ThreadReturnInfo.
 */
package elvofen.cartraveller.service;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.EntryServiceCaller;
import elvofen.cartraveller.entity.OilCard;
import elvofen.cartraveller.util.MLog;

/**
 * 服务【ECT_OilCard_Service】-加油卡管理
 */
public class ECT_OilCard_Service
{
    /**
     * Fixes the target service; type names and values pair by position.
     */
    private static ThreadReturnInfo invoke(String methodName, String paramTypeName[],  Object paramValue[]) {
        return EntryServiceCaller.invoke("", "ECT_OilCard_Service", methodName, paramTypeName, paramValue);
    }

    /**
     * 查询当前登录用户的加油卡表
     */
    public static ThreadReturnInfo QueryOilCardTable() {
        // The single String slot is filled with the current login user's id, read fresh on each
        // call.
        return invoke("QueryOilCardTable",
                new String[] { "System.String" },
                new Object[] { LoginUserInfo.getCurrent().getUserId() });
    }

    /**
     * 为当前登录用户新增加油卡
     * <param name="cardName">加油卡名称</param>
     * <param name="cardNum">加油卡账号</param>
     * <param name="currAmount">加油卡充值金额</param>
     * <param name="memo">加油卡备注</param>
     */
    public static ThreadReturnInfo AddOilCard(String cardName, String cardNum, double currAmount, String memo) {
        // Logs every field, including the card number, before the request.
        MLog.i("AddOilCard\ncardName: " + cardName + ", cardNum:" + cardNum + ",\ncurrAmount:" + currAmount + ", memo: " + memo);
        // The user id is prepended as the first of five values, so the type list has three String
        // entries before the Double amount.
        return invoke("AddOilCard",
                new String[] { "System.String", "System.String", "System.String", "System.Double", "System.String" },
                new Object[] { LoginUserInfo.getCurrent().getUserId(), cardName, cardNum, currAmount, memo });
    }

    /**
     * Maps the entity's name, number, amount and memo onto AddOilCard; the entity's id is not
     * used.
     */
    public static ThreadReturnInfo insertOilCard(OilCard oilCard) {
        return AddOilCard(
                oilCard.getName(),
                oilCard.getNumber(),
                oilCard.getAmount(),
                oilCard.getMemo()
        );
    }

    /**
     * 修改加油卡
     * <param name="cardId">加油卡编号</param>
     * <param name="cardName">加油卡名称</param>
     * <param name="cardNum">加油卡账号</param>
     * <param name="currAmount">加油卡充值金额</param>
     * <param name="memo">加油卡备注</param>
     */
    public static ThreadReturnInfo EditOilCard(long cardId, String cardName, String cardNum, double currAmount, String memo) {
        MLog.i("EditOilCard\ncardId:" + cardId + "cardName: " + cardName + ", cardNum:" + cardNum + ",\ncurrAmount:" + currAmount + ", memo: " + memo);
        // No user id is sent here, unlike query, add and delete; the card id alone identifies the
        // card.
        return invoke("EditOilCard",
                new String[] { "System.Int64", "System.String", "System.String", "System.Double", "System.String" },
                new Object[] { cardId, cardName, cardNum, currAmount, memo });
    }

    /**
     * Passes the entity's id along with its editable fields to EditOilCard.
     */
    public static ThreadReturnInfo updateOilCard(OilCard oilCard) {
        return EditOilCard(
                oilCard.getId(),
                oilCard.getName(),
                oilCard.getNumber(),
                oilCard.getAmount(),
                oilCard.getMemo()
        );
    }

    /**
     * 删除当前登录用户的加油卡
     * <param name="cardId">加油卡编号</param>
     */
    public static ThreadReturnInfo DeleteOilCard(long cardId) {
        // The card id comes first and the current user's id second, the reverse of AddOilCard,
        // where the user id leads.
        return invoke("DeleteOilCard",
                new String[] { "System.Int64", "System.String" },
                new Object[] { cardId , LoginUserInfo.getCurrent().getUserId()});
    }
}
