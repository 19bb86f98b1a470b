package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/**
 * Stand-in for Huawei's HMSAgent (com.huawei.android.hms.agent, source that Huawei's tool generates
 * and no registry serves), written from this project's caller (com.smart.android.fpush.huawei):
 * the device's HMS is not rebuilt and no server is contacted. connect, getToken and
 * enableReceiveNotifyMsg all succeed (0). HMS hands the token itself to an HMS PushReceiver, and
 * this project implements none, so no token comes out of this stand-in.
 */
public final class HMSAgent {

    private HMSAgent() {
    }

    public static boolean init(Application application) {
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(0);
    }

    public static final class Push {

        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            handler.onResult(0);
        }

        public static void enableReceiveNotifyMsg(boolean enable, EnableReceiveNotifyMsgHandler handler) {
            handler.onResult(0);
        }
    }
}
