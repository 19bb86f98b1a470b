package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

/**
 * Stand-in for Umeng common's MobclickAgent (see com.umeng.commonsdk.UMConfigure for why the served
 * one is replaced). An analytics service is not rebuilt: the page sessions that onResume and
 * onPause mark are only logged when UMConfigure's log is on.
 */
public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onResume(Context context) {
        log("session start " + context.getClass().getName() + " (" + scenarioType + ")");
    }

    public static void onPause(Context context) {
        log("session end " + context.getClass().getName());
    }

    private static void log(String message) {
        if (UMConfigure.isDebugLog()) {
            Log.i("MobclickAgent", message);
        }
    }
}
