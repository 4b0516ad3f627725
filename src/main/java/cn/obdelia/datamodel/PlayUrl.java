/*
 * Holds one playback address with its display URL and type, each bound to a JSON key through
 * JSONField. writeToParcel writes the three strings in a fixed order, and PlayUrlCreator reads
 * them back in that same order. Adding, removing or reordering a field therefore means changing
 * both classes together, or every value after the change lands in the wrong field.
 */
package cn.obdelia.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Fields are written to a Parcel and read back by PlayUrlCreator.
 * Also Serializable, as ChannelInfo holds a list of these.
 */
public class PlayUrl implements Parcelable, Serializable {
    @JSONField(name = "play_url")
    private String playUrl;
    @JSONField(name = "display_url")
    private String displayUrl;
    @JSONField(name = "type")
    private String type;

    public String getPlayUrl() {
        return this.playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getDisplayUrl() {
        return this.displayUrl;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override public String toString() {
        return "PlayUrl{" + "playUrl='" + playUrl + '\'' + ", displayUrl='" + displayUrl + '\''
               + ", type='" + type + '\'' + '}';
    }

    /**
     * Zero states that the parcel holds no file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playUrl);
        dest.writeString(this.displayUrl);
        dest.writeString(this.type);
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels a PlayUrl, so
     * the name must stay.
     */
    public static final Parcelable.Creator<PlayUrl> CREATOR =
        new PlayUrlCreator();
}
