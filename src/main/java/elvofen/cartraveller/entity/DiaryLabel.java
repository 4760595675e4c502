/*
 * Holds diary label records and maps label ids to their icon string, colour and oval background
 * resources. parse turns one server row into a label and stores it with insertOrReplace, so a
 * later row with the same LABEL_ID overwrites the stored one. The three resource lookups share one
 * scheme: ids 1 to 7 and 100 each have their own resource, and every other id falls back to the
 * 200 variant.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.R;
import elvofen.cartraveller.util.DaoUtils;

public class DiaryLabel {
    private Long id;
    private int type;
    private String name;
    private int totalCount;

    public DiaryLabel(Long id, int type, String name, int totalCount) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.totalCount = totalCount;
    }

    public DiaryLabel() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Builds a new label each time instead of loading one first. All four fields come from the
     * row, and the stored record is replaced whole, keyed by the LABEL_ID value.
     */
    public static DiaryLabel parse(DataRow row) {
        DiaryLabel label = new DiaryLabel();
        label.setId(row.getLong("LABEL_ID"));
        label.setName(row.getString("LABEL_NAME"));
        label.setTotalCount(row.getInteger("TOTAL_COUNT"));
        label.setType(row.getInteger("LABEL_TYPE"));
        DaoUtils.daoSession.getDiaryLabelDao().insertOrReplace(label);

        return label;
    }

    /**
     * Returns a string resource id for the label icon. The Long is narrowed with intValue, so a
     * null id throws NullPointerException and large ids wrap: 4294967297 becomes 1 and gets label
     * 1's icon. For example, id 100 gives ic_diary_label_100, and id 8 gives the default
     * ic_diary_label_200.
     */
    public static int getIconRes(Long labelId) {
        // Default for any id that no case below matches.
        int res = R.string.ic_diary_label_200;
        switch (labelId.intValue()) {
            case 1:
                res = R.string.ic_diary_label_1;
                break;
            case 2:
                res = R.string.ic_diary_label_2;
                break;
            case 3:
                res = R.string.ic_diary_label_3;
                break;
            case 4:
                res = R.string.ic_diary_label_4;
                break;
            case 5:
                res = R.string.ic_diary_label_5;
                break;
            case 6:
                res = R.string.ic_diary_label_6;
                break;
            case 7:
                res = R.string.ic_diary_label_7;
                break;
            case 100:
                res = R.string.ic_diary_label_100;
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Uses the same id mapping as getIconRes but returns colour resources. Keep the case lists of
     * all three lookups in step so that icon, colour and background agree.
     */
    public static int getColorRes(Long labelId) {
        int res = R.color.diary_label_200;
        switch (labelId.intValue()) {
            case 1:
                res = R.color.diary_label_1;
                break;
            case 2:
                res = R.color.diary_label_2;
                break;
            case 3:
                res = R.color.diary_label_3;
                break;
            case 4:
                res = R.color.diary_label_4;
                break;
            case 5:
                res = R.color.diary_label_5;
                break;
            case 6:
                res = R.color.diary_label_6;
                break;
            case 7:
                res = R.color.diary_label_7;
                break;
            case 100:
                res = R.color.diary_label_100;
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Same mapping again, here for the oval background drawable; an unmatched id such as 50 gets
     * bg_oval_diary_label_200.
     */
    public static int getBgRes(Long labelId) {
        int res = R.drawable.bg_oval_diary_label_200;
        switch (labelId.intValue()) {
            case 1:
                res = R.drawable.bg_oval_diary_label_1;
                break;
            case 2:
                res = R.drawable.bg_oval_diary_label_2;
                break;
            case 3:
                res = R.drawable.bg_oval_diary_label_3;
                break;
            case 4:
                res = R.drawable.bg_oval_diary_label_4;
                break;
            case 5:
                res = R.drawable.bg_oval_diary_label_5;
                break;
            case 6:
                res = R.drawable.bg_oval_diary_label_6;
                break;
            case 7:
                res = R.drawable.bg_oval_diary_label_7;
                break;
            case 100:
                res = R.drawable.bg_oval_diary_label_100;
                break;
            default:
                break;
        }
        return res;
    }
}
