/*
 * Rebuilds a PlayUrl from a Parcel by reading playUrl, displayUrl and type in the order
 * PlayUrl.writeToParcel wrote them, and creates typed arrays on request.
 */
package cn.obdelia.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayUrlCreator implements Parcelable.Creator<PlayUrl> {
    public PlayUrl createFromParcel(Parcel source) {
        PlayUrl result = new PlayUrl();
        result.setPlayUrl(source.readString());
        result.setDisplayUrl(source.readString());
        result.setType(source.readString());
        return result;
    }

    public PlayUrl[] newArray(int size) {return new PlayUrl[size];}
}
