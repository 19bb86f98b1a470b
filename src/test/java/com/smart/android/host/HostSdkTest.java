package com.smart.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostSdkTest {

    @Test
    public void readsTheShippedHostsOfTheReleaseEnv() {
        HostSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), "RELEASE");

        assertEquals("/patriarch/app", HostSdk.INSTANCE.getHost("platform"));
        assertEquals(HostSdk.INSTANCE.getHost("base"), HostSdk.INSTANCE.getBaseHost());
        assertThrows(HostNotFoundException.class, () -> HostSdk.INSTANCE.getHost("no-such-key"));
        assertThrows(EnvNotFoundException.class, () -> HostSdk.INSTANCE.getEnvHostMap("NO_SUCH_ENV"));
    }
}
