/*
 * Maps a user-to-diary-label association row to an entity and stores it locally. parse copies the
 * row's columns and derives the id from the user and label id with makeId. It then writes the
 * result through the shared DAO session with insertOrReplace before returning it.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.util.DaoUtils;

import java.util.Locale;

public class UserDiaryLabelLink {
    private String id;
    /**
     * 车主用户名
     */
    private String userId;
    private Long diaryLabelId;
    private String diaryLabelName;
    private int orderNum;

    public UserDiaryLabelLink(String id, String userId, Long diaryLabelId, String diaryLabelName, int orderNum) {
        this.id = id;
        this.userId = userId;
        this.diaryLabelId = diaryLabelId;
        this.diaryLabelName = diaryLabelName;
        this.orderNum = orderNum;
    }

    public UserDiaryLabelLink() {

    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getDiaryLabelId() {
        return this.diaryLabelId;
    }

    public void setDiaryLabelId(Long diaryLabelId) {
        this.diaryLabelId = diaryLabelId;
    }

    public String getDiaryLabelName() {
        return this.diaryLabelName;
    }

    public void setDiaryLabelName(String diaryLabelName) {
        this.diaryLabelName = diaryLabelName;
    }

    public int getOrderNum() {
        return this.orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Besides parsing, every call writes to the local database. The id must be set after userId
     * and diaryLabelId because makeId reads both through the getters.
     */
    public static UserDiaryLabelLink parse(DataRow dataRow) {
        UserDiaryLabelLink link = new UserDiaryLabelLink();
        link.setUserId(dataRow.getString("USER_ID"));
        link.setDiaryLabelId(dataRow.getLong("LABEL_ID"));
        link.setOrderNum(dataRow.getInteger("ORDER_NUM"));
        link.setDiaryLabelName(dataRow.getString("LABEL_NAME"));
        link.setId(makeId(link.getUserId(), link.getDiaryLabelId()));
        DaoUtils.daoSession.getUserDiaryLabelLinkDao().insertOrReplace(link);//存入本地库
        return link;
    }

    /**
     * Formats userId_labelId: for example, "u7" and 42 give "u7_42". intValue truncates the Long
     * to int, and a null diaryLabelId throws NullPointerException. Locale.CHINA fixes the digit
     * format regardless of device locale.
     */
    public static String makeId(String userId, Long diaryLabelId) {
        return String.format(Locale.CHINA, "%s_%d", userId, diaryLabelId.intValue());
    }
}
