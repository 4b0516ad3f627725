/*
 * Binds the lottery detail reply into a static nested Data holding the lottery's ids, texts,
 * times, cover image and participation counts. No JSONField is used, so fields bind through
 * accessor names that follow the snake_case JSON keys. Times are kept as strings, and no parsing
 * happens here.
 */
package cn.obdelia.common.net;

public class UserLotteryDetailResponse extends BaseResponse {
	
	/**
	 * Null when the reply has no data object.
	 */
	private Data data;

	
	/**
	 * Static, so it can be created without an outer UserLotteryDetailResponse; its fields are
	 * package-private and visible across the package.
	 */
	public static class Data {
		
		/**
		 * 关联集ID
		 */
		long episode_id;

		/**
		 * 抽奖参与次数
		 */
		int lottery_user_count;

		/**
		 * A server-supplied text form of the participation count, stored next to the numeric
		 * lottery_user_count; nothing here keeps the two in step.
		 */
		String lottery_user_count_message;

		/**
		 * 所属剧id
		 */
		long prog_id;
		/**
		 * 开始时间
		 */
		String start_time;

		/**
		 * lottery_award, lottery_content and lottery_title are free strings with no format imposed
		 * here.
		 */
		String lottery_award;

		/**
		 * 抽奖创建时间
		 */
		String create_time;

		/**
		 * 封面高
		 */
		int img_height;

		/**
		 * 封面宽
		 */
		int img_width;

		String lottery_content;

		/**
		 * chan_id is a long id like episode_id and prog_id, while start_time, end_time and
		 * create_time are strings.
		 */
		long chan_id;

		String end_time;

		String lottery_title;

		/**
		 * 抽奖id
		 */
		long lottery_id;

		/**
		 * status is a raw int code; this class defines no constants for it.
		 */
		int status;

		/**
		 * user_count and user_share_count are ints separate from lottery_user_count, and none of
		 * the three is derived from another here.
		 */
		int user_count;

		int user_share_count;

		/**
		 * img_url pairs with the img_height and img_width fields declared above.
		 */
		String img_url;

		public long getChan_id() {
			return chan_id;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public long getEpisode_id() {
			return episode_id;
		}

		public int getImg_height() {
			return img_height;
		}

		public String getImg_url() {
			return img_url;
		}

		public int getImg_width() {
			return img_width;
		}

		public String getLottery_award() {
			return lottery_award;
		}

		public String getLottery_content() {
			return lottery_content;
		}

		public long getLottery_id() {
			return lottery_id;
		}

		public String getLottery_title() {
			return lottery_title;
		}

		public int getLottery_user_count() {
			return lottery_user_count;
		}

		public String getLottery_user_count_message() {
			return lottery_user_count_message;
		}

		public long getProg_id() {
			return prog_id;
		}

		public String getStart_time() {
			return start_time;
		}

		public int getStatus() {
			return status;
		}

		public int getUser_count() {
			return user_count;
		}

		public int getUser_share_count() {
			return user_share_count;
		}

		public void setChan_id(long chan_id) {
			this.chan_id = chan_id;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public void setEpisode_id(long episode_id) {
			this.episode_id = episode_id;
		}

		public void setImg_height(int img_height) {
			this.img_height = img_height;
		}

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}

		public void setImg_width(int img_width) {
			this.img_width = img_width;
		}

		public void setLottery_award(String lottery_award) {
			this.lottery_award = lottery_award;
		}

		public void setLottery_content(String lottery_content) {
			this.lottery_content = lottery_content;
		}

		public void setLottery_id(long lottery_id) {
			this.lottery_id = lottery_id;
		}

		public void setLottery_title(String lottery_title) {
			this.lottery_title = lottery_title;
		}

		public void setLottery_user_count(int lottery_user_count) {
			this.lottery_user_count = lottery_user_count;
		}

		public void setLottery_user_count_message(
				String lottery_user_count_message) {
			this.lottery_user_count_message = lottery_user_count_message;
		}

		public void setProg_id(long prog_id) {
			this.prog_id = prog_id;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setUser_count(int user_count) {
			this.user_count = user_count;
		}

		public void setUser_share_count(int user_share_count) {
			this.user_share_count = user_share_count;
		}

	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

}
