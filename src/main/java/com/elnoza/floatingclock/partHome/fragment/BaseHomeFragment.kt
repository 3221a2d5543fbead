/*
 * Base for home-screen fragments: each subclass supplies its tab type and may react to tab
 * selection.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.viewbinding.ViewBinding
import com.elnoza.common.base.BaseFragment
import com.elnoza.floatingclock.partHome.helper.HomeTabType

abstract class BaseHomeFragment<VB : ViewBinding> : BaseFragment<VB>() {
    abstract val tabType: HomeTabType

    /**
     * Does nothing by default, so subclasses override it only if they use the tab index.
     */
    open fun setTab(tab: Int) {}
}
