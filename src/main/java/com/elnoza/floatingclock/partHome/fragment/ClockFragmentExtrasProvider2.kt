/*
 * Supplies CreationExtras, using the given producer when one is present and otherwise the
 * fragment's default extras.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.mvvm.base.BaseMvvmFragment

internal class ClockFragmentExtrasProvider2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: BaseMvvmFragment<*>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The fragment default applies only when extrasProducer is null, because a non-null
        // producer must return non-null extras.
        return extrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras
    }
}
