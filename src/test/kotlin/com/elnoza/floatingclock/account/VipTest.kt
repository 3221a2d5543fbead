package com.elnoza.floatingclock.account

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elnoza.clock.R
import com.elnoza.clock.wxapi.WXPayEntryActivity
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.partGeneral.activity.WebActivity
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.partTools.activity.ChangeIconActivity
import com.elnoza.floatingclock.partUser.mvvm.model.LoginModel
import com.elnoza.floatingclock.partVip.activity.VipCenterActivity
import com.elnoza.floatingclock.user.UserData
import com.elnoza.sdk.wechat.BaseWXEntryActivity
import com.elnoza.sdk2.PaymentMethod
import com.elnoza.sdk2.PaymentResultCode
import app.payment.PaymentManager
import app.payment.PaymentResult
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import replacement.ReplacementServer
import java.time.Duration

/** A tall screen: the VIP page stacks its panels above the product list. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class VipTest {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: ReplacementServer
    private lateinit var user: ReplacementServer.User

    @Before
    fun setUp() {
        CacheData.agreedToAgreement = true
        server = Launcher.useReplacementServer()
        // 已同意协议的启动会初始化微信与支付 (MyApplication.onCreate): PaymentManager 的结果监听
        MyApplication.instance.initComponents()
        user = ReplacementServer.User("13800000020", "password20", "20").also { server.users += it }
        UserData.onUserLogin(runBlocking { LoginModel.getInstance().login(user.username, user.password) }.data!!)
    }

    @After
    fun tearDown() {
        Launcher.stopReplacementServer(server)
        UserData.logout(false)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun texts(view: View) = Launcher.texts(view)

    private fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        idle()
    }

    /** Home → 设置 tab → the VIP centre link of the user card. */
    private fun openVipCentre(): VipCenterActivity {
        val home = Launcher.start(Intent(app, MainActivity::class.java).putExtra("tab", 4)).get().also { idle() }
        click(home.window.decorView, R.id.txtVipCenter)
        val vip = Launcher.start(shadowOf(home).nextStartedActivity).get() as VipCenterActivity
        Launcher.waitFor { "月度会员" in texts(vip.window.decorView) }
        return vip
    }

    /** 立即开通 opens the payment method sheet (both channels exist). */
    private fun openPayMethods(vip: VipCenterActivity): View {
        click(vip.window.decorView, R.id.txtConfirm)
        val sheet = vip.supportFragmentManager.findFragmentByTag("PayMethodDialog") as DialogFragment
        return sheet.dialog!!.window!!.decorView
    }

    /** The VIP centre lists the server's products, shows an unpaid user as no member and links its agreements. */
    @Test
    fun vipCentreShowsProductsStateAndAgreements() {
        val vip = openVipCentre()
        val shown = texts(vip.window.decorView)
        assertTrue(shown.containsAll(listOf("会员中心", "月度会员", "年度会员")))
        assertTrue(app.getString(R.string.userVipMessageNone) in shown)
        click(vip.window.decorView, R.id.flTop) // the panel flips to the privileges
        assertTrue(vip.findViewById<View>(R.id.clVipPrivilege).isShown)
        click(vip.window.decorView, R.id.txtVipAgreement)
        val agreement = shadowOf(vip).nextStartedActivity
        assertEquals(WebActivity::class.java.name, agreement.component?.className)
        assertEquals("${server.url}/pages/membership.html", agreement.getStringExtra(WebActivity.WEB_INTENT_URL))
    }

    /**
     * Buying with Alipay creates an order on the server and pays through the Alipay stand-in,
     * which answers "cancelled": the order stays unpaid, nothing is shown, the user is no member.
     */
    @Test
    fun payWithAlipayLeavesTheOrderUnpaid() {
        // what the app's payment listener (set by PaymentManager.initAlipay at start) receives
        val results = mutableListOf<PaymentResult>()
        val appListener = PaymentManager.payResultListener
        PaymentManager.payResultListener = { results += it; appListener?.invoke(it) }
        val vip = openVipCentre()
        click(openPayMethods(vip), R.id.txtConfirm)
        Launcher.waitFor { results.isNotEmpty() }
        assertEquals(listOf(PaymentMethod.ALIPAY, PaymentResultCode.CANCELED), results.single().let { listOf(it.type, it.code) })
        val order = server.orders.single()
        assertEquals(listOf(user.username, 1, 0), listOf(order.user, order.channel, order.status))
        idle()
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.window!!.decorView.findViewById<View>(R.id.txtButton1) != null })
        assertFalse(UserData.isVip())
    }

    /** A payment answer as WeChat gives it: it opens the app's WXPayEntryActivity, which hands it to PaymentManager. */
    private fun wechatPayAnswers(errCode: Int): Activity {
        val entry = Launcher.start(Intent().setClassName(app, WXPayEntryActivity::class.java.name)).get()
        val handler = BaseWXEntryActivity::class.java.getDeclaredField("eventHandler")
            .apply { isAccessible = true }.get(entry) as IWXAPIEventHandler
        handler.onResp(object : BaseResp() {
            override fun getType() = ConstantsAPI.COMMAND_PAY_BY_WX
        }.apply { this.errCode = errCode })
        idle()
        return entry
    }

    /**
     * Paying with WeChat and the PaymentResult mapping: WeChat's answer reaches the VIP centre through
     * WXPayEntryActivity. Failure shows 支付失败; cancel shows nothing; success makes the app ask the
     * server, which still has the order unpaid, so it offers the order history.
     */
    @Test
    fun wechatPayResultsFailureCancelSuccess() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val vip = openVipCentre()
        val sheet = openPayMethods(vip)
        click(sheet, R.id.txtConfirm)
        Launcher.waitFor { server.orders.isNotEmpty() }
        assertEquals(2, server.orders.single().channel)
        idle()

        assertTrue(wechatPayAnswers(-1).isFinishing)
        val failed = ShadowDialog.getLatestDialog()
        assertEquals("支付失败", texts(failed.window!!.decorView).first())
        failed.dismiss()

        wechatPayAnswers(-2)
        assertTrue(ShadowDialog.getLatestDialog() === failed)

        wechatPayAnswers(0)
        Launcher.waitFor(20) {
            idle()
            ShadowDialog.getLatestDialog().let { it !== failed && it.isShowing && "订单记录" in texts(it.window!!.decorView) }
        }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(app.getString(R.string.vipDelayDialogTitle)))
        assertEquals(0, server.orders.single().status)
        assertFalse(UserData.isVip())
    }

    /** The VIP gates stay closed for a user who paid nothing: premium icons, the runIfVip gate and the splash skip. */
    @Test
    fun vipGatesStayClosedForAnUnpaidUser() {
        val icons = Launcher.start(Intent(app, ChangeIconActivity::class.java)).get().also { idle() }
        val premium = icons.findViewById<RecyclerView>(R.id.rvList2)
        premium.getChildAt(0).performClick()
        idle()
        assertEquals(VipCenterActivity::class.java.name, shadowOf(icons).nextStartedActivity.component?.className)

        var ran = false
        assertFalse(UserData.runIfVip(icons) { ran = true })
        assertFalse(ran)
        assertEquals(VipCenterActivity::class.java.name, shadowOf(icons).nextStartedActivity.component?.className)

        // a member goes straight home from the splash; this user gets the splash screen (and its ad)
        val splash = Launcher.start(Launcher.launcherIntent()).get()
        assertTrue(splash.findViewById<View>(R.id.riveView) != null)
    }
}
