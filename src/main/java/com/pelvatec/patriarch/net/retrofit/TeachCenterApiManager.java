/*
 * Wraps IRecordApi calls and turns their standard responses into plain values for the UI. One
 * lazily created IRecordApi is shared by every method. The list methods copy paging counters back
 * into the caller's PageInfo and collapse failure, missing data or an empty array to a new empty
 * list. The detail methods map failure to an empty RecordBean, and addComment instead raises an
 * error. The requests and mapping run only when the caller subscribes to the returned Observable.
 */
package com.pelvatec.patriarch.net.retrofit;

import android.text.TextUtils;

import com.smart.android.net.StdArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.DateTime;
import com.pelvatec.patriarch.net.model.StudentEntryRecord;
import com.pelvatec.patriarch.net.model.record.CommentBean;
import com.pelvatec.patriarch.net.model.record.RecordBean;
import com.pelvatec.patriarch.net.model.record.RecordMsgBean;
import com.pelvatec.patriarch.net.model.record.SchoolClassStudent;
import com.pelvatec.patriarch.net.model.record.StudentLife;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class TeachCenterApiManager {
    /**
     * Does the same copy as PagingHelper.fillPageInfo with the arguments reversed; a null data is
     * ignored and leaves result unchanged.
     */
    public static void fillPageInfo(PageInfo result, StdArrayData data) {
        if (data == null) {
            return;
        }

        result.setSize(data.getSize());
        result.setPageNum(data.getPage());
        result.setTotalSize(data.getTotalSize());
        result.setTotalPage(data.getTotalPage());
    }

    /**
     * volatile so the double-checked locking in getRecordApi publishes a fully built service to
     * other threads.
     */
    private static volatile IRecordApi recordApi;

    /**
     * Builds the service on first use from EHRetrofit's lazy instance; the second null check
     * inside the lock stops two threads that both saw null from each creating one.
     */
    public static IRecordApi getRecordApi() {
        if (recordApi == null) {
            synchronized (TeachCenterApiManager.class) {
                if (recordApi == null) {
                    recordApi = EHRetrofit.Companion.getLazyInstance().createService(IRecordApi.class);
                }
            }
        }
        return recordApi;
    }


    /**
     * Zero or negative studentId, classRoomId and day, and an empty recordType, are sent as null,
     * so those filters are dropped; for example studentId 0 and recordType "" filter by neither.
     * The request PageInfo is both input and output: its counters are overwritten from the
     * response.
     */
    public static Observable<List<RecordBean>> listRecords(PageInfo request,
                                                           long studentId,
                                                           long classRoomId,
                                                           long day,
                                                           String recordType) {

        return getRecordApi().listRecords(request.getPageNum(),
                request.getSize(),
                studentId > 0 ? studentId : null,
                classRoomId > 0 ? classRoomId : null,
                day > 0 ? day : null,
                TextUtils.isEmpty(recordType) ? null : recordType).map(r -> {
                    // A failed response gives an empty list and leaves the request's paging
                    // untouched.
                    if (!r.isSuccess()) {
                        return new ArrayList<RecordBean>();
                    }

                    StdArrayData<RecordBean> data = r.getData();
                    if (data == null) {
                        return new ArrayList<RecordBean>();
                    }

                    // Paging is copied before the empty-array check, so an empty page still
                    // updates the request's totals.
                    fillPageInfo(request, data);

                    List<RecordBean> beans = data.getArray();
                    if (beans == null || beans.isEmpty()) {
                        return new ArrayList<RecordBean>();
                    }

                    for (int i = 0; i < beans.size(); i++) {
                        RecordBean bean = beans.get(i);

                        // Types 100, 101 and 104, which getRecordDetail routes to the work,
                        // performance and life endpoints, get a one-entry students list built from
                        // the record's own student fields, replacing whatever list it had.
                        if (bean.getType() == 100 || bean.getType() == 104 || bean.getType() == 101) {
                            List<SchoolClassStudent> reads = new ArrayList<>();
                            reads.add(new SchoolClassStudent(bean.getStudentId(), bean.getStudentName(), bean.getStudentAvatar(), bean.getStudentSex()));
                            bean.setStudents(reads);
                        }

                        // 界面显示逻辑处理
                        if (bean.getType() == 104) {
                            // Each life named "午餐" or "点心" is followed by an extra entry with "菜谱"
                            // appended to its name, flagged as a menu and given the same menu
                            // options; for example [A, 午餐] becomes [A, 午餐, 午餐菜谱].
                            List<StudentLife> lifes = bean.getLifes();
                            if (lifes != null && !lifes.isEmpty()) {
                                List<StudentLife> updateLifes = new ArrayList<>();
                                for (StudentLife life : lifes) {
                                    updateLifes.add(life);
                                    String name = life.getName();

                                    if (name.equals("午餐") || name.equals("点心")) {
                                        StudentLife menuLife = new StudentLife(name + "菜谱");
                                        menuLife.setMenuOptions(life.getMenuOptions());
                                        menuLife.setLifeMenu(true);
                                        updateLifes.add(menuLife);
                                    }
                                }
                                bean.setLifes(updateLifes);
                            }
                        }
                        // 逻辑处理
                        if (i == 0) {
                            // showDate marks the first record of each day, which assumes the list
                            // comes in time order. The first item always shows the date, and each
                            // later one shows it only when its recordTime falls on a different day
                            // from the previous item's. For example, times on days 1, 1 and 2 give
                            // true, false, true.
                            bean.setShowDate(true);
                        } else {
                            RecordBean lastItem = beans.get(i - 1);
                            bean.setShowDate(!DateTime.isSameDay(lastItem.getRecordTime(), bean.getRecordTime()));
                        }
                    }

                    // The server's own list is returned after being changed in place.
                    return beans;
                }
        );
    }

    @Deprecated
    public static Observable<Boolean> deleteRecord(long recordId) {
        // Emits only whether the server reported success; the response body is not read.
        return getRecordApi().deleteRecord(recordId).map(r -> {
            return r.isSuccess();
        });
    }

    /**
     * A failed response becomes an empty RecordBean rather than a stream error; on success the
     * server's data is passed through.
     */
    public static Observable<RecordBean> getRecordInfo(long recordId, long studentId) {
        return getRecordApi().getRecordInfo(recordId, studentId).map(r -> {
            if (!r.isSuccess()) {
                return new RecordBean();
            }
            return r.getData();
        });
    }
    /**
     * Routes by record type to a detail endpoint: 104 life, 100 work, 103 sport, 101 performance,
     * 118 dynamic, and any other type to the general record info endpoint. Each branch maps
     * failure to an empty RecordBean.
     */
    public static Observable<RecordBean> getRecordDetail(int recordType, long recordId, long studentId) {
        if (recordType == 104) {
            return getRecordApi().getLifeInfo(recordId, studentId).map(r -> {
                if (!r.isSuccess()) {
                    return new RecordBean();
                }
                return r.getData();
            });
        } else if (recordType == 100) {
            return getRecordApi().getWorkInfo(recordId, studentId).map(r -> {
                if (!r.isSuccess()) {
                    return new RecordBean();
                }
                return r.getData();
            });
        } else if (recordType == 103) {
            return getRecordApi().getSportInfo(recordId, studentId).map(r -> {
                if (!r.isSuccess()) {
                    return new RecordBean();
                }
                return r.getData();
            });
        } else if (recordType == 101) {
            return getRecordApi().getPerformanceInfo(recordId, studentId).map(r -> {
                if (!r.isSuccess()) {
                    return new RecordBean();
                }
                return r.getData();
            });
        } else if (recordType == 118) {
            return getRecordApi().getDynamicInfo(recordId, studentId).map(r -> {
                if (!r.isSuccess()) {
                    return new RecordBean();
                }
                return r.getData();
            });
        }else {
            return getRecordApi().getRecordInfo(recordId, studentId).map(r -> {
                if (!r.isSuccess()) {
                    return new RecordBean();
                }
                return r.getData();
            });
        }
    }

    /**
     * Emits only the success flag of the like request.
     */
    public static Observable<Boolean> likeRecord(long recordId, long studentId) {
        return getRecordApi().likeRecord(recordId, studentId).map(r -> {
            return r.isSuccess();
        });
    }


    /**
     * The single student id is wrapped as a bracketed list, so 42 becomes "[42]". Unlike the other
     * methods, a failed response throws IllegalStateException, which reaches the subscriber's
     * error path instead of a default value.
     */
    public static Observable<CommentBean> addComment(long studentId,
                                                     int type,
                                                     Long dataId,
                                                     Long replyPersonId,
                                                     Long parentId,
                                                     String comment) {
        String strStudentIds = String.format("[%d]", studentId);
        return getRecordApi().addComment(strStudentIds, type, dataId, comment, replyPersonId, parentId).map(r -> {
            if (!r.isSuccess()) {
                throw new IllegalStateException("add comment request was not successful");
            }
            CommentBean commentBean = r.getData();
            return commentBean;
        });
    }

    /**
     * Emits whether the deletion succeeded; the CommentBean in the response is not used.
     */
    public static Observable<Boolean> deleteComment(long eduCommentId) {
        return getRecordApi().deleteComment(eduCommentId).map(r -> {
            return r.isSuccess();
        });
    }

    /**
     * The count arrives as a string, so "7" gives 7. Failure, missing data or an empty value all
     * give 0. A non-numeric value makes parseInt throw, which surfaces as an error on the stream.
     */
    public static Observable<Integer> countUnread() {
        return getRecordApi().countNotRead().map(r -> {
            if (!r.isSuccess()) {
                return 0;
            }

            RecordMsgBean bean = r.getData();
            if (bean == null || TextUtils.isEmpty(bean.getValue())) {
                return 0;
            }

            return Integer.parseInt(bean.getValue());
        });
    }

    /**
     * Follows the listRecords pattern without reshaping: paging is copied into the request, and
     * failure or no data gives an empty list.
     */
    public static Observable<List<RecordMsgBean>> listMessages(PageInfo request) {
        return getRecordApi().listMessages(request.getPageNum(), request.getSize()).map(r -> {
            if (!r.isSuccess()) {
                return new ArrayList<RecordMsgBean>();
            }

            StdArrayData<RecordMsgBean> data = r.getData();
            if (data == null) {
                return new ArrayList<RecordMsgBean>();
            }

            fillPageInfo(request, data);

            List<RecordMsgBean> beans = data.getArray();
            if (beans == null || beans.isEmpty()) {
                return new ArrayList<RecordMsgBean>();
            }

            return beans;
        });
    }

    /**
     * day may be null to leave out the date filter, while studentId is sent exactly as given, even
     * when zero.
     */
    public static Observable<List<StudentEntryRecord>> listEntryRecords(PageInfo request, long studentId, Long day) {
        return getRecordApi().listDoorRecords(request.getPageNum(), request.getSize(), studentId, day).map(r -> {
           if (!r.isSuccess()) {
               return new ArrayList<StudentEntryRecord>();
           }

           StdArrayData<StudentEntryRecord> data = r.getData();
           if (data == null) {
               return new ArrayList<StudentEntryRecord>();
           }

           fillPageInfo(request, data);

           List<StudentEntryRecord> beans = data.getArray();
           if (beans == null || beans.isEmpty()) {
               return new ArrayList<StudentEntryRecord>();
           }

           return beans;
        });
    }

}
