/*
 * Lets a user reset their password by entering an account, an SMS code and a new password twice,
 * optionally prefilled from an intent extra. Field checkers, editor-done chaining and a
 * text-change listener keep the confirm button and error messages in step as the user types. A
 * lazily built SmsCodeCoordinator sends codes for the account that the provider lambda reads from
 * the form. On confirm, every field is checked before ResetPasswordVM is called, and each emission
 * of its resetFlow closes the screen.
 */
package com.elnoza.floatingclock.partUser.activity

import android.content.Context
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.getExtraString
import com.elnoza.base.ext.setDebouncedClickListener
import com.elnoza.base.ext.setViewPadding
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityResetPasswordBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.dialog.LoadingDialog
import com.elnoza.floatingclock.partGeneral.CodeType
import com.elnoza.floatingclock.partGeneral.SmsCodeCoordinator
import com.elnoza.floatingclock.partUser.mvvm.vm.ResetPasswordVM
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.floatingclock.views.edittext.ClearEditText
import com.elnoza.mvvm.extend.flowLaunch
import textinput.InputFilters
import toast.ToastUtil

class ResetPasswordActivity : BaseActivity<ActivityResetPasswordBinding>() {

    companion object {
        /**
         * Intent extra key whose value prefills the account field; if it is missing, the field
         * starts empty.
         */
        const val ACCOUNT_ID = "account_id"
    }

    /**
     * Lazy, so binding.txtGetCode is only read once the coordinator is first used, after the
     * binding exists.
     */
    private val codeHelper by lazy {
        SmsCodeCoordinator(
            lifecycleScope.coroutineContext,
            CodeType.ResetPassword,
            binding.txtGetCode
        )
    }

    private val resetVM by viewModels<ResetPasswordVM>()
    private val account: String? by lazy { this.getExtraString(ACCOUNT_ID) }

    override fun ActivityResetPasswordBinding.initView() {
        ToolbarHelper(this@ResetPasswordActivity, toolbar).setNavigationIcon2(R.drawable.btn_close)

        // Yields null after showing an error when the account is empty or fails validation.
        // Otherwise it yields the text with spaces removed and trimmed, the same normalization
        // onConfirmClicked uses.
        codeHelper.setAccountProvider {
            val account = binding.editAccount
            if (account.getText().isNullOrEmpty()) {
                account.showErrorMessage(
                    ResourceTextHelper.getResourceText(
                        this@ResetPasswordActivity,
                        R.string.registerAccountEmpty
                    )
                )
                return@setAccountProvider null
            }
            if (!account.validate(true)) return@setAccountProvider null
            account.getText()?.replace(" ", "")?.trim()
        }

        txtConfirm.setDebouncedClickListener(::onConfirmClicked)
        initInput()
    }

    private fun initInput() {
        binding.editPassword.setInputChecker { s ->
            if (s.isNullOrEmpty()) return@setInputChecker null
            // The range is inclusive, so 7 characters shows the length error while 8 and 32 pass.
            // The early return skips rechecking the confirm field.
            if (s.length !in 8..32) {
                return@setInputChecker ResourceTextHelper.getResourceText(
                    this,
                    R.string.registerPasswordLengthInvalid
                )
            }
            // Rechecks a non-empty confirm field so its mismatch message updates when the first
            // password is edited.
            if (binding.editPassword2.getText().isNullOrEmpty().not()) {
                binding.editPassword2.validate(true)
            }
            null
        }

        binding.editPassword2.setInputChecker { s ->
            if (s.isNullOrEmpty()) return@setInputChecker null
            // Compares against the first field's current text; an empty confirm field is left
            // without an error.
            if (s != binding.editPassword.getText()) {
                ResourceTextHelper.getResourceText(this, R.string.registerPassword2NotSame)
            } else {
                null
            }
        }

        InputFilters.setupAmountInput(binding.editAccount.getEditText())

        binding.editAccount.setOnEditorDoneListener { binding.editCode.getEditText().requestFocus() }
        binding.editCode.setOnEditorDoneListener { binding.editPassword.getEditText().requestFocus() }
        binding.editPassword.setOnEditorDoneListener { binding.editPassword2.getEditText().requestFocus() }
        binding.editPassword2.setOnEditorDoneListener {
            // Done on the last field submits only when onTextChanged has enabled the button.
            if (binding.txtConfirm.isEnabled) {
                binding.txtConfirm.performClick()
            }
        }

        listOf(
            binding.editAccount,
            binding.editCode,
            binding.editPassword,
            binding.editPassword2
        ).forEach {
            // Attached before the prefill below, so the button state can follow the prefilled
            // account if setText reports a change.
            it.setOnTextChange { onTextChanged() }
        }

        binding.editAccount.setText(account ?: "")
    }

