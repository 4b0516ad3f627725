/*
 * Binds the search reply. The JSON data object becomes a SearchResultInfo, whose epg and vod
 * arrays fill two separate lists of EpgSearchResultInfo and VodSearchResultInfo. Either list is
 * null when its key is missing.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.EpgSearchResultInfo;
import cn.obdelia.datamodel.VodSearchResultInfo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 搜索结果返回数据
 */
public class SearchResultResponse extends BaseResponse {

	/**
	 * A fixed serialVersionUID keeps Java serialization stable across builds; it only takes effect
	 * if the class is Serializable through BaseResponse.
	 */
	private static final long serialVersionUID = -1720545160413432591L;

	@JSONField(name="data")
	private SearchResultInfo resultInfo;

	public SearchResultInfo getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(SearchResultInfo resultInfo) {
		this.resultInfo = resultInfo;
	}

	/**
	 * Non-static inner class, so an instance exists only inside an enclosing SearchResultResponse.
	 */
	public class SearchResultInfo {

		@JSONField(name="epg")
		private List<EpgSearchResultInfo> epgSearchResultList;

		@JSONField(name="vod")
		private List<VodSearchResultInfo> vodSearchResultList;

		public List<EpgSearchResultInfo> getEpgSearchResultList() {
			return epgSearchResultList;
		}

		public List<VodSearchResultInfo> getVodSearchResultList() {
			return vodSearchResultList;
		}

		public void setEpgSearchResultList(
				List<EpgSearchResultInfo> epgSearchResultList) {
			this.epgSearchResultList = epgSearchResultList;
		}

		public void setVodSearchResultList(
				List<VodSearchResultInfo> vodSearchResultList) {
			this.vodSearchResultList = vodSearchResultList;
		}
	}
}
