// Stand-in for the app's backend server (the real one can't be had): a programme's detail and comments.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A programme's detail with its credits (prog/detail), for live programmes of the seed's
 * "programs" and VOD titles alike, and the comments on a programme (prog/new_comment_list,
 * prog/new_comment), kept here in memory, newest first.
 */
final class ProgInfoApi {
	private final Store store;
	private final Epg epg;
	private final List<JSONObject> comments = new ArrayList<JSONObject>();

	private ProgInfoApi(Store store) {
		this.store = store;
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		ProgInfoApi api = new ProgInfoApi(server.store());
		server.route("prog/detail", api::detail);
		server.route("prog/new_comment_list", api::commentList);
		server.route("prog/new_comment", api::newComment);
	}

	/**
	 * ProgramInfoDetailRequest{prog_id}: the ProgramInfoDetail {prog_id, prog_name, prog_desc,
	 * prog_props, actors}, the credits from the seed's vod_credits.
	 */
	Reply detail(Call call) {
		long progId = call.longField("prog_id", 0);
		JSONObject program = epg.program(progId);
		if (program == null) {
			program = VodApi.vodProgram(store, progId);
		}
		if (program == null) {
			return Reply.fail("节目不存在");
		}
		JSONObject data = new JSONObject(true);
		data.put("prog_id", progId);
		data.put("prog_name", program.getString("prog_name"));
		data.put("prog_desc", program.getString("prog_desc"));
		JSONObject credits = store.seed().getJSONObject("vod_credits").getJSONObject(String.valueOf(progId));
		if (credits != null) {
			data.put("prog_props", credits.getJSONArray("prog_props"));
			data.put("actors", credits.getJSONArray("actors"));
		}
		return Reply.ok(data);
	}

	/**
	 * CommentListRequest{prog_id, episode_id (0: every episode), last_id, page_size}: the page of
	 * comments after comment last_id (0: from the newest); comment_num counts them all.
	 */
	Reply commentList(Call call) {
		List<JSONObject> matching = new ArrayList<JSONObject>();
		long episodeId = call.longField("episode_id", 0);
		for (JSONObject comment : comments) {
			if (comment.getLongValue("prog_id") == call.longField("prog_id", 0)
					&& (episodeId == 0 || comment.getLongValue("episode_id") == episodeId)) {
				matching.add(comment);
			}
		}
		long lastId = call.longField("last_id", 0);
		int from = 0;
		while (lastId > 0 && from < matching.size() && matching.get(from).getLongValue("comment_id") >= lastId) {
			from++;
		}
		int to = Math.min(matching.size(), from + Math.max(1, call.intField("page_size", 10)));
		return Reply.ok(new JSONArray(new ArrayList<Object>(matching.subList(from, to))))
				.put("comment_num", matching.size()).hasMore(to < matching.size());
	}

	/**
	 * SubmitCommentRequest{prog_id, episode_id, content, reply_comment_id}: adds the user's
	 * comment (with the quoted one's author, text and floor when it replies); data holds it.
	 */
	Reply newComment(Call call) {
		JSONObject user = store.user(call.longField("user_id", 0));
		String content = call.text("content");
		if (user == null) {
			return Reply.fail("请先登录");
		}
		if (content == null) {
			return Reply.fail("评论内容不能为空");
		}
		long progId = call.longField("prog_id", 0);
		int floor = 1;
		for (JSONObject comment : comments) {
			floor += comment.getLongValue("prog_id") == progId ? 1 : 0;
		}
		JSONObject comment = new JSONObject(true);
		comment.put("comment_id", comments.size() + 1L);
		comment.put("prog_id", progId);
		comment.put("episode_id", call.longField("episode_id", 0));
		comment.put("user_id", user.getString("user_id"));
		comment.put("nick_name", user.getString("nick_name"));
		comment.put("img_url_s", user.getString("img_url_s"));
		comment.put("user_img_url_l", user.getString("img_url"));
		comment.put("content", content);
		comment.put("create_time", System.currentTimeMillis());
		comment.put("floor", String.valueOf(floor));
		comment.put("like_num", 0);
		comment.put("is_valid", 1);
		for (JSONObject quoted : comments) {
			if (quoted.getString("comment_id").equals(call.text("reply_comment_id"))) {
				comment.put("reply_id", quoted.getString("comment_id"));
				comment.put("r_nick_name", quoted.getString("nick_name"));
				comment.put("reply_content", quoted.getString("content"));
				comment.put("reply_floor", quoted.getString("floor"));
				comment.put("reply_is_valid", 1);
			}
		}
		comments.add(0, comment);
		JSONArray data = new JSONArray();
		data.add(comment);
		return Reply.ok(data).message("评论成功");
	}
}
