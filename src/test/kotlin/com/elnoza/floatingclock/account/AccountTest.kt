package com.elnoza.floatingclock.account

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elnoza.clock.R
import com.elnoza.clock.wxapi.WXEntryActivity
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.partFeedback.activity.FeedbackType
import com.elnoza.floatingclock.partFeedback.activity.FeedbackActivity
import com.elnoza.floatingclock.partUser.activity.DeleteAccountActivity
import com.elnoza.floatingclock.partUser.activity.LoginActivity
import com.elnoza.floatingclock.partUser.activity.OrderHistoryActivity
import com.elnoza.floatingclock.partUser.activity.RegisterActivity
import com.elnoza.floatingclock.partUser.activity.ResetPasswordActivity
import com.elnoza.floatingclock.partUser.activity.UserCenterActivity
import com.elnoza.floatingclock.partUser.activity.UserCenterOtherActivity
import com.elnoza.floatingclock.partUser.mvvm.model.LoginModel
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.views.edittext.ClearEditText
import com.elnoza.sdk.wechat.BaseWXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import replacement.ReplacementServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        CacheData.agreedToAgreement = true
        server = Launcher.useReplacementServer()
        UserData.logout(false)
        // 已同意协议的启动会初始化微信与支付 (MyApplication.onCreate)
        MyApplication.instance.initComponents()
    }

    @After
    fun tearDown() {
        Launcher.stopReplacementServer(server)
        UserData.logout(false)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Starts the activity the given one started last, as Android would. */
    private fun follow(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        return Launcher.start(intent).get().also { idle() }
    }

    private fun type(root: View, id: Int, text: String) =
        root.findViewById<ClearEditText>(id).getEditText().setText(text)

    private fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        idle()
    }

    private fun clickRow(root: View, label: String) {
        val list = root.findViewById<RecyclerView>(R.id.rvList)
        (0 until list.childCount).map { list.getChildAt(it) }.first { label in Launcher.texts(it) }.performClick()
        idle()
    }

    private fun texts(activity: Activity) = Launcher.texts(activity.window.decorView)

    /** Clicks the confirm button of the dialog on screen. */
    private fun confirmDialog(typed: String? = null) {
        val view = ShadowDialog.getLatestDialog().window!!.decorView
        typed?.let { type(view, R.id.editText, it) }
        click(view, R.id.txtButton1)
    }

    /** Home → 设置 tab, then a click on the view with the given id. */
    private fun fromSettingTab(id: Int): Activity {
        val home = Launcher.start(Intent(app, MainActivity::class.java).putExtra("tab", 4)).get().also { idle() }
        click(home.window.decorView, id)
        return follow(home)
    }

    /** The user icon opens the login page for a guest. */
    private fun openLogin() = fromSettingTab(R.id.imgUserIcon) as LoginActivity

    /** The user card opens the user centre. */
    private fun openUserCentre() = fromSettingTab(R.id.clUser) as UserCenterActivity

    /** User centre → 其他设置 */
    private fun openOther(): UserCenterOtherActivity {
        val centre = openUserCentre()
        clickRow(centre.window.decorView, "其他设置")
        return follow(centre) as UserCenterOtherActivity
    }

    private fun logIn(user: ReplacementServer.User) =
        UserData.onUserLogin(runBlocking { LoginModel.getInstance().login(user.username, user.password) }.data!!)

    /** The SMS code the server sent to a phone. */
    private fun sentCode(phone: String): String {
        Launcher.waitFor { server.smsLog.any { it.first == phone } }
        Launcher.waitFor { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        return server.smsLog.last { it.first == phone }.second
    }

    private fun page(login: AppCompatActivity, tag: String): View =
        login.supportFragmentManager.findFragmentByTag(tag)!!.requireView()

    private fun addUser(name: String, password: String) =
        ReplacementServer.User(name, password, (server.users.size + 1).toString()).also { server.users += it }

    /** A guest opens login from the home page and logs in with account and password. */
    @Test
    fun logInWithAccountAndPassword() {
        val user = addUser("13800000001", "password1")
        val login = openLogin()
        val page = page(login, "accountFragment")
        assertTrue(page.isShown)
        type(page, R.id.editAccount, "138 0000 0001")
        type(page, R.id.editPassword, "password1")
        click(page, R.id.txtLogin)
        Launcher.waitFor { login.isFinishing }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals("13800000001", UserData.getCurrentUser()?.getAccount())
        assertTrue(UserData.getFullToken() in user.tokens)
    }

    /** Login's branches: a wrong password shows the server's message; an unknown account goes to registration. */
    @Test
    fun wrongPasswordAndUnknownAccount() {
        addUser("13800000001", "password1")
        val login = openLogin()
        val page = page(login, "accountFragment")
        type(page, R.id.editAccount, "13800000001")
        type(page, R.id.editPassword, "wrong-password")
        click(page, R.id.txtLogin)
        Launcher.waitFor { ShadowToast.getTextOfLatestToast() == "密码错误" }
        assertFalse(UserData.isLoggedIn())

        type(page, R.id.editAccount, "13900000009")
        click(page, R.id.txtLogin)
        Launcher.waitFor { ShadowToast.getTextOfLatestToast() == "该账号未注册，请先注册" }
        val register = shadowOf(login).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, register.component?.className)
        assertEquals("13900000009", register.getStringExtra(RegisterActivity.REGISTER_ACCOUNT))
    }

    /** Closing the keyboard on the login page gives the content back its navigation-bar padding. */
    @Test
    fun keyboardClosedKeepsTheNavigationPadding() {
        val login = openLogin()
        val content = login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        fun insets(ime: Int) = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48))
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, ime)).build()
        ViewCompat.dispatchApplyWindowInsets(login.window.decorView, insets(0))
        val withNavigation = content.paddingBottom
        ViewCompat.dispatchApplyWindowInsets(login.window.decorView, insets(900)) // the keyboard opens
        ViewCompat.dispatchApplyWindowInsets(login.window.decorView, insets(0)) // and closes
        assertEquals(withNavigation, content.paddingBottom)
    }

    /** What WeChat does after the user agrees: it opens the app's WXEntryActivity with its answer. */
    private fun wechatAnswers(code: String): Activity {
        val entry = Launcher.start(Intent().setClassName(app, WXEntryActivity::class.java.name)).get()
        val handler = BaseWXEntryActivity::class.java.getDeclaredField("eventHandler")
            .apply { isAccessible = true }.get(entry) as IWXAPIEventHandler
        handler.onResp(SendAuth.Resp().apply { this.code = code })
        return entry
    }

    /**
     * With WeChat installed, the login page's WeChat card asks WeChat for a code;
     * WXEntryActivity relays it to LoginVM, which logs in the bound account.
     */
    @Test
    fun wechatLoginRelaysTheAuthCode() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        addUser("13800000002", "password2").wxOpenId = "wx-code-1"
        val login = openLogin()
        val page = page(login, "wechatFragment")
        assertTrue(page.isShown)
        click(page, R.id.cardWechat)
        val entry = wechatAnswers("wx-code-1")
        assertTrue(entry.isFinishing)
        Launcher.waitFor { login.isFinishing }
        assertEquals("13800000002", UserData.getCurrentUser()?.getAccount())
    }

    /** The login page's register button opens registration; account, SMS code and password register and log in. */
    @Test
    fun registerWithSmsCode() {
        val login = openLogin()
        click(page(login, "accountFragment"), R.id.flRegister)
        val register = follow(login) as RegisterActivity
        val root = register.window.decorView
        type(root, R.id.editAccount, "13800000004")
        click(root, R.id.txtGetCode)
        type(root, R.id.editCode, sentCode("13800000004"))
        type(root, R.id.editPassword, "password4")
        type(root, R.id.editPassword2, "password4")
        click(root, R.id.llAgreement)
        click(root, R.id.txtRegister)
        Launcher.waitFor { register.isFinishing }
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast())
        assertEquals("password4", server.users.single { it.username == "13800000004" }.password)
        assertEquals("13800000004", UserData.getCurrentUser()?.getAccount())
    }

    /** The SMS code button counts down for 60 s, then offers a new code; a wrong code is refused. */
    @Test
    fun smsCodeCountdownAndWrongCode() {
        val login = openLogin()
        click(page(login, "accountFragment"), R.id.flRegister)
        val register = follow(login)
        val root = register.window.decorView
        val button = root.findViewById<android.widget.TextView>(R.id.txtGetCode)
        type(root, R.id.editAccount, "13800000005")
        click(root, R.id.txtGetCode)
        val code = sentCode("13800000005")
        Launcher.waitFor { button.text.endsWith("秒后重试") }
        assertFalse(button.isEnabled)
        click(root, R.id.txtGetCode)
        assertEquals(1, server.smsLog.size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("重新获取", button.text.toString())
        assertTrue(button.isEnabled)

        type(root, R.id.editCode, if (code == "111111") "222222" else "111111")
        type(root, R.id.editPassword, "password5")
        type(root, R.id.editPassword2, "password5")
        click(root, R.id.llAgreement)
        click(root, R.id.txtRegister)
        Launcher.waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(UserData.isLoggedIn())
        assertTrue(server.users.isEmpty())
    }

    /** "Forgot password" on the login page resets the password with an SMS code. */
    @Test
    fun resetPassword() {
        val user = addUser("13800000006", "password6")
        val login = openLogin()
        val page = page(login, "accountFragment")
        type(page, R.id.editAccount, "13800000006")
        click(page, R.id.txtForgetPassword)
        val reset = follow(login) as ResetPasswordActivity
        val root = reset.window.decorView
        click(root, R.id.txtGetCode)
        type(root, R.id.editCode, sentCode("13800000006"))
        type(root, R.id.editPassword, "newPassword6")
        type(root, R.id.editPassword2, "newPassword6")
        click(root, R.id.txtConfirm)
        Launcher.waitFor { reset.isFinishing }
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast())
        assertEquals("newPassword6", user.password)
    }

    /** The user centre shows the account, renames it, unbinds WeChat and logs out. */
    @Test
    fun userCentre() {
        val user = addUser("13800000007", "password7").apply { wxOpenId = "wx-7" }
        logIn(user)
        val centre = openUserCentre()
        assertTrue(texts(centre).containsAll(listOf("13800000007", "已绑定")))
        clickRow(centre.window.decorView, "昵称")
        confirmDialog(typed = "新昵称")
        Launcher.waitFor { "新昵称" in texts(centre) }
        assertEquals("新昵称", user.nickname)
        clickRow(centre.window.decorView, "微信")
        confirmDialog()
        Launcher.waitFor { "未绑定" in texts(centre) }
        assertEquals(null, user.wxOpenId)
        click(centre.window.decorView, R.id.txtLogout)
        confirmDialog()
        assertFalse(UserData.isLoggedIn())
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast())
        Launcher.waitFor { centre.isFinishing }
    }

    /** Binding a WeChat that another account holds asks first, and on confirm moves it to this account. */
    @Test
    fun userCentreRebindsAWechatBoundElsewhere() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val other = addUser("13800000010", "password10").apply { wxOpenId = "wx-10" }
        val user = addUser("13800000011", "password11")
        logIn(user)
        val centre = openUserCentre()
        clickRow(centre.window.decorView, "微信")
        wechatAnswers("wx-10")
        Launcher.waitFor { "该微信已绑定其他账号" in Launcher.texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        confirmDialog()
        Launcher.waitFor { user.wxOpenId == "wx-10" }
        assertEquals(null, other.wxOpenId)
    }

    /** The user centre's other settings open order history, password reset and, after a warning, account deletion. */
    @Test
    fun moreAccountActions() {
        logIn(addUser("13800000008", "password8"))
        val other = openOther()
        val root = other.window.decorView
        val started = listOf("订单记录", "修改密码").map { label ->
            clickRow(root, label)
            shadowOf(other).nextStartedActivity.component?.className
        }
        assertEquals(listOf(OrderHistoryActivity::class.java.name, ResetPasswordActivity::class.java.name), started)
        clickRow(root, "注销账号")
        assertEquals(null, shadowOf(other).nextStartedActivity)
        confirmDialog()
        assertEquals(DeleteAccountActivity::class.java.name, shadowOf(other).nextStartedActivity.component?.className)
    }

    /** Deleting the account (user centre → other → 注销账号) takes an SMS code; the server forgets the user and the app logs out. */
    @Test
    fun deleteAccount() {
        val user = addUser("13800000009", "password9")
        logIn(user)
        val other = openOther()
        clickRow(other.window.decorView, "注销账号")
        confirmDialog()
        val delete = follow(other)
        val root = delete.window.decorView
        type(root, R.id.editAccount, "13800000009")
        click(root, R.id.txtGetCode)
        type(root, R.id.editCode, sentCode("13800000009"))
        click(root, R.id.txtConfirm)
        Launcher.waitFor { delete.isFinishing }
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast())
        assertFalse(user in server.users)
        assertFalse(UserData.isLoggedIn())
    }

    /** Order history (user centre → other → 订单记录) lists the user's orders from the server; "question" opens feedback about that order. */
    @Test
    fun orderHistoryAndFeedbackOnAnOrder() {
        val user = addUser("13800000010", "password10")
        logIn(user)
        // a closed order is listed; an order still waiting for payment and another user's order are not
        server.orders += ReplacementServer.Order("T-1001", user.username, 1, 1200, "11", System.currentTimeMillis()).apply { status = 4 }
        server.orders += ReplacementServer.Order("T-1002", user.username, 2, 6800, "22", System.currentTimeMillis())
        server.orders += ReplacementServer.Order("T-other", "someone else", 1, 6800, "21", System.currentTimeMillis()).apply { status = 4 }
        val other = openOther()
        clickRow(other.window.decorView, "订单记录")
        val orders = follow(other)
        Launcher.waitFor { "月度会员" in texts(orders) }
        val shown = texts(orders)
        assertTrue(shown.toString(), shown.containsAll(listOf("订单号：T-1001", "支付宝", "已取消", "¥12")))
        assertFalse(shown.any { "T-1002" in it || "T-other" in it })
        click(orders.window.decorView, R.id.txtQuestion)
        val feedback = shadowOf(orders).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, feedback.component?.className)
        assertEquals(FeedbackType.ORDER, feedback.getSerializableExtra(FeedbackActivity.FEEDBACK_TYPE))
        assertTrue(feedback.getStringExtra(FeedbackActivity.FEEDBACK_CONTENT)!!.startsWith("订单号：T-1001"))
    }

    /**
     * ServerConfig's 401 rule: an expired token is refreshed and the request retried; when the
     * refresh token is refused too, the user is logged out and sent home.
     */
    @Test
    fun expiredTokenIsRefreshedElseLoggedOut() {
        val user = addUser("13800000011", "password11")
        logIn(user)
        val centre = openUserCentre()
        user.tokens.clear()
        clickRow(centre.window.decorView, "昵称")
        confirmDialog(typed = "新名字")
        Launcher.waitFor { user.nickname == "新名字" }
        assertTrue(UserData.getFullToken() in user.tokens)

        user.tokens.clear()
        user.refreshTokens.clear()
        clickRow(centre.window.decorView, "昵称")
        confirmDialog(typed = "再改名")
        Launcher.waitFor { !UserData.isLoggedIn() }
        assertEquals("新名字", user.nickname)
        assertTrue(ShadowToast.showedToast("登录已过期，请重新登录"))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        Launcher.waitFor { centre.isFinishing }
    }
}
