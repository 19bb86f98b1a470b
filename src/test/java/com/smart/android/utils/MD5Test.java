/*
 * Checks that MD5.digestHex returns the standard digests of "123456" and of the empty string as 32
 * lowercase hex characters.
 */
package com.smart.android.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5Test {

    @Test
    public void digestOfKnownInputsIsLowercaseHex() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.digestHex("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.digestHex(""));
    }
}
