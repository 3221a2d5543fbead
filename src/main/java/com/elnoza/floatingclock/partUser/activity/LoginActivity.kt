/*
 * Runs a login screen that switches between a WeChat login page and an account login page in one
 * container. During view setup both fragments are added, and the one shown depends on whether
 * WeChat is installed. Each fragment requests a page change through its onPageNavigation callback,
 * which sets currentPageType. The observer on that property then runs the animated hide/show
 * transaction. When the view model reports a successful login, the activity navigates using its
 * launching intent's data and then finishes.
 */
package com.elnoza.floatingclock.partUser.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.PersistableBundle
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityLoginBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.partUser.fragment.LoginAccountFragment
import com.elnoza.floatingclock.partUser.fragment.LoginWechatFragment
import com.elnoza.floatingclock.partUser.helper.LoginPageType
import com.elnoza.floatingclock.partUser.mvvm.vm.LoginVM
import com.elnoza.floatingclock.utils.ProhibitAD
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.extend.flowLaunch
import com.elnoza.sdk.wechat.WechatUtil
import logging.observable
import navigation.AppNavigator

/**
 * 登录页面，使用两页 Fragment + 左右切换技术
 */
@ProhibitAD
class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    private val loginVM by viewModels<LoginVM>()

    /** 微信登录页面 */
    private val wechatFragment = LoginWechatFragment()

    /** 账号登录页面 */
    private val accountFragment = LoginAccountFragment()

    /**
     * Every assignment here calls onNavigation with the new value, so page switches go through
     * this property.
     */
    private var currentPageType by observable<LoginPageType>(LoginPageType.Wechat) {
        onNavigation(it)
    }

    /**
     * 初始化登录页面
     */
    private fun initFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // Any fragments the manager already holds are removed in the same transaction, so only
        // these two instances end up in the container.
        supportFragmentManager.fragments.forEach {
            fragmentTransaction.remove(it)
        }

        // 添加两个登录页面，按微信是否可用决定显示哪一个
        fragmentTransaction.add(binding.flFragmentRoot.id, wechatFragment, "wechatFragment")
        fragmentTransaction.add(binding.flFragmentRoot.id, accountFragment, "accountFragment")

        if (WechatUtil.isWechatInstalled()) {
            fragmentTransaction.show(wechatFragment)
            fragmentTransaction.hide(accountFragment)
        } else {
            fragmentTransaction.hide(wechatFragment)
            fragmentTransaction.show(accountFragment)
        }

        fragmentTransaction.commit()

        // The fragments call these callbacks with the page they want, which routes the switch
        // through currentPageType.
        wechatFragment.onPageNavigation = {
            currentPageType = it
        }
        accountFragment.onPageNavigation = {
            currentPageType = it
        }
    }

    /**
     * 登录页面切换逻辑
     *
     * @param type 目标页面
     */
    private fun onNavigation(type: LoginPageType) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // 左右切屏技术
        if (type == LoginPageType.Wechat) {
            // WeChat acts as the left page: moving to it slides it in from the left and pushes the
            // account page out to the right. The else branch mirrors this.
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_left_in,
                R.anim.slide_right_out
            )
        } else {
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_right_in,
                R.anim.slide_left_out
            )
        }

        // 先隐藏所有页面
        fragmentTransaction.hide(wechatFragment)
        // Hiding both pages before showing one leaves exactly one page visible, whatever was shown
        // before.
        fragmentTransaction.hide(accountFragment)

        // 显示对应页面
        when (type) {
            LoginPageType.Wechat -> fragmentTransaction.show(wechatFragment)

            LoginPageType.Account -> fragmentTransaction.show(accountFragment)
        }
        fragmentTransaction.commit()

        // Assigning only when the value differs stops the setter from calling onNavigation again
        // for a value it already holds.
        if (currentPageType != type) currentPageType = type
    }

    override fun initData() {

    }

    override fun initObserve() {
        flowLaunch {
            loginVM.loginSuccessFlow.collect {
                // Each emission forwards intent.data to AppNavigator and closes this screen.
                AppNavigator.navigate(this@LoginActivity, intent.data)
                finish()
            }
        }
    }

    /**
     * 跳过onSaveInstanceState
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun ActivityLoginBinding.initView() {
        ToolbarHelper(this@LoginActivity, toolbar)
            .setNavigationIcon2(R.drawable.btn_close)

        // initFragment runs here, inside initView, so binding.flFragmentRoot already exists.
        initFragment()
    }

    /**
     * This overload and the one above are both empty, so no activity or fragment state is written
     * to the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {

    }

}
