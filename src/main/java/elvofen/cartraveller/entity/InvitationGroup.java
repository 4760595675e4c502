/*
 * Lists the fixed invitation channels, each made of an id, an icon string resource, an oval
 * background drawable and a display name.
 */
package elvofen.cartraveller.entity;

import elvofen.cartraveller.R;

public class InvitationGroup {
    /**
     * Four entries with ids 1 to 4, in display order. The array and its Item instances are shared,
     * so a setter call on one item changes it for every reader of ITEMS.
     */
    public static final Item[] ITEMS = {
            new Item(1, R.string.ic_phone, R.drawable.bg_oval_card_recharge, "手机通讯录"),
            new Item(2, R.string.ic_webo, R.drawable.bg_oval_accident, "微博好友"),
            new Item(3, R.string.ic_qq, R.drawable.bg_oval_car_wash, "QQ好友"),
            new Item(4, R.string.ic_wechat, R.drawable.bg_oval_color_accent, "微信好友")
    };

    public static class Item {
        private int id;
        private int iconRes;
        private int bgRes;
        private String name;

        /**
         * iconRes holds a string resource id and bgRes a drawable resource id, matching the
         * R.string and R.drawable values passed in ITEMS.
         */
        public Item(int id, int iconRes, int bgRes, String name) {
            this.id = id;
            this.iconRes = iconRes;
            this.bgRes = bgRes;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public int getBgRes() {
            return bgRes;
        }

        public void setBgRes(int bgRes) {
            this.bgRes = bgRes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
