/*
 * Provides a base for Material bottom-sheet dialog fragments whose content comes from a
 * ViewBinding, inflated by reflection in onCreateView and then passed to onBindContent. The dialog
 * built in onCreateDialog turns off Material's own system-window fitting and sends window insets
 * to applyWindowInsets. That method pads bottomView by the system-bar or keyboard inset, on top of
 * a base padding recorded on the first pass. show only accepts a call when the fragment, activity
 * and manager are in a usable state and at least 500 ms have passed since the last accepted call.
 * onStart then applies the drag, height and expanded options to the sheet's BottomSheetBehavior.
 */
package com.elnoza.floatingclock.dialog.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.annotation.CallSuper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.hideKeyboard
import com.elnoza.base.ext.isMainThread
import com.elnoza.base.ext.orFalse
import com.elnoza.base.ext.setMargins
import com.elnoza.base.ext.setPadding
import com.elnoza.base.utils.ScreenSizeInterface
import com.elnoza.common.helper.DispatchTouchEventResult
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import logging.AppLog
import java.lang.reflect.ParameterizedType
import support.KeyboardHelper
import helpers.SystemBarsHelper

/**
 * dispatchTouchEvent
 * 操作键盘
 * **/
@SuppressLint("RestrictedApi")
abstract class BaseBottomSheetDialog<VB: ViewBinding>: BottomSheetDialogFragment(), ScreenSizeInterface {

    /**
     * Stays null until initInflate runs from onCreateView, and the binding getter throws until
     * then, so code that may run earlier should check isBindingInitialized.
     */
    private var _binding: VB? = null
    /**
     * Time of the last accepted show call, which starts the 500 ms window that blocks repeated
     * shows.
     */
    private var lastShowTime = 0L

    // 底部视图原始的 paddingBottom，首次处理 Insets 时记录
    private var basePaddingBottom = -1

    val binding: VB
        get() = _binding!!

    /**
     * Receives the bottom inset padding in applyWindowInsets; override it to pad an inner view
     * instead of the root.
     */
    open val bottomView: View?
        get() = binding.root

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The anonymous subclass lets the dialog itself handle the back press, keyboard hiding,
        // touch routing and inset setup.
        return object : BottomSheetDialog(requireContext(), com.elnoza.clock.R.style.TransparentBottomSheetStyle) {

            val touchHelper by lazy {
                KeyboardHelper()
            }

            init {
                // Routes the dialog's back press to the fragment's onBackPressed, which by default
                // dismisses only when cancelable.
                onBackPressedDispatcher.addCallback {
                    this@BaseBottomSheetDialog.onBackPressed()
                }
            }

            /**
             * 关闭前先收起键盘
             * **/
            override fun dismiss() {
                _binding?.root?.hideKeyboard()
                super.dismiss()
            }

            /**
             * The helper's result decides the path: True consumes the event, False skips child
             * views and goes straight to onTouchEvent, and Super uses normal dispatch, which is
             * also used while there is no window.
             */
            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                val window = window ?: return super.dispatchTouchEvent(ev)
                return when (touchHelper.dispatchTouch(window, ev)) {
                    DispatchTouchEventResult.True -> true
                    DispatchTouchEventResult.False -> onTouchEvent(ev)
                    DispatchTouchEventResult.Super -> super.dispatchTouchEvent(ev)
                }
            }

            override fun onAttachedToWindow() {
                super.onAttachedToWindow()

                this@BaseBottomSheetDialog.dialog?.window?.let { window ->
                    // 默认隐藏软键盘
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    SystemBarsHelper.configure(window, false, true)

                    // With decor fitting off and both Material containers no longer fitting system
                    // windows, the bottom space comes only from the padding set in
                    // applyWindowInsets.
                    WindowCompat.setDecorFitsSystemWindows(window, false)

                    // 禁用 Material 内部默认处理
                    findViewById<View>(R.id.container)?.fitsSystemWindows = false
                    findViewById<View>(R.id.coordinator)?.fitsSystemWindows = false

                    // 手动接管 Insets
                    ViewCompat.setOnApplyWindowInsetsListener(
                        window.decorView
                    ) { _, insets ->
                        applyWindowInsets(insets) // 交给子类处理
                        // Returning the insets unchanged lets child views still receive them.
                        insets
                    }
                }
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Every condition must hold or the call is silently dropped. For example, a second call
        // 300 ms after an accepted one is ignored, while one at 500 ms passes the time check.
        if (
            isMainThread() &&
            !isAdded &&
            !isDialogShowing() &&
            activity?.isFinishing.orFalse().not() &&
            activity?.isDestroyed.orFalse().not() &&
            manager.findFragmentByTag(tag) == null &&
            manager.isDestroyed.not() &&
            (currentTimeMillis() - lastShowTime) >= 500L
        ) {
            // The time is recorded before super.show, so the 500 ms window starts even if showing
            // then throws.
            lastShowTime = currentTimeMillis()
            try {
                super.show(manager, tag)
            } catch (e: Exception) {
                AppLog.e(e, "AppLog_tryOrNull")
                e.printStackTrace()
            }
        }
    }

