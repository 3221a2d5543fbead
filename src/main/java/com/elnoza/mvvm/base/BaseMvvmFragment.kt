/*
 * A base fragment that builds its view binding by reflection from its generic type argument, then
 * runs the subclass setup hooks in a fixed order once the view exists. Registered view models
 * become lifecycle observers, their error and loading flows are routed to overridable handlers,
 * and hidden-state changes are forwarded to them. The binding is only valid between view creation
 * and view destruction.
 */
package com.elnoza.mvvm.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.elnoza.mvvm.extend.flowLaunch
import java.lang.reflect.ParameterizedType

/**
 * Fragment 基类。
 */
abstract class BaseMvvmFragment<VB : ViewBinding> : Fragment() {

    /**
     * Makes lazyLoadData run at most once per fragment instance, even when the view is recreated.
     */
    private var isFirst = true
    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; isBindingInit checks this first.
     */
    val binding: VB get() = _binding!!
    private var onHiddenChanged: ((Boolean) -> Unit)? = null

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initInflate()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onVisible()
        binding.initView()
        // Posting defers initObserve until after this method returns, so initData and initBundle
        // run before it.
        binding.root.post { initObserve() }
        initData()
        initBundle(savedInstanceState)
        // Created last, so showLoading calls made earlier in this method do nothing while
        // loadingDialog is still null.
        loadingDialog = createLoadingDialog(view.context)
    }


    override fun onResume() {
        super.onResume()
        onVisible()
    }

    private fun onVisible() {
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            lazyLoadData()
            isFirst = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * 通过泛型参数中 ViewBinding 类的静态 inflate 方法创建 binding
     */
    fun initInflate() {
        // Checks the direct superclass, then one level higher, so a subclass of a subclass still
        // resolves; deeper chains throw.
        val type = javaClass.genericSuperclass as? ParameterizedType ?: javaClass.superclass?.genericSuperclass as? ParameterizedType
        if (type != null) {
            // The first type argument must be a concrete class; a type variable fails this cast.
            val vbClass = type.actualTypeArguments[0] as Class<*>
            vbClass
                .getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                )
                .invoke(null, layoutInflater, null, false).let {
                    @Suppress("UNCHECKED_CAST")
                    _binding = it as VB
                }
        } else {
            throw IllegalArgumentException("Missing generic type parameters.")
        }
    }

    open fun initBundle(savedInstanceState: Bundle?) {}


    abstract fun VB.initView()

    abstract fun initObserve()

    abstract fun initData()

    open fun lazyLoadData() {}

    /**
     * 注册 BaseViewModel
     */
    fun registerViewModel(vararg viewModels: BaseMvvmViewModel) {
        // Each call replaces the previous callback, so only the last set of view models gets
        // hidden changes, while observers and collectors keep accumulating.
        onHiddenChanged = { hidden ->
            viewModels.forEach {
                it.onHiddenChanged(hidden)
            }
        }
        viewModels.forEach {
            lifecycle.addObserver(it)
            flowLaunch { it.errorFlow.collect { err -> onError(err) } }
            flowLaunch {
                it.loadingFlow.collect { loading ->
                    if (loading.isShow) {
                        showLoading(loading.type, loading.msg)
                    } else {
                        dismissLoading(loading.type)
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onHiddenChanged?.invoke(hidden)
    }

    /**
     * 请求异常回调
     */
    open fun onError(error: ErrorContent) {}

    /**
     * 判断 Fragment 中的 View 是否已初始化
     */
    fun isBindingInit(): Boolean {
        return _binding != null
    }

    /**
     * 加载 HUD
     */
    var loadingDialog: LoadingDialogInterface? = null

    open fun createLoadingDialog(context: Context): LoadingDialogInterface? {
        return null
    }

    open fun showLoading(type: Int, msg: String? = null) {
        loadingDialog?.show(type, msg)
    }

    open fun dismissLoading(type: Int) {
        loadingDialog?.hide(type)
    }

}
