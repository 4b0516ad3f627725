// Stand-in for the app's backend server (the real one can't be had): the votes on programmes.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The seed's vote subjects (vote_subjects: a programme's question with its options; status 1
 * open, 0 closed) and the users' ballots, kept here in memory: the subjects of a programme
 * (prog/vote_list), the subjects a user voted on (personal/my_vote_list), a vote (prog/vote: the
 * first on a subject is free, each more costs the subject's pay_rc coins) and who voted for what
 * (vote/detail_v2).
 */
final class VoteApi {
	private final Store store;
	private final Epg epg;
	/** Ballots, oldest first: {sub_id, option_id, user_id}. */
	private final List<JSONObject> ballots = new ArrayList<JSONObject>();

	private VoteApi(Store store) {
		this.store = store;
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		VoteApi api = new VoteApi(server.store());
		server.route("prog/vote_list", api::voteList);
		server.route("personal/my_vote_list", api::myVoteList);
		server.route("prog/vote", api::vote);
		server.route("vote/detail_v2", api::detail);
	}

	/** VoteInfoRequest{prog_id, episode_id}: the programme's subjects for that episode (or any). */
	Reply voteList(Call call) {
		long userId = call.longField("user_id", 0);
		JSONArray data = new JSONArray();
		for (JSONObject subject : subjectsOf(store, call.longField("prog_id", 0), call.longField("episode_id", 0))) {
			data.add(subject(subject, userId));
		}
		return Reply.ok(data);
	}

	/**
	 * MyVoteInfosListRequest{last_id, limit}: the subjects the user voted on, last voted first,
	 * the page after the subject last_id (0: from the start).
	 */
	Reply myVoteList(Call call) {
		long userId = call.longField("user_id", 0);
		List<Long> voted = new ArrayList<Long>();
		for (int i = ballots.size() - 1; i >= 0; i--) {
			if (ballots.get(i).getLongValue("user_id") == userId && !voted.contains(ballots.get(i).getLong("sub_id"))) {
				voted.add(ballots.get(i).getLong("sub_id"));
			}
		}
		int from = voted.indexOf(call.longField("last_id", 0)) + 1;
		int to = Math.min(voted.size(), from + Math.max(1, call.intField("limit", 10)));
		JSONArray data = new JSONArray();
		for (Long subId : voted.subList(from, to)) {
			data.add(subject(subjectById(subId), userId));
		}
		return Reply.ok(data).hasMore(to < voted.size());
	}

	/**
	 * VoteRequest{subject_id, option_id, pay_rc} (GET): one ballot of the user on an open
	 * subject. A ballot after the user's first takes the subject's pay_rc coins: refused when the
	 * subject takes none or the user has fewer. data is the subject's vote_info.
	 */
	Reply vote(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject user = store.user(userId);
		JSONObject subject = subjectById(call.longField("subject_id", 0));
		long optionId = call.longField("option_id", 0);
		if (user == null) {
			return Reply.fail("请先登录");
		}
		if (subject == null || option(subject, optionId) == null) {
			return Reply.fail("投票不存在");
		}
		if (subject.getIntValue("status") != 1) {
			return Reply.fail("投票已结束");
		}
		if (myVotes(subject, userId, 0) > 0) {
			int cost = subject.getIntValue("pay_rc");
			if (cost <= 0) {
				return Reply.fail("您已经投过票了");
			}
			if (user.getIntValue("rc_amount") < cost) {
				return Reply.fail("阅币不足");
			}
			store.addCoins(userId, -cost, "投票：" + subject.getString("sub_content"));
		}
		JSONObject ballot = new JSONObject(true);
		ballot.put("sub_id", subject.getLongValue("sub_id"));
		ballot.put("option_id", optionId);
		ballot.put("user_id", userId);
		ballots.add(ballot);
		return Reply.ok(voteInfo(subject, userId));
	}

	/**
	 * VoteNameListRequest{subject_id, last_id, limit}: the voters of a subject by user id, the
	 * page after user last_id; each {id (the user id), nick_name, img_url_s, user_options:
	 * [{VOTE_OP_NAME, option_count}]}.
	 */
	Reply detail(Call call) {
		JSONObject subject = subjectById(call.longField("subject_id", 0));
		if (subject == null) {
			return Reply.fail("投票不存在");
		}
		List<Long> voters = new ArrayList<Long>();
		for (JSONObject ballot : ballots) {
			long userId = ballot.getLongValue("user_id");
			if (ballot.getLongValue("sub_id") == subject.getLongValue("sub_id") && !voters.contains(userId)
					&& userId > call.longField("last_id", 0)) {
				voters.add(userId);
			}
		}
		Collections.sort(voters);
		int to = Math.min(voters.size(), Math.max(1, call.intField("limit", 20)));
		JSONArray data = new JSONArray();
		for (Long userId : voters.subList(0, to)) {
			JSONObject user = store.user(userId);
			Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
			for (Object option : subject.getJSONArray("options")) {
				int count = myVotes(subject, userId, ((JSONObject) option).getLongValue("option_id"));
				if (count > 0) {
					counts.put(((JSONObject) option).getString("option_name"), count);
				}
			}
			JSONArray options = new JSONArray();
			for (Map.Entry<String, Integer> count : counts.entrySet()) {
				JSONObject option = new JSONObject(true);
				option.put("VOTE_OP_NAME", count.getKey());
				option.put("option_count", count.getValue());
				options.add(option);
			}
			JSONObject item = new JSONObject(true);
			item.put("id", userId);
			item.put("nick_name", user.getString("nick_name"));
			item.put("img_url_s", user.getString("img_url_s"));
			item.put("user_options", options);
			data.add(item);
		}
		return Reply.ok(data).hasMore(to < voters.size());
	}

	/** The seed's subjects of a programme for an episode (episode_id 0 in the seed: every episode). */
	static List<JSONObject> subjectsOf(Store store, long progId, long episodeId) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (Object item : store.seed().getJSONArray("vote_subjects")) {
			JSONObject subject = (JSONObject) item;
			if (subject.getLongValue("prog_id") == progId
					&& (subject.getLongValue("episode_id") == 0 || subject.getLongValue("episode_id") == episodeId)) {
				result.add(subject);
			}
		}
		return result;
	}

	/**
	 * A VoteInfoResponse.Data: the subject's sub_id, prog_id, prog_name, episode_id, sub_content,
	 * img_url, img_width, img_height, pay_rc and status, the user's first option
	 * (user_vote_optid, 0 before voting) and ballots (user_vote_nums), and vote_info.
	 */
	private JSONObject subject(JSONObject subject, long userId) {
		JSONObject data = new JSONObject(true);
		for (String key : new String[] { "sub_id", "prog_id", "episode_id", "sub_content", "img_url", "img_width",
				"img_height", "pay_rc", "status" }) {
			data.put(key, subject.get(key));
		}
		JSONObject program = epg.program(subject.getLongValue("prog_id"));
		data.put("prog_name", program == null ? "" : program.getString("prog_name"));
		long first = 0;
		for (JSONObject ballot : ballots) {
			if (first == 0 && ballot.getLongValue("user_id") == userId && ballot.getLongValue("sub_id") == subject.getLongValue("sub_id")) {
				first = ballot.getLongValue("option_id");
			}
		}
		data.put("user_vote_optid", first);
		data.put("user_vote_nums", myVotes(subject, userId, 0));
		data.put("vote_info", voteInfo(subject, userId));
		return data;
	}

	/** The subject's options in the seed's order: option_id, option_name, option_num, my_vote_num. */
	private JSONArray voteInfo(JSONObject subject, long userId) {
		JSONArray info = new JSONArray();
		for (Object item : subject.getJSONArray("options")) {
			JSONObject option = (JSONObject) item;
			long optionId = option.getLongValue("option_id");
			int all = 0;
			for (JSONObject ballot : ballots) {
				all += ballot.getLongValue("option_id") == optionId ? 1 : 0;
			}
			JSONObject vote = new JSONObject(true);
			vote.put("option_id", optionId);
			vote.put("option_name", option.getString("option_name"));
			vote.put("option_num", all);
			vote.put("my_vote_num", myVotes(subject, userId, optionId));
			info.add(vote);
		}
		return info;
	}

	/** The user's ballots on the subject for an option (0: any). */
	private int myVotes(JSONObject subject, long userId, long optionId) {
		int count = 0;
		for (JSONObject ballot : ballots) {
			if (ballot.getLongValue("user_id") == userId && ballot.getLongValue("sub_id") == subject.getLongValue("sub_id")
					&& (optionId == 0 || ballot.getLongValue("option_id") == optionId)) {
				count++;
			}
		}
		return count;
	}

	private JSONObject subjectById(long subId) {
		for (Object subject : store.seed().getJSONArray("vote_subjects")) {
			if (((JSONObject) subject).getLongValue("sub_id") == subId) {
				return (JSONObject) subject;
			}
		}
		return null;
	}

	private static JSONObject option(JSONObject subject, long optionId) {
		for (Object option : subject.getJSONArray("options")) {
			if (((JSONObject) option).getLongValue("option_id") == optionId) {
				return (JSONObject) option;
			}
		}
		return null;
	}
}
