/*
 * Holds one evaluation comment with its id, time and an edit-permission code. Like the other Stu*
 * models, it does not extend Base.
 */
package com.pelvatec.patriarch.net.model;

/**
 * 评语
 */

public class StuEvaluationModel {
    private String content;
    private long evaluationId;
    private int isEnableEdit;//是否允许编辑,100不允许，101允许
    private long time;

    public String getContent() {
        return content;
    }

    public long getEvaluationId() {
        return evaluationId;
    }

    /**
     * Returns the raw code; there is no boolean helper, so callers compare against the codes
     * listed on the field themselves.
     */
    public int getIsEnableEdit() {
        return isEnableEdit;
    }

    public long getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEvaluationId(long evaluationId) {
        this.evaluationId = evaluationId;
    }

    public void setIsEnableEdit(int isEnableEdit) {
        this.isEnableEdit = isEnableEdit;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
