/*
 * Carries one push notification: its type, title, description and JSON payload, plus the user id,
 * business type and business id read out of that payload. Both the four-argument constructor and
 * setContent run setBusyMsg, so those three fields follow whichever content was set last. Empty or
 * absent keys leave the earlier values in place.
 */
package elvofen.cartraveller.entity;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageEvent {

    public PushMessageEvent() {

    }

    public PushMessageEvent(int pushType, String title, String describe, JSONObject content) {
        this.pushType = pushType;
        this.title = title;
        this.describe = describe;
        this.content = content;

        setBusyMsg(content);
    }

    private int pushType;
    private String title;
    private String describe;
    private JSONObject content;

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public JSONObject getContent() {
        return content;
    }

    public void setContent(JSONObject content) {
        this.content = content;

        setBusyMsg(content);
    }


    private String userId;
    private String busyType;
    private Long busyId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBusyType() {
        return busyType;
    }

    public void setBusyType(String busyType) {
        this.busyType = busyType;
    }

    public Long getBusyId() {
        return busyId;
    }

    public void setBusyId(Long busyId) {
        this.busyId = busyId;
    }

    @Override
    public String toString() {
        // Null fields print as null, including busyId under %d, and each field goes on its own
        // line.
        String result = String.format(Locale.CHINA, " pushType: %d%n title: %s%n describe: %s%n userId: %s%n busyType: %s%n busyId: %d", pushType, title, describe, userId, busyType, busyId);
        return result;
    }

    /**
     * Reads UserId, BusiType and BusiId in that order. getString throws JSONException for a
     * missing key, so a missing UserId also skips the other two keys. A BusiId of "42" becomes
     * 42L; a non-numeric one makes Long.parseLong throw NumberFormatException, which this catch
     * does not handle, so it passes to the caller.
     */
    private void setBusyMsg(JSONObject json) {
        if (json != null) {
            try {
                String userId = json.getString("UserId");
                if (!TextUtils.isEmpty(userId)) {
                    this.userId = userId;
                }
                String busyType = json.getString("BusiType");
                if (!TextUtils.isEmpty(busyType)) {
                    this.busyType = busyType;
                }
                String busyId = json.getString("BusiId");
                if (!TextUtils.isEmpty(busyId)) {
                    this.busyId = Long.parseLong(busyId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
