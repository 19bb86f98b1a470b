/*
 * Holds one record entry as a serializable data bean: media (image list, video cover, address and
 * length), text, student and class details, like and sync flags, comments, attachments and nested
 * life, performance and photo lists. Most members are plain getters and setters over their own
 * field, so a value set is read back unchanged. A few derive values on read instead: isLiked,
 * isSync, isRemind and isMan turn integer codes into booleans, getMTime chooses between two
 * timestamps, and getLink rewrites the stored link in place. The type field is exposed through the
 * ItemData contract via getType.
 */
package com.pelvatec.patriarch.net.model.record;

import android.text.TextUtils;

import com.pelvatec.patriarch.net.model.CommonBean;
import com.pelvatec.patriarch.ui.record.recordholder.ItemData;

import java.io.Serializable;
import java.util.List;

/**
 * Both interfaces apply to the whole bean, so every non-transient field here, including the view
 * flags declared further down, is written out when an instance is serialized.
 */
public class RecordBean implements ItemData, Serializable {
    private String shareH5;
    /**
     * Stored exactly as setLink receives it; getLink is what adds a scheme, and it writes the
     * result back into this field.
     */
    private String link;

    /**
     * Plain image address strings, kept apart from the photos list of AlbumPhoto objects further
     * down.
     */
    private List<String> images;//图片列表
    private String videoImage;//视频封面
    private String videoUrl;//视频地址
    private String duration;//视频时长
    private String content;//文字

    /**
     * Boxed, so it stays null when no id was supplied; unboxing it to a long in that case throws
     * NullPointerException.
     */
    private Long recordId;//记录id
    /**
     * Fallback timestamp for getMTime, used whenever syncTime is zero or negative.
     */
    private long recordTime;//记录时间
    private String studentName;//被操作的学生姓名
    private String studentAvatar;
    private String organizeName;//班级名称
    /**
     * Read by isMan, which is true only for the codes 100 and 101; the default 0 and any other
     * code give false.
     */
    private int studentSex;//学生性别
    /**
     * Returned by getType, the ItemData method; it defaults to 0 until setType is called.
     */
    private int type; //记录类型
    private Long studentId;//学生id
    private String title;
    private long realiaMatterId;//亮点id
    private String realiaMatterName;//亮点名称
    /**
     * Kept as a raw int: isLiked treats only 1 as liked, while getLikeAble hands back the number
     * as stored.
     */
    private int likeAble;//点赞标志位
    private int likeAmount;//点赞数
    private int participation;//参与程度
    private int mastery;//掌握程度
    private String realiaImage;
    private String operationFrequency;//操作频率
    private String grasp;//掌握
    private String workContent;
    private long classRoomId;//班级id
    /**
     * Only the value 1 makes isSync() return true; getIsSync returns the raw number.
     */
    private int isSync;//是否同步，1为已同步
    /**
     * Preferred over recordTime by getMTime as soon as it is greater than zero.
     */
    private long syncTime;//同步时间
    private String independent;//独立性
    private String interested;//兴趣
    private String sportContent;
    /**
     * isRemind compares this against 1; any other value, including the default 0, means false.
     */
    private int remind;// 1有提醒
    private String challenge;
    private String pack;
    private String performanceContent;
    private List<StudentLife> lifes;
    private List<StudentPerformance> performances;
    private List<AlbumPhoto> photos;
    private StudentHealth studentHealth;
    private List<CommentBean> comments; //评论
    private int dynamicType;//动态类型
    private int bottomHeight;//底部高度
    private String minorGoal;
    private String learnStatus;
    private List<FuJianBean> attaches;//附件列表
    private int msgCount;//消息数
    private String sensitive;//是否敏感词
    private String sensitiveContent;//敏感词内容

    /**
     * A non-static inner class, so every instance holds a reference to its enclosing RecordBean:
     * it can only be created through one, and Java serialization writes that RecordBean along with
     * it.
     */
    public class StudentHealth implements Serializable {
        /**
         * Public as well as reachable through the accessors below, so code can change the list
         * without calling the setter.
         */
        public List<CommonBean> studentHealths;

