package cn.obdelia.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 轮播图实体类
 * 
 */
public class CarouselDiagram implements Parcelable{

	/**
	 * 轮播图链接
	 */
	@JSONField(name = "img_url")
	private String imgUrl;
	/**
	 * 轮播图类别
	 */
	private String type;

	/**
	 * 节目ID
	 */
	@JSONField(name = "prog_id")
	private long progId;
	
	/**
	 * 频道ID
	 */
	@JSONField(name = "channel_id")
	private String channelId;
	
	/**
	 * 开始时间
	 */
	@JSONField(name = "start_time")
	private long startTime;
	
	/**
	 * 结束时间
	 */
	@JSONField(name = "end_time")
	private long endTime;
	
	/**
	 * epgID
	 */
	@JSONField(name = "schedule_id")
	private long scheduleId;
	
	/**
	 * 节目描述
	 */
	@JSONField(name = "prog_desc")
	private String progDesc;

	/**
	 * @return the imgUrl
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * @param imgUrl
	 *            the imgUrl to set
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		// The type is not annotated, so its JSON key is the field name itself.
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the progId
	 */
	public long getProgId() {
		return progId;
	}

	/**
	 * @param progId
	 *            the progId to set
	 */
	public void setProgId(long progId) {
		this.progId = progId;
	}

	/**
	 * @return the channelId
	 */
	public String getChannelId() {
		return channelId;
	}

	/**
	 * @param channelId
	 *            the channelId to set
	 */
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * @return the startTime
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the endTime
	 */
	public long getEndTime() {
		return endTime;
	}

	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return the scheduleId
	 */
	public long getScheduleId() {
		return scheduleId;
	}

	/**
	 * @param scheduleId
	 *            the scheduleId to set
	 */
	public void setScheduleId(long scheduleId) {
		this.scheduleId = scheduleId;
	}

	/**
	 * @return the progDesc
	 */
	public String getProgDesc() {
		return progDesc;
	}

	/**
	 * @param progDesc
	 *            the progDesc to set
	 */
	public void setProgDesc(String progDesc) {
		this.progDesc = progDesc;
	}

	@Override
	public String toString() {
		return "CarouselDiagram{" +
				"imgUrl='" + imgUrl + '\'' +
				", type='" + type + '\'' +
				", progId='" + progId + '\'' +
				", channelId='" + channelId + '\'' +
				", startTime='" + startTime + '\'' +
				", endTime='" + endTime + '\'' +
				", sheduleId='" + scheduleId + '\'' +
				", progDesc='" + progDesc + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		// Zero, because none of the written fields is a file descriptor.
		return 0;
	}

	/**
	 * The write order must match the read order in createFromParcel exactly. Reordering, adding or
	 * removing a field on one side only shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(imgUrl);
		out.writeString(type);
		out.writeLong(progId);
		out.writeString(channelId);
		out.writeLong(startTime);
		out.writeLong(endTime);
		out.writeLong(scheduleId);
		out.writeString(progDesc);
	}

	/**
	 * Android looks up this public static field named CREATOR to rebuild instances, so it must
	 * keep that name and signature.
	 */
	public static final Parcelable.Creator<CarouselDiagram> CREATOR = new Parcelable.Creator<CarouselDiagram>() {

		@Override
		public CarouselDiagram createFromParcel(Parcel in) {
			// Uses the no-argument constructor and then reads the fields in the order
			// writeToParcel wrote them.
			CarouselDiagram carouselDiagram = new CarouselDiagram();
			carouselDiagram.setImgUrl(in.readString());
			carouselDiagram.setType(in.readString());
			carouselDiagram.setProgId(in.readLong());
			carouselDiagram.setChannelId(in.readString());
			carouselDiagram.setStartTime(in.readLong());
			carouselDiagram.setEndTime(in.readLong());
			carouselDiagram.setScheduleId(in.readLong());
			carouselDiagram.setProgDesc(in.readString());
			return carouselDiagram;
		}

		@Override
		public CarouselDiagram[] newArray(int size) {
			return new CarouselDiagram[size];
		}
	};
}
