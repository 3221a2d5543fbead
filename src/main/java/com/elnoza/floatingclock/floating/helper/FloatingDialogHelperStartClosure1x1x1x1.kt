/*
 * Pings bean.serverUrl through ToolNetworkDelay as a suspend block, hands the measured delay to
 * callResult, and also returns it as the coroutine's result.
 */
package com.elnoza.floatingclock.floating.helper

import com.elnoza.floatingclock.clockMode.ToolNetworkDelay
import com.elnoza.floatingclock.partGeneral.bean.PingBean
import kotlinx.coroutines.CoroutineScope

/**
 * 单独处理ping值，并回调结果
 */
internal class FloatingDialogHelperStartClosure1x1x1x1(
    private val bean: PingBean,
    private val callResult: (pingValue: Long) -> Unit,
) : suspend (CoroutineScope) -> Long {

    override suspend fun invoke(scope: CoroutineScope): Long {
        return ToolNetworkDelay.pingServer(bean.serverUrl).apply {
            // The callback runs before the value is returned, on whatever dispatcher runs this
            // block.
            callResult(this)
        }
    }
}
