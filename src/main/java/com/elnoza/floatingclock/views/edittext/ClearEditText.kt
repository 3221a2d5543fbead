/*
 * A compound text input: a horizontal LinearLayout that inflates an inner EditText beside a clear
 * button, a password visibility toggle and a length counter, and forwards text, hint, colour,
 * size, input type and IME settings to that EditText. XML attributes are read once in init and
 * applied through the same public setters callers use. Text changes run through onTextUpdated,
 * which updates the clear button and counter, calls the text callback and runs errorChecker. Focus
 * changes run through updateFocusState, which sets the background, calls the input-finished
 * callback, runs inputChecker and may hide the keyboard. Error messages go to a sibling TextView
 * that is looked up lazily by id.
 */
package com.elnoza.floatingclock.views.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.findFragment

import com.elnoza.base.ext.DimensionUtil
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.addFilters
import com.elnoza.base.ext.getInflater
import com.elnoza.base.ext.hideKeyboard
import com.elnoza.base.ext.setFont
import com.elnoza.base.ext.setGone
import com.elnoza.base.ext.setLayoutGravity
import com.elnoza.base.ext.setMultiClick
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTextSizePx
import com.elnoza.base.ext.setTextSizeRes
import com.elnoza.base.ext.setVerticalPadding
import com.elnoza.base.ext.setVisible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ViewClearEdittextBinding
import com.elnoza.common.interf.CustomEditText

import logging.AppLog
import logging.DelegateFactory

import textinput.InputFilters

@SuppressLint("SetTextI18n")
class ClearEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CustomEditText {
    /**
     * Declared before the init block, so the binding is inflated before init calls any setter that
     * reaches binding.
     */
    private val binding: ViewClearEdittextBinding =
        ViewClearEdittextBinding.inflate(getInflater(context), this)
    private var inputFinishedCallback: ((str: String?) -> Unit)? = null
    private var textChangeCallback: ((str: String?) -> Unit)? = null
    private var clearClickCallback: ((view: View) -> Unit)? = null
    /**
     * Returns null when the text is acceptable and a message otherwise; it runs when focus is lost
     * and in validate.
     */
    private var inputChecker: ((str: String?) -> String?)? = null
    private var errorChecker: ((str: String?) -> String?)? = null
    /**
     * Kept here rather than installed on the layout because setOnFocusChangeListener is
     * overridden; it is called from the inner EditText's focus events.
     */
    private var focusChangeListener: OnFocusChangeListener? = null
    /**
     * When true, applyBackground does nothing. It stays false when built without attrs, but init
     * reads it with a default of true, so an XML instance gets the state backgrounds only if the
     * attribute is set to false.
     */
    private var useCustomBackground = false
    private var multiLine = false
    private var normalBackground: Int = R.drawable.bg_edit_normal
    private var focusedBackground: Int = R.drawable.bg_edit_focused
    private var errorBackground: Int = R.drawable.bg_edit_error
    /**
     * The change callback clears the cached errorTextView, so the getter searches again with the
     * new id.
     */
    private var errorTextViewId: Int by DelegateFactory.observable(0) {
        errorTextView = null
    }

    // 懒加载绑定的错误提示TextView
    private var errorTextView: TextView? = null
        get() {
            // The lookup waits until the view is attached, because parent and rootView are only
            // meaningful then. A miss leaves the field null, so the search is retried on the next
            // read. The parent is searched first, then the whole root.
            if (field == null && errorTextViewId != 0 && !isInEditMode && isAttachedToWindow) {
                val view = try {
                    val parentGroup = parent as? ViewGroup
                    val found = parentGroup?.findViewById<View>(errorTextViewId)
                        ?: rootView.findViewById<View>(errorTextViewId)
                    found as? TextView
                } catch (e: Exception) {
                    AppLog.e(e, "AppLog_tryOrNull")
                    e.printStackTrace()
                    null
                }
                // Styling and hiding happen only on the first successful lookup, because
                // afterwards the cached field is returned as is.
                field = view?.apply {
                    setTextSizeRes(R.dimen.textSize12)
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    setTextColorRes(R.color.orange)
                    setVerticalPadding(DimensionUtil.dpToPx(5))
                    setGone()
                }
            }
            return field
        }

