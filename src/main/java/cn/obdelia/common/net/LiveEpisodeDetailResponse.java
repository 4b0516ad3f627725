/*
 * Holds the reply listing the episodes of a live or on-demand program: the data object is read
 * into MyData, whose fields carry the episode list, the latest issue, the episode type, the
 * program name and two URLs. None of these fields has a JSON annotation, so each key matches its
 * field name. The response's toString nests MyData's own text, so logging the response prints the
 * whole tree.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.VodProgEpisode;

import java.util.List;

/**
 * @FileName: LiveEpisodeDetailResponse.java
 * @Description: 直播点播节目各期
 */
public class LiveEpisodeDetailResponse extends BaseResponse{
	/**
	 * Null until set; toString then prints data=null.
	 */
	private MyData data;

	public MyData getData() {
		return data;
	}

	public void setData(MyData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "LiveEpisodeDetailResponse{" +
				"data=" + data +
				'}';
	}

	/**
	 * Inner (non-static) class, tied to an enclosing response instance.
	 */
	public class MyData{
		private List<VodProgEpisode> episode;//直播点播各期
		private String episode_update_brief;//最新期号
		private String episode_type;//直播点播 vod直播
		private String item_url_h_l;//url地址
		private String prog_name;//节目名称
		private String item_url_h;//图片地址

		public List<VodProgEpisode> getEpisode() {
			return episode;
		}

		public String getEpisode_type() {
			return episode_type;
		}

		public String getEpisode_update_brief() {
			return episode_update_brief;
		}

		public String getItem_url_h() {
			return item_url_h;
		}

		public String getItem_url_h_l() {
			return item_url_h_l;
		}

		public String getProg_name() {
			return prog_name;
		}

		public void setEpisode(List<VodProgEpisode> episode) {
			this.episode = episode;
		}

		public void setEpisode_type(String episode_type) {
			this.episode_type = episode_type;
		}

		public void setEpisode_update_brief(String episode_update_brief) {
			this.episode_update_brief = episode_update_brief;
		}

		public void setItem_url_h(String item_url_h) {
			this.item_url_h = item_url_h;
		}

		public void setItem_url_h_l(String item_url_h_l) {
			this.item_url_h_l = item_url_h_l;
		}

		public void setProg_name(String prog_name) {
			this.prog_name = prog_name;
		}

		/**
		 * Prints each field; the episode list appears through the list's own toString, which calls
		 * each VodProgEpisode's toString.
		 */
		@Override
		public String toString() {
			return "MyData{" +
					"episode=" + episode +
					", episode_update_brief='" + episode_update_brief + '\'' +
					", episode_type='" + episode_type + '\'' +
					", item_url_h_l='" + item_url_h_l + '\'' +
					", prog_name='" + prog_name + '\'' +
					", item_url_h='" + item_url_h + '\'' +
					'}';
		}
	}


}
