/*
 * Records one watched item: channel, program, episode and schedule ids, a program name, an image
 * URL and a time. Annotated fields bind to snake_case keys, while time has no annotation and binds
 * under its own name. The class has only fields, getters and setters, with no toString and no
 * checks.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class WatchHistory {
    /**
     * The channel id is a string while the program, episode and schedule ids are longs, so they
     * cannot be used interchangeably.
     */
    @JSONField(name = "channel_id")
    private String channelId;

    @JSONField(name = "prog_id")
    private long programId;

    @JSONField(name = "episode_id")
    private long episodeId;

    @JSONField(name = "prog_name")
    private String programName;

    /**
     * Filled from the img_url_3g key, not from a plain img_url key.
     */
    @JSONField(name = "img_url_3g")
    private String imageUrl;

    @JSONField(name = "schedule_id")
    private long scheduleId;

    private long time;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(long episodeId) {
        this.episodeId = episodeId;
    }

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }
}
