package com.pelvatec.patriarch.vendor.kit

import android.app.Application

/**
 * The debug tool kit is not part of this build; there is nothing to set up.
 */
fun initDoKit(app: Application) {
}
