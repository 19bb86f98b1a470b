/*
 * Checks Utility.maskMiddleChars. With seven or more characters, the 4th to 7th become asterisks.
 * Shorter strings come back unchanged, and null returns null.
 */
package com.smart.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilityTest {

    @Test
    public void theMaskCoversTheFourthToSeventhCharacterOfSevenOrMore() {
        assertEquals("138****5678", Utility.maskMiddleChars("13812345678"));
        // With exactly seven characters, the mask reaches the end of the string and leaves
        // "123****".
        assertEquals("123****", Utility.maskMiddleChars("1234567"));
        assertEquals("123456", Utility.maskMiddleChars("123456"));
        assertNull(Utility.maskMiddleChars(null));
    }
}