        public List<CommonBean> getStudentHealths() {
            return studentHealths;
        }

        public void setStudentHealths(List<CommonBean> studentHealths) {
            this.studentHealths = studentHealths;
        }
    }

    /**
     * Returns true only when likeAble is exactly 1; for example 0 or 2 both give false.
     */
    public boolean isLiked() {
        return likeAble == 1;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    /**
     * Declared after its accessors; in Java, where a field is declared makes no difference to the
     * methods that use it.
     */
    private String goal;     //目标

    /**
     * 月评语
     **/
    private MonthCommentDTO monthEvaluation;

    public MonthCommentDTO getMonthEvaluation() {
        return monthEvaluation;
    }

    public void setMonthEvaluation(MonthCommentDTO monthEvaluation) {
        this.monthEvaluation = monthEvaluation;
    }

    private String reason;//理由

    public List<CommentBean> getComments() {
        return comments;
    }

    /**
     * A plain boolean that defaults to false; setBottom and isBottom read and write it, following
     * the bean naming for boolean properties.
     */
    private boolean isBottom;//标志是底部

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    /**
     * True for exactly two codes, 100 and 101. An unset studentSex of 0 gives false, so an
     * unfilled bean reads as not male.
     */
    public boolean isMan() {
        return studentSex == 101 || studentSex == 100;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public StudentHealth getStudentHealth() {
        return studentHealth;
    }

    public void setStudentHealth(StudentHealth studentHealth) {
        this.studentHealth = studentHealth;
    }

    public List<FuJianBean> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<FuJianBean> attaches) {
        this.attaches = attaches;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public int getBottomHeight() {
        return bottomHeight;
    }

    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getShareH5() {
        return shareH5;
    }

    public void setShareH5(String shareH5) {
        this.shareH5 = shareH5;
    }

    /**
     * Returns the isExpend field declared just below; the bean alone changes it only through
     * setExpend.
     */
    public boolean isExpend() {
        return isExpend;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    private boolean isExpend;//是否展开

    /**
     * Raw form of the sync flag; isSync() below is the boolean view of the same field.
     */
    public int getIsSync() {
        return isSync;
    }

    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getPerformanceContent() {
        return performanceContent;
    }

    public void setPerformanceContent(String performanceContent) {
        this.performanceContent = performanceContent;
    }

    public String getSportContent() {
        return sportContent;
    }

    public void setSportContent(String sportContent) {
        this.sportContent = sportContent;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    /**
     * Boolean view of remind: remind 1 gives true, anything else false.
     */
    public boolean isRemind() {
        return remind == 1;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getInterested() {
        return interested;
    }

    public void setInterested(String interested) {
        this.interested = interested;
    }

    public String getIndependent() {
        return independent;
    }

    public void setIndependent(String independent) {
        this.independent = independent;
    }

    /**
     * Boolean view of isSync: isSync 1 gives true, and 0 or any other value gives false.
     */
    public boolean isSync() {
        return isSync == 1;
    }

    public String getRealiaImage() {
        return realiaImage;
    }

    public void setRealiaImage(String realiaImage) {
        this.realiaImage = realiaImage;
    }

    public long getRealiaMatterId() {
        return realiaMatterId;
    }

    public void setRealiaMatterId(long realiaMatterId) {
        this.realiaMatterId = realiaMatterId;
    }

    public String getRealiaMatterName() {
        return realiaMatterName;
    }

    public void setRealiaMatterName(String realiaMatterName) {
        this.realiaMatterName = realiaMatterName;
    }

    public int getLikeAble() {
        return likeAble;
    }

    public void setLikeAble(int likeAble) {
        this.likeAble = likeAble;
    }

    public int getLikeAmount() {
        return likeAmount;
    }

    public void setLikeAmount(int likeAmount) {
        this.likeAmount = likeAmount;
    }

    public int getParticipation() {
        return participation;
    }

    public void setParticipation(int participation) {
        this.participation = participation;
    }

    public int getMastery() {
        return mastery;
    }

    public void setMastery(int mastery) {
        this.mastery = mastery;
    }

    public String getLearnStatus() {
        return learnStatus;
    }

    public void setLearnStatus(String learnStatus) {
        this.learnStatus = learnStatus;
    }

    public String getOperationFrequency() {
        return operationFrequency;
    }

    public void setOperationFrequency(String operationFrequency) {
        this.operationFrequency = operationFrequency;
    }

    public String getGrasp() {
        return grasp;
    }

    public void setGrasp(String grasp) {
        this.grasp = grasp;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public long getClassRoomId() {
        return classRoomId;
    }

    public void setClassRoomId(long classRoomId) {
        this.classRoomId = classRoomId;
    }

    public String getMinorGoal() {
        return minorGoal;
    }

    public void setMinorGoal(String minorGoal) {
        this.minorGoal = minorGoal;
    }

    /**
     * 时间：有同步时间时取同步时间，否则取记录时间
     */
    @Deprecated
    public long getMTime() {
        // Only a strictly positive sync time wins. For example, syncTime 0 with recordTime 500
        // returns 500, while syncTime 800 returns 800 whatever recordTime holds.
        if (syncTime > 0)
            return syncTime;
        // Reached when syncTime is 0 or negative; recordTime may itself be 0 if it was never set.
        return recordTime;
    }

    /**
     * Boxed and separate from the primitive classRoomId; it stays null when absent, whereas
     * classRoomId defaults to 0.
     */
    public Long getOrganizeId() {
        return organizeId;
    }

    public void setOrganizeId(Long organizeId) {
        this.organizeId = organizeId;
    }

    private Long organizeId;//班级id

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    private boolean showDate;

    /**
     * May return null, because recordId is a Long with no default value.
     */
    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AlbumPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<AlbumPhoto> photos) {
        this.photos = photos;
    }

    /**
     * Returns the stored list reference, not a copy, so changes made through it alter this bean.
     */
    public List<SchoolClassStudent> getStudents() {
        return students;
    }

    public void setStudents(List<SchoolClassStudent> students) {
        this.students = students;
    }

    public int getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(int studentSex) {
        this.studentSex = studentSex;
    }

    private List<SchoolClassStudent> students;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getSensitive() {
        return sensitive;
    }

    public void setSensitive(String sensitive) {
        this.sensitive = sensitive;
    }

    public String getSensitiveContent() {
        return sensitiveContent;
    }

    public void setSensitiveContent(String sensitiveContent) {
        this.sensitiveContent = sensitiveContent;
    }

    /**
     * Static nested, unlike StudentHealth, so it needs no enclosing RecordBean and is serialized
     * on its own.
     */
    public static class FuJianBean implements Serializable {
        private String url;
        private String suffix;
        /**
         * Raw size as a number; fileSizeFormat is stored separately, and nothing here derives one
         * from the other.
         */
        private long fileSize;
        private long uploadTime;
        private String fileSizeFormat;

        public long getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(long uploadTime) {
            this.uploadTime = uploadTime;
        }

        public String getFileSizeFormat() {
            return fileSizeFormat;
        }

        public void setFileSizeFormat(String fileSizeFormat) {
            this.fileSizeFormat = fileSizeFormat;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Declared after its accessors; field order does not affect them.
         */
        private String name;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSuffix() {
            return suffix;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }
    }

    public String getLink() {
        // TextUtils.isEmpty is true for both null and "", so either value is returned untouched.
        if (!TextUtils.isEmpty(link)) {
            // Both checks are plain startsWith on the exact lowercase prefixes; any other start
            // gets a prefix.
            if (!link.startsWith("http://") && !link.startsWith("https://")) {
                link = "http://" + link;
            }
        }
        // Returns the field after any rewrite, which may still be null or empty.
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<StudentLife> getLifes() {
        return lifes;
    }

    public void setLifes(List<StudentLife> lifes) {
        this.lifes = lifes;
    }

    public List<StudentPerformance> getPerformances() {
        return performances;
    }

    public void setPerformances(List<StudentPerformance> performances) {
        this.performances = performances;
    }
}
