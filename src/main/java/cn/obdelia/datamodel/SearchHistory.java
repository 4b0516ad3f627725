package cn.obdelia.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条搜索历史. Parcelable, as the history is stored as a parcelled list in a file.
 */
public class SearchHistory implements Parcelable {

	private String programName;

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.programName);
	}

	public static final Parcelable.Creator<SearchHistory> CREATOR = new Parcelable.Creator<SearchHistory>() {

		public SearchHistory createFromParcel(Parcel source) {
			SearchHistory result = new SearchHistory();
			result.setProgramName(source.readString());
			return result;
		}

		public SearchHistory[] newArray(int size) {
			return new SearchHistory[size];
		}
	};
}
