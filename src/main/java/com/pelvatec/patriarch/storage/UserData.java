/*
 * Defines the contract for per-user session and identity values and a DEFAULT implementation
 * backed by DataStorageSystem's default store. Each setter writes one key and the matching getter
 * reads it back: session id, user profile as JSON, user, org, super person, super org and student
 * ids. The profile goes through UserBean.toJson on save and Gson on load. clear() empties the
 * whole default store at once, which resets every value here together.
 */
package com.pelvatec.patriarch.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.smart.android.storage.DataStorageSystem;
import com.pelvatec.patriarch.app.Frame;
import com.pelvatec.patriarch.net.model.base.UserBean;

public interface UserData {

    /**
     * 默认使用的文件名称
     */
    String SHARED_PREFS_NAME$DEFAULT = "shared_prefs_storage_default";

    boolean ENABLED_FLAG = true;
    /**
     * Keeps no fields; every call fetches the default store again through Frame's application
     * context.
     */
    UserData DEFAULT = new UserData() {
        @Override
        public void setSessionId(String sessionId) {
            DataStorageSystem.getDefault(Frame.getInstance().getAppContext()).put("_sessionId", sessionId);
        }

        @Override
        public String getSessionId() {
            return DataStorageSystem.getDefault(Frame.getInstance().getAppContext()).getString("_sessionId");
        }

        @Override
        public void setUser(UserBean userBean) {
            // A null user is stored as an empty string, which getUser then turns into a blank
            // UserBean.
            DataStorageSystem.getDefault(Frame.getInstance().getAppContext()).put("_user.user", userBean == null ? "" : userBean.toJson());
        }

        @Override
        public UserBean getUser() {
            String json = DataStorageSystem.getDefault(Frame.getInstance().getAppContext()).getString("_user.user");
            // Missing or empty JSON gives a fresh UserBean instead of null, so callers can read
            // fields without a null check.
            if (TextUtils.isEmpty(json)) {
                return new UserBean();
            }
            try {
                // A new Gson is built for each call; the parse relies on UserBean's field names
                // matching what toJson wrote.
                return new Gson().fromJson(json, UserBean.class);
            } catch (JsonSyntaxException e) {
                return new UserBean();
            }

        }

        @Override
        public void setUserId(long userId) {
            DataStorageSystem.getDefault(Frame.getInstance().getAppContext()).put("_user.id", userId);
        }

        @Override
        public long getUserId() {
            return DataStorageSystem.getDefault(Frame.getInstance().getAppContext()).getLong("_user.id");
        }

        @Override
        public void setOrgId(long orgId) {
            DataStorageSystem.getDefault(Frame.getInstance().getAppContext()).put("_user.orgId", orgId);
        }

        @Override
        public long getOrgId() {
            return DataStorageSystem.getDefault(Frame.getInstance().getAppContext()).getLong("_user.orgId");
        }

        @Override
        public long getSuperPersonId() {
            return DataStorageSystem.getDefault(Frame.getInstance().getAppContext()).getLong("_super.personid");
        }

        @Override
        public void setSuperPersonId(long superPersonId) {
            DataStorageSystem.getDefault(Frame.getInstance().getAppContext()).put("_super.personid", superPersonId);
        }

        @Override
        public long getSuperOrgId() {
            return DataStorageSystem.getDefault(Frame.getInstance().getAppContext()).getLong("_super.orgid");
        }

        @Override
        public void setSuperOrgId(long superOrgId) {
            DataStorageSystem.getDefault(Frame.getInstance().getAppContext()).put("_super.orgid", superOrgId);
        }

        @Override
        public long getStudentId() {
            return DataStorageSystem.getDefault(Frame.getInstance().getAppContext()).getLong("_studentId");
        }

        @Override
        public void setStudentId(long studentId) {
            DataStorageSystem.getDefault(Frame.getInstance().getAppContext()).put("_studentId", studentId);
        }

        @Override
        public void clear() {
            // Wipes the whole default store rather than removing keys one by one, so any other
            // value kept in that store goes too.
            DataStorageSystem.getDefault(Frame.getInstance().getAppContext()).clear();
        }
    };


    void setSessionId(String sessionId);

    String getSessionId();

    void setUser(UserBean userBean);

    UserBean getUser();

    void setUserId(long userId);

    long getUserId();

    void setOrgId(long orgId);

    long getOrgId();

    long getSuperPersonId();

    void setSuperPersonId(long superPersonId);

    long getSuperOrgId();

    void setSuperOrgId(long superOrgId);

    long getStudentId();

    void setStudentId(long studentId);

    void clear();
}
