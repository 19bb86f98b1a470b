/*
 * Carries one monthly evaluation as public fields: a student's entries for each development area,
 * teacher and timing data, lists of students with and without an evaluation, and the attached
 * comments. There is no behaviour; callers read and write the fields directly.
 */
package com.pelvatec.patriarch.net.model.record;

import java.io.Serializable;
import java.util.List;

/**
 * 月评论
 */
public class MonthCommentDTO implements Serializable {

    public String age;  // 学生的年龄
    public String actionDevelopment;  //动作发展填写数据
    public String art;  //艺术填写数据
    public long createTime;  //创建时间
    public String developmentArea;  //发展领域
    public String lsCognition;  //学习与认知填写数据
    public long monthEvaluationId;  //每个月的评课的唯一标识
    public String other;  //其他填写数据
    public Long recordId;  //学生的记录Id
    /**
     * Boxed, like sex and isSync, so these three can be null when absent, unlike the primitive ids
     * and times, which default to 0.
     */
    public Integer remind;  //消息提醒
    public String selfCareAbility;  //生活自理能力填写数据
    public Integer sex;  //性别
    public String socialDevelopment;  //社会性发展填写数据 ；
    public long studentId;  //学生Id
    public String studentName;  //学生的名字
    public long teacherId;  //教师的Id
    public String teacherName;  //老师的名字
    public long time;  //创建当前条目的时间戳
    public Integer isSync;  //是否同步
    public long inTime; //入园时间

    public List<MonthCommentBean> evaluationStudents;  //有评价的学生
    public List<MonthCommentBean> unEvaluationStudents;  //没有评价的学生
    public List<CommentBean> comments;  //评论列表

    /**
     * Declared as a non-static inner class, so each instance holds a reference to an enclosing
     * MonthCommentDTO and must be created through one. Java serialisation of a MonthCommentBean
     * therefore also writes that enclosing object.
     */
    public class MonthCommentBean implements Serializable {  //学生月评的实体类
        public String actionDevelopment;
        public String art;
        public long createTime;
        public String developmentArea;
        public String lsCognition;
        public Long monthEvaluationId;
        public String other;
        public Integer remind;
        public String selfCareAbility;
        public Integer sex;
        public String socialDevelopment;
        public long studentId;
        public long teacherId;
        public String teacherName;
        public long time;

        public Integer isSync;             //是否同步
        public long inTime;             //入园时间
        public String name;           //学生姓名
        public String avatar;          //学生头像
        public String classRoomName;   //班级名称
        public long classRoomId;      //班级ID
        public long organizeId;      //学校ID
        public String organizeName;    //学校名称
        public long birthday;
    }
}
