/*
 * Account deletion screen: the user enters an account and a verification code, requests the code
 * through SmsCodeCoordinator and submits both to UserVM.deleteAccount. Results come back only
 * through two view model flows watched in initObserve: a false value on loginFlow closes the
 * screen, and any emission on deleteVipAccountFlow opens a dialog that offers to copy the feedback
 * email. codeHelper reads binding, so it is first touched in initView, after the binding exists.
 * Inset changes recompute the scroll view's vertical margins.
 */
package com.elnoza.floatingclock.partUser.activity

import android.content.Context
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.SystemServices
import com.elnoza.base.ext.setMultiClick
import com.elnoza.base.ext.setVerticalMargins
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityDeleteAccountBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.dialog.LoadingDialog
import com.elnoza.floatingclock.partGeneral.CodeType
import com.elnoza.floatingclock.partGeneral.SmsCodeCoordinator
import com.elnoza.floatingclock.partGeneral.mvvm.vm.UserVM
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.extend.flowLaunch
import androidx.activity.viewModels
import toast.ToastUtil
import textinput.InputFilters
import dialog.DialogFactory

/**
 * 账号注销
 *
 */
class DeleteAccountActivity : BaseActivity<ActivityDeleteAccountBinding>() {
    /**
     * Shared by the confirm click, which starts deletion, and the observers, which react to its
     * outcome.
     */
    private val userVM by viewModels<UserVM>()


    /**
     * 验证码辅助类
     */
    private val codeHelper by lazy {
        // Lazy so that binding and lifecycleScope are read only on first use in initView, not at
        // construction.
        SmsCodeCoordinator(
            coroutineContext = lifecycleScope.coroutineContext,
            type = CodeType.DeleteAccount,
            codeBtn = binding.txtGetCode,
        )
    }

    override fun createLoadingDialog(context: Context): LoadingDialog = LoadingDialog(context)

    override fun initData() {

    }


    override fun ActivityDeleteAccountBinding.initView() {
        ToolbarHelper(this@DeleteAccountActivity, toolbar).setNavigationIcon2(R.drawable.btn_close)

        // Returning null stops the code request: empty input shows an error on the field, and
        // failing validate(true) also yields null. Otherwise spaces are stripped, so "138 0013
        // 8000" becomes "13800138000".
        codeHelper.setAccountProvider {
            if (binding.editAccount.getText().isNullOrEmpty()) {
                binding.editAccount.showErrorMessage(
                    ResourceTextHelper.getString(this@DeleteAccountActivity, R.string.registerAccountEmpty))
                return@setAccountProvider null
            }
            return@setAccountProvider if (binding.editAccount.validate(true)) {
                binding.editAccount.getText()?.replace(" ", "")?.trim()?.toString()
            } else {
                null
            }
        }

        txtConfirm.setMultiClick {
            // Normalized the same way as the provider, so the code request and the deletion use
            // the same account string.
            val account = binding.editAccount.getText()?.replace(" ", "")?.trim()?.toString()
            val code = binding.editCode.getText()
            // Account is checked before code, so at most one toast shows per click.
            if (account.isNullOrEmpty()) {
                ToastUtil.show(R.string.registerAccountEmpty)
                return@setMultiClick
            } else if (code.isNullOrEmpty()) {
                ToastUtil.show(R.string.registerCodeEmpty)
                return@setMultiClick
            }
            userVM.deleteAccount(account, code)
        }

        InputFilters.setupAmountInput(editAccount.getEditText())
        // One listener for both fields keeps the button enabled only while both are non-empty. Raw
        // text is checked here, so an account of only spaces enables the button, yet the click
        // handler's stripped value is empty and shows the empty-account toast.
        val textChange: (String?) -> Unit = {
            binding.txtConfirm.isEnabled =
                !(binding.editAccount.getText().isNullOrEmpty() || binding.editCode.getText().isNullOrEmpty())
        }
        binding.editAccount.setOnTextChange(textChange)
        binding.editCode.setOnTextChange(textChange)
        // Done on the account field moves focus to the code field.
        editAccount.setOnEditorDoneListener {
            editCode.getEditText().requestFocus()
        }
        // Done on the code field runs the same path as tapping confirm.
        editCode.setOnEditorDoneListener {
            binding.txtConfirm.performClick()
        }
    }

    override fun initObserve() {
        flowLaunch {
            userVM.loginFlow.collect {
                // A false value means the user is no longer logged in, so the screen closes.
                if (!it) {
                    finish()
                }
            }
        }

        flowLaunch {
            // The emitted value is ignored; each emission opens a new dialog.
            userVM.deleteVipAccountFlow.collect {
                showDeleteVipDialog()
            }
        }
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        // Base handling runs first, then the margins are recomputed.
        onScreenSizeChanged()
    }

    /**
     * 窗口 insets 变化时，按计算出的偏移重新设置滚动区域的边距。
     */
    private fun onScreenSizeChanged() {
        // The same margin on top and bottom keeps the scroll area vertically centered.
        ScreenCenterHelper.emitCenteredOffset(this) { margin ->
            binding.scrollView.setVerticalMargins(top = margin, bottom = margin)
        }
    }

    /**
     * 显示删除VIP用户弹窗
     */
    private fun showDeleteVipDialog() {
        DialogFactory.create()
            .setTitle(R.string.userCenterDeleteAccount)
            .setMessage(R.string.userCenterDeleteVipAccountError)
            .setPrimaryButton(R.string.userCenterDeleteVipAccountCopyEmail) {
                onCopyEmailClick(it)
            }
            .setSecondaryButton(R.string.close) {
                onCloseClick(it)
            }
            .show(this)
    }

    /**
     * 复制邮箱
     * @param view View
     */
    private fun onCopyEmailClick(view: View) {
        // Both dialog buttons end by finishing the activity; this one first copies the email and
        // confirms with a toast.
        SystemServices.copyToClipboard(ResourceTextHelper.getString(this, R.string.feedbackEmail), true)
        ToastUtil.show(R.string.copySuccess)
        finish()
    }

    /**
     * 关闭
     * @param view View
     */
    private fun onCloseClick(view: View) {
        finish()
    }
}
