/*
 * Carries one comment or like message about a record as a serializable bean: who commented, when,
 * the text, like and read flags, and the id, type and name of the record it refers to. Each member
 * is a plain getter or setter over its own field, with no derived values.
 */
package com.pelvatec.patriarch.net.model.record;

import java.io.Serializable;

public class RecordMsgBean implements Serializable {
    private long createTime;
    private String commentPersonAvatar;//评论人头像
    private String commentPersonName;//评论人名字
    private String value;//内容
    private String comment;//评论
    /**
     * Stored as a raw int with no boolean helper here; callers compare the number themselves.
     */
    private int isLike;//是否点赞
    /**
     * A raw int like isLike, returned as stored by getIsRead.
     */
    private int isRead;//是否已读
    /**
     * Primitive long, so a missing value reads as 0, not null.
     */
    private long studentRecordId;//学习档案id
    private int studentRecordType;//学习档案类型
    /**
     * Boxed, so it can be null when the message carries no id, unlike studentRecordId.
     */
    private Long eduCommentMessageId;//评论消息id
    private String studentRecordName;//学习档案名称

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentPersonAvatar() {
        return commentPersonAvatar;
    }

    public void setCommentPersonAvatar(String commentPersonAvatar) {
        this.commentPersonAvatar = commentPersonAvatar;
    }

    public String getCommentPersonName() {
        return commentPersonName;
    }

    public void setCommentPersonName(String commentPersonName) {
        this.commentPersonName = commentPersonName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getEduCommentMessageId() {
        return eduCommentMessageId;
    }

    public void setEduCommentMessageId(Long eduCommentMessageId) {
        this.eduCommentMessageId = eduCommentMessageId;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public long getStudentRecordId() {
        return studentRecordId;
    }

    public void setStudentRecordId(long studentRecordId) {
        this.studentRecordId = studentRecordId;
    }

    public String getStudentRecordName() {
        return studentRecordName;
    }

    public void setStudentRecordName(String studentRecordName) {
        this.studentRecordName = studentRecordName;
    }

    public int getStudentRecordType() {
        return studentRecordType;
    }

    public void setStudentRecordType(int studentRecordType) {
        this.studentRecordType = studentRecordType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