    private var passwordShown = false
    private var showMaxLength = true
    private var errorState = false
    /**
     * 0 means no counter: onTextUpdated and setMaxLength show txtNumber only when this is
     * non-zero.
     */
    private var maxLength = 0

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(
                attrs, R.styleable.ClearEditText, defStyleAttr, 0
            )
            setText(array.getString(R.styleable.ClearEditText_android_text))
            setHint(array.getString(R.styleable.ClearEditText_android_hint))
            setTextSize(
                array.getDimension(
                    R.styleable.ClearEditText_android_textSize,
                    ResourceTextHelper.getDimension(this, R.dimen.textSize14)
                )
            )
            setTextColorInt(
                array.getColor(
                    R.styleable.ClearEditText_android_textColor,
                    ResourceTextHelper.getColor(this, R.color.textPrimary)
                )
            )
            setHintColorInt(
                array.getColor(
                    R.styleable.ClearEditText_android_textColorHint,
                    ResourceTextHelper.getColor(this, R.color.textQuaternary)
                )
            )
            setMaxLength(array.getInt(R.styleable.ClearEditText_android_maxLength, 0))
            setEnabled(array.getBoolean(R.styleable.ClearEditText_android_enabled, true))
            // Goes through setEditInputType, which also shows the password toggle for password
            // variations and sets the initial shown state.
            setInputType(array.getInt(R.styleable.ClearEditText_android_inputType, InputType.TYPE_CLASS_TEXT))
            multiLine = getInputType().and(InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0
            // A missing attribute gives 0, which setButtonResource ignores, keeping the layout's
            // own clear icon.
            setButtonResource(array.getResourceId(R.styleable.ClearEditText_android_button, 0))
            setImeOptions(
                array.getInt(R.styleable.ClearEditText_android_imeOptions, EditorInfo.IME_NULL)
            )
            useCustomBackground = array.getBoolean(R.styleable.ClearEditText_useCustomBackground, true)
            setShowMaxLength(array.getBoolean(R.styleable.ClearEditText_showMaxLength, true))
            normalBackground =
                array.getResourceId(R.styleable.ClearEditText_backgroundNormal, normalBackground)
            focusedBackground =
                array.getResourceId(R.styleable.ClearEditText_backgroundFocused, focusedBackground)
            errorBackground =
                array.getResourceId(R.styleable.ClearEditText_backgroundError, errorBackground)
            // Only the id is stored here; the TextView is resolved later, on first read of
            // errorTextView while attached.
            errorTextViewId = array.getResourceId(R.styleable.ClearEditText_bindErrorTextView, 0)

            val fontFamilyId = array.getResourceId(R.styleable.ClearEditText_android_fontFamily, 0)
            // 400 is the normal weight. It is used only when a font family attribute is present.
            val fontWeight = array.getInt(R.styleable.ClearEditText_android_textFontWeight, 400)
            if (fontFamilyId != 0) {
                setFontFamily(fontFamilyId, fontWeight)
            }
            array.recycle()
        }

        // Focus belongs to the inner EditText, so its events drive the background, the checkers
        // and the caller's listener.
        binding.editText.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onTextUpdated(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // setText("") fires afterTextChanged, so the counter, the text callback and errorChecker
        // see the empty text before clearClickCallback runs.
        binding.imgClear.setMultiClick {
            binding.editText.setText("")
            clearClickCallback?.invoke(this@ClearEditText)
        }

        // For multi-line input the clear icon sits at the bottom end instead of being vertically
        // centred.
        binding.imgClear.setLayoutGravity(if (multiLine) Gravity.BOTTOM or Gravity.END else Gravity.CENTER_VERTICAL or Gravity.END)
        orientation = HORIZONTAL

        applyBackground(normalBackground)
        updateFocusState(false)
        // Re-derives counter visibility as maxLength != 0 && showMaxLength, after setShowMaxLength
        // set it from the flag alone, and fills in the counter for the initial text.
        onTextUpdated(getText())
        binding.imgShowPassword.setMultiClick {
            setPasswordShow(!passwordShown)
        }

        // Installed by default so Done clears focus and hides the keyboard, and Next moves focus
        // on, even when no caller action is set.
        setOnEditorDoneListener { }

        isFocusableInTouchMode = true
        findFocus()

        // The view is not attached during construction, so the getter returns null at this point.
        errorTextView.setGone()

    }

