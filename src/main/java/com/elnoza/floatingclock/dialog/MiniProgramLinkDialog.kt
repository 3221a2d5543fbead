/*
 * Offers a mini program link in one of two layouts chosen by hasInput. One has an input field and
 * a confirm button that passes the typed link to ExternalLinkUtil.openWechatLink. The other is a
 * notice with a single OK button. Each button dismisses the dialog.
 */
package com.elnoza.floatingclock.dialog

import android.content.Context
import android.view.View
import com.elnoza.base.ext.setGone
import com.elnoza.base.ext.setMultiClick
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setVisible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.DialogLinkMimiProgramBinding
import com.elnoza.floatingclock.dialog.base.BaseDialog
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.floatingclock.utils.link.ExternalLinkUtil

class MiniProgramLinkDialog(context: Context, val hasInput: Boolean) : BaseDialog<DialogLinkMimiProgramBinding>(context) {

    init {
        binding.txtTutorial.setMultiClick {
            onTutorialClick(this, it)
        }

        binding.txtCancel.setMultiClick {
            onCancelClick(this, it)
        }

        binding.txtConfirm.setMultiClick {
            onConfirmClick(binding, this, it)
        }

        // Without input, cancel is relabelled OK and coloured blue, so it is the only way to
        // acknowledge the notice.
        if (hasInput) {
            setVisible(binding.editText)
            setVisible(binding.txtConfirm)
            binding.txtCancel.setTextColorRes(R.color.textTertiary)
        } else {
            setGone(binding.editText)
            setGone(binding.txtConfirm)
            binding.txtCancel.setText(R.string.ok)
            binding.txtCancel.setTextColorRes(R.color.blue)
        }
    }

    companion object {
        fun onConfirmClick(binding: DialogLinkMimiProgramBinding, dialog: MiniProgramLinkDialog, it: View) {
            // The text is trimmed and passed on even when it is empty or null.
            val link = binding.editText.getText()?.trim()?.toString()
            ExternalLinkUtil.openWechatLink(link)
            dialog.dismiss()
        }

        fun onCancelClick(dialog: MiniProgramLinkDialog, it: View) {
            dialog.dismiss()
        }

        private fun onTutorialClick(
            dialog: MiniProgramLinkDialog,
            it: View
        ) {
            // If the links info or its miniProgram entry is null, nothing opens, but the dialog
            // still dismisses.
            AppConfigRepository.instance.getLinksInfo()?.miniProgram?.navigate(it.context)
            dialog.dismiss()
        }
    }
}
