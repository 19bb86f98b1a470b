package com.smart.android.fpushgetui;

import com.igexin.sdk.PushService;

/**
 * 个推的推送服务，交给PushManager.initialize。
 */
public class GeTuiService extends PushService {
}
