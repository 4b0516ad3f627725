/*
 * Carries one friend's profile as parsed from JSON: an id, remark and nick names, a coin count, a
 * service provider, a friendship flag and an image URL. Each field's JSONField name ties it to a
 * snake_case key, so renaming a Java field does not change the JSON it reads or writes. The class
 * is Serializable, so instances can be stored or passed whole, and toString prints every field for
 * logging.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FriendInfo implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible edits to the class;
     * changing it makes previously serialized data fail to load.
     */
    private static final long serialVersionUID = -5080634610771652411L;
    @JSONField(name = "readtv_id")
    private long readtvId;
    @JSONField(name = "remark_name")
    private String remarkName;
    @JSONField(name = "nick_name")
    private String nickName;
    @JSONField(name = "coin")
    private int coin;
    @JSONField(name = "service_provider")
    private String serviceProvider;
    @JSONField(name = "is_friend")
    private int isFriend;

    /**
     * Bound to the img_url_l key, so the accessor names do not say which JSON key feeds this
     * field.
     */
    @JSONField(name = "img_url_l")
    private String imgUrl;


    public int getCoin() {
        return coin;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public int getIsFriend() {
        return isFriend;
    }
    public String getNickName() {
        return nickName;
    }
    public long getReadtvId() {
        return readtvId;
    }
    public String getRemarkName() {
        return remarkName;
    }
    public String getServiceProvider() {
        return serviceProvider;
    }
    public void setCoin(int coin) {
        this.coin = coin;
    }
    public void setImgUrl(String img_url) {
        this.imgUrl = img_url;
    }
    /**
     * Stored as the int straight from is_friend; nothing here checks the value or turns it into a
     * boolean.
     */
    public void setIsFriend(int is_friend) {
        this.isFriend = is_friend;
    }
    public void setNickName(String nick_name) {
        this.nickName = nick_name;
    }
    public void setReadtvId(long readtv_id) {
        this.readtvId = readtv_id;
    }
    public void setRemarkName(String remark_name) {
        this.remarkName = remark_name;
    }
    public void setServiceProvider(String service_provider) {
        this.serviceProvider = service_provider;
    }

    @Override public String toString() {
        return "FriendInfo{"
            + "readtvId="
            + readtvId
            + ", remarkName='"
            + remarkName
            + '\''
            + ", nickName='"
            + nickName
            + '\''
            + ", coin="
            + coin
            + ", serviceProvider='"
            + serviceProvider
            + '\''
            + ", isFriend="
            + isFriend
            + ", imgUrl='"
            + imgUrl
            + '\''
            + '}';
    }
}
