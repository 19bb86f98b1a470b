/*
 * Checks that WXEntryActivity finishes by itself once it receives a mini-program launch response
 * packed as the WeChat app delivers it. The response is written into a Bundle, the extras the SDK
 * checks for the sender are added, and the activity is built with that intent.
 */
package com.altanix.patriarch.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat answers the mini-program launch (job 60). */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void closesAfterTheMiniProgramsAnswer() {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.openId = "o-parent";
        resp.extMsg = "done";
        Bundle answer = new Bundle();
        // toBundle writes the response fields as extras for the SDK to read back; openId and
        // extMsg only give it content.
        resp.toBundle(answer);
        // as WeChat sends it: its token, package and the SDK's checksum of the message
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 19);
        // Only create() runs, so the assertion passes only if the activity finishes during
        // onCreate itself.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        assertTrue(entry.isFinishing());
    }
}
