/*
 * Holds a user id, a coordinate, a title, weather, a description, an image path, start and end
 * position ids, a turning-point string and an address, and implements Android's Parcelable so it
 * can be passed in an Intent or Bundle. writeToParcel writes the eleven fields in a fixed order.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * remaining members are plain accessors.
 */
package elvofen.cartraveller.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TrailDiary implements Parcelable {
    private String userId;//车主用户名
    private double posLat;//行程纬度
    private double posLng;//行程经度
    private String title;//行程/道路/情况标题
    private String weather;//行程/道路天气
    private String trailDesc;//行程/道路/拥堵描述
    private String imagePath;//行程/道路图片路径
    private long startPosId;//行程起点
    private long endPosId;//行程终点
    private String handPosArrStr;//道路/违章拐点坐标
    private String address;//地址名称
    public TrailDiary() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. A skipped or swapped read
     * shifts every later field onto the wrong value, and a double read where a string was written
     * corrupts the rest of the parcel.
     */
    protected TrailDiary(Parcel in) {
        userId = in.readString();
        posLat = in.readDouble();
        posLng = in.readDouble();
        title = in.readString();
        weather = in.readString();
        trailDesc = in.readString();
        imagePath = in.readString();
        startPosId = in.readLong();
        endPosId = in.readLong();
        handPosArrStr = in.readString();
        address = in.readString();
    }

    /**
     * Android requires this public static CREATOR field to rebuild instances from a Parcel.
     * newArray only allocates an array of the requested size, filled with nulls.
     */
    public static final Creator<TrailDiary> CREATOR = new Creator<TrailDiary>() {
        @Override
        public TrailDiary createFromParcel(Parcel in) {
            return new TrailDiary(in);
        }

        @Override
        public TrailDiary[] newArray(int size) {
            return new TrailDiary[size];
        }
    };

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getPosLat() {
        return this.posLat;
    }

    public void setPosLat(double posLat) {
        this.posLat = posLat;
    }

    public double getPosLng() {
        return this.posLng;
    }

    public void setPosLng(double posLng) {
        this.posLng = posLng;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeather() {
        return this.weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTrailDesc() {
        return this.trailDesc;
    }

    public void setTrailDesc(String trailDesc) {
        this.trailDesc = trailDesc;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getStartPosId() {
        return this.startPosId;
    }

    public void setStartPosId(long startPosId) {
        this.startPosId = startPosId;
    }

    public long getEndPosId() {
        return this.endPosId;
    }

    public void setEndPosId(long endPosId) {
        this.endPosId = endPosId;
    }

    public String getHandPosArrStr() {
        return this.handPosArrStr;
    }

    public void setHandPosArrStr(String handPosArrStr) {
        this.handPosArrStr = handPosArrStr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeDouble(posLat);
        dest.writeDouble(posLng);
        dest.writeString(title);
        dest.writeString(weather);
        dest.writeString(trailDesc);
        dest.writeString(imagePath);
        dest.writeLong(startPosId);
        dest.writeLong(endPosId);
        dest.writeString(handPosArrStr);
        dest.writeString(address);
    }
}
