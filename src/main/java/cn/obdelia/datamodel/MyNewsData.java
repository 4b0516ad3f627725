/*
 * Holds one news or message entry: ids for channel, comment, message, episode, schedule and
 * program, text content, an image and a program URL, a sender name, a display time and a type
 * code. Only episodeId, programId and scheduleId carry JSONField names. The rest bind by the names
 * their accessors expose, so channelId keeps camel case while most others keep snake case. No
 * logic runs here beyond storing values.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class MyNewsData {
    private String channelId;
    private String comment_id;
    private String content;
    @JSONField(name = "episode_id")
    private long episodeId;
    private long id;
    private String img_url;
    private String message_id;
    /**
     * Spelled nicke_name in the field and its accessors, so any binding by name uses that
     * spelling.
     */
    private String nicke_name;
    private String prog_url;
    @JSONField(name = "prog_id")
    private long programId;
    @JSONField(name = "schedule_id")
    private long scheduleId;

    private String self_content;
    /**
     * A long stored unchanged; no unit or format is applied here.
     */
    private long time_display;
    /**
     * An integer code held as given; this class defines no values and checks none.
     */
    private int type;

    public String getChannelId() {
        return channelId;
    }
    public String getComment_id() {
        return comment_id;
    }
    public String getContent() {
        return content;
    }
    public long getEpisodeId() {
        return episodeId;
    }
    public long getId() {
        return id;
    }
    public String getImg_url() {
        return img_url;
    }
    public String getMessage_id() {
        return message_id;
    }
    public String getNicke_name() {
        return nicke_name;
    }
    public String getProg_url() {
        return prog_url;
    }
    public long getProgramId() {
        return programId;
    }
    public long getScheduleId() {
        return scheduleId;
    }
    public String getSelf_content() {
        return self_content;
    }
    public long getTime_display() {
        return time_display;
    }
    public int getType() {
        return type;
    }
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setEpisodeId(long episodeId) {
        this.episodeId = episodeId;
    }
    /**
     * The int overload widens into the same long field, so both setId versions store one value and
     * the later call wins.
     */
    public void setId(int id) {
        this.id = id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }
    public void setNicke_name(String nicke_name) {
        this.nicke_name = nicke_name;
    }
    public void setProg_url(String prog_url) {
        this.prog_url = prog_url;
    }
    public void setProgramId(long programId) {
        this.programId = programId;
    }
    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }
    public void setSelf_content(String self_content) {
        this.self_content = self_content;
    }
    public void setTime_display(long time_display) {
        this.time_display = time_display;
    }
    public void setType(int type) {
        this.type = type;
    }

}
