package com.elnoza.floatingclock.utils.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.elnoza.base.ext.copyToClipboard
import com.elnoza.base.ext.encodeUriSafe
import com.elnoza.base.ext.getQueryParameterSafe
import com.elnoza.base.ext.getString
import com.elnoza.base.ext.mapNotNullSafe
import com.elnoza.base.ext.openUri
import com.elnoza.base.ext.orFalse
import com.elnoza.base.ext.parseUriSafe
import com.elnoza.clock.R
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.sdk.wechat.WechatUtil
import com.elnoza.floatingclock.room.base.RoomData
import dialog.DialogFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.logDebug
import logging.logException
import toast.showToast
import toast.showToastRes
object ExternalLinkUtil {


    /**
     * Extract URLs from the given text using a regular expression pattern.
     *
     * This function searches for URLs in the input [text] using a regex pattern.
     * It looks for different types of URLs, such as those starting with "http", "https",
     * or other protocols, and returns a list of the detected URLs.
     *
     * @param text The string in which to search for URLs.
     * @return A list of URLs found in the [text].
     */
    private fun extractUrls(text: String): List<String> {
        val list = mutableListOf<String>()
        // Matches come back in the order they appear in the text, and parseUri takes the first one
        // that has a non-empty scheme.
        urlPattern.findAll(text).toList().mapNotNullSafe {
            it.value
        }.let {
            list.addAll(it)
        }
        return list
    }





    private fun showUriError(uri: Uri?) {
        showErrorToast(uri?.toString())
    }

    /**
     * Case-insensitive match for a scheme (a letter, then letters, digits, "+", "." or "-")
     * followed by "://". The run after it stops at whitespace, Unicode separators, control
     * characters, quotes and a listed set of mostly full-width punctuation. This lets a URL inside
     * a sentence end at the punctuation next to it.
     */
    private val urlPattern = run {
        Regex(
            "(?i)\\b([a-z][a-z0-9+.\\-]*://[^\\s\\p{Z}\\p{C}\"'，。；：！？、＜＞｀＊＠＄％＾＆＿＋－￣（）《》【】〔〕［］“”‘’—…·「」『』＼｜／]+)",
        )
    }

    private fun parseUri(link: String?, processUrl: Boolean = true, addHttpScheme: Boolean = true): Uri? {
        if (link == null) return null
        val possibleUrls = extractUrls(link)
        var needUri = possibleUrls.mapNotNullSafe { url ->
            url.parseUriSafe()?.takeIf { !it.scheme.isNullOrEmpty() }
        }.firstOrNull()
        if (needUri == null) {
            needUri = link.parseUriSafe()
        }
        val convertUri = if (addHttpScheme && needUri?.scheme == null) {
            "https://$link".parseUriSafe()
        } else if (needUri?.scheme != null) {
            needUri
        } else {
            null
        }
        if (convertUri == null && processUrl) {
            showErrorToast(link)
        }
        return convertUri
    }

    private fun handlePackageLink(link: String?): String? {
        if (link == null) {
            return null
        }
        if (link.startsWith("package://")) {
            val uri = link.parseUriSafe()
            val packageName = uri?.host
            val activityName = uri?.getQueryParameterSafe("activity")
            try {
                val app = MyApplication.instance
                val intent = Intent()
                intent.setClassName(packageName!!, activityName!!)
                // Required because the activity is started from the application context rather
                // than from an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                app.startActivity(intent)
            } catch (e: Exception) {
                e.logException()
                showErrorToast(link)
            }
            return null
        }
        return link
    }


    private fun showErrorToast(linkString: String?) {
        if (linkString == null) {
            showToastRes(R.string.errorUriJump)
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            RoomData.getInstance()
                .getLinkDao()
                .fullList().firstNotNullOfOrNull {
                    val prefixes = it.matchPrefixes ?: return@firstNotNullOfOrNull null
                    if (prefixes.isEmpty()) return@firstNotNullOfOrNull null
                    if (prefixes.any { prefix -> linkString.startsWith(prefix, ignoreCase = true) }) {
                        it
                    } else {
                        null
                    }
                }?.let {
                    // A null installHint is formatted as an empty string. If no entry matches, the
                    // generic errorUriJump toast is shown instead.
                    showToast(
                        getString(
                            R.string.errorUriJumpWithName,
                            it.installHint ?: ""
                        )
                    )
                } ?: showToastRes(
                R.string.errorUriJump
            )
        }
    }

