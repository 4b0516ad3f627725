package cn.obdelia.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cover image shown over the player: its address and its size in pixels. Parcelable, as the
 * player screens read it from the "banner" extra.
 */
public class Banner implements Parcelable {

    private String uri;
    /**
     * Width and height are 0 when absent.
     */
    private int width;
    private int height;

    public int getHeight() {
        return height;
    }

    public String getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes uri, width and height in that order; CREATOR reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {

        public Banner createFromParcel(Parcel source) {
            Banner result = new Banner();
            result.setUri(source.readString());
            result.setWidth(source.readInt());
            result.setHeight(source.readInt());
            return result;
        }

        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
