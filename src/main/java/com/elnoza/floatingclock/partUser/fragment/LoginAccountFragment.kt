/*
 * Login screen for signing in with an account and password. The view setup wires click handlers
 * for register, wechatRequest, login and reset-password, then calls initInput so the two fields
 * chain focus and re-check the login button on every edit. onLogin validates both fields and
 * passes them to LoginVM. initObserve listens on the view model's register-redirect flow and opens
 * registration with the typed account. Inset changes set the scroll view's vertical margins, then
 * recompute its horizontal centering padding.
 */
package com.elnoza.floatingclock.partUser.fragment

import android.content.Context
import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.setMargins
import com.elnoza.base.ext.setMultiClick
import com.elnoza.clock.R
import com.elnoza.clock.databinding.FragmentLoginAccountBinding
import com.elnoza.common.base.BaseFragment
import com.elnoza.floatingclock.dialog.LoadingDialog
import com.elnoza.floatingclock.partUser.fragment.base.LoginFragmentInterface
import com.elnoza.floatingclock.partUser.helper.LoginPageType
import com.elnoza.floatingclock.partUser.mvvm.vm.LoginVM
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.mvvm.extend.flowLaunch
import toast.ToastUtil
import textinput.InputFilters
import viewmodel.ViewModelCompat

class LoginAccountFragment : BaseFragment<FragmentLoginAccountBinding>(), LoginFragmentInterface {
    override var onPageNavigation: (LoginPageType) -> Unit = {}

    // Fragment-scoped view model; registered with the base fragment once the factory creates it
    private val loginVM: LoginVM by ViewModelLazy(
        LoginVM::class,
        { viewModelStore },
        {
            // Wraps the default factory so every LoginVM it builds goes to registerViewModel
            // before being returned; other model classes pass through unregistered.
            val factory = defaultViewModelProviderFactory
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    // Uses the extras-aware create only when ViewModelCompat reports support for
                    // it, otherwise falls back to the no-extras overload.
                    val model = if (ViewModelCompat.supportsExtras(factory)) {
                        factory.create(modelClass, extras)
                    } else {
                        factory.create(modelClass)
                    }
                    (model as? LoginVM)?.let { registerViewModel(it) }
                    return model
                }

                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val model = factory.create(modelClass)
                    (model as? LoginVM)?.let { registerViewModel(it) }
                    return model
                }
            }
        },
        { defaultViewModelCreationExtras }
    )

    /**
     * Removes every space, then trims any remaining edge whitespace, so " 12 34 " becomes "1234";
     * null when the field's text is null.
     */
    private val account get() = binding.editAccount.getText()?.replace(" ", "")?.trim()
    /**
     * Taken as typed, so leading or trailing spaces count as part of the password.
     */
    private val password get() = binding.editPassword.getText()

    override fun initData() {

    }

    fun initInput() {
        InputFilters.setupAmountInput(binding.editAccount.getEditText())
        // Done on the account field moves focus to the password field instead of submitting.
        binding.editAccount.setOnEditorDoneListener {
            binding.editPassword.getEditText().requestFocus()
        }
        binding.editPassword.setOnEditorDoneListener {
            // Done on the password field submits only while the button is enabled, which
            // onTextChange keeps in step with both fields being non-empty.
            if (binding.txtLogin.isEnabled) {
                binding.txtLogin.performClick()
            }
        }
        binding.editAccount.setOnTextChange { onTextChange() }
        binding.editPassword.setOnTextChange { onTextChange() }
    }

    override fun initObserve() {
        flowLaunch {
            loginVM.gotoRegisterFlow.collect {
               // If the fragment is no longer attached to an activity, this emission is skipped
               // and no toast is shown.
               val context = activity ?: return@collect
                ToastUtil.show(R.string.loginRedirectToRegister)
                ActivityNavigator.startRegister (
                   context ,
                    account = account,

                    )
            }
        }
    }

    override fun FragmentLoginAccountBinding.initView() {
        flRegister.setMultiClick {
            ActivityNavigator.startRegister(it.context)
        }
        flWechat.setMultiClick {
            loginVM.wechatRequest()
        }
        txtLogin.setMultiClick {
            onLogin()
        }
        txtForgetPassword.setMultiClick {
            ActivityNavigator.startResetPassword(
                it.context,
                account
            )
        }
        initInput()
    }

    private fun onLogin() {
        val account = account
        val password = password
        // The two checks are independent, so both fields can show an error together; the request
        // is sent only when both values are non-empty.
        if (account.isNullOrEmpty()) {
            binding.editAccount.showErrorRes(R.string.registerAccountEmpty)
        }
        if ( password.isNullOrEmpty()) {
            binding.editPassword.showErrorRes(R.string.registerPasswordEmpty)
        }
        if (!account.isNullOrEmpty() &&  !password.isNullOrEmpty()) {
            loginVM.loginByAccount(account, password)
        }
    }

    private fun onScreenSizeChanged() {
        ScreenCenterHelper.emitCenteredOffset(this) { padding ->
            binding.scrollView.setMargins(left = padding, right = padding)
        }
    }

    private fun onTextChange() {
        val account = account
        val password = password
        // The account is checked after space removal, so an account typed as only spaces keeps the
        // button disabled.
        binding.txtLogin.isEnabled = account.isNullOrEmpty().not() && password.isNullOrEmpty().not()
    }

    override fun onFragmentInsetsChanged(insets: Insets) {
        binding.scrollView.setMargins(
            top = ResourceTextHelper.dimension4(R.dimen.toolbarHeight) + insets.top,
            bottom = insets.bottom,
        )
        // Runs after the vertical margins are set, so only the left and right margins are changed
        // here.
        onScreenSizeChanged()
    }

    override fun createLoadingDialog(context: Context): LoadingDialog {
        return LoadingDialog(context)
    }
}
