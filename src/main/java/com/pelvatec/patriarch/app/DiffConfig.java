/*
 * Per-build settings. The channel comes from the build flavor, and there are fixed ids and keys
 * for push, analytics, sharing and sign-in services. The two page URLs are built from the h5 host
 * that HostSdk returns when the interface is first loaded.
 */
package com.pelvatec.patriarch.app;

import com.smart.android.host.HostSdk;
import com.pelvatec.patriarch.BuildConfig;

public interface DiffConfig {
  String CHANNEL_NAME = BuildConfig.FLAVOR;

  String PUSH_APP_ID = "YOUR_PUSH_APP_ID";

  String ANALYTICS_APP_KEY = "YOUR_ANALYTICS_APP_KEY";

  String SDK_APP_ID = "YOUR_SDK_APP_ID";
  String SDK_APP_SECRET = "YOUR_SDK_APP_SECRET";
  String RSA_PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";

  String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
  String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

  String CLIENT_ID = "YOUR_CLIENT_ID";

  String PRIVACY_PROTOCOL_URL = HostSdk.INSTANCE.getHost2("h5")
          + "/apph5/#/protocol/altanix";
  String PARENT_DOWNLOAD_URL = HostSdk.INSTANCE.getHost2("h5")
          + "/admin/static/h5/download/parent.html";

}
