/*
 * Models one comment, with nested child comments, and renders it as a coloured display line.
 * getmComment picks one of two layouts according to whether replyPersonName is empty: "name: text"
 * for a direct comment, and "name回复reply: text" for a reply. In each layout the names are coloured
 * grey through shared static spans. newLocal creates a bare comment that carries only its type and
 * dataId.
 */
package com.pelvatec.patriarch.net.model.record;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class CommentBean implements Serializable {  //通用的评论列表展示

    /**
     * Children are CommentBeans too, so a thread can nest; this class only stores the list and
     * never walks it.
     */
    private List<CommentBean> childrens;  //子评论列表

    private String comment;  //评论的内容
    private String personName; //评论者的姓名
    private String replyPersonName;   //回复评论者的姓名
    private String hint;
    private String personAvatar;   //评论者的头像

    private Long id;  //评论的Id
    private Long parentId; // 父评论Id
    private Long replyPersonId; //被评论的人的Id
    private long createTime; //评论的创建时间
    private Long studentId; //评论人的学生端Id
    private Long personId; //评论人的Id
    private Long dataId;  //被评论的点的ID（发表的评论点类Id）
    private Long eduCommentId;  //评论的Id
    private int type; //评论类型

    /**
     * Both spans are static and reused by every comment's builder. There are two separate
     * instances because calling setSpan with a span already attached to the same builder moves it
     * rather than adding a second range, so the reply layout needs both spans to colour both
     * names.
     */
    private static final ForegroundColorSpan NAME_COLOR_SPAN = new ForegroundColorSpan(Color.parseColor("#919EAB")); //评论列表的第一个名称
    private static final ForegroundColorSpan NAME_COLOR_SPAN_2 = new ForegroundColorSpan(Color.parseColor("#919EAB")); //评论列表的第二个名称

    /**
     * Every other field keeps its default of null or 0, and since replyPersonName is null,
     * getmComment takes the direct layout.
     */
    public static CommentBean newLocal(int type, Long dataId) {
        CommentBean mCommentBean = new CommentBean();
        mCommentBean.type = type;
        mCommentBean.dataId = dataId;
        return mCommentBean;
    }

    /**
     * 获取评论的评论的名字
     *
     * @return SpannableStringBuilder
     */
    private SpannableStringBuilder getCommentComment() {

        // A length stays 0 when its name is empty, which makes the matching span zero-width, so
        // nothing is coloured.
        int personNameLen = 0;
        int replyPersonNameLen = 0;

        if (!TextUtils.isEmpty(this.personName)) {
            personNameLen = this.personName.length();
        }

        if (!TextUtils.isEmpty(this.replyPersonName)) {
            replyPersonNameLen = this.replyPersonName.length() + 1;  //包含名字后面的 ":"
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(String.format(Locale.getDefault(), "%s回复%s:%s", this.personName, this.replyPersonName, " " + this.comment));
        ssb.setSpan(NAME_COLOR_SPAN, 0, personNameLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The start is measured on the same concatenation that String.format produced, so it lines
        // up even when personName is null and prints as "null". For example, "Ann" replying to
        // "Bo" with "hi" gives "Ann回复Bo: hi"; the first span covers 0–3 ("Ann") and this one
        // covers 5–8 ("Bo:").
        String tmpStr = this.personName + "回复";
        int start = tmpStr.length();
        int end = start + replyPersonNameLen;
        ssb.setSpan(NAME_COLOR_SPAN_2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 获取评论的名字(没有人回复）
     *
     * @return SpannableStringBuilder
     */
    private SpannableStringBuilder getCommentDirectly() {

        int personNameLen = 0;

        // The comment gets a space on each side. With personName "Ann" and comment "hi", the text
        // is "Ann: hi " and the span covers 0–4, the name and its colon.
        SpannableStringBuilder ssb = new SpannableStringBuilder(String.format(Locale.getDefault(), "%s:%s", this.personName, " " + this.comment + " "));
        if (!TextUtils.isEmpty(this.personName)) {
            personNameLen = (this.personName + ":").length();
        }
        ssb.setSpan(NAME_COLOR_SPAN, 0, personNameLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 是否是针对发表的点的评论
     *
     * @return true 为对发表的点的评论，而不是对 “评论的点的评论” 的评论
     */
    private boolean isDirectlyComment() {
        // Null and empty count the same here, because TextUtils.isEmpty treats both alike.
        return TextUtils.isEmpty(this.replyPersonName);
    }

    public List<CommentBean> getChildrens() {
        return childrens;
    }

    public String getComment() {
        return comment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Long getDataId() {
        return dataId;
    }

    public Long getEduCommentId() {
        return eduCommentId;
    }

    public String getHint() {
        return hint;
    }

    public Long getId() {
        return id;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getPersonAvatar() {
        return personAvatar;
    }

    public Long getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public Long getReplyPersonId() {
        return replyPersonId;
    }

    public String getReplyPersonName() {
        return replyPersonName;
    }

    public Long getStudentId() {
        return studentId;
    }

    public int getType() {
        return type;
    }

    /**
     * Builds a fresh builder on every call, so the result always reflects the current field
     * values; nothing is cached.
     */
    public SpannableStringBuilder getmComment() {
        return isDirectlyComment() ? getCommentDirectly() : getCommentComment();
    }

    public void setChildrens(List<CommentBean> childrens) {
        this.childrens = childrens;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public void setEduCommentId(Long eduCommentId) {
        this.eduCommentId = eduCommentId;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setPersonAvatar(String personAvatar) {
        this.personAvatar = personAvatar;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setReplyPersonId(Long replyPersonId) {
        this.replyPersonId = replyPersonId;
    }

    public void setReplyPersonName(String replyPersonName) {
        this.replyPersonName = replyPersonName;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
