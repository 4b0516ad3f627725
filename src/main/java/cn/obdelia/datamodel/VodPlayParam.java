/*
 * Holds the values used to start a VOD play: program, episode and vod ids, a seek time string and
 * a play parameter string. Each field is bound to its snake_case JSON key through JSONField.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class VodPlayParam {

    @JSONField(name = "seek_time")
    private String seekTime;

    @JSONField(name = "prog_id")
    private long progId;

    @JSONField(name = "episode_id")
    private long episodeId;

    @JSONField(name = "vod_id")
    private long vodId;

    public long getProgId() {
        return progId;
    }

    public long getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(long episodeId) {
        this.episodeId = episodeId;
    }

    public void setProgId(long progId) {
        this.progId = progId;
    }

    public long getVodId() {
        return vodId;
    }

    public void setVodId(long vodId) {
        this.vodId = vodId;
    }

    /**
     * The annotation still applies to playParam below despite the blank line, so the play_param
     * key fills it.
     */
    @JSONField(name = "play_param")

    private String playParam;

    public String getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(String seekTime) {
        this.seekTime = seekTime;
    }

    public String getPlayParam() {
        return playParam;
    }

    public void setPlayParam(String playParam) {
        this.playParam = playParam;
    }

    @Override
    public String toString() {
        // Labels itself VodPlayParamsResponse and prints only seekTime and playParam; the three
        // ids do not appear in this output.
        return "VodPlayParamsResponse{" +
                "seekTime=" + seekTime +
                ", playParam='" + playParam + '\'' +
                '}';
    }
}
