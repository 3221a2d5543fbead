/*
 * Base fragment that turns window insets into padding and size changes: innerFragmentInsetsChanged
 * splits system-bar and IME insets, hands the system bars to onFragmentInsetsChanged, then assigns
 * the delegated height properties whose bound callbacks pad topView and bottomView. It also
 * supplies screen size through ScreenSizeInterface and a viewModels helper whose factory can
 * register each created model with the fragment.
 */
package com.elnoza.common.base

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.setPadding
import com.elnoza.base.ext.setSize
import com.elnoza.base.utils.ScreenSizeInterface
import com.elnoza.mvvm.base.BaseMvvmFragment
import logging.observable
import logging.pairObservable
import statusbar.StatusBarHelper
import viewmodel.ViewModelCompat
abstract class BaseFragment<VB : ViewBinding>: BaseMvvmFragment<VB>(), ScreenSizeInterface {

    open val topView: View? = null
    private var topHeight: Int? = null
    private var topPadding = -1
    open val bottomView: View? = null
    private var bottomPadding = -1
    /**
     * The status and navigation heights start at -1, and each assignment passes through the
     * observable delegate bound to the matching callback.
     */
    private var statusHeight by observable(-1, ::onStatusBarHeightChanged)
    private var naviHeight by observable(-1, ::onNavigationBarHeightChanged)

    /**
     * Holds a pair of system-bar bottom and IME bottom, forwarded to onImeHeightChanged as
     * imePadding and imeHeight.
     */
    private var imeHeight by pairObservable(-1, -1, ::onImeHeightChanged)

    internal fun innerFragmentInsetsChanged(insets: WindowInsetsCompat) {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Subclasses see the raw system-bar insets before any height callback runs.
        onFragmentInsetsChanged(systemBars)
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        naviHeight = systemBars.bottom
        statusHeight = systemBars.top
        imeHeight = systemBars.bottom to imeInsets.bottom
    }

    open fun onFragmentInsetsChanged(insets: Insets) {
    }

    open fun onNavigationBarHeightChanged(height: Int) {
        bottomView?.let { view ->
            if (bottomPadding < 0) {
                bottomPadding = view.paddingBottom
            }
            view.setPadding(bottom = bottomPadding + height)
        }
    }

    open fun onStatusBarHeightChanged(height: Int) {
        topView?.let { view ->
            if (topPadding < 0) {
                topPadding = view.paddingTop
            }
            // Only a fixed positive layout height is cached; wrap or match sizes leave it null, so
            // later calls check again and only the padding changes.
            if (topHeight == null) {
                topHeight = if (view.layoutParams != null && view.layoutParams.height > 0) {
                    view.layoutParams.height
                } else {
                    null
                }
            }
            view.setPadding(top = topPadding + height)
            topHeight?.let {
                // A 56 px toolbar under a 24 px status bar becomes 80 px tall, with 24 px added to
                // its top padding.
                view.setSize(height = it + height)
            }
        }
    }

    open fun onImeHeightChanged(imePadding: Int, imeHeight: Int) {

    }

    fun setImmersionBar(titleDark: Boolean) {
        StatusBarHelper.also { it.applyImmersionBar(this, titleDark = titleDark) }
    }

    override fun getScreenWidth(): Int {
        return super<ScreenSizeInterface>.getScreenWidth()
    }

    override fun getScreenHeight(): Int {
        return super<ScreenSizeInterface>.getScreenHeight()
    }


    /**
     * Returns a lazy view model from this fragment's store; the factory lambda runs only on first
     * access.
     */
    inline fun <reified VM : BaseViewModel> viewModels(register: Boolean = true): Lazy<VM> {
        val initializedFactory: () -> ViewModelProvider.Factory = { defaultViewModelProviderFactory }
        val factoryPromise: () -> ViewModelProvider.Factory = if (register) {
            {
                val factory = initializedFactory()
                // Registers every view model created through this factory with the fragment
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                        // Uses the extras-aware create when ViewModelCompat.supportsExtras accepts
                        // the wrapped factory, else the class-only form.
                        return if (ViewModelCompat.supportsExtras(factory)) {
                            factory.create(modelClass, extras)
                        } else {
                            factory.create(modelClass)
                        }.also {
                            (it as? VM)?.let { model -> registerViewModel(model) }
                        }
                    }

                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return factory.create(modelClass).also {
                            (it as? VM)?.let { model -> registerViewModel(model) }
                        }
                    }

                }
            }
        } else {
            // Without registration the default factory is used unchanged.
            initializedFactory
        }
        return ViewModelLazy(VM::class, { viewModelStore }, factoryPromise, { defaultViewModelCreationExtras })
    }

    override fun getWindowContext(): FragmentActivity? {
        return activity
    }
}
