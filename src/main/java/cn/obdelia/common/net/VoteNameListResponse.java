/*
 * Holds a voter list response that fastjson fills: data becomes a list of Data entries. Each entry
 * has an id, a nick name, a small image URL and that user's options, stored as userOption pairs of
 * option name and count.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class VoteNameListResponse extends BaseResponse {
    @JSONField(name="data")
    List<Data> dataList;
	
    
    public List<Data> getDataList() {
		return dataList;
	}
    
    public void setDataList(List<Data> dataList) {
		this.dataList = dataList;
	}
    
    public static class userOption{
    	   @JSONField(name="option_count")
    	   private long optionCount;
    	   
    	   /**
    	    * This key is upper case while its neighbours are lower case. The annotation name is
    	    * what links it to the JSON.
    	    */
    	   @JSONField(name="VOTE_OP_NAME")
    	   private String optionName;
		public long getOptionCount() {
			return optionCount;
		}
		public String getOptionName() {
			return optionName;
		}
		public void setOptionCount(long optionCount) {
			this.optionCount = optionCount;
		}
		public void setOptionName(String optionName) {
			this.optionName = optionName;
		}
    	   
    }
    
    public static  class Data{
    	
    	@JSONField(name="img_url_s")
    	private String imgUrl;

    	
    	@JSONField(name="nick_name")
    	private String nickName;
    	
    	@JSONField(name="user_options")
    	private List<userOption> userOptionsList;
    	
    	/**
    	 * Has no annotation, so fastjson fills it from a key that matches its accessor name.
    	 */
    	private long id;

		public long getId() {
			return id;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getNickName() {
			return nickName;
		}

		public List<userOption> getUserOptionsList() {
			return userOptionsList;
		}

		public void setId(long id) {
			this.id = id;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setUserOptionsList(List<userOption> userOptionsList) {
			this.userOptionsList = userOptionsList;
		}
    	
    	
    }
}
