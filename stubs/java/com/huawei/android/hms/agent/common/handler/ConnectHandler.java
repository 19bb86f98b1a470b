package com.huawei.android.hms.agent.common.handler;

/**
 * Stand-in for HMSAgent's ConnectHandler (see com.huawei.android.hms.agent.HMSAgent): 0 is success.
 */
public interface ConnectHandler {

    void onConnect(int rst);
}