    /**
     * Like the other parse*Link steps, this returns null when an app was started, which ends the
     * chain. It returns the original uri otherwise, including when the rewritten launch fails. A
     * matching URI keeps its host, path and query and only gets a new scheme.
     */
    private fun parseTaobaoLink(uri: Uri?): Uri? {
        if (uri == null) {
            return null
        }
        if (!uri.hostMatches("tb", "taobao", "tbopen")) {
            return uri
        }

        val success = tryOrFalse {
            val taobaoUri = uri.buildUpon().scheme("taobao").build()
            tryLaunch(taobaoUri)
        }
        return if (success) null else uri
    }

    private fun parseTmallLink(uri: Uri?): Uri? {
        if (uri == null) {
            return null
        }
        if (!uri.hostMatches("tmall")) {
            return uri
        }

        val success = tryOrFalse {
            // The whole original URI string is placed, as is, into the h5Url query value of a
            // fixed app link.
            tryLaunch(Uri.parse("tmall://page.tm/appLink?h5Url=${uri}"))
        }
        return if (success) null else uri
    }

    private fun parseJdLink(uri: Uri?): Uri? {
        if (uri == null) {
            return null
        }
        // hostMatches tests substrings, so ".jd." matches a host such as "x.jd.y", and "3.cn"
        // matches any host containing it.
        if (!uri.hostMatches(".jd.", "3.cn")) {
            return uri
        }
        val success = tryOrFalse {
            // The original URI is encoded with encodeUriSafe before it is put into the url field
            // of the params value.
            tryLaunch(Uri.parse("openApp.jdMobile://virtual?params={\"des\":\"getCoupon\",\"category\":\"jump\",\"url\":\"${uri.toString().encodeUriSafe()}\"}"))
        }
        return if (success) null else uri
    }

    private fun parsePddLink(uri: Uri?): Uri? {
        if (uri == null) {
            return null
        }
        val hasGoodsId = uri.getQueryParameterSafe("goods_id").isNullOrEmpty().not()
        if (hasGoodsId || uri.getQueryParameterSafe("launch_pdd") == "1") {
            val success = tryOrFalse {
                val pddUri = uri.buildUpon().scheme("pinduoduo").build()
                tryLaunch(pddUri)
            }
            return if (success) null else uri
        }
        return uri
    }

    private fun parseVipLink(uri: Uri?): Uri? {
        if (uri == null) {
            return null
        }
        if (uri.hostMatches("vip.com")) {
            val success = tryOrFalse {
                // Only the query string is carried into the fixed showGoodsDetail target; the host
                // and path are dropped.
                tryLaunch(Uri.parse("vipshop://showGoodsDetail?${uri.query}"))
            }
            return if (success) null else uri
        }
        return uri
    }

    private fun parseDewuLink(uri: Uri?): Uri? {
        if (uri == null) {
            return null
        }
        if (!uri.hostMatches("dewu.com")) {
            return uri
        }
        val success = tryOrFalse {
            // The full URI is encoded and passed as routerUrl, so its own query survives inside
            // the new link.
            val url = uri.toString().encodeUriSafe()
            tryLaunch(Uri.parse("dewulink://m.dewu.com/note?routerUrl=$url"))
        }
        return if (success) null else uri
    }

    /**
     * Substring test, not an exact or suffix match. A URI without a host never matches.
     */
    private fun Uri.hostMatches(vararg matches: String): Boolean {
        val host = host ?: return false
        return matches.any {
            host.contains(it)
        }
    }

    /**
     * Turns any exception from the block into false after logging it, so the calling parse step
     * falls back to returning the original uri.
     */
    private inline fun tryOrFalse(block: () -> Boolean): Boolean {
        return try {
            block()
        } catch (e: Exception) {
            e.logException()
            false
        }
    }

