/*
 * Keeps the phone's mobile contacts in one process-wide cached list, so that only the first
 * request reads the contacts provider. request hands back a copy of the cache at once when it
 * holds anything. Otherwise it queries the provider on a new thread, reduces each number to
 * digits, skips numbers rejected by StringUtils.isMobileNO or already cached, and appends the rest
 * to the shared list. It then delivers growing snapshots to the callback on the main thread. Every
 * read and write of the list synchronises on the list itself, and two requests made while the
 * cache is empty both query, with the duplicate check keeping each number once.
 */
package elvofen.cartraveller.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机联系人缓存池
 */

public class PhoneContactsPool {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static PhoneContactsPool instance;
    /**
     * The shared cache, and also the monitor that clear, request and the duplicate check lock on.
     */
    private List<Contact> contactList = new ArrayList<>();


    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static PhoneContactsPool getInstance() {
        if (instance == null) {
            synchronized (PhoneContactsPool.class) {
                if (instance == null) {
                    instance = new PhoneContactsPool();
                }
            }
        }
        return instance;
    }

    /**
     * After clearing, the next request queries the provider again.
     */
    public void clear() {
        synchronized (contactList) {
            contactList.clear();
        }
    }


    /**
     * 获取联系人
     */
    @SuppressLint("CheckResult")
    public void request(Context context, @NonNull Callback callback) {
        // The copy is taken under the lock, so the callback gets a list that a running fill cannot
        // change. An empty cache counts as not loaded, so a phone with no qualifying contacts is
        // queried again on every call.
        List<Contact> cached;
        synchronized (contactList) {
            cached = contactList.isEmpty() ? null : new ArrayList<>(contactList);
        }
        if (cached != null) {
            callback.onResult(cached);
        } else {
            Observable.<List<Contact>>create(e -> {
                //查询联系人数据
                ContentResolver cr = context.getContentResolver();

                // The projection order fixes the column indexes 0, 1 and 2 read below. With no
                // selection, every phone row is read, in SORT_KEY_PRIMARY order.
                Cursor phones = cr.query(CommonDataKinds.Phone.CONTENT_URI, new String[]{
                                CommonDataKinds.Phone.DISPLAY_NAME,
                                CommonDataKinds.Phone.NUMBER,
                                CommonDataKinds.Phone.SORT_KEY_PRIMARY,},
                        null, null,
                        CommonDataKinds.Phone.SORT_KEY_PRIMARY);
                // A null cursor ends the stream without emitting, so the callback is not called.
                if (phones != null) {
                    try {
                        while (phones.moveToNext()) {
                            // Null columns become empty strings, so the checks below never see
                            // null.
                            String name = phones.isNull(0) ? "" : phones.getString(0).trim();
                            String number = phones.isNull(1) ? "" : phones.getString(1).trim();
                            String sortKey = phones.isNull(2) ? "" : phones.getString(2).trim();
                            if (!TextUtils.isEmpty(number)) {
                                // For example, "(010) 1234-5678" becomes "01012345678" before the
                                // mobile check.
                                number = number.replaceAll("\\D+", "").trim();  //去除非数字字符
                                List<Contact> snapshot;
                                synchronized (contactList) {
                                    // The check and the add happen under one lock, so another
                                    // query cannot insert the same number in between. The continue
                                    // leaves the block and releases the monitor.
                                    if (!StringUtils.isMobileNO(number) || hasNumber(contactList, number)) {    //去除非手机号码和重复号码
                                        continue;
                                    }
                                    // A contact without a display name shows its number as its
                                    // name.
                                    if (TextUtils.isEmpty(name)) {
                                        name = number;
                                    }
                                    Contact contact = new Contact(name.trim(), number, sortKey);
                                    contactList.add(contact);
                                    snapshot = new ArrayList<>(contactList);
                                    MLog.i(contact.toString());
                                }
                                // Each kept contact triggers one callback, always with a copy of the
                                // growing list. If no row qualifies, the callback never runs.
                                e.onNext(snapshot);
                            }
                        }
                    } finally {
                        // The cursor is closed even if reading a row throws. That error then
                        // reaches the error handler.
                        phones.close();
                    }
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> callback.onResult(o),
                            error -> {
                                // Failures are only logged, and the callback is not invoked for
                                // them.
                                MLog.e(error.toString());
                            });
        }
    }

    /**
     * A linear scan, so loading n contacts costs about n²/2 comparisons. Callers hold the
     * contactList lock while calling it.
     */
    private boolean hasNumber(List<Contact> contactList, String number) {
        for (Contact contact : contactList) {
            if (contact.getMobile().equals(number)) {
                return true;
            }
        }
        return false;
    }

    public interface Callback {
        void onResult(List<Contact> contactList);
    }

    /**
     * A plain holder for a contact's name, its digits-only mobile number and its sort key.
     * toString is used for logging each kept contact.
     */
    public static class Contact {
        private String name;
        private String mobile;
        private String sortKey;

        public Contact() {
        }

        public Contact(String name, String mobile, String sortKey) {
            this.name = name;
            this.mobile = mobile;
            this.sortKey = sortKey;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSortKey() {
            return sortKey;
        }

        public void setSortKey(String sortKey) {
            this.sortKey = sortKey;
        }

        @Override
        public String toString() {
            return "Contact{" +
                    "name='" + name + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", sortKey='" + sortKey + '\'' +
                    '}';
        }
    }

}
