/*
 * Describes one playable channel as parsed from JSON: its id, name and type, a program name, a ts
 * id, an HD flag, a banner, a list of PlayUrl entries and three image variants. Each image variant
 * keeps a URL with its width and height under the suffixes l, m and s. Every field is bound to its
 * snake_case key through JSONField. Nothing is computed: getters return stored values, setters
 * overwrite them, and toString prints every field for logging.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class PlayChannel {
    @JSONField(name = "channel_id")
    private String channelId;

    @JSONField(name = "channel_name")
    private String channelName;

    /**
     * Heights, widths and URLs with the same suffix belong together. The l fields come from
     * img_url_l, img_width_l and img_height_l, and the same holds for m and s. The int sizes stay
     * 0 when a key is absent.
     */
    @JSONField(name = "img_height_l")
    private int imgHeightL;

    @JSONField(name = "img_height_m")
    private int imgHeightM;

    @JSONField(name = "img_height_s")
    private int imgHeightS;

    @JSONField(name = "img_url_l")
    private String imgUrlL;

    @JSONField(name = "img_url_m")
    private String imgUrlM;

    @JSONField(name = "img_url_s")
    private String imgUrlS;

    @JSONField(name = "img_width_l")
    private int imgWidthL;

    @JSONField(name = "img_width_m")
    private int imgWidthM;

    @JSONField(name = "img_width_s")
    private int imgWidthS;

    /**
     * Kept as the raw string from is_hd; nothing here converts it to a boolean.
     */
    @JSONField(name = "is_hd")
    private String isHd;

    @JSONField(name = "channel_type")
    private String channelType;

    /**
     * The JSON key is play_urls while the Java property is playUrl, so the annotation is what
     * links them. The list stays null when the key is missing.
     */
    @JSONField(name = "play_urls")
    private ArrayList<PlayUrl> playUrl;

    @JSONField(name = "ts_id")
    private String tsId;

    @JSONField(name = "prog_name")
    private String progName;


    @JSONField(name = "banner")
    private Banner banner;

    public Banner getBanner() {
        return banner;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelType() {
        return channelType;
    }

    public int getImgHeightL() {
        return imgHeightL;
    }

    public int getImgHeightM() {
        return imgHeightM;
    }

    public int getImgHeightS() {
        return imgHeightS;
    }

    public String getImgUrlL() {
        return imgUrlL;
    }

    public String getImgUrlM() {
        return imgUrlM;
    }

    public String getImgUrlS() {
        return imgUrlS;
    }

    public int getImgWidthL() {
        return imgWidthL;
    }

    public int getImgWidthM() {
        return imgWidthM;
    }

    public int getImgWidthS() {
        return imgWidthS;
    }

    public String getIsHd() {
        return isHd;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * channel.
     */
    public ArrayList<PlayUrl> getPlayUrl() {
        return playUrl;
    }

    public String getTsId() {
        return tsId;
    }

    public String getProgName() {
        return progName;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setChannelId(String channel_id) {
        this.channelId = channel_id;
    }

    public void setChannelName(String channel_name) {
        this.channelName = channel_name;
    }

    public void setChannelType(String channel_type) {
        this.channelType = channel_type;
    }

    public void setImgHeightL(int img_height_l) {
        this.imgHeightL = img_height_l;
    }

    public void setImgHeightM(int img_height_m) {
        this.imgHeightM = img_height_m;
    }

    public void setImgHeightS(int img_height_s) {
        this.imgHeightS = img_height_s;
    }

    public void setImgUrlL(String img_url_l) {
        this.imgUrlL = img_url_l;
    }

    public void setImgUrlM(String img_url_m) {
        this.imgUrlM = img_url_m;
    }

    public void setImgUrlS(String img_url_s) {
        this.imgUrlS = img_url_s;
    }

    public void setImgWidthL(int img_width_l) {
        this.imgWidthL = img_width_l;
    }

    public void setImgWidthM(int img_width_m) {
        this.imgWidthM = img_width_m;
    }

    public void setImgWidthS(int img_width_s) {
        this.imgWidthS = img_width_s;
    }

    public void setIsHd(String is_hd) {
        this.isHd = is_hd;
    }

    public void setPlayUrl(ArrayList<PlayUrl> play_urls) {
        this.playUrl = play_urls;
    }

    public void setTsId(String ts_id) {
        this.tsId = ts_id;
    }

    public void setProgName(String progName) {
        this.progName = progName;
    }

    @Override
    public String toString() {
        // Nested values print through their own toString: the PlayUrl list shows as bracketed
        // PlayUrl{...} entries, and a null list or banner prints as null.
        return "PlayChannel{" + "channelId='" + channelId + '\'' + ", channelName='" + channelName
                + '\'' + ", imgHeightL=" + imgHeightL + ", imgHeightM=" + imgHeightM
                + ", imgHeightS=" + imgHeightS + ", imgUrlL='" + imgUrlL + '\'' + ", imgUrlM='"
                + imgUrlM + '\'' + ", imgUrlS='" + imgUrlS + '\'' + ", imgWidthL=" + imgWidthL
                + ", imgWidthM=" + imgWidthM + ", imgWidthS=" + imgWidthS + ", isHd='" + isHd + '\''
                + ", channelType='" + channelType + '\'' + ", playUrl=" + playUrl + ", tsId='" + tsId
                + '\'' + ", progName='" + progName + '\'' + ", banner=" + banner + '}';
    }
}
