/*
 * Keeps an EditText's digits split into space-separated groups while the user types.
 * beforeTextChanged records the old length, digit count, space count and cursor, and clears the
 * buffer. onTextChanged decides whether the edit needs reformatting and whether the cursor needs
 * an extra shift. afterTextChanged acts only when selfEditing was set: it rebuilds the spaced
 * text, replaces the whole content and places the cursor, clamped to the new length.
 */
package textinput

import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.widget.EditText
import logging.AppLog
import java.util.Locale

/**
 * 实现EditText按groupSize位分组输入，组之间自动插入空格。
 */
class DecimalTextWatcher(private val mDesTxt: EditText,
                         private val groupSize: Int = 4 // 每组的字符数
): TextWatcher {

    companion object {}

    /**
     * Only an inputType exactly equal to the number, phone or text class is accepted; any other
     * value throws, including one of these classes combined with flags. The field is switched to
     * text input with a key listener that takes digits and spaces.
     */
    init {
        when(mDesTxt.inputType){
            InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_TEXT ->{
                mDesTxt.inputType = InputType.TYPE_CLASS_TEXT
                mDesTxt.keyListener = SpacedDigitsKeyListener()
            }
            else -> throw IllegalArgumentException("EditText only support TEXT and NUMBER InputType！")
        }
    }

    private var beforeLength = 0
    private var afterLength = 0
    private var beforeDigits = 0
    private var afterDigits = 0
    private var cursorPos = 0
    private var prevCursor = 0
    private var spaceCount = 0
    private var inserting = false

    /** 插入时光标需要额外移动的位数 */
    private var cursorDelta = 0

    /** 上一次改变是否一次输入了不少于groupSize个字符 */
    private var pasteDetected = false
    private var pasteLength = 0

    private var selfEditing = false
    private val digitBuffer = StringBuffer()

    override fun afterTextChanged(s: Editable) {
        if (!selfEditing) return
        cursorPos = mDesTxt.selectionEnd

        // 将所有空格清除，然后按groupSize在合适位置自动添加空格
        digitBuffer.append(s
            .toString()
            .replace(" ", "")
        )
        var i = 0
        var j = 0
        while (j < digitBuffer.length) {
            // Spaces are inserted at indexes groupSize*(i+1)+i-1 of the growing buffer, which for
            // groupSize 4 are 3, 8 and 13.
            if (j == groupSize * (i + 1) + i - 1) {
                digitBuffer.insert(j, ' ')
                i++
            }
            j++
        }

        // 光标位置改变：如果目前输入内容是批量添加的，那么应设置cursorPos为输入内容后,不然则逐个输入.
        if (pasteDetected) {
            // A multi-character insert moves the cursor one extra place per groupSize characters,
            // so pasting 8 characters with groupSize 4 adds 2.
            cursorPos += pasteLength.run { div(groupSize) }
            pasteDetected = false
        }else {
            if (inserting) {
                cursorPos += cursorDelta
            } else {
                // 跳过添加空格的位置
                if ((cursorPos + 1) % (groupSize+1) == 0) {
                    if (prevCursor <= cursorPos) {
                        cursorPos++
                    } else {
                        cursorPos--
                    }
                }
            }
        }

        // 下面对特殊情况进行处理
        if (cursorPos > digitBuffer.length) {
            cursorPos = digitBuffer.length
        } else if (cursorPos < 0) {
            cursorPos = 0
        }

        val inserted = digitBuffer.toString()

        // Replacing the text re-enters all three callbacks. The nested onTextChanged sees
        // selfEditing set, clears it and returns, so the nested afterTextChanged does nothing.
        s.replace(0, s.length, inserted)
        
        try {
            Selection.setSelection(mDesTxt.text, cursorPos)
        }catch (e:Exception){
            AppLog.logException(e)
        }
    }

    //change before我们可以使用这个函数得到改变之前 s 的信息、长度、start 等信息
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        beforeLength = s.length
        beforeDigits = s.toString().replace(" ", "").length

        prevCursor = mDesTxt.selectionEnd

        // 设置成员变量默认值，稍后将用于计算光标位置
        if (digitBuffer.isNotEmpty()) digitBuffer.delete(0,digitBuffer.length)
        spaceCount = 0
        for (i in s.indices) {
            if (s[i] == ' ') spaceCount++
        }
    }

    //when changing s.和上面一样,这个函数让我们得到改变时的想要的各个信息。
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        afterLength = s.length
        afterDigits =  Regex(" ").replace(s.toString(), "").length

        // 判断是否一次输入了多个字符
        pasteDetected = false
        pasteLength = 0
        if (groupSize in 2..count) {
            pasteDetected = true
            pasteLength = count
        }

        // 判定是否由代码添加了空格
        if (selfEditing) {
            selfEditing = false
            return
        }

        // Text shorter than groupSize is left alone, as is any change that keeps both the length
        // and the digit count.
        if (afterLength <= groupSize-1) return
        if ((beforeLength != afterLength) || (beforeDigits != afterDigits)) {
            selfEditing = true
        }else{
            return
        }

            // 判断是插入还是删除
        inserting = (before != 1 || count != 0) && ((beforeLength - spaceCount - before + count) != afterDigits)
        // 计算插入/删除了几个空格
        cursorDelta = (if (inserting) (afterDigits - (beforeLength - spaceCount - before + count)) else 0)
    }

    inner class SpacedDigitsKeyListener : DigitsKeyListener(Locale.getDefault()){
        private val acceptedChars ="0123456789 ".toCharArray()
        override fun getAcceptedChars()= acceptedChars
    }
}
