/*
 * Defines the app-wide settings contract and a DEFAULT implementation backed by the config
 * preference store named Config.PREFS_NAME_CONFIG. Each getter or checker reads one key and each
 * setter writes the same key, so a value holds from its set until the next one. Install, version
 * and skip-version flags, privacy-tip display, user account and mode, server time and device id
 * each have their own key. DEFAULT holds no state of its own; every call looks the store up again
 * through Frame's application context, so Frame must be ready before any call.
 */
package com.pelvatec.patriarch.storage;

import com.smart.android.storage.DataStorageSystem;
import com.pelvatec.patriarch.app.Config;
import com.pelvatec.patriarch.app.Frame;

public interface AppData {

    boolean isFirstInstall();

    void setFirstInstall(boolean b);

    boolean isVersionChanged(int version);

    void setVersionCode(int versionCode);

    String getUserAccount();

    void setUserAccount(String account);

    boolean isSkipVersion(String version);

    void setSkipVersion(String version);

    boolean isShowPrivacyTips();

    void setShowPrivacyTips(boolean show);

    int getUserMode();

    void setUserMode(int mode);

    long getServerSystemTime();

    void setServerSystemTime(long systemTime);

    void setDeviceId(String s);

    String getDeviceId();

    /**
     * Implicitly static and final as an interface field; callers share this one instance.
     */
    AppData DEFAULT = new AppData() {

        @Override
        public boolean isFirstInstall() {
            // Defaults to true, so the first call after install reports a first install until
            // setFirstInstall(false) is stored.
            return DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                    Config.PREFS_NAME_CONFIG).getBoolean("_app_first_install", true);
        }

        @Override
        public void setFirstInstall(boolean b) {
            DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                    Config.PREFS_NAME_CONFIG).put("_app_first_install", b);
        }

        @Override
        public boolean isVersionChanged(int version) {
            // Compares the stored code with the argument; after setVersionCode(12),
            // isVersionChanged(12) is false and isVersionChanged(13) is true.
            return DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                    Config.PREFS_NAME_CONFIG).getInt("_app_version_code") != version;
        }

        @Override
        public void setVersionCode(int versionCode) {
            DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                    Config.PREFS_NAME_CONFIG).put("_app_version_code", versionCode);
        }

        @Override
        public boolean isSkipVersion(String version) {
            // Holds the version string the user chose to skip, written by setSkipVersion.
            String vv = DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                    Config.PREFS_NAME_CONFIG).getString("_app_skip_version");
            // The argument must be non-null; if nothing is stored, equals gets null and returns
            // false.
            return version.equals(vv);
        }

        @Override
        public void setSkipVersion(String version) {
            DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                    Config.PREFS_NAME_CONFIG).put("_app_skip_version", version);
        }

        @Override
        public boolean isShowPrivacyTips() {
            // Defaults to true, so the tips show until setShowPrivacyTips(false) is stored.
            return DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                    Config.PREFS_NAME_CONFIG).getBoolean("_app_show_privacy_tips", true);
        }


        @Override
        public void setShowPrivacyTips(boolean show) {
            DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                    Config.PREFS_NAME_CONFIG).put("_app_show_privacy_tips", show);
        }


        @Override
        public String getUserAccount() {
            // This key and the user-mode key use dots, unlike the underscore keys above; a setter
            // and its getter must use the same spelling.
            return DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                    Config.PREFS_NAME_CONFIG).getString("_app.user.account");
        }

        @Override
        public void setUserMode(int mode) {
            DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                    Config.PREFS_NAME_CONFIG).put("_app.user.mode", mode);
        }


        @Override
        public int getUserMode() {
            return DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                    Config.PREFS_NAME_CONFIG).getInt("_app.user.mode");
        }

        @Override
        public void setUserAccount(String account) {
            DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                    Config.PREFS_NAME_CONFIG).put("_app.user.account", account);
        }

        @Override
        public long getServerSystemTime() {
            long time = DataStorageSystem.getByName(Frame.getInstance().getAppContext(), Config.PREFS_NAME_CONFIG).getLong("_app_server_system_time");
            // A stored 0 counts as unset and falls back to the device clock; with nothing saved
            // the result is System.currentTimeMillis(), and after setServerSystemTime(1000) it is
            // 1000.
            return time == 0 ? System.currentTimeMillis() : time;
        }

        @Override
        public void setServerSystemTime(long systemTime) {
            DataStorageSystem.getByName(Frame.getInstance().getAppContext(),
                    Config.PREFS_NAME_CONFIG).put("_app_server_system_time", systemTime);
        }

        @Override
        public void setDeviceId(String s) {
            // Stored in the config store, not the user store, so UserData.clear() does not remove
            // it unless both names lead to the same store.
            DataStorageSystem.getByName(Frame.getInstance().getAppContext(), Config.PREFS_NAME_CONFIG).put("_deviceId", s);
        }

        @Override
        public String getDeviceId() {
            return DataStorageSystem.getByName(Frame.getInstance().getAppContext(), Config.PREFS_NAME_CONFIG).getString("_deviceId");
        }
    };
}
