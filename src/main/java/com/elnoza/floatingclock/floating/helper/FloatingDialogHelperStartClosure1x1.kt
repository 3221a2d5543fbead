/*
 * Starts asynchronous jobs over the ping targets taken by subListSafe(0..4), handing each one the
 * target and a shared callback. The first callback to report a positive delay sets
 * FloatingDialogHelper.starting, cancels the other jobs and requests permission to start. When the
 * jobs have been awaited and no start has begun, a no-network dialog is shown.
 */
package com.elnoza.floatingclock.floating.helper

import androidx.appcompat.app.AppCompatActivity
import com.elnoza.base.ext.subListSafe
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * 测试可以正常ping通的服务器，ping通了之后执行操作，否则提示网络错误。
 */
internal class FloatingDialogHelperStartClosure1x1(
    private val activity: AppCompatActivity,
    private val prohibitAD: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val jobs = ArrayList<Deferred<*>>()
        // Every job shares this callback. A delay of zero or less is ignored, so only a positive
        // result can start the app. Once a start has begun, the check of starting made before
        // taking the lock on FloatingDialogHelper lets later callbacks skip that lock.
        val firstResultJobFounded: (Long) -> Unit = { delayMs ->
            if (!FloatingDialogHelper.starting) {
                synchronized(FloatingDialogHelper) {
                    if (delayMs <= 0) {
                        // 没有得到有效的延迟时间，跳过。
                    } else {
                        // The flag is set before the jobs are cancelled, so later callbacks and
                        // the check after awaitAll see that a start has begun.
                        FloatingDialogHelper.starting = true
                        // 取消剩余的任务
                        for (job in jobs) {
                            job.cancel()
                        }
                        // 申请权限并启动
                        FloatingDialogHelper.requestPermissionAndStart(activity, prohibitAD)
                    }
                }
            }
        }
        for (bean in AppConfigRepository.pingServerTargets.subListSafe(0..4)) {
            jobs.add(scope.async(block = FloatingDialogHelperStartClosure1x1x1x1(bean, firstResultJobFounded)))
        }
        // Execution continues past this point only after the awaited jobs are done. The dialog is
        // then shown only if no callback set starting.
        jobs.awaitAll()
        // 已经找到可用的服务器，跳过这次检查。
        if (FloatingDialogHelper.starting) {
            return
        }
        FloatingDialogHelper.showNoNetworkDialog(activity)
    }
}
