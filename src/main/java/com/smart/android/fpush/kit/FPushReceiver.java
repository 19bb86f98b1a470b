package com.smart.android.fpush.kit;

import com.smart.android.fpush.core.receiver.AbstractPushReceiver;

/**
 * 应用的推送接收者继承它，并在清单中声明，{@link FPushManager#start}把token发给它。
 */
public class FPushReceiver extends AbstractPushReceiver {
}
