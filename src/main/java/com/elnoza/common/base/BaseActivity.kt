/*
 * A base activity that turns window insets into padding, keeps simple lifecycle flags, sets the
 * status bar font colour, and sends touches through a keyboard helper. In onCreate it puts an
 * insets listener on the decor view. Each inset dispatch first goes to the onInsetsChange hook and
 * to attached BaseFragment instances. It then assigns naviHeight, statusHeight and imeHeight,
 * whose delegate callbacks pad the top view, the bottom view and the content child. Original
 * paddings are captured once, so repeated dispatches add to the original values instead of
 * stacking. viewModels() builds lazy view models whose factory can register each created instance
 * with the activity.
 */
package com.elnoza.common.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.hideKeyboard
import com.elnoza.base.ext.isSdk
import com.elnoza.base.ext.isTranslucent
import com.elnoza.base.ext.orFalse
import com.elnoza.base.ext.setBottomPadding
import com.elnoza.base.ext.setLayoutSize
import com.elnoza.base.ext.setPadding
import com.elnoza.base.utils.ScreenSizeInterface
import com.elnoza.common.R
import com.elnoza.common.helper.DispatchTouchEventResult
import com.elnoza.mvvm.base.BaseMvvmActivity
import com.elnoza.mvvm.base.BaseMvvmViewModel
import logging.AppLog
import logging.DelegateFactory
import statusbar.StatusBarHelper
import support.KeyboardHelper
import viewmodel.ViewModelCompat
import theme.ImmersionHelper

/**
 * Activity的基类
 */
abstract class BaseActivity<VB : ViewBinding> : BaseMvvmActivity<VB>(), ScreenSizeInterface {
    /**
     * activity是否已经onResume
     */
    var hasResumed = false
        /**
         * Only this class's lifecycle overrides write it: it turns true at the first onResume and
         * is never reset to false.
         */
        private set

    /**
     * activity是否已经onPause
     */
    var isOnPause = false
        /**
         * Set true in both onPause and onStop, and cleared only in onResume.
         */
        private set

    /**
     * activity是否已经onStop
     */
    var isOnStop = false
        /**
         * Set true in onStop and cleared again in both onStart and onRestart.
         */
        private set

    /**
     * 是否使用沉浸式状态栏
     */
    open val isImmersionBarEnabled: Boolean = true

    /**
     * 是否是黑色状态栏 默认黑色
     */
    open val isSystemBarDark: Boolean = true

    /**
     * 底部适配view
     */
    open val bottomView: View? = null

    // 导航高度
    private var naviHeight: Int by DelegateFactory.intDelegate(-1) { onNavigationBarHeightChanged(it) }

    // 状态高度
    private var statusHeight: Int by DelegateFactory.intDelegate(-1) { onStatusBarHeightChanged(it) }

    // 导航栏高度与键盘高度
    private var imeHeight: Pair<Int, Int> by DelegateFactory.pairDelegate(-1, -1) { first, second -> innerImeHeightChanged(first, second) }

    // 缓存顶部高度
    private var topHeight: Int? = null
    // 底部原始padding
    private var bottomPadding: Int = -1
    // 顶部原始padding
    private var topPadding: Int = -1
    // 缓存键盘高度
    private var cachedImeHeight: Int = 0

    // 缓存的状态栏深色设置
    private var cacheSystemBarDark: Boolean? = null

    /**
     * Created on the first touch dispatch, because dispatchTouchEvent is its only user.
     */
    private val keyboardHelper: KeyboardHelper by lazy { KeyboardHelper() }

    /**
     * 前置处理,viewBinding为空
     */
    override fun onBeforeSetContentLayout() {

    }

