/*
 * An empty subclass that inherits all its behavior from the Umeng WeChat callback activity.
 */
package com.smart.android.open.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

@Deprecated
public class BaseWXEntryActivity extends WXCallbackActivity {
}
