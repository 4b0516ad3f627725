/*
 * Holds one program entry, with ids, an image URL, a name, a description and a year, each bound to
 * a JSON key through JSONField, and can travel in Android Parcels. writeToParcel writes two longs
 * and four strings in field order, and TopicCreator must read them back in exactly that order.
 * Swapping a long read with a string read would misalign every value after it.
 */
package cn.obdelia.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class Topic implements Parcelable {

    @JSONField(name = "prog_id")
    private long progId;

    @JSONField(name = "img_url")
    private String imgUrl;

    @JSONField(name = "prog_name")
    private String progName;

    @JSONField(name = "prog_desc")
    private String progDesc;

    @JSONField(name = "vod_prog_id")
    private long vodProgId;

    /**
     * Bound to prog_year and kept as a string, so the year is neither parsed nor checked as a
     * number.
     */
    @JSONField(name = "prog_year")
    private String year;

    public long getProgId() {
        return progId;
    }

    public void setProgId(long progId) {
        this.progId = progId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProgName() {
        return progName;
    }

    public void setProgName(String progName) {
        this.progName = progName;
    }

    public String getProgDesc() {
        return progDesc;
    }

    public void setProgDesc(String progDesc) {
        this.progDesc = progDesc;
    }

    public long getVodProgId() {
        return vodProgId;
    }

    public void setVodProgId(long vodProgId) {
        this.vodProgId = vodProgId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "Topic{" +
                "progId=" + progId +
                ", imgUrl='" + imgUrl + '\'' +
                ", progName='" + progName + '\'' +
                ", progDesc='" + progDesc + '\'' +
                ", vodProgId=" + vodProgId +
                ", year='" + year + '\'' +
                '}';
    }


    /**
     * Zero states that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.progId);
        dest.writeString(this.imgUrl);
        dest.writeString(this.progName);
        dest.writeString(this.progDesc);
        dest.writeLong(this.vodProgId);
        dest.writeString(this.year);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild Topic objects from
     * a Parcel.
     */
    public static final Parcelable.Creator<Topic> CREATOR = new TopicCreator();
}
