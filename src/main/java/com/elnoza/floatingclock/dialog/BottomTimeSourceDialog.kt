/*
 * Lets the user add a custom NTP time source, or edit an existing one, in a bottom sheet, checking
 * the host by fetching network time before reporting it. The companion show stores the optional
 * existing SourceBean and the result callback. That bean decides the add or edit labels and the
 * prefilled fields in onBindContent. Typing re-evaluates whether the add button is enabled.
 * Pressing it runs checkInput, which rejects duplicate names, then starts a coroutine NTP fetch
 * and either shows an error or dismisses and returns a CustomSourceBean.
 */
package com.elnoza.floatingclock.dialog

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.show
import com.elnoza.clock.R
import com.elnoza.clock.databinding.DialogBottomTimeSourceBinding
import com.elnoza.floatingclock.clockMode.time.NTPHelper
import com.elnoza.floatingclock.dialog.base.BaseBottomSheetDialog
import com.elnoza.floatingclock.partGeneral.TimeSourceManager
import com.elnoza.floatingclock.partGeneral.bean.CustomSourceBean
import com.elnoza.floatingclock.partGeneral.bean.SourceBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BottomTimeSourceDialog : BaseBottomSheetDialog<DialogBottomTimeSourceBinding>() {
    companion object {
        /**
         * A null bean means a new source is being added; a non-null bean puts the sheet in edit
         * mode, and its tag is carried into the result.
         */
        fun show(fm: FragmentManager, bean: SourceBean? = null, onResult: (CustomSourceBean) -> Unit) {
            BottomTimeSourceDialog().apply {
                this.source = bean
                this.onSourceResult = onResult
            }.show(fm, "BottomTimeSource")
        }
    }

    override fun isFullHeight() = expanded

    private var source: SourceBean? = null
    private var onSourceResult: ((CustomSourceBean) -> Unit)? = null
    /**
     * Holds the running verification so that a repeated press cancels the earlier fetch before
     * starting a new one.
     */
    private var checkJob: Job? = null
    private var expanded = false

    private fun checkInput() {
        binding.editUrl.clearError()
        binding.editTitle.clearError()
        // Stops silently if either field yields no text.
        val url = binding.editUrl.getText()?.trim() ?: return
        val title = binding.editTitle.getText()?.trim() ?: return
        // The duplicate check is skipped when an edited source keeps its name, so it is not
        // rejected for clashing with itself.
        if (source?.name != title) {
            if (TimeSourceManager.hasSourceNamed(title)) {
                binding.editTitle.showErrorRes(R.string.timeSourceDialogNameError)
                return
            }
        }

        // The button is disabled and its label swapped for the loading animation while the fetch
        // runs.
        binding.llAdd.isEnabled = false
        binding.txtAdd.hide()
        binding.imgLoading.show()
        binding.imgLoading.play()
        checkJob?.cancel()
        checkJob = lifecycleScope.launch {
            val times = NTPHelper.fetchNetworkTime(url)
            // A null result counts as an unreachable host: the URL error is shown and the button
            // restored so the user can retry.
            if (times == null) {
                binding.editUrl.showErrorRes(R.string.timeSourceDialogUrlError)
                binding.llAdd.isEnabled = true
                binding.txtAdd.show()
                binding.imgLoading.hide()
                binding.imgLoading.stop()
            } else {
                // On success the sheet closes and the callback gets the trimmed title and URL plus
                // the original tag, which is null for a new source.
                dismiss()
                onSourceResult?.invoke(CustomSourceBean(title, url, source?.tag))
            }
        }
    }

    override fun onBindContent(binding: DialogBottomTimeSourceBinding) {
        binding.imgLoading.hide()
        binding.txtError.text = ""
        if (source == null) {
            binding.txtTitle.setText(R.string.timeSourceDialogTitle)
            binding.txtAdd.setText(R.string.add)
        } else {
            binding.txtTitle.setText(R.string.timeSourceDialogEditTitle)
            binding.txtAdd.setText(R.string.save)
        }

        val originTitle = source?.name
        val originUrl = source?.ntpHost

        binding.editTitle.setText(originTitle)
        binding.editUrl.setText(originUrl)

        // Done on the title moves focus to the URL; done on the URL presses the add button, which
        // runs the same check.
        binding.editTitle.setOnEditorDoneListener {
            binding.editUrl.getEditText().requestFocus()
        }
        binding.editUrl.setOnEditorDoneListener {
            binding.llAdd.performClick()
        }

        // The button is enabled only when both trimmed fields are non-empty and at least one
        // differs from the original. Editing a source without changing its name or host leaves it
        // disabled, and a new source needs both fields filled.
        val onInputChanged: ((String?) -> Unit) = {
            val url = binding.editUrl.getText()?.trim().orEmpty()
            val title = binding.editTitle.getText()?.trim().orEmpty()
            val titleSame = source?.name == title
            val urlSame = source?.ntpHost == url
            val enabled = url.isNotEmpty() && title.isNotEmpty() && !(titleSame && urlSame)
            binding.llAdd.isEnabled = enabled
            binding.txtAdd.isEnabled = enabled
        }
        binding.editTitle.setOnTextChange(onInputChanged)
        binding.editUrl.setOnTextChange(onInputChanged)

        // Runs once at bind time so the button starts in the right state before any typing.
        onInputChanged(null)

        binding.txtCancel.onClick { dismiss() }
        binding.llAdd.onClick {
            checkInput()
        }
    }
}
