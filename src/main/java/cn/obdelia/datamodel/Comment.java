/*
 * Holds one comment and the comment it replies to, read from JSON, plus two click-state flags for
 * the view-more controls of the list and of the quoted reply. The reply fields replyId,
 * r_nick_name, replyContent, replyFloor and isReplyValid carry the quoted comment's data inside
 * this object. Fields with no JSONField key, such as content, like_num, like_flag, floor and
 * r_nick_name, bind by their own names. The flags start false and are not transient, so Java
 * serialization carries them along.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Comment implements Serializable {
	
	private static final long serialVersionUID = 2272943475394004764L;
	
	/**
	 * 评论者id
	 */
	@JSONField(name = "user_id")
	private String userId;
	
	/**
	 * 评论者昵称
	 */
	@JSONField(name = "nick_name")
	private String userName;
	
	/**
	 * 评论者大图头像地址
	 */
	@JSONField(name = "user_img_url_l")
	private String userImgUrlLarge;
	
	/**
	 * 评论者小图头像地址
	 */
	@JSONField(name = "img_url_s")
	private String userImgUrl;
	
	/**
	 * 评论时间
	 */
	@JSONField(name = "create_time")
	private long commentTime;
	
	/**
	 * 评论内容
	 */
	private String content;
	
	/**
	 * 点赞数
	 */
	private int like_num;
	
	/**
	 * 是否点过赞
	 */
	private int like_flag;
	
	/**
	 * 评论楼层号
	 */
	private String floor;
	
	/**
	 * 评论id
	 */
	@JSONField(name = "comment_id")
	private String id;
	
	/**
	 * 被评论的评论id
	 */
	@JSONField(name = "reply_id")
	private String replyId;
	
	/**
	 * 被评论的评论的昵称
	 */
	private String r_nick_name;
	
	/**
	 * 被评论的评论的内容
	 */
	@JSONField(name = "reply_content")
	private String replyContent;
	
	
	/**
	 * 被评论的评论楼层号
	 */
	@JSONField(name = "reply_floor")
	private String replyFloor;
	
	/**
	 * 评论内容是否有效
	 */
	@JSONField(name = "is_valid")
	private int isValid;
	
	/**
	 * 被评论的评论是否有效
	 */
	@JSONField(name = "reply_is_valid")
	private int isReplyValid;
	
	/**
	 * 评论List后面的查看更多的点击状态
	 */
	private boolean more_flag = false;
	/**
	 * 引用评论后面的查看更多的点击状态
	 */
	private boolean is_yinyong_more_flag = false;


	/**
	 * Returns the same constant as getSerialVersionUID further down; both are static and need no
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	public String getUserId() {
		return userId;
	}

	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The large avatar comes from user_img_url_l while the small one behind getUserImgUrl comes
	 * from img_url_s, so the two keys differ by more than the size suffix.
	 */
	public String getUserImgUrlLarge() {
		return userImgUrlLarge;
	}

	public void setUserImgUrlLarge(String userImgUrlLarge) {
		this.userImgUrlLarge = userImgUrlLarge;
	}

	public String getUserImgUrl() {
		return userImgUrl;
	}

	public void setUserImgUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}

	/**
	 * The raw long from create_time; no unit conversion happens here.
	 */
	public long getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(long commentTime) {
		this.commentTime = commentTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getLike_num() {
		return like_num;
	}

	public void setLike_num(int like_num) {
		this.like_num = like_num;
	}

	/**
	 * Like state stays the raw int from the payload, not a boolean; setLike_flag changes only this
	 * local copy.
	 */
	public int getLike_flag() {
		return like_flag;
	}

	public void setLike_flag(int like_flag) {
		this.like_flag = like_flag;
	}


	public String getFloor() {
		return floor;
	}


	public void setFloor(String floor) {
		this.floor = floor;
	}


	/**
	 * Comment id from comment_id, held as a String, so comparisons need equals rather than ==.
	 */
	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public static long getSerialVersionUID() {
		return serialVersionUID;
	}


	/**
	 * Id of the comment being answered; that comment's nick name, content, floor and validity sit
	 * in r_nick_name and the reply fields.
	 */
	public String getReplyId() {
		return replyId;
	}


	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}


	public String getR_nick_name() {
		return r_nick_name;
	}


	public void setR_nick_name(String r_nick_name) {
		this.r_nick_name = r_nick_name;
	}


	public String getReplyContent() {
		return replyContent;
	}


	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}


	public String getReplyFloor() {
		return replyFloor;
	}
	public void setReplyFloor(String replyFloor) {
		this.replyFloor = replyFloor;
	}


	/**
	 * Click state of the list's view-more control; it starts false and, within this class, changes
	 * only through setMore_flag.
	 */
	public boolean isMore_flag() {
		return more_flag;
	}

	
	/**
	 * Getter for the quoted reply's view-more state, paired with setIs_yinyong_more_flag at the
	 * end of the class.
	 */
	public boolean is_yinyong_more_flag() {
		return is_yinyong_more_flag;
	}


	public void setMore_flag(boolean more_flag) {
		this.more_flag = more_flag;
	}

	
	/**
	 * Validity stays the raw int from is_valid; getIsReplyValid gives the same for the quoted
	 * comment.
	 */
	public int getIsValid() {
		return isValid;
	}


	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}


	
	public int getIsReplyValid() {
		return isReplyValid;
	}


	public void setIsReplyValid(int isReplyValid) {
		this.isReplyValid = isReplyValid;
	}


	public void setIs_yinyong_more_flag(boolean is_yinyong_more_flag) {
		this.is_yinyong_more_flag = is_yinyong_more_flag;
	}

}
