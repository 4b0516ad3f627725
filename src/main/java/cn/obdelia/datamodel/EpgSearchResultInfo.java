/*
 * Groups EPG search hits by date: a long date and the SearchResultChannel list found under the
 * JSON key data. Being Serializable, writing it out succeeds only if each list element is
 * serializable too.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class EpgSearchResultInfo implements Serializable {
    private static final long serialVersionUID = 8950322412837755284L;

    /**
     * 日期
     */
    private long date;

    /**
     * EPG搜索频道列表
     */
    @JSONField(name = "data")
    private List<SearchResultChannel> searchResultChannelList;

    public long getDate() {
        return date;
    }

    public List<SearchResultChannel> getSearchResultChannelList() {
        return searchResultChannelList;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setSearchResultChannelList(List<SearchResultChannel> searchResultChannelList) {
        this.searchResultChannelList = searchResultChannelList;
    }
}
