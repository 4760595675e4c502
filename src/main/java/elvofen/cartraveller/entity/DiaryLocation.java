/*
 * Turns one database row into a location record that cannot be changed afterwards. parse is the
 * only place the fields are set, because there are no setters; the getters expose the values to
 * callers.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;

import java.util.Date;

/**
 * Where a diary was written, for the markers of the diary map.
 */
public class DiaryLocation {
    private long diaryId;
    private String diaryTitle;
    private double latitude;
    private double longitude;
    private Date time;
    private String address;

    public long getDiaryId() {
        return diaryId;
    }

    public String getDiaryTitle() {
        return diaryTitle;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Date getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public static DiaryLocation parse(DataRow row) {
        DiaryLocation location = new DiaryLocation();
        // The column names are fixed: DIARY_ID fills diaryId, DIARY_TIME fills time and DIARY_ADDR
        // fills address. What an absent column yields depends on DataRow.
        location.diaryId = row.getLong("DIARY_ID");
        location.diaryTitle = row.getString("TITLE");
        location.latitude = row.getDouble("LATITUDE");
        location.longitude = row.getDouble("LONGITUDE");
        location.time = row.getDate("DIARY_TIME");
        location.address = row.getString("DIARY_ADDR");
        return location;
    }
}
