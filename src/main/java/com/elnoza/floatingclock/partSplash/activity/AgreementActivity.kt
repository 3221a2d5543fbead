/*
 * Shows the user agreement text with inline links to the terms and privacy pages, and holds back
 * app startup until the user accepts. Accepting stores the consent flag, runs the application's
 * initialization calls, opens home and closes this screen; the exit button hands control to
 * AppManager. Back presses are swallowed, so those two buttons are the only way out.
 */
package com.elnoza.floatingclock.partSplash.activity

import android.annotation.SuppressLint
import android.text.SpannableString
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat
import com.elnoza.base.ext.clickableSpans
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.getColor
import com.elnoza.base.ext.getStringRes
import com.elnoza.base.ext.onBackPressed
import com.elnoza.base.ext.onSafeClick
import com.elnoza.base.ext.setActivityTransition
import com.elnoza.base.ext.setMargins
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityAgreementBinding
import com.elnoza.common.base.AppManager
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import app.navigation.ActivityNavigator

@SuppressLint("CustomSplashScreen")
class AgreementActivity : BaseActivity<ActivityAgreementBinding>() {

    override fun getTopView(): LinearLayout = binding.root

    /**
     * Margins are recomputed on every insets change; the offset from ScreenCenterHelper is added
     * to a 30dp base on both sides, so an offset of 0 leaves exactly 30dp on each side.
     */
    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)

        // 左右边距为 30dp 加上居中偏移
        ScreenCenterHelper.emitCenteredOffset(this) { offset ->
            binding.llRoot.setMargins(
                left = 30.dp + offset,
                right = offset + 30.dp
            )
        }
    }

    override fun ActivityAgreementBinding.initView() {
        // The empty handler consumes back presses, so the screen cannot be dismissed without
        // choosing agree or exit.
        onBackPressed {
            // do nothing
        }
        // 设置动态内容
        txtContent.clickableSpans(
            SpannableString.valueOf(
                getStringRes(
                    R.string.agreementContent,
                    getStringRes(R.string.agreementLinkAgreement),
                    getStringRes(R.string.agreementLinkPrivacy)
                )
            ),
            getColor(R.color.blue),
            false,
            getStringRes(R.string.agreementLinkPrivacy) to { ActivityNavigator.openPrivacyPolicy(this@AgreementActivity) },
            getStringRes(R.string.agreementLinkAgreement) to { ActivityNavigator.openTerms(this@AgreementActivity) }
        )
        txtAgree.onSafeClick {
            // Set before the initialization calls run; LinkActivity checks this flag and sends
            // every link to the launch page until it is true.
            CacheData.agreedToAgreement = true
            MyApplication.instance.appInitOnIo()
            MyApplication.instance.initComponents()
            MyApplication.instance.initServices()
            ActivityNavigator.openHome(it.context)
            finish()
        }
        txtExit.onSafeClick {
            AppManager.exitAppOrBackground()
        }
        scrollView.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
    }


    override fun initData() {
    }

    override fun initObserve() {
    }

    override fun finish() {
        // The fade transition is applied here so the agree path and any other finish of this
        // screen both use it.
        setActivityTransition(R.anim.fade_in, R.anim.fade_out)
        super.finish()
    }
}
