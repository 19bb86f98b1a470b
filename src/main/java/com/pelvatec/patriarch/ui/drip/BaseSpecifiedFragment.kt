/*
 * Base list fragment requiring subclasses to bind data of T.
 */
package com.pelvatec.patriarch.ui.drip

import com.smart.android.ui.tools.BaseRecyclerListFragment

abstract class BaseSpecifiedFragment<in T> : BaseRecyclerListFragment() {
    abstract fun bindData(data: T)
}
