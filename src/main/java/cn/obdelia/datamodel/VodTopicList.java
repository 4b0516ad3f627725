/*
 * Holds one special topic entry: an id, an image URL, a name, a description and a sort number. The
 * last four are bound to snake_case keys through JSONField, while id has no annotation and binds
 * under its own name, id. toString prints all five fields for logging.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class VodTopicList {
    private long id;

    @JSONField(name = "img_url")
    private String imgUrl;

    @JSONField(name = "special_name")
    private String specialName;

    @JSONField(name = "special_desc")
    private String specialDesc;

    /**
     * A plain int from sort_num that stays 0 when the key is absent; this class does no ordering
     * itself.
     */
    @JSONField(name = "sort_num")
    private int sortNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSpecialName() {
        return specialName;
    }

    public void setSpecialName(String specialName) {
        this.specialName = specialName;
    }

    public String getSpecialDesc() {
        return specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    @Override
    public String toString() {
        return "VodTopicList{" +
                "id=" + id +
                ", imgUrl='" + imgUrl + '\'' +
                ", specialName='" + specialName + '\'' +
                ", specialDesc='" + specialDesc + '\'' +
                ", sortNum=" + sortNum +
                '}';
    }
}
