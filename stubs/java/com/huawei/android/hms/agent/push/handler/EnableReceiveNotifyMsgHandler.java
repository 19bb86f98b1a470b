package com.huawei.android.hms.agent.push.handler;

/**
 * Stand-in for HMSAgent's EnableReceiveNotifyMsgHandler (see com.huawei.android.hms.agent.HMSAgent):
 * 0 is success.
 */
public interface EnableReceiveNotifyMsgHandler {

    void onResult(int rtnCode);
}
