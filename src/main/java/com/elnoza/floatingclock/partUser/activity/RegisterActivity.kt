/*
 * Runs the registration screen, where the user enters a phone account, an SMS code, a password and
 * its confirmation, accepts the agreement and submits everything to LoginVM.register. initView
 * wires up the toolbar, the agreement and "have account" links, the field checkers, the SMS
 * coordinator's account provider and the register button. Every text change re-enables the button
 * only while all four fields are non-empty. onRegisterClicked then reads the agreement state from
 * the agreement row's tag, reruns the validators and empty checks, and registers only if all pass.
 * A non-empty openId extra switches the page to bind wording and is sent as wxCode, and the inset
 * callbacks pad the scroll view around the system bars.
 */
package com.elnoza.floatingclock.partUser.activity

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.clickTrigger
import com.elnoza.base.ext.getIntentString
import com.elnoza.base.ext.setClickListener
import com.elnoza.base.ext.setClickableSpans
import com.elnoza.base.ext.updatePadding
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityRegisterBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.dialog.LoadingDialog
import com.elnoza.floatingclock.partGeneral.CodeType
import com.elnoza.floatingclock.partGeneral.SmsCodeCoordinator
import com.elnoza.floatingclock.partUser.helper.LoginPageType
import com.elnoza.floatingclock.partUser.mvvm.vm.LoginVM
import com.elnoza.floatingclock.utils.ProhibitAD
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.extend.flowLaunch
import app.navigation.ActivityNavigator
import textinput.InputFilters
import toast.ToastUtil

@ProhibitAD
class RegisterActivity : BaseActivity<ActivityRegisterBinding>() {
    /**
     * Intent extra keys read lazily below. A non-empty openId selects the Wechat page type and is
     * forwarded as wxCode, while a non-empty account only pre-fills the account field.
     */
    companion object {
        const val REGISTER_OPEN_ID = "register_open_id"
        const val REGISTER_ACCOUNT = "register_account"
    }

    override fun initData() {
    }

    /**
     * Its loginSuccessFlow is collected in initObserve, and register is called from
     * onRegisterClicked.
     */
    private val loginVM by viewModels<LoginVM>()

    private val openId by lazy { getIntentString(REGISTER_OPEN_ID) }
    private val account by lazy { getIntentString(REGISTER_ACCOUNT) }

    /**
     * Lazy because binding is only usable once the view exists; it is first touched by
     * setAccountProvider in initView. The coordinator gets the activity's lifecycleScope coroutine
     * context and the get-code text view.
     */
    private val codeHelper by lazy {
        SmsCodeCoordinator(lifecycleScope.coroutineContext, CodeType.Register, binding.txtGetCode)
    }

    /**
     * Shake animation played on the agreement row when register is tapped before the agreement is
     * checked.
     */
    private val anim by lazy { AnimationUtils.loadAnimation(this, R.anim.shake) }

    override fun initObserve() {
        flowLaunch {
            // Every emission of loginSuccessFlow is passed to this collector object, which holds a
            // reference to the activity.
            loginVM.loginSuccessFlow.collect(RegisterActivityInitObserveClosure1x1(this@RegisterActivity))
        }
    }

    override fun ActivityRegisterBinding.initView() {
        toolbar.let { ToolbarHelper(this@RegisterActivity, it) }
            .setNavigationIcon2(R.drawable.btn_close)
        initAgreement()
        initInput()
        // The coordinator asks this provider for the account, and a null return stops the code
        // request after an error is shown. A non-null result has spaces removed, so "138 0013
        // 8000" becomes "13800138000".
        codeHelper.setAccountProvider {
            with(binding.editAccount) {
                if (getText().isNullOrEmpty()) {
                    showErrorMessage(ResourceTextHelper.getString(
                        this@RegisterActivity,
                        R.string.registerAccountEmpty))
                    return@setAccountProvider null
                }
                if (!validate(true)) {
                    return@setAccountProvider null
                }
                return@setAccountProvider getText()?.replace(" ", "")?.trim()
            }
        }
        txtRegister.setClickListener(click = RegisterActivityInitViewClosure2(this@RegisterActivity))
        val registerText = ResourceTextHelper.getString(
            this@RegisterActivity,
            R.string.registerHaveAccount,
            ResourceTextHelper.getString(
                this@RegisterActivity,
                R.string.registerHaveAccountGoLogin),
        )
        // The only span is the "go login" phrase, and tapping it simply finishes this activity.
        txtHaveAccount.setClickableSpans(
            SpannableString.valueOf(registerText),
            ResourceTextHelper.getColor(this, R.color.blue),
            false,
            ResourceTextHelper.getString(
                this@RegisterActivity,
                R.string.registerHaveAccountGoLogin,
            ) to {
                finish()
            }
        )
        // Any non-empty openId gives the bind wording; null or empty gives the plain account
        // wording.
        val loginPageType = when {
            !openId.isNullOrEmpty() -> LoginPageType.Wechat
            else -> LoginPageType.Account
        }
        initType(loginPageType)
        if (!account.isNullOrEmpty()) {
            editAccount.setText(account)
        }
    }

