/*
 * Text watcher that, after every edit, enables the copy image only while the extra field is
 * non-empty. It reads the field directly rather than the passed Editable, and the other two
 * callbacks do nothing.
 */
package com.elnoza.floatingclock.partEvent.activity

import android.text.Editable
import android.text.TextWatcher
import com.elnoza.clock.databinding.ActivityEventEditBinding

class EventEditActivityInitBottomContentLambdaInlinedDoAfterTextChangedClosure0x1(private val binding: ActivityEventEditBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) { binding.imgCopy.isEnabled = !binding.editExtra.text.isNullOrEmpty() }
}
