/*
 * Holds one profile tag for a user: its index, its name and whether the user picked it. parse
 * builds it from a server DataRow, derives the key from the user and the tag index, and stores it
 * in the local database through DaoUtils.daoSession.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.util.DaoUtils;

/**
 * 用户标签: one of the tags a user can pick for the profile, and whether it is picked.
 */
public class UserLabelLink {
    /**
     * Composite key "userId_labelId", e.g. user "u7" and tag index 3 give "u7_3", so there is one
     * row per tag per user.
     */
    private String id;
    private String userId;
    private Long labelId;
    private String labelName;
    private boolean selected;

    public UserLabelLink(String id, String userId, Long labelId, String labelName, boolean selected) {
        this.id = id;
        this.userId = userId;
        this.labelId = labelId;
        this.labelName = labelName;
        this.selected = selected;
    }

    public UserLabelLink() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getLabelId() {
        return labelId;
    }

    public void setLabelId(Long labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * Same flag as isSelected; both getter forms read the one field.
     */
    public boolean getSelected() {
        return selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Writes the tag to the local database under "userId_labelIndex", so a second parse of the
     * same tag overwrites it.
     */
    public static UserLabelLink parse(DataRow row, String userId) {
        UserLabelLink link = new UserLabelLink();
        link.setUserId(userId);
        link.setLabelId(row.getLong("LABEL_INDEX"));
        link.setLabelName(row.getString("LABEL_NAME"));
        link.setSelected(row.getBoolean("IS_SELECTED"));
        // Must follow setLabelId, since the key is built from getLabelId.
        link.setId(userId + "_" + link.getLabelId());
        DaoUtils.daoSession.getUserLabelLinkDao().insertOrReplace(link);
        return link;
    }
}