    /**
     * The clear button is only toggled while focused; when unfocused, updateFocusState keeps it
     * hidden. For example, with text "abc" and maxLength 10 the counter reads "3/10". A non-null
     * errorChecker result sets the error state and shows it, and a null result clears both.
     */
    fun onTextUpdated(s: CharSequence?) {
        if (binding.editText.isFocused) {
            binding.imgClear.isVisible = !s.isNullOrEmpty()
        }
        binding.txtNumber.isVisible = maxLength != 0 && showMaxLength
        if (maxLength != 0) {
            binding.txtNumber.text = "${s?.length ?: 0}/$maxLength"
        }
        textChangeCallback?.invoke(s?.toString())
        if (errorChecker != null) {
            val error = errorChecker?.invoke(s?.toString())
            setError(error != null)
            setErrorText(error)
        }
    }

    /**
     * Internal state is updated before the caller's listener runs, so the listener already sees
     * the new background and error state.
     */
    fun onFocusChanged(v: View, hasFocus: Boolean) {
        updateFocusState(hasFocus)
        focusChangeListener?.onFocusChange(v, hasFocus)
    }

    /**
     * Background priority is error, then focus, then normal. On focus loss the input-finished
     * callback runs first, then inputChecker. A null result from inputChecker clears any error
     * shown earlier, including one from errorChecker or showErrorMessage.
     */
    fun updateFocusState(hasFocus: Boolean) {
        applyBackground(
            when {
                errorState -> errorBackground
                hasFocus -> focusedBackground
                else -> normalBackground
            }
        )
        binding.imgClear.isVisible = hasFocus && !getText().isNullOrEmpty()

        if (!hasFocus) {
            inputFinishedCallback?.invoke(getText())
            if (inputChecker != null) {
                val checkResult = inputChecker?.invoke(getText())
                setError(checkResult != null)
                setErrorText(checkResult)
            }
        }

        // Posted so the check runs after focus has moved, letting currentFocus show where it went.
        // The keyboard is hidden only when focus did not land on another EditText or
        // CustomEditText, or when no window is found.
        post {
            if (!hasFocus) {
                // 不在Fragment中时findFragment会抛出异常
                val fragment = try {
                    // findFragment throws outside a fragment, so an Activity or plain dialog falls
                    // through to the context walk.
                    findFragment<DialogFragment>()
                } catch (e: Exception) {
                    null
                }
                val window = fragment?.dialog?.window
                val mWindow = if (fragment != null && window != null) {
                    window
                } else {
                    // Unwraps ContextWrapper layers through baseContext until an Activity is
                    // reached. The sequence ends when a context is not a wrapper.
                    generateSequence(context) { (it as? android.content.ContextWrapper)?.baseContext }.filterIsInstance<android.app.Activity>().firstOrNull()?.window
                }
                if (mWindow == null ||
                    mWindow.currentFocus !is EditText && mWindow.currentFocus !is CustomEditText
                ) {
                    hideKeyboard()
                }
            }
        }
    }

    fun applyPasswordShow(flag: Boolean) {
        // Non-password types are left unchanged, so the toggle does nothing for them.
        if (!isPasswordType(getInputType())) {
            return
        }
        val icRes: Int
        if (flag) {
            // Swaps the variation bits in place. For plain text password, 0x81 becomes (0x81 &
            // ~0xF0) | 0x90 = 0x91, and hiding turns 0x91 back into 0x81.
            binding.editText.inputType = (binding.editText.inputType and
                    InputType.TYPE_MASK_VARIATION.inv()) or
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

            icRes = R.drawable.ic_password_show
        } else {
            binding.editText.inputType = (binding.editText.inputType and
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD.inv()) or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
            icRes = R.drawable.ic_password_hide
        }
        binding.imgShowPassword.setImageResource(icRes)
    }

    fun applyBackground(resId: Int) {
        // A custom background set by the caller is preserved, because the state drawables are
        // never applied over it.
        if (!useCustomBackground) {
            setBackgroundResource(resId)
        }
    }

    /**
     * 验证输入
     *
     * @param showErr 如果出错，显示错误
     * @return 如果输入验证通过，返回true，否则false
     */
    fun validate(showErr: Boolean): Boolean {
        // Both checkers run on the current text, and the input passes only if both return null. If
        // both fail, the inputChecker message is shown. With showErr false, the visible state is
        // left as it was.
        val result1 = inputChecker?.invoke(getText())
        val result2 = errorChecker?.invoke(getText())
        val r = result1 == null && result2 == null
        if (showErr) {
            setError(!r)
            setErrorText(result1 ?: result2)
        }
        return r
    }

