/*
 * Push setup backed by the HMS agent. register connects, and a successful connect asks for a
 * token; failed connects and failed token requests each retry with a growing sleep until their
 * counter exceeds MAX_RETRY_COUNT. enablePush and disablePush switch notification receipt through
 * HMS and record the outcome in the _FlashPush store. isPushEnabled reads that stored flag back.
 * Alias calls and unregister do nothing.
 */
package com.smart.android.fpush.huawei;

import android.app.Application;
import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.platform.Platform;
import com.smart.android.fpush.store.Initializer;

/**
 * 华为推送初始化
 */
public class FPushHuaWeiInitializer extends Initializer implements ConnectHandler, GetTokenHandler {
    /**
     * With counters starting at 0 and compared with greater-than, connect and token each get six
     * attempts before giving up.
     */
    private static final int MAX_RETRY_COUNT = 5;
    private int connectRetryCount;
    private int tokenRetryCount;

    @Override
    public void register() {
        // Counted before connecting, so onConnect sees the number of attempts made so far,
        // starting at 1.
        connectRetryCount++;
        HMSAgent.connect(null, this);
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        // Casts the application context to Application, which the HMS agent init call requires.
        HMSAgent.init((Application) context.getApplicationContext());
    }

    @Override
    public void enablePush() {
        // context is the field inherited from Initializer. The open flag is stored only when HMS
        // reports code 0, so a failed switch leaves the previous value.
        HMSAgent.Push.enableReceiveNotifyMsg(true, new EnableReceiveNotifyMsgHandler() {
            @Override
            public void onResult(int rtnCode) {
                if (rtnCode == 0) {
                    _FlashPush.getInstance().setPushOpen(context, true);
                }
            }
        });

    }

    @Override
    public void unregister() {

    }

    @Override
    public String getPlatform() {
        return Platform.PushPlatform.HuaWei.getPlatform();
    }

    @Override
    public void onConnect(int rst) {
        // Result 0 means connected; any other value counts as a failed connect attempt.
        if (rst == 0) {
            //success
            tokenRetryCount++;
            HMSAgent.Push.getToken(this);
        } else {
            // Example: after the first failure the count is 1, so this sleeps 2000 ms and
            // reconnects; the sleeps grow to 10000 ms at count 5, and a failure at count 6 stops
            // retrying.
            if (connectRetryCount > MAX_RETRY_COUNT) return;
            try {
                // Sleeps on the thread that delivered the callback, for 2000 ms per failed attempt
                // so far.
                Thread.sleep(connectRetryCount * 2000);
            } catch (InterruptedException e) {
                // An interrupt ends retrying without restoring the interrupt flag.
                return;
            }
            register();
        }
    }

    @Override
    public void unsetAlias(String alias) {

    }

    @Override
    public void setAlias(String alias) {

    }

    @Override
    public void onResult(int rtnCode) {
        // Code 0 means the token request succeeded and nothing more is done here; other codes
        // retry with the same growing delay as connect.
        if (rtnCode != 0) {
            if (tokenRetryCount > MAX_RETRY_COUNT) return;
            try {
                Thread.sleep(tokenRetryCount * 2000);
            } catch (InterruptedException e) {
                return;
            }
            tokenRetryCount++;
            HMSAgent.Push.getToken(this);
        }
    }

    @Override
    public boolean isPushEnabled() {
        // Reports the flag stored by enablePush or disablePush, not a value queried from HMS.
        return _FlashPush.getInstance().isPushOpen(context);
    }

    @Override
    public void disablePush() {
        HMSAgent.Push.enableReceiveNotifyMsg(false, new EnableReceiveNotifyMsgHandler() {
            @Override
            public void onResult(int rtnCode) {
                if (rtnCode == 0) {
                    _FlashPush.getInstance().setPushOpen(context, false);
                }
            }
        });

    }

    // 清单中华为应用id的meta-data键
    static final String APP_ID_KEY = "com.huawei.hms.client.appid";

}
