/*
 * Binds a lottery response whose "data" object becomes one Data holder. No field here has a
 * @JSONField mapping, so fastjson matches each JSON key to the snake_case names as they stand.
 * Renaming a setter or a field can therefore change which key it reads.
 */
package cn.obdelia.common.net;

public class GetLotteryResponse extends BaseResponse {
	
	/**
	 * Unannotated, so fastjson fills it from the JSON key "data".
	 */
	private Data data;
	
	
	

	public Data getData() {
		return data;
	}




	public void setData(Data data) {
		this.data = data;
	}




	/**
	 * A static nested class, so unlike the other nested response types it can be created without
	 * an enclosing response instance.
	 */
	public static class Data{
		/**
		 * Package-private like the fields below, except flag, which is private and reachable only
		 * through its accessors.
		 */
		long lottery_id;
		String lottery_title;
		String lottery_award;
		/**
		 * Times arrive as strings and are kept unparsed; any date format handling lies with the
		 * caller.
		 */
		String start_time;
		String end_time;
		String img_url;
		/**
		 * Image dimensions are kept as sent; nothing here checks that they are positive or that
		 * they match the image at img_url.
		 */
		int img_width;
		int img_height;
		/**
		 * Sits beside user_count and the preformatted lottery_user_count_message. The class keeps
		 * all three separately and never derives one from another.
		 */
		int lottery_user_count;
		int status;
		int user_count;
		String lottery_content;
		String lottery_user_count_message;
		long chan_id;
		long prog_id; 
		long episode_id;
		String create_time;
		private int flag;
		
		
		
		
		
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
		public int getFlag() {
			return flag;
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
		public void setFlag(int flag) {
			this.flag = flag;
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
		public void setLottery_user_count_message(String lottery_user_count_message) {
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
		
	}
}
