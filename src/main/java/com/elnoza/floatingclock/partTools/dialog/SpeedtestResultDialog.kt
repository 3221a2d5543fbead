/*
 * Shows the upload and download results of a speed test in a fixed-width dialog with a close icon
 * and a restart button. showResult fills the text, sets the restart action and only then shows the
 * dialog. Callers should therefore use showResult rather than show.
 */
package com.elnoza.floatingclock.partTools.dialog

import android.content.Context
import com.elnoza.base.ext.formatString
import com.elnoza.base.ext.setMultiClick
import com.elnoza.clock.R
import com.elnoza.clock.databinding.DialogSpeedtestBinding
import com.elnoza.floatingclock.clockMode.TrafficSpeedMonitor
import com.elnoza.floatingclock.dialog.base.BaseDialog
import com.elnoza.floatingclock.partTools.mvvm.vm.SpeedTestResult

class SpeedtestResultDialog(context: Context) : BaseDialog<DialogSpeedtestBinding>(context) {

    init {
        binding.imgClose.setMultiClick { dismiss() }
    }

    /**
     * 310 is converted from dp through the dp extension.
     */
    override fun getDialogWidth(): Int {
        return 310.dp
    }

    fun showResult(result: SpeedTestResult, onRestart: () -> Unit) {
        // 设置结果
        binding.txtUpload.text = if (result.upload <= 0L) {
            formatString(R.string.toolSpeedTestFailed)
        } else TrafficSpeedMonitor.instance.formatSpeed(result.upload)

        binding.txtDownload.text = if (result.download <= 0L) {
            formatString(R.string.toolSpeedTestFailed)
        } else TrafficSpeedMonitor.instance.formatSpeed(result.download)

        // 点击按钮
        binding.txtButton.setMultiClick {
            // The restart callback runs before dismiss, so the caller can start a new test as the
            // dialog closes.
            onRestart()
            dismiss()
        }

        super.show()
    }

}