    /**
     * Returns true as soon as startActivity returns without throwing. If no activity can handle
     * the URI, the exception is logged and false is returned. A null packageName leaves the intent
     * open to any matching app, and NEW_TASK is needed when starting from the application context.
     */
    private fun tryLaunch(uri: Uri, packageName: String? = null): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setPackage(packageName)
        try {
            logDebug("try launch url:$uri")
            MyApplication.instance
                .startActivity(intent)
            return true
        } catch (e: Exception) {
            e.logException()
            return false
        }
    }

    /**
     * Null or empty input shows uriJumpEmpty and stops; all other input is trimmed first. Package
     * and mini-program links are checked on the raw string before parseUri, because parsing could
     * drop or rewrite them. The order of the rewrite steps decides which app gets the first try,
     * and needJump only controls whether the mini-program dialog appears.
     */
    fun openLink(context: Context, uri: String?, needJump: Boolean = true) {
        if (uri.isNullOrEmpty()) {
            showToastRes(R.string.uriJumpEmpty)
            return
        }
        uri
            .trim()
            .let {
                handlePackageLink(it)
            }
            .let {
                handleWechatLink(it, context, needJump)
            }
            .let {
                parseUri(it, true, true)
            }
            .let {
                AppConfigRepository.convertUrl(it)
            }
            .let {
                parseJdLink(it)
            }
            .let {
                parseTmallLink(it)
            }
            .let {
                parseTaobaoLink(it)
            }
            .let {
                parsePddLink(it)
            }
            .let {
                parseVipLink(it)
            }
            .let {
                parseDewuLink(it)
            }
            .let { uriWeGot ->
                handleLink(uriWeGot)
            }
    }

    fun resolveLinkString(
        link: String?,
        addHttpScheme: Boolean = false,
    ): String? {
        return if (link == null) {
            null
        } else if (link.startsWith("#小程序://").orFalse()) {
            link
        } else {
            parseUri(link, processUrl = false, addHttpScheme = addHttpScheme)?.toString()
        }
    }

    /**
     * 处理微信小程序及相关链接
     * 
     * @param link 原始链接
     * @param context 上下文
     * @param showDialog 是否显示确认对话框
     * @return 处理后的链接，如果已处理则返回null
     */
    fun handleWechatLink(link: String?, context: Context, showDialog: Boolean): String? {
        if (link == null) {
            return null
        }
        // Every recognized form returns null and ends the chain, even when WechatUtil reports the
        // app as missing. With showDialog, null is returned while the dialog is still open:
        // confirm shares the text if the app is installed, and cancel copies the text to the
        // clipboard.
        return when {
            link.contains("#小程序://") || link.startsWith("mp://") -> {
                if (showDialog) {
                    DialogFactory.createBuilder()
                        .setTitle(R.string.linkMiniProgramDialogTitle)
                        .setContent(R.string.linkMiniProgramDialogContent)
                        .setPositiveButton(R.string.linkMiniProgramConfirm) {
                            if (!WechatUtil.isWechatInstalled()) {
                                showToastRes(R.string.wechatNotInstalled)
                                return@setPositiveButton
                            }
                            WechatUtil.shareText(link)
                        }
                        .setNegativeButton(R.string.linkMiniProgramCancel) {
                            copyToClipboard(link, true)
                        }
                        .show(context)
                } else {
                    if (!WechatUtil.isWechatInstalled()) {
                        showToastRes(R.string.wechatNotInstalled)
                        return null
                    }
                    WechatUtil.shareText(link)
                }
                null
            }

            link.startsWith("weixin://") -> {
                if (!WechatUtil.isWechatInstalled()) {
                    showToastRes(R.string.wechatNotInstalled)
                    return null
                }
                WechatUtil.openMiniProgramUri(link)
                null
            }

            link.startsWith("gh_") -> {
                if (!WechatUtil.isWechatInstalled()) {
                    showToastRes(R.string.wechatNotInstalled)
                    return null
                }
                WechatUtil.launchMiniProgram(link)
                null
            }

            else -> link
        }
    }

    /**
     * This is the last step of openLink; a null uri means an earlier step already handled or
     * rejected the link. When openUri returns false, the error toast receives the URI string and
     * can therefore show a matching install hint.
     */
    private fun handleLink(uri: Uri?) {
        if (uri == null) {
            return
        }
        logDebug("handleLink url:$uri")
        val result = uri.openUri(MyApplication.instance)
        if (!result) {
            showUriError(uri)
        }
    }

    /**
     * Only paths that start with gh_ are launched. A null path gets the generic error toast, a
     * missing app gets the not-installed toast, and any other path gets the prefix-matched error
     * toast.
     */
    fun openWechatLink(wxPath: String?) {
        if (wxPath == null) {
            showErrorToast(null)
            return
        }
        if (!WechatUtil.isWechatInstalled()) {
            showToastRes(R.string.wechatNotInstalled)
            return
        }
        if (wxPath.startsWith("gh_")) {
            WechatUtil.launchMiniProgram(wxPath)
        } else {
            showErrorToast(wxPath)
        }
    }

}
