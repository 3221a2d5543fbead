/*
 * Builds the About screen: it sets the toolbar title, shows the app name and version name, and
 * opens the privacy policy or terms page when those rows are clicked. It also counts rapid taps on
 * the icon using the two fields below, so a fast burst reveals the current channel id in a toast.
 */
package com.elnoza.floatingclock.partSetting.activity

import android.annotation.SuppressLint
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.TimeExt
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.onClickWithDelay
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityAboutBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.config.AppChannel
import com.elnoza.floatingclock.ext.getAppVersionName
import com.elnoza.floatingclock.utils.ToolbarHelper
import app.navigation.ActivityNavigator
import toast.ToastUtil

class AboutActivity : BaseActivity<ActivityAboutBinding>() {
    /**
     * count is the number of taps in the current burst, and time is the elapsed-realtime moment of
     * the latest tap; both persist across clicks.
     */
    private var count = 0
    private var time = 0L

    override fun initData() {

    }

    override fun initObserve() {

    }

    @SuppressLint("SetTextI18n")
    override fun ActivityAboutBinding.initView() {
        ToolbarHelper(this@AboutActivity, binding.toolbar).setTitleRes(R.string.homeSettingAbout)

        txtTitle.text = ResourceTextHelper.getText(this@AboutActivity, R.string.appName)
        txtVersion.text = getAppVersionName()
        txtPrivacy.onClick {
            ActivityNavigator.openPrivacyPolicy(it.context)
        }
        txtAgreement.onClick {
            ActivityNavigator.openTerms(it.context)
        }
        // Tapping the icon 20 times in quick succession shows the channel id
        imgIcon.onClickWithDelay(0L) {
            // A tap more than 500 ms after the previous one starts a new burst at 1, and the very
            // first tap does so because time starts at 0.
            if (TimeExt.getElapsedRealtimeMillis() > time + TimeExt.toMillis(500)) {
                count = 1
                time = TimeExt.getElapsedRealtimeMillis()
            } else {
                // Because time is refreshed on every tap, the 500 ms limit applies between
                // consecutive taps; for example, taps 400 ms apart keep counting, while one 600 ms
                // gap drops count back to 1.
                count++
                time = TimeExt.getElapsedRealtimeMillis()
                // Using >= means every further tap in the same burst after the 20th shows the
                // toast again.
                if (count>=20) {
                    ToastUtil.showToast("当前渠道：${AppChannel.getCurrentChannel().id}")
                }
            }
        }
    }
}
