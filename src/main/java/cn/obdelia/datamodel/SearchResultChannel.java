/*
 * Groups search results under one channel. fastjson fills channelId from the "channel" key and the
 * program list from the "data" key, and the class is Serializable with a fixed serialVersionUID.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SearchResultChannel implements Serializable {
    
    private static final long serialVersionUID = -3160083205092820210L;
    
    @JSONField(name = "channel")
    private String channelId;
    
    /**
     * Stays null when the "data" key is missing, so check it before iterating.
     */
    @JSONField(name = "data")
    private List<SearchResultProgram> searchResultProgramList;
    
    public String getChannelId() {
        return channelId;
    }
    
    public List<SearchResultProgram> getSearchResultProgramList() {
        return searchResultProgramList;
    }
    
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    
    public void setSearchResultProgramList(List<SearchResultProgram> searchResultProgramList) {
        this.searchResultProgramList = searchResultProgramList;
    }
}