    /**
     * Order matters: the immersion setup, the insets listener and initBundle all run before the
     * activity is pushed to AppManager.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 透明主题时调整屏幕方向
        if (isTranslucent()) {
            // Only translucent activities change orientation: unspecified on API 26 and above,
            // portrait below it.
            requestedOrientation = if (isSdk(26)) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        if (isImmersionBarEnabled) {
            // The argument is true only when the theme's darkness differs from isSystemBarDark.
            // For example, isDark true with isSystemBarDark true passes false.
            setImmersionBar(if (ImmersionHelper.isDark(this) == isSystemBarDark) {
                false
            } else {
                true
            })
        }
        // Adjust insets
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView as ViewGroup) { view, windowInsets ->
            onBaseInsetsChange(view, windowInsets)
        }
        // Subclasses read saved state here, after the insets listener is already in place.
        initBundle(savedInstanceState)
        AppManager.instance.pushActivity(this)
    }

    open fun initBundle(savedInstanceState: Bundle?) {

    }



    @CallSuper
    override fun onStart() {
        super.onStart()
        isOnStop = false
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        hasResumed = true
        isOnPause = false
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        isOnPause = true
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        // After onStop, isOnPause is also true, even if onPause had not set it.
        isOnStop = true
        isOnPause = true
    }

    @CallSuper
    override fun onRestart() {
        super.onRestart()
        isOnStop = false
    }

    /**
     * Fragment inset change
     */
    private fun onFragmentInsetsChanged(windowInsetsCompat: WindowInsetsCompat) {
        // Only direct fragments of supportFragmentManager that are BaseFragment receive insets;
        // child fragments are not walked here.
        supportFragmentManager.fragments.forEach {
            if (it is BaseFragment<*>) {
                it.innerFragmentInsetsChanged(windowInsetsCompat)
            }
        }
    }

    /**
     * insets change
     */
    private fun onBaseInsetsChange(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // The hook and fragments see the insets before the heights are assigned. The same insets
        // are returned, so dispatch goes on unconsumed.
        onInsetsChange(windowInsets)
        onFragmentInsetsChanged(windowInsets)
        // systemBars insets give both heights: bottom becomes the navigation height and top
        // becomes the status height.
        val navi = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        // 导航栏高度
        naviHeight = navi.bottom
        // 状态栏高度
        statusHeight = navi.top
        // 键盘高度
        imeHeight = navi.bottom to ime.bottom
        // imeHeight is stored as the pair (navigation bottom, IME bottom).
        return windowInsets
    }

