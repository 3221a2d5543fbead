/*
 * Base activity that inflates a ViewBinding chosen by reflection from its generic superclass chain
 * and sets it as content. onCreate then calls the subclass hooks in a fixed order:
 * onBeforeSetContentLayout, initView, initData, and initObserve after that. registerViewModel
 * sends each view model's error and loading flows to onError and to an optional loading dialog.
 */
package com.elnoza.mvvm.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.elnoza.mvvm.extend.flowLaunch
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

abstract class BaseMvvmActivity<VB: ViewBinding>: AppCompatActivity() {
    /**
     * Lazy, so the reflective inflate runs when onCreate first reads it, after
     * onBeforeSetContentLayout.
     */
    val binding: VB by lazy(::inflateBinding)
    /**
     * 通过下面的 @lazy的方法可以创建loadingDialog，然后重写下面的createLoadingDialog来创建自己的弹框
     */
    open fun createLoadingDialog(context: Context): LoadingDialogInterface?  = null

    /**
     * Stays null unless createLoadingDialog is overridden, which turns showLoading and
     * dismissLoading into no-ops.
     */
    val loadingDialog:LoadingDialogInterface? by lazy { createLoadingDialog(this)  }

    /**
     * 必须加上这个方法 继承的时候调用这个
     */
    fun callActivityOnCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBeforeSetContentLayout()
        setContentView(binding.root)
        binding.initView()
        // Posting to the root view's queue makes initObserve run after initData has returned.
        binding.root.post {
            initObserve()
        }
        initData()
    }

    open fun onError(error: ErrorContent){

    }

    /**
     * 注册viewModel的loading 和 error
     */
    fun registerViewModel(vararg viewModels: BaseMvvmViewModel){
        // Each view model gets a lifecycle observer and two collectors, so registering the same
        // model twice duplicates them.
        viewModels.forEach{ viewModel ->
            lifecycle.addObserver(viewModel)
            flowLaunch {
                viewModel.errorFlow.collect(::onError)
            }
            flowLaunch {
                viewModel.loadingFlow.collect { loading ->
                    if (loading.isShow){
                        showLoading(loading.type,loading.msg)
                    }else{
                        dismissLoading(loading.type)
                    }
                }
            }
        }
    }

    open fun showLoading(type:Int, msg: String? = null){
        loadingDialog?.show(type, msg)
    }

    open fun dismissLoading(type:Int){
        loadingDialog?.hide(type)
    }

    open fun onBeforeSetContentLayout() {}

    abstract fun VB.initView()

    abstract fun initObserve()

    abstract fun initData()

    @Suppress("UNCHECKED_CAST")
    open fun inflateBinding(): VB {
        // For MainActivity extending BaseMvvmActivity<ActivityMainBinding>, the first pass finds
        // ActivityMainBinding. Each later pass moves one class up the chain.
        var superclass = javaClass.genericSuperclass
        var clazz = javaClass.superclass
        while (clazz != null) {
            if (superclass is ParameterizedType) {
                try {
                    // A non-Class type argument throws ClassCastException and moves on to the next superclass
                    val aClass = superclass.actualTypeArguments.firstOrNull {
                        ViewBinding::class.java.isAssignableFrom(it as Class<*>)
                    }
                    if (aClass != null) {
                        // Looks for a static inflate(LayoutInflater) on the binding class and
                        // calls it with a null receiver.
                        val method = (aClass as Class<*>).getDeclaredMethod("inflate", LayoutInflater::class.java)
                        return method.invoke(null, layoutInflater) as VB
                    }
                } catch (e: NoSuchMethodException) {
                } catch (e: ClassCastException) {
                } catch (e: InvocationTargetException) {
                    // Throws the exception raised inside inflate instead of the reflection
                    // wrapper.
                    throw e.targetException
                }
            }
            superclass = clazz.genericSuperclass
            clazz = clazz.superclass
        }
        // Reached when no generic superclass names a ViewBinding type; overriding inflateBinding
        // avoids this.
        throw IllegalArgumentException("ViewBinding class not found")
    }
}
