/*
 * Holds one friend entry with two channel ids, a friend id, two image URLs and a nick name. No
 * field carries a JSONField annotation, so any JSON binding goes by the property names that the
 * snake_case getters and setters expose, such as channel_id.
 */
package cn.obdelia.datamodel;

public class FriendsLooking {
    private long channel_id;
    private String friend_id;
    private String img_url_l;
    private String img_url_s;
    private String nick_name;
    /**
     * Kept apart from channel_id; both are plain longs that stay 0 when never set.
     */
    private long o_channel_id;
    public long getChannel_id() {
        return channel_id;
    }
    public String getFriend_id() {
        return friend_id;
    }
    public String getImg_url_l() {
        return img_url_l;
    }
    public String getImg_url_s() {
        return img_url_s;
    }
    public String getNick_name() {
        return nick_name;
    }
    public long getO_channel_id() {
        return o_channel_id;
    }
    public void setChannel_id(long channel_id) {
        this.channel_id = channel_id;
    }
    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }
    public void setImg_url_l(String img_url_l) {
        this.img_url_l = img_url_l;
    }
    public void setImg_url_s(String img_url_s) {
        this.img_url_s = img_url_s;
    }
    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
    public void setO_channel_id(long o_channel_id) {
        this.o_channel_id = o_channel_id;
    }

}
