/*
 * Holds the result of an update check: the newest version string, release notes, an enforce flag
 * and an update URL. Each field carries both a fastjson JSONField and a Gson SerializedName with
 * the same key, so either library reads and writes the same JSON. Changing a key means changing
 * both annotations.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class VersionInfo
{

    @JSONField(name = "lastest_version")
    @SerializedName("lastest_version")
    private String lastestVersion;

    @JSONField(name = "release_notes")
    @SerializedName("release_notes")
    private String releaseNotes;

    /**
     * Stored as the raw int from enforce_update and left at 0 when the key is missing; no value is
     * interpreted here.
     */
    @JSONField(name = "enforce_update")
    @SerializedName("enforce_update")
    private int enforceUpdate;

    @JSONField(name = "update_url")
    @SerializedName("update_url")
    private String updateUrl;


    public String getLastestVersion()
    {
        return lastestVersion;
    }

    public void setLastestVersion(String lastestVersion)
    {
        this.lastestVersion = lastestVersion;
    }

    public String getReleaseNotes()
    {
        return releaseNotes;
    }

    public void setReleaseNotes(String releaseNotes)
    {

        this.releaseNotes = releaseNotes;
    }

    public int getEnforceUpdate()
    {
        return enforceUpdate;
    }

    public void setEnforceUpdate(int enforceUpdate)
    {
        this.enforceUpdate = enforceUpdate;
    }

    public String getUpdateUrl()
    {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl)
    {
        this.updateUrl = updateUrl;
    }

    @Override
    public String toString()
    {
        return "VersionInfo [lastestVersion=" + lastestVersion + ", releaseNotes=" + releaseNotes + ", enforceUpdate=" + enforceUpdate + ", updateUrl=" + updateUrl + "]";
    }
}