    /**
     * 设置ImeOptions
     *
     * @param value 见[EditorInfo.imeOptions]
     */
    fun setImeOptions(value: Int) {
        binding.editText.imeOptions = value
    }

    fun getImeOptions(): Int {
        return binding.editText.imeOptions
    }

    // 软键盘显示“下一步”按钮
    fun setImeActionNext() {
        binding.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
    }

    /**
     * 设置软键盘点击完成按钮后的点击事件(为完成输入的回调事件，相当于onInputFinsihed)
     */
    fun setOnEditorDoneListener(action: () -> Unit) {
        // Replaces the listener installed in init. For Done-like actions, focus moves to the root
        // so the EditText loses focus, which triggers updateFocusState(false) and with it the
        // input-finished callback and inputChecker before action runs.
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE -> {
                    binding.root.isFocusableInTouchMode = true
                    binding.root.isFocusable = true
                    binding.root.requestFocus()
                    binding.editText.hideKeyboard()
                    binding.editText.clearFocus()
                    action()
                    true
                }
                EditorInfo.IME_ACTION_NEXT -> {
                    // If there is no forward target, or it refuses focus, focus is cleared so that
                    // focus-loss handling still runs.
                    if (binding.editText.focusSearch(View.FOCUS_FORWARD)?.requestFocus() != true) {
                        binding.editText.clearFocus()
                    }
                    action()
                    true
                }
                else -> {
                    // Returning false leaves other actions to the EditText's default handling.
                    false
                }
            }
        }
    }

    /**
     * Only the inner EditText changes; the layout's own enabled flag is not touched, and isEnabled
     * reports the inner state.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.editText.isEnabled = enabled
    }

    override fun isEnabled(): Boolean {
        return binding.editText.isEnabled
    }

    /**
     * 设置View的字体大小
     */
    fun setTextSize(dimen: Float) {
        // The value is in pixels; a Float argument picks this overload over the dimension-resource
        // one.
        binding.editText.setTextSizePx(dimen)
    }

    /**
     * 设置当前文本输入框的字体大小
     *
     * @param dimen (单位：res/dimens.xml)
     */
    fun setTextSize(@DimenRes dimen: Int) {
        binding.editText.setTextSizePx(ResourceTextHelper.getDimension(this, dimen))
    }

    fun getTextSize(): Float {
        return binding.editText.textSize
    }

    /**
     * 设置当前文本输入框的字体颜色
     *
     * @param colorRes (单位：res/colors.xml)
     */
    fun setTextColor(@ColorRes colorRes: Int) {
        setTextColorInt(ResourceTextHelper.getColor(this, colorRes))
    }

    fun setTextColorInt(@ColorInt color: Int) {
        binding.editText.setTextColor(color)
    }

    fun setText(value: String?) {
        binding.editText.setText(value)
    }

    fun setText(@StringRes stringRes: Int) {
        binding.editText.setText(stringRes)
    }

    fun getText(): String? {
        return binding.editText.text?.toString()
    }

    fun setHint(value: String?) {
        binding.editText.hint = value
    }

    fun setHint(@StringRes stringRes: Int) {
        binding.editText.setHint(stringRes)
    }

    fun getHint(): String? {
        return binding.editText.hint?.toString()
    }

    fun setHintColor(@ColorRes colorRes: Int) {
        setHintColorInt(ResourceTextHelper.getColor(this, colorRes))
    }

    fun setHintColorInt(@ColorInt color: Int) {
        binding.editText.setHintTextColor(color)
    }

    fun setButtonResource(@DrawableRes id: Int) {
        // 0 means no override and keeps the current icon.
        if (id == 0) return
        binding.imgClear.setImageResource(id)
    }

    /**
     * The counter text is filled even when it is hidden. For example, with 4 characters and value
     * 20 it reads "4/20".
     */
    fun setMaxLength(value: Int) {
        maxLength = value
        with(InputFilters) { binding.editText.setMaxLength(value) }
        binding.txtNumber.isVisible = value != 0 && showMaxLength
        binding.txtNumber.text = "${binding.editText.text?.length ?: 0}/$value"
    }

    fun getMaxLength(): Int {
        return maxLength
    }

    fun setInputType(value: Int) {
        setEditInputType(value)
    }

    fun getInputType(): Int {
        return binding.editText.inputType
    }

    fun setOnClearClickListener(action: ((view: View) -> Unit)?) {
        clearClickCallback = action
    }

    fun getOnClearClickListener(): ((view: View) -> Unit)? {
        return clearClickCallback
    }

    /**
     * Replaces View's listener slot. The listener receives the inner EditText as its view, because
     * events come from it.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        focusChangeListener = l
    }

    override fun getOnFocusChangeListener(): OnFocusChangeListener? {
        return focusChangeListener
    }

    fun setOnInputFinished(action: ((str: String?) -> Unit)?) {
        inputFinishedCallback = action
    }

    fun getOnInputFinished(): ((str: String?) -> Unit)? {
        return inputFinishedCallback
    }

    fun setOnTextChange(action: ((str: String?) -> Unit)?) {
        textChangeCallback = action
    }

    fun getOnTextChange(): ((str: String?) -> Unit)? {
        return textChangeCallback
    }

    /**
     * 设置是否使用明文
     *
     * @param value true代表使用明文显示，false代表使用小黑点显示
     */
    fun setPasswordShow(value: Boolean) {
        // The flag is recorded even for non-password types, where applyPasswordShow leaves the
        // input unchanged.
        passwordShown = value
        applyPasswordShow(value)
    }

    /**
     * 设置是否显示输入数字长度
     *
     * @param visible 需要显示true，不需要显示false
     */
    fun setShowMaxLength(visible: Boolean) {
        showMaxLength = visible
        // Visibility follows the flag alone, without checking maxLength, until the next text
        // update or setMaxLength call.
        binding.txtNumber.isVisible = visible
    }

    fun getShowMaxLength(): Boolean {
        return showMaxLength
    }

    /**
     * Focus sits on the child, so clearing only the layout would leave the EditText focused.
     */
    override fun clearFocus() {
        super.clearFocus()
        binding.editText.clearFocus()
    }

    fun getEditText(): EditText {
        return binding.editText
    }

    /**
     * The message stays until clearError, a passing inputChecker on focus loss, or an errorChecker
     * run on a later text change.
     */
    fun showErrorMessage(message: String) {
        setError(true)
        setErrorText(message)
    }

    fun showErrorRes(@StringRes resId: Int) {
        setError(true)
        setErrorText(ResourceTextHelper.getString(this, resId))
    }

    fun addInputFilter(filter: InputFilter) {
        binding.editText.addFilters(filter)
    }

    fun setInputChecker(checkInput: (str: String?) -> String?) {
        inputChecker = checkInput
    }

    fun clearError() {
        setError(false)
        setErrorText(null)
    }

    fun setFontFamily(fontFamilyId: Int, weight: Int) {
        binding.editText.setFont(fontFamilyId, weight)
    }

    fun isPasswordType(inputType: Int): Boolean {
        // The variation bits decide. For example, 0x81 masks to 0x80, which is a password. A
        // numeric password, 0x12, masks to 0x10 and matches none of the three.
        val type = inputType.and(InputType.TYPE_MASK_VARIATION)
        return type == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                type == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD ||
                type == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    }

    fun isVisiblePasswordType(inputType: Int): Boolean {
        return inputType.and(InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    }

    private fun setEditInputType(type: Int) {
        binding.editText.inputType = type
        multiLine = type.and(InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0
        binding.imgClear.setLayoutGravity(if (multiLine) Gravity.BOTTOM or Gravity.END else Gravity.CENTER_VERTICAL or Gravity.END)

        // The toggle appears only for password variations. A visible-password type such as 0x91
        // starts shown; the other password types start hidden.
        binding.imgShowPassword.isVisible = isPasswordType(type)
        setPasswordShow(isVisiblePasswordType(type))
    }

    private fun setError(show: Boolean) {
        errorState = show
        if (show) {
            applyBackground(errorBackground)
            binding.txtNumber.setTextColorRes(R.color.orange)
        } else {
            // Clearing the error returns the background to the current focus state instead of
            // always to normal.
            applyBackground(if (binding.editText.isFocused) focusedBackground else normalBackground)
            binding.txtNumber.setTextColorRes(R.color.textTertiary)
        }
    }

    /**
     * errorTextView may be null when no id is bound or the view is not yet attached, so the text
     * is set through a safe call.
     */
    private fun setErrorText(str: String?) {
        if (str.isNullOrEmpty()) {
            errorTextView.setGone()
        } else {
            errorTextView.setVisible()
            errorTextView?.text = str
        }
    }
}
