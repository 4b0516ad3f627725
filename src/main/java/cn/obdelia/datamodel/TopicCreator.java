/*
 * Rebuilds a Topic from a Parcel by reading long, string, string, string, long, string, which
 * matches the write order in Topic.writeToParcel. newArray supplies typed arrays.
 */
package cn.obdelia.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicCreator implements Parcelable.Creator<Topic> {
    public Topic createFromParcel(Parcel source) {
        Topic result = new Topic();
        result.setProgId(source.readLong());
        result.setImgUrl(source.readString());
        result.setProgName(source.readString());
        result.setProgDesc(source.readString());
        result.setVodProgId(source.readLong());
        result.setYear(source.readString());
        return result;
    }

    public Topic[] newArray(int size) {return new Topic[size];}
}