    private fun initAgreement() {
        with(binding) {
            val text = ResourceTextHelper.getString(
                this@RegisterActivity,
                R.string.loginAgreement,
                ResourceTextHelper.getString(
                    this@RegisterActivity,
                    R.string.agreementLinkAgreement),
                ResourceTextHelper.getString(this@RegisterActivity, R.string.agreementLinkPrivacy),
            )
            // Two clickable phrases inside one formatted string, each opening its own page through
            // ActivityNavigator.
            txtAgreement.setClickableSpans(
                SpannableString.valueOf(text),
                ResourceTextHelper.getColor(binding, R.color.blue),
                false,
                ResourceTextHelper.getString(
                    this@RegisterActivity,
                    R.string.agreementLinkPrivacy
                ) to {
                    ActivityNavigator.instance.openPrivacyPolicy(this@RegisterActivity)
                },
                ResourceTextHelper.getString(
                    this@RegisterActivity,
                    R.string.agreementLinkAgreement
                ) to {
                    ActivityNavigator.instance.openTerms(this@RegisterActivity)
                },
            )
            // Tapping the row flips the stored state and swaps the check icon to match, so icon
            // and tag stay in step.
            llAgreement.clickTrigger {
                isChecked = !isChecked
                imgCheck.setImageResource(if (isChecked) R.drawable.ic_checked else R.drawable.ic_unchecked)
            }
            // Taps on the agreement text are forwarded to the row, so both toggle the same state.
            txtAgreement.clickTrigger {
                llAgreement.callOnClick()
            }
        }
    }

    private fun initInput() {
        with(binding) {
            InputFilters.setupAmountInput(editAccount.getEditText())
            // An empty field yields no error, because emptiness is reported separately on submit.
            // Otherwise the spaceless text must be exactly 11 characters starting with "1", so
            // "1380013800" (10 characters) is rejected.
            editAccount.setInputChecker { text ->
                val newText = text?.replace(" ", "")?.trim()
                return@setInputChecker if (!newText.isNullOrEmpty() && (newText.length != 11 || !newText.startsWith(
                        "1"))) {
                    ResourceTextHelper.getString(
                        this@RegisterActivity,
                        R.string.registerAccountPhoneInvalid)
                } else {
                    null
                }
            }
            // The accepted length is 8 to 32 characters, and an empty password yields no error
            // here.
            editPassword.setInputChecker { text ->
                val length = text?.length ?: 0
                return@setInputChecker if (length == 0) {
                    null
                } else if (length in 1..7 || length >= 33) {
                    ResourceTextHelper.getString(
                        this@RegisterActivity,
                        R.string.registerPasswordLengthInvalid)
                } else {
                    // Re-check the confirmation once the password is valid again
                    if (!editPassword2.getText().isNullOrEmpty()) {
                        editPassword2.validate(true)
                    }
                    null
                }
            }
            // Compares the raw texts with no trimming, so a trailing space in only one field
            // counts as a mismatch; an empty confirmation is not flagged here.
            editPassword2.setInputChecker { text ->
                return@setInputChecker if (!text.isNullOrEmpty() && text != editPassword.getText()) {
                    ResourceTextHelper.getString(
                        this@RegisterActivity,
                        R.string.registerPassword2NotSame)
                } else {
                    null
                }
            }
            // The keyboard "done" action moves focus from account to code, then password, then
            // confirmation. On the last field it submits only when the button is already enabled.
            editAccount.setOnEditorDoneListener {
                editCode.getEditText().requestFocus()
            }
            editCode.setOnEditorDoneListener {
                editPassword.getEditText().requestFocus()
            }
            editPassword.setOnEditorDoneListener {
                editPassword2.getEditText().requestFocus()
            }
            editPassword2.setOnEditorDoneListener {
                if (txtRegister.isEnabled) {
                    txtRegister.performClick()
                }
            }
            editAccount.setOnTextChange {
                onTextChanged()
            }
            editCode.setOnTextChange {
                onTextChanged()
            }
            editPassword.setOnTextChange {
                onTextChanged()
            }
            editPassword2.setOnTextChange {
                onTextChanged()
            }
        }
    }

