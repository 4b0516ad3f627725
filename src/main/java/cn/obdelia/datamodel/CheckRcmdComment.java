/*
 * Holds a comment's text together with the program it belongs to. The prog_id JSON key fills
 * programId through its JSONField name.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class CheckRcmdComment {
    private String content;

    @JSONField(name = "prog_id")
    private long programId;

    public String getContent() {
        return content;
    }

    public long getProgramId() {
        return programId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }
}
