/*
 * Base for fragments that display a value of type T through bindData.
 */
package com.pelvatec.patriarch.ui.record.work

import com.smart.android.ui.BaseFragment

abstract class BaseWorkDetailsFragment<T:Any>: BaseFragment() {

    abstract fun bindData(t: T)
}