    /**
     * Checks only that the fields are non-empty, not that they are valid; onRegisterClicked does
     * the validation.
     */
    private fun ActivityRegisterBinding.onTextChanged() {
        txtRegister.isEnabled = !editAccount.getText().isNullOrEmpty()
                && !editCode.getText().isNullOrEmpty()
                && !editPassword.getText().isNullOrEmpty()
                && !editPassword2.getText().isNullOrEmpty()
    }

    private fun initType(type: LoginPageType) {
        with(binding) {
            when (type) {
                LoginPageType.Account -> {
                    txtTitle.setText(R.string.loginTitle)
                    txtMessage.setText(R.string.registerAccountTitleMessage)
                    txtRegister.setText(R.string.register)
                }
                LoginPageType.Wechat -> {
                    txtTitle.setText(R.string.loginBind)
                    txtMessage.setText(R.string.loginBindMessage)
                    txtRegister.setText(R.string.loginBindButton)
                }
            }
        }
    }

    /**
     * Shows a toast and shakes the row instead of registering.
     */
    private fun onAgreementNotChecked() {
        with(binding) {
            ToastUtil.show(R.string.registerAgreementToast)
            llAgreement.startAnimation(anim)
        }
    }

    // The agreement state is kept in the tag of the agreement row
    private var isChecked
        get() = binding.llAgreement.tag == true
        set(value) {
            // The tag holds a Boolean. The getter compares it with true, so the row's initial null
            // tag reads as unchecked.
            binding.llAgreement.tag = value
        }

    /**
     * The agreement is checked first, so nothing is validated while it is unchecked. The account
     * is normalised the same way as in the SMS account provider.
     */
    internal fun onRegisterClicked(view: View) {
        if (!isChecked) {
            onAgreementNotChecked()
            return
        }
        with(binding) {
            val account = editAccount.getText()?.replace(" ", "")?.trim()
            val code = editCode.getText()
            val password = editPassword.getText()
            val password2 = editPassword2.getText()

            // The && chain short-circuits, so if the account fails, the password checkers do not
            // run and show no error on this tap.
            var isAllOk = editAccount.validate(true) && editPassword.validate(true) && editPassword2.validate(true)
            // Every empty field gets its own error message, since these checks run independently
            // of each other.
            var canPost = true
            if (account.isNullOrEmpty()) {
                canPost = false
                editAccount.showErrorRes(R.string.registerAccountEmpty)
            }
            if (code.isNullOrEmpty()) {
                canPost = false
                editCode.showErrorRes(R.string.registerCodeEmpty)
            }
            if (password.isNullOrEmpty()) {
                canPost = false
                editPassword.showErrorRes(R.string.registerPasswordEmpty)
            }
            if (password2.isNullOrEmpty()) {
                canPost = false
                editPassword2.showErrorRes(R.string.registerPassword2Empty)
            }
            // The non-null assertions hold because canPost becomes false whenever any of these
            // values is null or empty. openId may still be null or empty here.
            if (isAllOk && canPost) {
                loginVM.register(account = account!!,
                    code = code!!,
                    password = password!!,
                    wxCode = openId)
            } else {
                // One generic toast covers both a failed validator and an empty field.
                ToastUtil.show(R.string.registerInputInvalid)
            }
        }
    }

    override fun createLoadingDialog(context: Context): LoadingDialog {
        return LoadingDialog(context)
    }

    /**
     * Top padding is the status bar height plus the toolbar height, so the content starts below
     * the toolbar.
     */
    override fun onStatusBarHeightChanged(statusHeight: Int) {
        super.onStatusBarHeightChanged(statusHeight)
        with(binding) {
            scrollView.updatePadding(
                top = statusHeight + ResourceTextHelper.getDimensionPixelSize(this@RegisterActivity,
                    R.dimen.toolbarHeight)
            )
        }
    }

    /**
     * Bottom padding tracks the navigation bar so the last fields stay reachable above it.
     */
    override fun onNavigationBarHeightChanged(naviHeight: Int) {
        super.onNavigationBarHeightChanged(naviHeight)
        with(binding) {
            scrollView.updatePadding(bottom = naviHeight)
        }
    }

    /**
     * Every insets change recomputes the horizontal centering offset.
     */
    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        onScreenSizeChanged()
    }

    /**
     * The same offset is applied to both left and right, so the form stays horizontally centred;
     * only these two sides change, leaving top and bottom to the bar callbacks.
     */
    private fun onScreenSizeChanged() {
        ScreenCenterHelper.emitCenteredOffset(this) { centerOffset ->
            with(binding) {
                scrollView.updatePadding(left = centerOffset, right = centerOffset)
            }
        }
    }
}
