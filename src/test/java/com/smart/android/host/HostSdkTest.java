/*
 * Checks HostSdk's host lookup for the "RELEASE" environment and how an environment chosen at
 * runtime through HostManager is kept. The second test moves the package's lastUpdateTime to show
 * that a saved environment is dropped once the app has been updated. It also shows that once the
 * SDK is on DEFAULT_ENV, a later setEnv has no effect. Both tests share the HostSdk and
 * HostManager singletons.
 */
package com.smart.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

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

        // getHost throws HostNotFoundException for an unknown key, while getHost2 returns an empty
        // string for the same key.
        assertEquals("/patriarch/app", HostSdk.INSTANCE.getHost("platform"));
        assertEquals(HostSdk.INSTANCE.getHost("base"), HostSdk.INSTANCE.getBaseHost());
        assertThrows(HostNotFoundException.class, () -> HostSdk.INSTANCE.getHost("no-such-key"));
        assertEquals("", HostSdk.INSTANCE.getHost2("no-such-key"));
        assertThrows(EnvNotFoundException.class, () -> HostSdk.INSTANCE.getEnvHostMap("NO_SUCH_ENV"));
    }

    @Test
    public void aSavedEnvHoldsOnlyUntilTheNextInstallAndNeverOverRelease() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's update stamp is 1000 when "DEBUG" is saved, which ties the saved choice to
        // this install.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime = 1000;
        HostSdk.INSTANCE.init(app, "TEST");
        HostManager.INSTANCE.setEnv("DEBUG");
        assertEquals("DEBUG", HostManager.INSTANCE.getCurrentEnv());

        // A newer stamp means the app was updated, so the saved "DEBUG" is ignored and the
        // environment given to init, "TEST", comes back.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime = 2000;
        assertEquals("TEST", HostManager.INSTANCE.getCurrentEnv());

        // With the SDK on DEFAULT_ENV, the following setEnv through HostManager leaves the current
        // environment unchanged.
        HostSdk.INSTANCE.setEnv(HostManager.DEFAULT_ENV);
        HostManager.INSTANCE.setEnv("DEBUG");
        assertEquals(HostManager.DEFAULT_ENV, HostManager.INSTANCE.getCurrentEnv());
    }
}