    private fun onTextChanged() {
        // Enabled only when all four fields are non-empty; validity is checked later in
        // onConfirmClicked.
        binding.txtConfirm.isEnabled = arrayOf(
            binding.editAccount,
            binding.editCode,
            binding.editPassword,
            binding.editPassword2,
        ).all { !it.getText().isNullOrEmpty() }
    }

    override fun initData() {
    }

    override fun initObserve() {
        flowLaunch {
            // Every value emitted by resetFlow finishes the activity; the value itself is ignored.
            resetVM.resetFlow.collect { finish() }
        }
    }

    private fun onScreenSizeChanged() {
        // The same delta is used for left and right padding, keeping the scroll content
        // horizontally centered.
        ScreenCenterHelper.emitCenteredOffset(this) { delta ->
            binding.scrollView.setViewPadding(delta, null, delta, null)
        }
    }

    override fun onNavigationBarHeightChanged(naviHeight: Int) {
        super.onNavigationBarHeightChanged(naviHeight)
        binding.scrollView.setViewPadding(null, null, null, naviHeight)
    }

    override fun onStatusBarHeightChanged(statusHeight: Int) {
        super.onStatusBarHeightChanged(statusHeight)
        // The top padding clears both the toolbar and the status bar, for example 56 px of toolbar
        // plus 24 px of status bar gives 80.
        binding.scrollView.setViewPadding(
            null,
            ResourceTextHelper.getDimensionPx(this, R.dimen.toolbarHeight) + statusHeight
        )
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        // Recomputes the centering offset whenever the window insets change.
        onScreenSizeChanged()
    }

    fun onConfirmClicked(v: View) {
        val account =
            binding.editAccount.getText()?.replace(" ", "")?.trim()
        val code = binding.editCode.getText()
        val password = binding.editPassword.getText()
        val password2 = binding.editPassword2.getText()

        // The && short-circuits, so editPassword2 is not validated when editPassword fails.
        val accountValid = binding.editPassword.validate(true)
                && binding.editPassword2.validate(true)

        // Each empty check below runs independently, so every empty field gets its own error, not
        // just the first.
        var filled = true

        if (account.isNullOrEmpty()) {
            binding.editAccount.showErrorRes(R.string.registerAccountEmpty)
            filled = false
        }
        if (code.isNullOrEmpty()) {
            binding.editCode.showErrorRes(R.string.registerCodeEmpty)
            filled = false
        }
        if (password.isNullOrEmpty()) {
            binding.editPassword.showErrorRes(R.string.registerPasswordEmpty)
            filled = false
        }
        if (password2.isNullOrEmpty()) {
            binding.editPassword2.showErrorRes(R.string.registerPassword2Empty)
            filled = false
        }

        if (!accountValid || !filled) {
            ToastUtil.showToast(R.string.registerInputInvalid)
            return
        }

        // The ?: fallbacks only satisfy the nullable types; by this point all three values have
        // passed the non-empty checks.
        resetVM.resetPassword(account ?: "", code ?: "", password ?: "")
    }

    override fun createLoadingDialog(context: Context): LoadingDialog {
        return LoadingDialog(context)
    }

}
