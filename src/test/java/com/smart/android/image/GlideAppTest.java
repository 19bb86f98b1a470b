/*
 * Checks that Glide finds the app's generated module, so the request manager ImageLoader hands out
 * for the application is a GlideRequests.
 */
package com.smart.android.image;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlideAppTest {

    /** Without the generated module Glide makes plain RequestManagers and GlideApp's cast fails. */
    @Test
    public void glideFindsTheAppModuleSoRequestsAreGlideRequests() {
        assertTrue(ImageLoader.getRequests(RuntimeEnvironment.getApplication()) instanceof GlideRequests);
    }
}
