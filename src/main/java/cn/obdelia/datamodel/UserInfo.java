/*
 * Holds a user's profile as parsed from JSON: id, nickname, login type, two avatar URLs, birthday,
 * phone number, gender, two int amounts and two set-top-box binding flags. It also holds a name,
 * id and token for each of three third-party bindings. fastjson fills each field from the key
 * given in its @JSONField annotation. Everything else is getters, setters and toString, so no
 * field is checked or derived. Serializable lets a whole instance go through Java serialization.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserInfo implements Serializable{
	/**
	 * Changing this value makes instances serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = -2492705384167360146L;
	@JSONField(name = "user_id")
	private long userId;
	@JSONField(name = "nick_name")
	private String userName;
	@JSONField(name = "login_type")
	private int loginType;		// 用户类型
	@JSONField(name = "img_url_s")
	private String imgUrlS;		// 用户头像
	@JSONField(name = "img_url")
	private String imgUrl;		// 用户头像
	@JSONField(name = "rc_amount")
	private int rcAmount;
	/**
	 * The Java name reBonus differs from the key rc_bonus, so search by the key when tracing this
	 * value through the JSON.
	 */
	@JSONField(name = "rc_bonus")
	private int reBonus;		// 积分
	/**
	 * The key gender is stored in an int named male; its numbers are not limited or checked here.
	 */
	@JSONField(name = "gender")
	private int male;			// 性别
	@JSONField(name = "birthday")
	private String birthday;	// 生日
	@JSONField(name = "ph_num")
	private String phNum;		// 电话号码
	
	/**
	 * Both binding values are ints read straight from the JSON, with no boolean conversion.
	 */
	@JSONField(name = "is_bind_stb")
	private int isBindStb;		// 用户是否已绑定机顶盒
	@JSONField(name = "is_first_bind_stb")
	private int isFirstBindStb; // 该用户是否第一次绑定盒子
	
	/**
	 * Each of the qq, sina and weixin groups holds three Strings: a nickname, a bound id and a
	 * token. Any of them stays null when its key is missing from the JSON.
	 */
	@JSONField(name = "qq_nick_name")
	private String qqName;
	@JSONField(name = "qq_bind_id")
	private String qqId;
	@JSONField(name = "qq_bind_token")
	private String qqToken;
	
	@JSONField(name = "sina_nick_name")
	private String sinaName;
	@JSONField(name = "sina_bind_id")
	private String sinaId;
	@JSONField(name = "sina_bind_token")
	private String sinaToken;
	
	@JSONField(name = "weixin_nick_name")
	private String wxName;
	@JSONField(name = "weixin_bind_id")
	private String wxId;
	@JSONField(name = "weixin_bind_token")
	private String wxToken;
	
	
	/**
	 * A static getter that returns the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getImgUrlS() {
		return imgUrlS;
	}
	public int getIsBindStb() {
		return isBindStb;
	}
	
	public int getIsFirstBindStb() {
		return isFirstBindStb;
	}
	public int getLoginType() {
		return loginType;
	}
	public int getMale() {
		return male;
	}
	public String getPhNum() {
		return phNum;
	}
	public String getQqId() {
		return qqId;
	}
	public String getQqName() {
		return qqName;
	}
	public String getQqToken() {
		return qqToken;
	}
	public int getRcAmount() {
		return rcAmount;
	}
	public int getReBonus() {
		return reBonus;
	}
	public String getSinaId() {
		return sinaId;
	}
	public String getSinaName() {
		return sinaName;
	}
	public String getSinaToken() {
		return sinaToken;
	}
	public long getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	
	public String getWxId() {
		return wxId;
	}
	public String getWxName() {
		return wxName;
	}
	
	public String getWxToken() {
		return wxToken;
	}
	
	
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setImgUrlS(String imgUrlS) {
		this.imgUrlS = imgUrlS;
	}
	public void setIsBindStb(int isBindStb) {
		this.isBindStb = isBindStb;
	}
	
	public void setIsFirstBindStb(int isFirstBindStb) {
		this.isFirstBindStb = isFirstBindStb;
	}
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
	public void setMale(int male) {
		this.male = male;
	}
	public void setPhNum(String phNum) {
		this.phNum = phNum;
	}
	public void setQqId(String qqId) {
		this.qqId = qqId;
	}
	public void setQqName(String qqName) {
		this.qqName = qqName;
	}
	
	public void setQqToken(String qqToken) {
		this.qqToken = qqToken;
	}
	public void setRcAmount(int rcAmount) {
		this.rcAmount = rcAmount;
	}
	public void setReBonus(int reBonus) {
		this.reBonus = reBonus;
	}
	public void setSinaId(String sinaId) {
		this.sinaId = sinaId;
	}
	public void setSinaName(String sinaName) {
		this.sinaName = sinaName;
	}
	
	public void setSinaToken(String sinaToken) {
		this.sinaToken = sinaToken;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setWxId(String wxId) {
		this.wxId = wxId;
	}
	public void setWxName(String wxName) {
		this.wxName = wxName;
	}
	
	public void setWxToken(String wxToken) {
		this.wxToken = wxToken;
	}
	
	@Override
	public String toString() {
		// Includes nine fields, among them the qq and sina ids and tokens; the weixin fields,
		// phNum, gender, amounts and binding flags are not printed.
		return "UserInfo [userId=" + userId + ", userName=" + userName
				+ ", loginType=" + loginType + ", birthday=" + birthday
				+ ", imgUrl=" + imgUrl + ", qqId=" + qqId + ", qqToken="
				+ qqToken + ", sinaId=" + sinaId + ", sinaToken=" + sinaToken
				+ "]";
	}
	
	
	
	
}
