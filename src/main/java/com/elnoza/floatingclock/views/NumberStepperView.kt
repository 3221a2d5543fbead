/*
 * Image button that sends step values to onValueChangeListener: a tap sends the last step's value
 * once, and a long press starts a runnable that repeats while the view stays pressed and enabled,
 * picking a larger value and a faster pace the longer it is held.
 */
package com.elnoza.floatingclock.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.elnoza.base.ext.getElapsedRealtimeMillis
import com.elnoza.base.ext.postDelayedOrRun

@SuppressLint("ClickableViewAccessibility")
class NumberStepperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private var defaultValue : Int = 1

    private var intervalMillis : Long = 100

    var steps: List<TimeStep> = listOf(
        TimeStep(5000, 100,13),
        TimeStep(4000, 100,7),
        TimeStep(3000, 100,3),
        TimeStep(2000, 200,2),
        TimeStep(0, 333,1)
    )
        set(value) {
            // Descending order makes findStep's first match the largest passed threshold: at 2500
            // ms held, 2000 matches, giving value 2 every 200 ms.
            field = value.sortedByDescending { it.thresholdMillis }
        }

    var onValueChangeListener: ((Int) -> Unit)? = null

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1.0f else 0.3f // 半透明样式
    }


    init {
        setOnLongClickListener {
            post(object : Runnable {
                private val startTime = getElapsedRealtimeMillis()

                override fun run() {
                    // Releasing the press or disabling the view ends the loop, because nothing is
                    // reposted.
                    if (!isEnabled || !isPressed){
                        return
                    }
                    val elapsedTime = getElapsedRealtimeMillis() - startTime
                    val step = findStep(elapsedTime)
                    onValueChangeListener?.invoke(step?.value ?: defaultValue)
                    postDelayedOrRun(step?.intervalMillis ?: intervalMillis , this)
                }
            })
            // Returning true consumes the long click so the click listener does not also fire.
            true
        }

        setOnClickListener {
            onValueChangeListener?.invoke(steps.last().value)
        }
    }

    // First step (in list order) whose threshold the elapsed time has already passed
    private fun findStep(time: Long): TimeStep? {
        return steps.firstOrNull { time > it.thresholdMillis }
    }

}
