/*
 * Holds the signed-in user's session state in one process-wide object, persisted through
 * UserData.DEFAULT. Getters fill their fields lazily from UserData when the cached value is empty
 * or not positive, and keep the result cached. Setters write both the field and UserData. login
 * resets the student, organization and session, then stores the user bean and person id. logout
 * clears fields and storage, releases Frame and drops the instance, so the next getInstance builds
 * a fresh one. Registered observers hear of login changes only when notifyLoginStatus is called.
 */
package com.pelvatec.patriarch;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pelvatec.patriarch.app.Frame;
import com.pelvatec.patriarch.net.model.StudentModel;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.storage.AppData;
import com.pelvatec.patriarch.storage.UserData;

import java.util.ArrayList;

public class GlobalInfo {
  /**
   * Created eagerly, but clearInstance can set it to null, so getInstance also has a
   * double-checked lazy path.
   */
  private static volatile GlobalInfo instance = new GlobalInfo();
  ArrayList<LoginObserver> loginObservers;//登陆监听者
  private long studentId;//学生id
  private long userId;//用户id
  private long organizeId;//组织id
  private StudentModel student;//当前学生对象
  private String sessionId;//accesstoken（会话id）
  private UserBean user;//用户对象
  private GlobalInfo() {
    init();
  }

  public static GlobalInfo getInstance() {
    if (instance == null) {
      synchronized (GlobalInfo.class) {
        if (null == instance) {
          instance = new GlobalInfo();
        }
      }
    }
    return instance;
  }

  public static synchronized void clearInstance() {
    instance = null;
  }

  public AppData getAppData() {
    return AppData.DEFAULT;
  }

  private void init() {
  }

  public void setSuperOrgId(long orgId) {
    getUserData().setSuperOrgId(orgId);
  }

  public String getSessionId() {
    // An empty session id triggers a reload from storage. This includes the empty string set
    // during login and logout.
    if (TextUtils.isEmpty(sessionId)) {
      sessionId = getUserData().getSessionId();
    }
    return sessionId;
  }

  @Nullable
  public StudentModel getStudent() {
    // Cached after the first match, and setStudentId sets it back to null so the next call
    // searches again. Stays null when no student in the user's list has the current student id.
    if (student == null) {
      ArrayList<StudentModel> students = getUserBean().getStudents();
      if (students != null && !students.isEmpty()) {
        for (int i = 0; i < students.size(); i++) {
          StudentModel student = students.get(i);
          if(student!=null) {
            if (student.getStudentId() == getStudentId2()) {
              this.student = student;
              break;
            }
          }
        }
      }
    }
    return student;
  }

  public long getStudentId2() {
    // Resolution order is the cached field, then the stored id, then the first student in the
    // user's list. A value of 0 or less at each stage means not set. Example: a stored id of 0 and
    // students [42, 7] give 42, which is cached but not written back to storage.
    if (studentId <= 0) {
      studentId = getUserData().getStudentId();
      if (studentId <= 0
          && getUserBean() != null) {
        ArrayList<StudentModel> students = getUserBean().getStudents();
        if (students != null && !students.isEmpty())
          studentId = students.get(0).getStudentId();
      }
    }
    return studentId;
  }

  public long getStudentId() {
    return getStudentId2();
  }

  public UserBean getUser() {
    return getUserBean();
  }

  public long getSuperOrgId() {
    return getUserData().getSuperOrgId();
  }

  public UserBean getUserBean() {
    if (user == null) {
      user = getUserData().getUser();
    }
    return user;
  }

  public UserData getUserData() {
    return UserData.DEFAULT;
  }

  public long getUserId() {
    if (userId <= 0) {
      userId = UserData.DEFAULT.getUserId();
    }
    return userId;
  }

  public boolean hasUserId() {
    if (userId == 0) userId = getUserId();
    return userId > 0;
  }

  public boolean isLoggedIn() {
    // Login state comes from the stored super person id, not from the cached user or session.
    return getUserData().getSuperPersonId() > 0;
  }

  public void logout() {
    user = null;
    student = null;
    setUserId(0);
    setStudentId(0);
    setSessionId("");
    getUserData().setOrgId(0);
    getUserData().setSessionId("");
    getUserData().setStudentId(0);
    // Storage is cleared after the individual resets. The final clearInstance means later
    // getInstance calls get a new object whose caches reload from the cleared storage.
    UserData.DEFAULT.clear();
    Frame.getInstance().release();
    clearInstance();
  }

  public void setOrganizeId(long id) {
    organizeId = id;
    getUserData().setOrgId(organizeId);
  }

  public long getOrganizeId() {
    organizeId = getUserData().getOrgId();
    return organizeId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
    UserData.DEFAULT.setUserId(userId);
  }

  public void login(UserBean model) {
    // The resets come before saveUserBean, so its organization check sees the cleared id 0 and
    // takes the first student's organization.
    setStudentId(0);
    setOrganizeId(0);
    setSessionId("");
    saveUserBean(model);
    setUserId(model.getPersonId());
  }

  public void saveUserBean(UserBean user) {
    this.user = user;
    if (user != null) {
      getUserData().setUser(user);
      // The access token is stored as the session id only when it is non-empty. The cached field
      // stays empty and is reloaded on the next getSessionId.
      if (!TextUtils.isEmpty(user.getAccesstoken())) {
        getUserData().setSessionId(user.getAccesstoken());
      }
      ArrayList<StudentModel> students = user.getStudents();
      if (students != null && !students.isEmpty()) {
        if (getUserData().getOrgId() <= 0) setOrganizeId(students.get(0).getOrganizeId());
      }
    }
  }

  public void notifyLoginStatus(boolean hasLogin) {
    // Observers are called in the order they were added; a null or empty list does nothing.
    if (loginObservers != null && !loginObservers.isEmpty()) {
      for (LoginObserver observer : loginObservers) {
        if (hasLogin) {
          observer.onLogin();
        } else {
          observer.onLogout();
        }
      }
    }
  }
  /**
   * 缓存观察者
   */
  public void addLoginObserver(LoginObserver loginObserver) {
    if (loginObservers == null) {
      loginObservers = new ArrayList<>();
    }
    loginObservers.add(loginObserver);
  }

  public void setStudentId(long id) {
    studentId = id;
    getUserData().setStudentId(studentId);
    // Dropping the cached student makes getStudent look it up again under the new id.
    student = null;
  }

  /**
   * 删除登陆的观察者
   */
  public void removeLoginObserver(LoginObserver loginObserver) {
    if (loginObservers == null || loginObservers.isEmpty()) {
      return;
    }
    loginObservers.remove(loginObserver);
  }

  public interface LoginObserver {
    void onLogout();

    void onLogin();
  }
}
