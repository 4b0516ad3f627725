/*
 * Groups host, remote and perfect strings with a list of NetNode entries, stored and returned as
 * given.
 */
package cn.obdelia.datamodel;

import java.util.ArrayList;

public class NetInfo {
    private String host;
    private ArrayList<NetNode> nodelist;
    private String perfect;
    private String remote;

    public String getHost() {
        return host;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object's list too. The list
     * is null until it is set.
     */
    public ArrayList<NetNode> getNodelist() {
        return nodelist;
    }

    public String getPerfect() {
        return perfect;
    }

    public String getRemote() {
        return remote;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setNodelist(ArrayList<NetNode> nodelist) {
        this.nodelist = nodelist;
    }

    public void setPerfect(String perfect) {
        this.perfect = perfect;
    }

    public void setRemote(String remote) {
        this.remote = remote;
    }
}
