package cn.obdelia.common.net;

import cn.obdelia.datamodel.SearchContent;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 热门搜索和搜索联想词
 */
public class SearchContentResponse extends BaseResponse {

	@JSONField(name = "data")
	private List<SearchContent> searchContentList;

	public List<SearchContent> getSearchContentList() {
		return searchContentList;
	}

	public void setSearchContentList(List<SearchContent> searchContentList) {
		this.searchContentList = searchContentList;
	}

}
