/*
 * Binds the viewing-check reply into a nested Data object holding the check type, the schedule,
 * channel, episode, program and lottery ids, and an award return code. No JSONField is used, so
 * each snake_case field binds through a property name equal to its JSON key.
 */
package cn.obdelia.common.net;

public class TVcheckResponse extends BaseResponse {
	
	/**
	 * Bound from the JSON key data by property name, and null if the reply omits it.
	 */
	private Data data;

	/**
	 * A static nested class, so it can be instantiated on its own without an outer
	 * TVcheckResponse.
	 */
	public static class Data {
		/**
		 * 收视检查类型
		 */
		private int check_type;
		/**
		 * 节目排期ID
		 */
		private long schedule_id;
		/**
		 * 节目所属频道ID
		 */
		private long chan_id;
		/**
		 * 节目所属的集ID
		 */
		private long episode_id;
		/**
		 * 节目所属的剧ID
		 */
		private long prog_id;
		/**
		 * 抽奖ID
		 */
		private long lottery_id;
		/**
		 * 收视奖励返回码
		 */
		private int check_award;

		public long getChan_id() {
			return chan_id;
		}

		public int getCheck_award() {
			return check_award;
		}

		public int getCheck_type() {
			return check_type;
		}

		public long getEpisode_id() {
			return episode_id;
		}

		public long getLottery_id() {
			return lottery_id;
		}

		public long getProg_id() {
			return prog_id;
		}

		public long getSchedule_id() {
			return schedule_id;
		}

		public void setChan_id(long chan_id) {
			this.chan_id = chan_id;
		}

		public void setCheck_award(int check_award) {
			this.check_award = check_award;
		}

		public void setCheck_type(int check_type) {
			this.check_type = check_type;
		}

		public void setEpisode_id(long episode_id) {
			this.episode_id = episode_id;
		}

		public void setLottery_id(long lottery_id) {
			this.lottery_id = lottery_id;
		}

		public void setProg_id(long prog_id) {
			this.prog_id = prog_id;
		}

		public void setSchedule_id(long schedule_id) {
			this.schedule_id = schedule_id;
		}

	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}
	
}
