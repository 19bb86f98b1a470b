/*
 * Receives callbacks from the SDK's open API. Incoming requests are ignored. Each response has its
 * error code logged, and the activity then finishes. A mini-program launch response also has its
 * open id, extra message and error string logged.
 */
package com.altanix.patriarch.wxapi;

import com.smart.android.open.wxapi.BaseWXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.smart.android.utils.Logger;

public class WXEntryActivity extends BaseWXEntryActivity implements IWXAPIEventHandler {
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.log(resp.errCode + "");
        switch (resp.getType()) {
            // 启动小程序的返回结果
            case 19:
                // This cast holds only because the switch reaches this branch just for the launch
                // response type.
                WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
                String msg = String.format("openid=%s\nextMsg=%s\nerrStr=%s", launchMiniProResp.openId,launchMiniProResp.extMsg, launchMiniProResp.errStr);
                Logger.log(msg);
                break;
        }
        // The activity finishes after any response type, including ones the switch does not match.
        finish();
    }
}
