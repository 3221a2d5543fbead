/*
 * Helpers for building styled text and making parts of a TextView tappable. Spans go over appended
 * text, a given range, the first match of a string, or up to 99 matches per string.
 * setClickableParts installs a ClickableSpan per match, sets the text, then calls
 * enableSpanClickHighlight, which drops the movement method and handles touches itself. On down it
 * finds the span under the finger and may tint it; on up it fires onClick only if the finger is
 * still over that span. The later functions only forward to these.
 */
package com.elnoza.base.ext

import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import logging.tryOrNull

/**
 * Spans cover exactly the appended characters, e.g. builder "ab" plus "cd" gets spans on 2..4;
 * exclusive flags keep later appends outside them.
 */
fun SpannableStringBuilder.appendWithSpans(text: CharSequence, vararg whats: Any): SpannableStringBuilder
{
	val start = length
	append(text)
	val end = length
	
	for (what in whats)
		setSpan(what, start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
	
	return this
}



/**
 * Universal: ClickableSpan 눌러도 안 꺼지고 유지 + 스크롤/부모터치 간섭 최소
 * - LinkMovementMethod 사용 안 함 (터치는 직접 처리)
 */
fun TextView.enableSpanClickHighlight(highlightColor: Int = 0) = setOnTouchListener(object: View.OnTouchListener
{
	// Span found at ACTION_DOWN; cleared when the finger leaves it, lifts, or the gesture is
	// cancelled.
	var pressedSpan: ClickableSpan? = null
	var highlightSpan: BackgroundColorSpan? = null
	val self = this@enableSpanClickHighlight
	
	// Runs once when the listener is built: no movement method, no selection, and a zero highlight
	// color, so taps reach only this listener and no selection tint shows.
	init {
		movementMethod = null
		isClickable = true
		isLongClickable = false
		self.setTextIsSelectable(false)
		self.highlightColor = 0
	}
	
	override fun onTouch(v: View, event: MotionEvent): Boolean
	{
		// Only Spannable text can take the background span; other text leaves touches unhandled.
		val text = self.text as? Spannable ?: return false
		
		when (event.actionMasked)
		{
			MotionEvent.ACTION_DOWN ->
			{
				// No span under the finger: returning false leaves the event to the view's own
				// touch handling.
				val span = findClickableSpan(event) ?: return false
				pressedSpan = span
				
				// MOVE가 끊기는 것 방지 (가능한 한)
				self.parent?.requestDisallowInterceptTouchEvent(true)
				
				// ushr(24) is the alpha byte, so the default 0 skips tinting, while e.g.
				// 0x33000000 has alpha 0x33 and tints.
				if (highlightColor.ushr(24) != 0)
				{
					highlightSpan = BackgroundColorSpan(highlightColor)
					text.setSpan(highlightSpan,
						text.getSpanStart(span),
						text.getSpanEnd(span),
						SPAN_EXCLUSIVE_EXCLUSIVE)
					
					self.invalidate()
				}
				
				return true
			}
			
			MotionEvent.ACTION_MOVE ->
			{
				// 이동하면: 하이라이트는 유지
				// 단, 손가락이 span 밖으로 나가면 하이라이트 해제하고 클릭 취소
				if (pressedSpan != null)
				{
					val current = findClickableSpan(event)
					// Moving off the span or onto another removes the tint and forgets the span,
					// so the later UP fires nothing.
					if (current != pressedSpan)
						clearHighlight(text)
				}
				
				// After clearHighlight this is false, so the rest of the gesture is not consumed.
				return pressedSpan != null
			}
			
			MotionEvent.ACTION_UP ->
			{
				val span = pressedSpan
				if (span != null)
				{
					val current = findClickableSpan(event)
					// The click fires only if the finger lifts over the same span it pressed.
					if (current == span)
						span.onClick(self)  // 직접 클릭 호출
				}
				
				clearHighlight(text)
				return span != null
			}
			
			else ->
			{
				// Covers ACTION_CANCEL and every other action by dropping the press.
				clearHighlight(text)
				return false
			}
		}
	}
	
	// Removes the tint and invalidates only if one was added, then lets the parent intercept
	// touches again.
	fun clearHighlight(sp: Spannable)
	{
		pressedSpan = null
		
		highlightSpan?.let {
			sp.removeSpan(it)
			highlightSpan = null
			self.invalidate()
		}
		
		self.parent?.requestDisallowInterceptTouchEvent(false)
	}
	
	fun findClickableSpan(e: MotionEvent): ClickableSpan?
	{
		val layout = self.layout ?: return null
		
		var x = e.x.toInt()
		var y = e.y.toInt()
		
		// Converts view coordinates to layout coordinates: subtract padding, then add the scroll
		// offset.
		x -= self.totalPaddingLeft
		y -= self.totalPaddingTop
		x += self.scrollX
		y += self.scrollY
		
		val line = layout.getLineForVertical(y)
		val left = layout.getLineLeft(line)
		val right = layout.getLineRight(line)
		
		// 줄 바깥 클릭 방어 (여기서 안 막으면 엉뚱한 offset으로 span이 잡힘)
		if (x < left || x > right) return null
		
		// Spans touching this character offset; when several overlap, the first returned is used.
		val off = layout.getOffsetForHorizontal(line, x.toFloat())
		val spans = (self.text as android.text.Spanned)
			.getSpans(off, off, ClickableSpan::class.java)
		
		return spans.firstOrNull()
	}
})

/**
 * For each (text, action) pair, marks the pair's occurrences with spans drawn in highlightColor; a
 * null textView does nothing.
 */
fun setClickableParts(
	textView: TextView?,
	span: Spannable,
	highlightColor: Int,
	underlined: Boolean,
	vararg strings: Pair<String, () -> Unit>)
{
	textView ?: return
	
	for (part in strings) {
		tryOrNull {
			
			// -------------------------- 클릭 구간 지정 (최대 99개) -------------------------- //
			
			var llen = 99
			var from = 0
			
			// Post-decrement from 99, so the body runs at most 99 times.
			while (llen --> 0) {
				val len = span.length
				val begin = span.indexOf(part.first, from)
				
				// indexOf gives -1 once no match remains, ending the loop; an empty search string
				// matches at from every time, so only the cap ends it.
				if (begin !in 0..(len - 1))
					break
				
				span.setSpan(
					object : ClickableSpan() {
						override fun onClick(widget: View) = part.second()
						override fun updateDrawState(ds: TextPaint) {
							ds.color = highlightColor
							ds.isUnderlineText = underlined
						}
					},
					begin, begin + part.first.length,
					SPAN_EXCLUSIVE_EXCLUSIVE
				)
				// Searching resumes after the match, so matches never overlap, e.g. "aa" in "aaaa"
				// is found at 0 and 2.
				from = begin + part.first.length
			}
		}
		
		// -------------------------- 텍스트뷰 -------------------------- //
		
		textView.setText(span, TextView.BufferType.SPANNABLE)
		// Inside the loop, so text is set and the listener reinstalled once per pair; the default
		// color 0 means no press tint.
		textView.enableSpanClickHighlight()
	}
	
}

/**
 * A SpannableStringBuilder receiver gets spans in place; other text is copied. A start outside the
 * text returns it unchanged and end is clamped, e.g. length 5 with 2..9 spans 2..5.
 */
fun CharSequence.setSpansInRange(start: Int, end: Int, vararg whats: Any): Spannable
{
	val spannable = this as? SpannableStringBuilder ?: SpannableStringBuilder(this)
	if (start !in 0..(length - 1)) return spannable
	val endRange = if(end > length) length else end
	for(span in whats)
		spannable.setSpan(span, start, endRange, SPAN_EXCLUSIVE_EXCLUSIVE)
	return spannable
}

/**
 * Spans only the first occurrence; an empty or absent string returns the text unspanned.
 */
fun CharSequence.setSpansForString(string: String, vararg whats: Any): Spannable
{
	val spannable = this as? SpannableStringBuilder ?: SpannableStringBuilder(this)
	if(string.isEmpty()) return spannable
	val start = spannable.indexOf(string, 0)
	if(start !in 0..(spannable.length - 1)) return spannable
	
	for(span in whats)
		spannable.setSpan(span, start, start + string.length, SPAN_EXCLUSIVE_EXCLUSIVE)
	
	return spannable
}

/**
 * Null parses as empty text; flag 0 is the legacy parsing mode.
 */
fun String?.parseHtml(): Spanned
{
	@Suppress("DEPRECATION")
	return Html.fromHtml(this ?: "", 0)
}

fun String?.htmlToSpanned(): Spanned = parseHtml()

/** 为 text 中的各段文字设置点击事件并显示 (基于 setClickableParts) */
fun TextView?.clickableSpans(
	span: Spannable,
	highlightColor: Int,
	underlined: Boolean,
	vararg strings: Pair<String, () -> Unit>)
{
	setClickableParts(this, span, highlightColor, underlined, *strings)
}

/** 追加文字并给这段文字设置 spans (同 appendWithSpans) */
fun SpannableStringBuilder.appendSpan(text: CharSequence, vararg whats: Any): SpannableStringBuilder =
	appendWithSpans(text, *whats)

/** 给 text 中第一次出现的 target 设置 spans (同 setSpansForString) */
fun applySpan(text: CharSequence, target: String, vararg whats: Any): Spannable =
	text.setSpansForString(target, *whats)

/** 为 text 中的各段文字设置点击事件并显示 (同 clickableSpans) */
fun TextView?.setClickableSpans(
	span: Spannable,
	highlightColor: Int,
	underlined: Boolean,
	vararg strings: Pair<String, () -> Unit>) = setClickableParts(this, span, highlightColor, underlined, *strings)