    /**
     * Dismissing allows state loss, so it does not throw after the host has saved its state; any
     * other exception is logged instead of thrown.
     */
    override fun dismiss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            AppLog.e(e, "AppLog_tryOrNull")
            e.printStackTrace()
        }
    }

    override fun getWindowContext(): Context? {
        return _binding?.root?.context
    }

    /**
     * 通过反射调用 VB.inflate 创建 ViewBinding
     * **/
    @Suppress("UNCHECKED_CAST")
    fun initInflate() {
        // The direct superclass is tried first, then the one above it, so the subclass must be at
        // most one level below BaseBottomSheetDialog<X>. The first type argument found must be a
        // binding class with a static inflate(LayoutInflater, ViewGroup, boolean).
        val type = javaClass.genericSuperclass as? ParameterizedType
            ?: javaClass.superclass?.genericSuperclass as? ParameterizedType
            ?: throw IllegalArgumentException("Missing generic type parameters.")
        val bindingClass = type.actualTypeArguments[0] as Class<*>
        _binding = bindingClass
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, layoutInflater, null, false) as VB
    }

    /**
     * 初始化视图
     * **/
    abstract fun onBindContent(binding: VB)

    open val isDraggable = true

    /** 是否铺满屏幕高度 */
    open fun isFullScreen(): Boolean = false

    /**
     * In this class it has the same effect as isFullScreen: match-parent sheet height and the
     * expanded state.
     */
    open fun isFullHeight(): Boolean = false

    /** 是否直接以展开状态显示 */
    open fun isExpanded(): Boolean = false

    /** 点击外部或返回键是否可关闭 */
    open fun cancelable(): Boolean = true

    override fun onStart() {
        super.onStart()
        // 在 onStart() 里拿到 bottomSheet 实例
        val bottomSheet = (dialog as? BottomSheetDialog)
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // The behavior is only reachable once the dialog's bottom sheet view exists, so every
        // option below is skipped when the view is not found.
        val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        if (!isDraggable && behavior != null) {
            behavior.isDraggable = false
        }
        if (bottomSheet != null && (isFullScreen() || isFullHeight())) {
            bottomSheet.layoutParams = bottomSheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        if (behavior != null && (isFullScreen() || isFullHeight() || isExpanded())) {
            // With skipCollapsed set, a sheet that starts expanded hides directly instead of
            // stopping at the collapsed height.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        if (behavior != null) {
            // Gesture insets are ignored here because applyWindowInsets already pads for the
            // bottom insets.
            behavior.isGestureInsetBottomIgnored = true
        }
    }

    fun isBindingInitialized(): Boolean {
        return _binding != null
    }

    /**
     * 判断dialog是否正在显示且未被移除
     * **/
    fun isDialogShowing(): Boolean {
        return dialog?.isShowing.orFalse() && !isRemoving
    }

    /**
     * Inflation comes first so onBindContent can use binding, and cancelable() is applied before
     * it so onBindContent may still change isCancelable.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initInflate()
        isCancelable = cancelable()
        onBindContent(binding)
        return binding.root
    }

    /**
     * 返回键处理，默认关闭弹窗
     * **/
    open fun onBackPressed() {
        // The back callback installed in onCreateDialog ends here; override it to intercept back
        // presses.
        if (isCancelable) dismiss()
    }

    /**
     * 全面屏键盘上抬问题解决方案
     * 接管窗口适配，手动设置底部 Padding
     * **/
    @CallSuper
    open fun applyWindowInsets(insets: WindowInsetsCompat) {
        ScreenCenterHelper.emitCenteredOffset(this) { offset ->
            binding.root.setMargins(left = offset, right = offset)
        }
        // The base padding is read only once, so repeated inset passes add to the original padding
        // instead of stacking. With a base of 16 px and a 48 px navigation bar the padding is 64;
        // when an 800 px keyboard opens, the combined bottom inset is 800, giving 816.
        if (basePaddingBottom < 0) {
            basePaddingBottom = bottomView?.paddingBottom ?: 0
        }
        // 键盘高度或手势区域动态变化时，padding 自动跟着改
        val imeAndNav = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        )
        bottomView.setPadding(bottom = imeAndNav.bottom + basePaddingBottom)
    }


    /**
     * 页面恢复时重新适配窗口：重新分发 insets 以更新底部留白，并按配置保持展开
     */
    fun fitpage() {
        // Re-requesting insets runs the decor view listener again, so applyWindowInsets recomputes
        // the padding.
        dialog?.window?.decorView?.let { ViewCompat.requestApplyInsets(it) }
        if (isFullScreen() || isFullHeight() || isExpanded()) expandSheet()
    }

    /**
     * Does nothing if the dialog or its sheet view is missing or not a FrameLayout.
     */
    fun expandSheet() {
        val bottomSheet = dialog
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
            ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

}
