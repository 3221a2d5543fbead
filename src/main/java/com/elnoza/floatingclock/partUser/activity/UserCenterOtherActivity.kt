/*
 * Builds a fixed list of account items: order history, password reset, a spacer, and an orange
 * delete-account entry that asks for confirmation before navigating. The UserVM is created lazily
 * through a wrapping factory. initObserve watches the view model's login flow so the page ends
 * once the user is logged out.
 */
package com.elnoza.floatingclock.partUser.activity

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.items.BaseItem
import app.items.EmptySettingItem
import app.items.NotifyItem
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityListBinding
import com.elnoza.clock.databinding.ItemSettingBinding
import com.elnoza.floatingclock.dialog.LoadingDialog
import com.elnoza.floatingclock.partGeneral.activity.BaseSettingActivity
import com.elnoza.floatingclock.partGeneral.mvvm.vm.UserVM
import com.elnoza.mvvm.extend.flowLaunch
import dialog.ConfirmDialogHelper
import dialog.DialogFactory
import viewmodel.ViewModelCompat

/**
 * 其他
 */
class UserCenterOtherActivity : BaseSettingActivity() {

    // Wraps the default factory so that the created UserVM is registered with this activity
    private val userVM: UserVM by ViewModelLazy(
        UserVM::class,
        { viewModelStore },
        {
            // This lambda runs only on the first access to userVM, so the default factory is read
            // then and not when the activity is constructed.
            val factory = defaultViewModelProviderFactory
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    // Uses the extras-aware create when the default factory supports it; otherwise
                    // it falls back to the single-argument form, and the extras are not passed on.
                    val model = if (ViewModelCompat.supportsExtras(factory)) {
                        factory.create(modelClass, extras)
                    } else {
                        factory.create(modelClass)
                    }
                    (model as? UserVM)?.let { registerViewModel(it) }
                    return model
                }

                /**
                 * This overload registers the model the same way, so either entry point ends with
                 * the UserVM registered.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val model = factory.create(modelClass)
                    (model as? UserVM)?.let { registerViewModel(it) }
                    return model
                }
            }
        },
        { defaultViewModelCreationExtras }
    )

    override val titleResId: Int = R.string.userCenterOther

    /**
     * Click lambdas take their context from the clicked view, not from the activity.
     */
    override val settingList: ArrayList<BaseItem> = arrayListOf(
        //订单
        NotifyItem(0, R.string.orderHistoryTitle) { view ->
            ActivityNavigator.openOrderHistory(view.context)
        },
        //重置密码
        NotifyItem(0, R.string.resetPasswordTitle) { view ->
            ActivityNavigator.openResetPassword(view.context)
        },
        EmptySettingItem(),
        //删除账号
        NotifyItem(0, R.string.userCenterDeleteAccount) { view ->
            val dialog: ConfirmDialogHelper = DialogFactory.newBuilder()
                .setTitle(R.string.userCenterDeleteAccount)
                .setMessage(R.string.userCenterDeleteAccountMessage)
                .setColor(R.color.orange)
                .setPositiveClick {
                    // Reached only from the dialog's positive button, so the delete-account page
                    // opens only after the user confirms.
                    ActivityNavigator.openDeleteAccount(it.context)
                }
                .setStyle(3)
                .create()
            dialog.show(view.context)
        }.onBind<ItemSettingBinding> {
            // Recolours the title after binding so this row stands out from the other items.
            txtTitle.setTextColorRes(R.color.orange)
        }
    )

    override fun initObserve() {
        flowLaunch {
            // Close this page once the user is logged out
            userVM.loginFlow.collect { isLogin ->
                if (!isLogin) {
                    // Any false value ends the activity, even one that arrives as soon as
                    // collection starts.
                    finish()
                }
            }
        }
    }

    /**
     * Left empty because this page adds no setup to the binding.
     */
    override fun ActivityListBinding.initSetting() {
    }

    override fun createLoadingDialog(context: Context): LoadingDialog {
        return LoadingDialog(context)
    }
}
