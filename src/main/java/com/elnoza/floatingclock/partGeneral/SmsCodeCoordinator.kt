/*
 * Drives a "get code" button that requests an SMS code for an account. Once an account provider is
 * set, a click runs the request in this scope, with a loading dialog shown and dismissed on the
 * main thread. On success it records the send time and starts a self-reposting countdown that
 * keeps the button disabled until the interval passes. On failure it resets the button to its
 * retry state and shows an error.
 */
package com.elnoza.floatingclock.partGeneral

import android.widget.TextView
import com.elnoza.base.ext.formatResString
import com.elnoza.base.ext.getElapsedRealtimeMillis
import com.elnoza.base.ext.throttleClick
import com.elnoza.base.ext.toMillis
import com.elnoza.clock.R
import com.elnoza.common.network.request.EmptyDataResponseWrapper
import com.elnoza.common.network.request.ResponseWrapper.Companion.showError
import com.elnoza.floatingclock.dialog.LoadingDialog
import com.elnoza.floatingclock.partGeneral.mvvm.model.GeneralModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toast.showToast
import logging.tryOrNull
class SmsCodeCoordinator(
    override val coroutineContext: CoroutineContext,
    private val type: CodeType,
    private val codeBtn: TextView,
    ///////////验证码间隔
    private val intervalMillis: Long = 60.toMillis()
) : CoroutineScope {

    /**
     * Built on first use from the button's context, so no dialog exists until a send is attempted.
     */
    private val loadingDialog: LoadingDialog by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        LoadingDialog(codeBtn.context)
    }
    /**
     * Elapsed-realtime time of the last successful send; 0 lets the first click pass the interval
     * check.
     */
    private var lastSendTime = 0L
    private var accountProvider: (() -> String?)? = null

    private val countdownTask = object : Runnable {
        override fun run() {
            // Remaining wait; e.g. sent at 100000 with a 60000 interval, at 130500 this is 29500,
            // shown as 29 by integer division.
            val interval = lastSendTime + intervalMillis - getElapsedRealtimeMillis()
            if (interval > 0) {
                codeBtn.text = formatResString(R.string.codeWaiting, interval / 1000)
                // Reposts itself until the remaining time is no longer positive, then falls to the
                // retry branch.
                codeBtn.postDelayed(this, 1.toMillis())
                codeBtn.isEnabled = false
            } else {
                codeBtn.setText(R.string.codeRetry)
                codeBtn.isEnabled = true
            }
        }
    }

    fun setAccountProvider(getAccount: () -> String?) {
        codeBtn.setText(R.string.codeGetCode)
        codeBtn.throttleClick {
            // Clicks are ignored until the interval since the last successful send has passed.
            if (getElapsedRealtimeMillis() - lastSendTime > intervalMillis) {
                sendCode()
            }
        }
        accountProvider = getAccount
    }

    fun reset() {
        lastSendTime = 0L
        // Drops any pending countdown tick so it cannot disable the button again.
        codeBtn.removeCallbacks(countdownTask)
        codeBtn.setText(R.string.codeRetry)
        codeBtn.isEnabled = true
    }

    fun startCountdown() {
        codeBtn.post(countdownTask)
    }

    fun sendCode() {
        val account = accountProvider?.invoke()
        // A null or empty account sends nothing and leaves the button as it is.
        if (account.isNullOrEmpty()) {
            return
        }
        launch {
            withContext(Dispatchers.Main) {
                loadingDialog.show()
            }
            val response: EmptyDataResponseWrapper? = tryOrNull {
                GeneralModel.getInstance().getSmsCode(type, account)
            }
            withContext(Dispatchers.Main) {
                loadingDialog.dismiss()
            }
            // A null response, from a thrown call, counts as a failure.
            if (response != null && response.success) {
                lastSendTime = getElapsedRealtimeMillis()
                startCountdown()
                showToast(R.string.codeSendSuccess)
            } else {
                reset()
                response.showError(R.string.codeSendFailed)
            }
        }
    }
}