    private fun showSystemBars() {
        // Used only by resetImmersionBar, which shows the status and navigation bars again before
        // it reapplies the font colour.
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * 用于请求改变状态栏和导航栏颜色
     */
    open fun setImmersionBar(titleDark: Boolean) {
        // Cached so that resetImmersionBar can apply the same font colour again later.
        cacheSystemBarDark = titleDark
        StatusBarHelper.setDarkFont(this, titleDark)
    }

    /**
     * 重置状态栏颜色
     */
    fun resetImmersionBar() {
        // Does nothing until setImmersionBar has run at least once, for example when
        // isImmersionBarEnabled is false.
        if (cacheSystemBarDark == null) {
            return
        }
        showSystemBars()
        StatusBarHelper.setDarkFont(this, cacheSystemBarDark.orFalse)
    }

    /**
     * 状态栏高度变化
     */
    open fun onStatusBarHeightChanged(height: Int) {
        // With the default getTopView this is the view with id toolbar; without one, status bar
        // changes are ignored.
        val topView = getTopView() ?: return
        // The original top padding is captured on the first call only. With padding 8 and a status
        // height of 24 the result is 32 on every dispatch, not 56.
        if (topPadding < 0) {
            topPadding = topView.paddingTop
        }
        // A height is cached only when layoutParams.height is a positive fixed size. The negative
        // match_parent and wrap_content constants are excluded.
        topHeight = topHeight ?: topView.takeIf { (it.layoutParams?.height ?: 0) > 0 }?.layoutParams?.height
        topView.setPadding(top = topPadding + height)
        // A fixed-height bar grows by the status height, for example 56 + 24 = 80. Without a
        // cached height, only the padding changes.
        topHeight?.let { topView.setLayoutSize(height = ((topHeight ?: 0) + height)) }
    }

    /**
     * inset 变化
     */
    open fun onInsetsChange(windowInsets: WindowInsetsCompat) {

    }

    /**
     * navi栏高度变化
     */
    open fun onNavigationBarHeightChanged(height: Int) {
        // Uses bottomView when it is overridden, otherwise the first child of the content frame;
        // with neither, nothing is padded.
        val bottomView = bottomView ?: (window.decorView as ViewGroup).findViewById<ViewGroup>(android.R.id.content)?.children?.firstOrNull() ?: return
        if (bottomPadding < 0) {
            bottomPadding = bottomView.paddingBottom
        }
        // The original bottom padding is captured once, as for the top. Padding 0 with a
        // navigation height of 48 gives 48.
        bottomView.setPadding(bottom = bottomPadding + height)
    }

    /**
     * ime高度变化
     */
    internal fun innerImeHeightChanged(naviHeight: Int, imeHeight: Int) {
        // cachedImeHeight starts at 0, so a first dispatch with no keyboard does not call the
        // hook. A change in navigation height alone never reaches it.
        if (cachedImeHeight != imeHeight) {
            cachedImeHeight = imeHeight
            onImeHeightChanged(naviHeight, imeHeight)
        }
    }

    open fun onImeHeightChanged(naviHeight: Int, imeHeight: Int) {
        // Acts only when the window's adjust bits equal SOFT_INPUT_ADJUST_RESIZE. The keyboard part
        // is the IME height minus the navigation height, floored at 0: an IME of 900 with navigation
        // 48 gives 852, and a closed keyboard gives 0. When the content child is also the bottom
        // view, this is added to its original padding plus the navigation height.
        if ((window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) ==  WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
            val contentChild = (window.decorView as ViewGroup).findViewById<ViewGroup>(android.R.id.content)?.children?.firstOrNull() ?: return
            val base = if (bottomPadding >= 0 && contentChild === (bottomView ?: contentChild)) bottomPadding + naviHeight else 0
            contentChild.setBottomPadding(bottom = base + (imeHeight - naviHeight).coerceAtLeast(0))
        }
    }

    /**
     * 标题布局
     */
    open fun getTopView(): View? {
        return findViewById(R.id.toolbar)
    }

    override fun getWindowContext(): BaseActivity<VB> = this

    override fun getScreenWidth(): Int = super.getScreenWidth()

    override fun getScreenHeight(): Int = super.getScreenHeight()

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The helper's result chooses the path: True consumes the event, False returns the
        // activity's own onTouchEvent, and Super falls through to normal dispatch.
        val handled: Boolean? = try {
            when (keyboardHelper.dispatchTouch(window, ev)) {
                DispatchTouchEventResult.True -> true
                DispatchTouchEventResult.False -> onTouchEvent(ev)
                DispatchTouchEventResult.Super -> null
            }
        } catch (e: Exception) {
            // Any exception is logged and printed, then treated like Super, so normal dispatch
            // still runs.
            AppLog.e(e, "AppLog_tryOrNull")
            e.printStackTrace()
            null
        }
        return handled ?: super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        // 关闭前隐藏输入法
        window?.decorView.hideKeyboard()
        // The keyboard is hidden through the decor view before super.finish runs.
        super.finish()
    }

    /**
     * register 为 true 时, 通过 viewModels() 函数得到的 viewModel 会统一注册到 activity 中
     */
    inline fun <reified VM : BaseMvvmViewModel> viewModels(register: Boolean = true): Lazy<VM> {
        // The factory is wrapped only when register is true; otherwise the activity's default
        // factory is used unchanged.
        val activity = this
        var factoryProducer: () -> ViewModelProvider.Factory = { activity.defaultViewModelProviderFactory }
        if (register) {
            val defaultProducer = factoryProducer
            factoryProducer = {
                val factory = defaultProducer()
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                        // Picks the create overload that passes extras only when ViewModelCompat
                        // reports that the factory supports them.
                        val model = if (ViewModelCompat.supportsExtras(factory)) {
                            factory.create(modelClass, extras)
                        } else {
                            factory.create(modelClass)
                        }
                        (model as? VM)?.let { activity.registerViewModel(it) }
                        // A created model is registered only if it casts to VM. The factory runs
                        // only when the store holds no instance, so a retained model is not
                        // registered again.
                        return model
                    }

                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        val model = factory.create(modelClass)
                        (model as? VM)?.let { activity.registerViewModel(it) }
                        return model
                    }
                }
            }
        }
        // The model is created lazily on first access and lives in this activity's viewModelStore,
        // using the activity's default creation extras.
        return ViewModelLazy(
            VM::class,
            { activity.viewModelStore },
            factoryProducer,
            { activity.defaultViewModelCreationExtras }
        )
    }

    internal companion object
}
