/*
 * Response whose "data" object fastjson turns into a PlayingProgInfo. That static nested bean maps
 * snake_case keys such as episode_id, img_url, schedule_id and vote_num onto camelCase fields,
 * with a plain getter and setter for each.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

public class PlayingProgImgResponse extends BaseResponse {
	@JSONField(name = "data")
	private PlayingProgInfo progInfo;

	public PlayingProgInfo getProgInfo() {
		return progInfo;
	}

	public void setProgInfo(PlayingProgInfo progInfo) {
		this.progInfo = progInfo;
	}

	/**
	 * Static, so fastjson and callers can create it without an enclosing response instance.
	 */
	public static class PlayingProgInfo {

		/**
		 * These fields are package-private, so other classes in this package can read or write
		 * them directly without the accessors.
		 */
		@JSONField(name = "episode_id")
		long episodeId;

		@JSONField(name = "img_url")
		String imgUrl;

		@JSONField(name = "prog_id")
		long progId;

		@JSONField(name = "prog_name")
		String progName;

		@JSONField(name = "schedule_id")
		long scheduleId;

		/**
		 * tkg_num and vote_num are separate int counts; each stays zero when its key is absent.
		 */
		@JSONField(name = "tkg_num")
		int tkgNum;

		@JSONField(name = "vote_num")
		int voteNum;

		public long getEpisodeId() {
			return episodeId;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public long getProgId() {
			return progId;
		}

		public String getProgName() {
			return progName;
		}

		public long getScheduleId() {
			return scheduleId;
		}

		public int getTkgNum() {
			return tkgNum;
		}

		public int getVoteNum() {
			return voteNum;
		}

		public void setEpisodeId(long episodeId) {
			this.episodeId = episodeId;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setProgId(long progId) {
			this.progId = progId;
		}

		public void setProgName(String progName) {
			this.progName = progName;
		}

		public void setScheduleId(long scheduleId) {
			this.scheduleId = scheduleId;
		}

		public void setTkgNum(int tkgNum) {
			this.tkgNum = tkgNum;
		}

		public void setVoteNum(int voteNum) {
			this.voteNum = voteNum;
		}

	}
}
