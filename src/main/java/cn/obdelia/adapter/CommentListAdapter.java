/*
 * Feeds comment rows to a ListView, binding for each row the avatar, name, relative time, like
 * count, emoji-parsed text, an optional quoted reply and a delete button. getView reuses rows
 * through a ViewHolder kept in the view tag. It then attaches per-row listener and runnable
 * objects from this package; they hold the adapter, the comment and the holder, and read the
 * adapter's context, host and type fields directly. The comment list belongs to the adapter and
 * changes only through replaceComments and appendComments. Neither of those notifies the list
 * view, so callers must call notifyDataSetChanged afterwards.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.AppPreferences;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.DelCommentRequest;
import cn.obdelia.datamodel.Comment;
import cn.obdelia.emoji.EmojiParser;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.RelativeTimeFormatter;
import cn.obdelia.widget.MyTextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import totem.util.StringUtil;
import totem.widget.CircleImageView;

public class CommentListAdapter extends BaseAdapter {
    /**
     * Log tag read by CommentLineCountRunnable when it logs the measured line count.
     */
    String logTag = "CommentListAdaper";
    Context context;
    /**
     * The same object as context, cast once in the constructor. Passing a context that isn't a
     * BaseActivity throws ClassCastException there.
     */
    BaseActivity host;
    /**
     * Assigned only in the constructor, so it is never null. The null checks in replaceComments
     * and appendComments therefore always pass.
     */
    private List<Comment> comments;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private long programId;
    private long userId;
    /**
     * Read by PraiseClickListener: a value of 1 sends praise type 1, and any other value sends
     * type 0.
     */
    int type;
    private EmojiParser emojiParser;

    public CommentListAdapter(Context context, ImageLoader imageLoader, int type) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.type = type;
        host = (BaseActivity) context;
        comments = new ArrayList<Comment>();
        // Avatars are cached in memory and on disk. An empty URL shows the no-image icon, while
        // the loading and failure states show the default profile icon.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
                .showImageForEmptyUri(R.drawable.icon_no_image) // 空uri时加载该图片
                .showImageOnFail(R.drawable.icon_toolbar_me).showStubImage(R.drawable.icon_toolbar_me).build();
        emojiParser = EmojiParser.getInstance();
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    // 删除评论
    public void deleteComment(Comment comment) {

        // Only the comment id is sent. DeleteResponseHandler handles the reply and refreshes
        // through a broadcast and an activity reload; nothing here removes the item from the local
        // list.
        DelCommentRequest request = new DelCommentRequest();
        request.setId(comment.getId());

        ApiRequests.send("prog/delete_comment", request, new DeleteResponseHandler(this));
    }

    /**
     * Copies the items into the adapter's own list instead of keeping the caller's list, so later
     * changes to the argument have no effect here. A null argument makes addAll throw after the
     * old items are already cleared.
     */
    public void replaceComments(List<Comment> comments) {

        if (this.comments != null) {
            this.comments.clear();
            this.comments.addAll(comments);
        }

    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Adds to the end without filtering duplicates, so appending the same page twice shows those
     * comments twice.
     */
    public void appendComments(List<Comment> comments) {
        if (this.comments != null) {
            this.comments.addAll(comments);
        }

    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across replaceComments.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // A new row inflates the layout and caches its child views. A recycled row reuses its
        // holder, so each branch below must set every view it touches, or the previous comment's
        // values stay visible.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.program_comment_item, parent, false);
            viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_program_detail_user_pic);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.tv_program_detail_user_name);
            viewHolder.commentTime = (TextView) convertView.findViewById(R.id.tv_program_detail_comment_time);
            viewHolder.commentContent = (MyTextView) convertView.findViewById(R.id.tv_program_detail_user_comment);
            viewHolder.moreButton = (TextView) convertView.findViewById(R.id.tv_more_comment);

            viewHolder.replyContent = (MyTextView) convertView.findViewById(R.id.tv_yinyong_comment);
            viewHolder.replyLayout = (LinearLayout) convertView.findViewById(R.id.rl_yinyong_comment);
            viewHolder.replyNickname = (TextView) convertView.findViewById(R.id.tv_yinyong_info);
            viewHolder.replyMoreButton = (TextView) convertView.findViewById(R.id.tv_yinyong_more_comment);
            viewHolder.deleteButton = (TextView) convertView.findViewById(R.id.tv_del_comment);
            viewHolder.itemRoot = convertView.findViewById(R.id.comment_root);
            viewHolder.praiseNum = (TextView) convertView.findViewById(R.id.tv_praise_num);
            viewHolder.praiseCheckBox = (RadioButton) convertView.findViewById(R.id.rb_praise);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Comment comment = comments.get(position);
        if (!StringUtil.isNullOrEmpty(comment.getUserImgUrl())) {
            imageLoader.displayImage(comment.getUserImgUrl(), viewHolder.avatar, displayOptions);
        } else {
            viewHolder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_toolbar_me));
        }
        if (!StringUtil.isEmpty(comment.getUserName())) {
            viewHolder.nickname.setText(comment.getUserName());
        } else {
            viewHolder.nickname.setText(context.getResources().getString(R.string.default_username));
        }
        // A count of zero or below shows an empty label rather than "0".
        if (comment.getLike_num() > 0) {
            viewHolder.praiseNum.setText("" + comment.getLike_num());
        } else {
            viewHolder.praiseNum.setText("");
        }
        if (comment.getLike_flag() == 1) {
            viewHolder.praiseCheckBox.setChecked(true);
        } else {
            viewHolder.praiseCheckBox.setChecked(false);
        }
        // A logged-out user never sees a checked like, whatever like_flag holds.
        if (!host.isLoggedIn()) {
            viewHolder.praiseCheckBox.setChecked(false);
        }
        // A new listener on every bind ties the click to this row's current comment, not to the
        // comment the recycled row showed before.
        viewHolder.praiseCheckBox.setOnClickListener(new PraiseClickListener(this, comment, viewHolder));

        // 时间转换
        long timeSource = comment.getCommentTime();
        long now = System.currentTimeMillis();
        // The "刚刚" result is shown as it is. Any other result gets "前" appended so it reads as
        // elapsed time.
        String timeAgo = RelativeTimeFormatter.formatTimeAgo(now, timeSource);
        if (!"刚刚".equals(timeAgo)) {
            timeAgo += "前";
        }

        viewHolder.commentTime.setText(timeAgo);

        // A valid comment (1) gets emoji text through setMText, a deferred line-count check and a
        // tap-to-reply listener. An invalid one (0) uses plain setText, hides the more button and
        // makes the row unclickable. Any other value changes none of these views.
        if (comment.getIsValid() == 1) {
            viewHolder.commentContent.setMText(emojiParser.parse(context, comment.getContent()));
            // Posted so the line check runs on a later turn of the UI thread, after this text has
            // been set on the view.
            viewHolder.commentContent.post(new CommentLineCountRunnable(this, viewHolder, comment));
            viewHolder.itemRoot.setClickable(true);
            viewHolder.itemRoot.setOnClickListener(new ReplyClickListener(this, comment, viewHolder));
        } else if (comment.getIsValid() == 0) {
            viewHolder.commentContent.setText(emojiParser.parse(context, comment.getContent()));
            viewHolder.moreButton.setVisibility(View.GONE);
            viewHolder.moreButton.setOnClickListener(null);
            viewHolder.itemRoot.setClickable(false);
        }

        // The quoted block appears only when reply content is non-empty. A missing quoted nickname
        // falls back to the default user name.
        if (!StringUtil.isEmpty(comment.getReplyContent())) {
            viewHolder.replyLayout.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(comment.getR_nick_name())) {
                viewHolder.replyNickname.setText(comment.getR_nick_name());
            } else {
                viewHolder.replyNickname.setText(context.getResources().getString(R.string.default_username));
            }

            viewHolder.replyContent.setMText(emojiParser.parse(context, comment.getReplyContent()));
            viewHolder.replyContent.post(new ReplyLineCountRunnable(this, viewHolder, comment));
        } else {
            viewHolder.replyLayout.setVisibility(View.GONE);
        }
        // 是否显示删除评论按钮
        if (!StringUtil.isEmpty(comment.getUserId())
                && comment.getUserId().equals("" + AppPreferences.getInstance(context).getUid(0L))) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, comment));
        } else {
            viewHolder.deleteButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Package-visible so the listener and runnable classes can change this row's views after
     * binding.
     */
    class ViewHolder {
        public CircleImageView avatar;
        public TextView nickname;
        public TextView commentTime;
        public MyTextView commentContent;
        public TextView moreButton;

        public MyTextView replyContent;
        public LinearLayout replyLayout;
        public TextView replyNickname;
        public TextView replyMoreButton;

        public TextView deleteButton;

        public View itemRoot;

        public TextView praiseNum;
        public RadioButton praiseCheckBox;
    }

}
