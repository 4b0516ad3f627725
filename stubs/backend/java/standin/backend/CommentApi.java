// Stand-in for the app's backend server (the real one can't be had): comments on programmes and on votes.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Set;

/**
 * Comments on a programme's episode (prog/*) and on a vote subject (vote/*), kept in the store:
 * the lists, paged newest first by last_id; posting one (a reply names the comment it answers);
 * praising one; deleting one's own. The api-layer screens (the _2_8 lists) get the comments as
 * data; the older ones read the list with comment_num beside it.
 */
final class CommentApi {
	private static final int DEFAULT_PAGE_SIZE = 10;

	private final Store store;

	private CommentApi(Store store) {
		this.store = store;
	}

	static void install(BackendServer server) {
		CommentApi api = new CommentApi(server.store());
		server.route("prog/new_comment_list", call -> api.list(call, progTarget(call), "page_size", false));
		server.route("prog/new_comment_list_2_8", call -> api.list(call, progTarget(call), "page_size", true));
		server.route("prog/new_comment", call -> api.post(call, progTarget(call), false));
		server.route("vote/comment_list", call -> api.list(call, voteTarget(call), "limit", false));
		server.route("vote/comment_list_2_8", call -> api.list(call, voteTarget(call), "limit", true));
		server.route("vote/comment", call -> api.post(call, voteTarget(call), true));
		server.route("prog/comment_like", api::like);
		server.route("prog/delete_comment", call -> api.delete(call, call.text("id")));
		server.route("vote/delete_comment", call -> api.delete(call, call.text("comment_id")));
	}

	/** The comments' target of a programme's episode. */
	static String progTarget(long progId, long episodeId) {
		return "prog:" + progId + ":" + episodeId;
	}

	private static String progTarget(Call call) {
		return progTarget(call.longField("prog_id", 0), call.longField("episode_id", 0));
	}

	private static String voteTarget(Call call) {
		return "vote:" + call.longField("subject_id", 0);
	}

	/**
	 * CommentListRequest{prog_id, episode_id, last_id, page_size, type} or VoteCommentListRequest
	 * {subject_id, last_id, limit, type}: a page of Comments, newest first: older than last_id
	 * (from the newest when it is 0; on the _2_8 paths type 0 starts at last_id itself; the old
	 * paths' screens send no type and page on older than last_id), or with type 2 the ones newer
	 * than last_id. has_more when older ones are left; comment_num, all comments on the
	 * target, beside the list unless the data is all (dataOnly).
	 */
	Reply list(Call call, String target, String sizeField, boolean dataOnly) {
		long userId = call.longField("user_id", 0);
		long lastId = call.longField("last_id", 0);
		int type = call.intField("type", 1);
		int size = call.intField(sizeField, DEFAULT_PAGE_SIZE);
		List<JSONObject> all = store.comments(target);
		JSONArray page = new JSONArray();
		boolean more = false;
		for (JSONObject comment : all) {
			long id = comment.getLongValue("comment_id");
			boolean wanted = lastId == 0 || (type == 2 ? id > lastId : type == 0 && dataOnly ? id <= lastId : id < lastId);
			if (wanted && page.size() == size) {
				more = true;
			} else if (wanted) {
				page.add(comment(comment, userId));
			}
		}
		Reply reply = Reply.ok(page).hasMore(more);
		return dataOnly ? reply : reply.put("comment_num", all.size());
	}

	/**
	 * SubmitCommentRequest{prog_id, episode_id, content, reply_comment_id} or
	 * VoteSubmitCommentRequest{subject_id, content, reply_comment_id}: the user's new comment;
	 * data is the new comment's id (idOnly, the vote screens) or a list holding the new Comment.
	 */
	Reply post(Call call, String target, boolean idOnly) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		String content = call.text("content");
		if (content == null) {
			return Reply.fail("评论内容不能为空");
		}
		JSONObject comment = new JSONObject(true);
		comment.put("target", target);
		comment.put("user_id", userId);
		comment.put("content", content);
		comment.put("reply_id", call.text("reply_comment_id"));
		store.addComment(comment);
		if (idOnly) {
			return Reply.ok(comment.getString("comment_id"));
		}
		JSONArray data = new JSONArray();
		data.add(comment(comment, userId));
		return Reply.ok(data);
	}

	/** PraiseRequest{comment_id, flag, type}: flag 1 praises the comment, 0 takes the praise back. */
	@SuppressWarnings("unchecked")
	Reply like(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject comment = store.comment(call.text("comment_id"));
		if (comment == null || store.user(userId) == null) {
			return Reply.fail("评论不存在");
		}
		Set<Long> likers = (Set<Long>) comment.get("likers");
		if (call.intField("flag", 0) == 1) {
			likers.add(userId);
		} else {
			likers.remove(userId);
		}
		return Reply.ok(null);
	}

	/** DelCommentRequest{id} or VoteDelCommentRequest{subject_id, comment_id}: deletes one's own comment. */
	Reply delete(Call call, String commentId) {
		JSONObject comment = store.comment(commentId);
		if (comment == null || comment.getLongValue("user_id") != call.longField("user_id", 0)) {
			return Reply.fail("只能删除自己的评论");
		}
		store.removeComment(comment);
		return Reply.ok(null);
	}

	/**
	 * A Comment as the app reads it: comment_id, floor, content, create_time, its author's
	 * user_id, nick_name and avatars, like_num and like_flag (1 when the asking user praised it),
	 * is_valid 1, and for a reply the answered comment's reply_id, r_nick_name, reply_content,
	 * reply_floor and reply_is_valid (0 once it is deleted).
	 */
	@SuppressWarnings("unchecked")
	private JSONObject comment(JSONObject stored, long userId) {
		JSONObject author = store.user(stored.getLongValue("user_id"));
		Set<Long> likers = (Set<Long>) stored.get("likers");
		JSONObject comment = new JSONObject(true);
		comment.put("comment_id", stored.getString("comment_id"));
		comment.put("floor", stored.getString("floor"));
		comment.put("content", stored.getString("content"));
		comment.put("create_time", stored.getLongValue("create_time"));
		comment.put("user_id", stored.getString("user_id"));
		comment.put("nick_name", author.getString("nick_name"));
		comment.put("img_url_s", author.getString("img_url_s"));
		comment.put("user_img_url_l", author.getString("img_url"));
		comment.put("like_num", likers.size());
		comment.put("like_flag", likers.contains(userId) ? 1 : 0);
		comment.put("is_valid", 1);
		String replyId = stored.getString("reply_id");
		if (replyId != null) {
			JSONObject answered = store.comment(replyId);
			comment.put("reply_id", replyId);
			comment.put("reply_is_valid", answered != null ? 1 : 0);
			if (answered != null) {
				comment.put("r_nick_name", store.user(answered.getLongValue("user_id")).getString("nick_name"));
				comment.put("reply_content", answered.getString("content"));
				comment.put("reply_floor", answered.getString("floor"));
			}
		}
		return comment;
	}
}
