package com.huawei.android.hms.agent.push.handler;

/**
 * Stand-in for HMSAgent's GetTokenHandler (see com.huawei.android.hms.agent.HMSAgent): whether the
 * token request went out, 0 being success.
 */
public interface GetTokenHandler {

    void onResult(int rtnCode);
}
