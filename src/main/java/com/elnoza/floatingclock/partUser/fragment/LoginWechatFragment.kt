/*
 * Shows a WeChat login page whose buttons start registration, switch to the account page through
 * onPageNavigation, or ask LoginVM for a WeChat request. Results return through two view-model
 * flows: a non-empty value from wechatFlow triggers loginByWechat, and a value from
 * wechatRegisterFlow opens registration with it as openId.
 */
package com.elnoza.floatingclock.partUser.fragment

import android.content.Context
import androidx.core.graphics.Insets
import com.elnoza.base.ext.dimension4
import com.elnoza.base.ext.setMultiClick
import com.elnoza.base.ext.setPaddingOrKeep
import com.elnoza.clock.R
import com.elnoza.clock.databinding.FragmentLoginWechatBinding
import com.elnoza.common.base.BaseFragment
import com.elnoza.floatingclock.dialog.LoadingDialog
import com.elnoza.floatingclock.partUser.fragment.base.LoginFragmentInterface
import com.elnoza.floatingclock.partUser.helper.LoginPageType
import com.elnoza.floatingclock.partUser.mvvm.vm.LoginVM
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.mvvm.extend.flowLaunch
import app.navigation.ActivityNavigator

class LoginWechatFragment : BaseFragment<FragmentLoginWechatBinding>(), LoginFragmentInterface {
    /**
     * Defaults to a no-op, so the password button does nothing until a host assigns it.
     */
    override var onPageNavigation: (LoginPageType) -> Unit = {}

    private val loginVM by viewModels<LoginVM>()

    private fun onScreenSizeChanged() {
        // The helper's offset is applied equally to start and end, centring the content
        // horizontally.
        ScreenCenterHelper.emitCenteredOffset(this) {
            binding.scrollView.setPaddingOrKeep(start = it, end = it)
        }
    }

    /**
     * Top padding stacks the toolbar height on the top inset; horizontal padding is recomputed
     * afterwards.
     */
    override fun onFragmentInsetsChanged(insets: Insets) {
        binding.scrollView.setPaddingOrKeep(
            top = R.dimen.toolbarHeight.dimension4 + insets.top,
            bottom = insets.bottom,
        )
        onScreenSizeChanged()
    }

    override fun createLoadingDialog(context: Context): LoadingDialog {
        return LoadingDialog(context)
    }

    override fun initData() {
    }

    override fun FragmentLoginWechatBinding.initView() {
        flRegister.setMultiClick {
            ActivityNavigator.startRegister(it.context)
        }

        flPassword.setMultiClick {
            onPageNavigation(LoginPageType.Account)
        }

        cardWechat.setMultiClick {
            loginVM.wechatRequest()
        }
    }

    override fun initObserve() {
        // The dialog is hidden on every emission, including null or empty ones, which skip login.
        flowLaunch { loginVM.wechatFlow.collect { loadingDialog?.hide(0); if (!it.isNullOrEmpty()) loginVM.loginByWechat(it) } }
        // Drops the emission when the fragment has no context.
        flowLaunch { loginVM.wechatRegisterFlow.collect { val ctx = context ?: return@collect; ActivityNavigator.startRegister(ctx, openId = it) } }
    }
}
