/*
 * One channel category from JSON: a type code and name plus the ChannelInfo list under
 * channel_list. Being Serializable, writing it out succeeds only if the list and each ChannelInfo
 * in it are serializable too.
 */
package cn.obdelia.datamodel;

import cn.obdelia.common.ChannelInfo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ChannelCategory implements Serializable{
	
	private static final long serialVersionUID = 6698193025449790387L;
	
	/**
	 * 类别代码
	 */
	@JSONField(name = "type_code")
	private String typeCode;

	/**
	 * 类别名称
	 */
	@JSONField(name = "type_name")
	private String typeName;
	/**
	 * 频道
	 */
	@JSONField(name = "channel_list")
	private List<ChannelInfo> channelInfoList;
	public String getTypeCode() {
		return typeCode;
	}
	public String getTypeName() {
		return typeName;
	}
	public List<ChannelInfo> getChannelInfoList() {
		return channelInfoList;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public void setChannelInfoList(List<ChannelInfo> channelInfoList) {
		this.channelInfoList = channelInfoList;
	}
	@Override
	public String toString() {
		// The label reads AllChannel and uses the JSON key names, not this class's name or its
		// field names.
		return "AllChannel [type_code=" + typeCode + ", type_name=" + typeName
				+ ", channelInfos=" + channelInfoList + "]";
	}
	
}
