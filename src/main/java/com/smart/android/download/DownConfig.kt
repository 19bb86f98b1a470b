/*
 * Builds the path of a fixed-named folder inside the external storage's DCIM directory.
 */
package com.smart.android.download

import android.os.Environment

import java.io.File

 val dcimDirectory =
    Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "zhphotos"
