/*
 * Asks the user to rate the app in a market app and stores the outcome in CacheData as NeverShow,
 * Showed or Rated. showIfNeverShown opens it only when a market app exists and the status is still
 * NeverShow. Confirm stores Rated and starts rating, cancel stores Showed, and any other dismissal
 * moves NeverShow to Showed, so the automatic prompt does not return after a dismissal.
 */
package com.elnoza.floatingclock.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.elnoza.base.ext.setMultiClick
import com.elnoza.clock.databinding.DialogMarketRankBinding
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.dialog.base.BaseDialog
import com.elnoza.floatingclock.utils.AppMarketHelper

class MarketRankDialog(context: Context) : BaseDialog<DialogMarketRankBinding>(context) {

    override fun getDialogWidth(): Int {
        return 280.dp
    }

    init {
        binding.txtCancel.setMultiClick {
            onCancelClick(this, it)
        }

        binding.txtConfirm.setMultiClick {
            onConfirmClick(this, it)
        }

        // This also runs after the buttons dismiss, but it only upgrades NeverShow, so Rated or
        // Showed written by a button is kept.
        setOnDismissListener {
            markShowedOnDismiss(it)
        }

        // The inner views get handlers that do nothing, so a tap on the card is not handled as a
        // tap on the root.
        binding.bgView1.setMultiClick {
            onBgView1Click(it)
        }

        binding.bgView2.setMultiClick {
            onBgView2Click(it)
        }

        binding.imgAlert.setMultiClick {
            onAlertClick(it)
        }

        // A tap on the root outside those views dismisses the dialog.
        binding.root.setMultiClick { onRootClick(this, it) }
    }

    companion object {
        /**
         * Shows without checking for a market app or the stored status.
         */
        fun show(context: Context) {
            MarketRankDialog(context).show()
        }

        fun showIfNeverShown(context: Context) {
            if (!AppMarketHelper.hasMarketApp()) {
                return
            }
            if (CacheData.instance.marketDialogStatus == MarketDialogStatus.NeverShow) {
                MarketRankDialog(context).show()
            }
        }

        fun onCancelClick(dialog: MarketRankDialog, view: View) {
            CacheData.instance.marketDialogStatus = MarketDialogStatus.Showed
            dialog.dismiss()
        }

        /**
         * The status is written before the market opens, so it reads Rated whether or not a rating
         * is actually left.
         */
        fun onConfirmClick(dialog: MarketRankDialog, view: View) {
            CacheData.instance.marketDialogStatus = MarketDialogStatus.Rated
            AppMarketHelper.rateApp()
            dialog.dismiss()
        }

        fun markShowedOnDismiss(it: DialogInterface) {
            val cacheData = CacheData.instance
            if (cacheData.marketDialogStatus == MarketDialogStatus.NeverShow) {
                cacheData.marketDialogStatus = MarketDialogStatus.Showed
            }
        }

        fun onBgView1Click(view: View) {
            // 不允许响应：
        }

        private fun onBgView2Click(it: View) {
            // 不允许响应：
        }

        fun onAlertClick(view: View) {
            // 不允许响应：
        }

        fun onRootClick(dialog: MarketRankDialog, view: View) {
            dialog.dismiss()
        }
    }
}
