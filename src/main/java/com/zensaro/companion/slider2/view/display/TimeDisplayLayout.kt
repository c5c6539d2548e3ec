/*
 * Formats a millisecond time as h:mm:ss or m:ss, with an optional sign. Setting range or millis
 * redraws the label. The format and text size come from the largest absolute bound of the range,
 * and a sign appears only for ranges that reach below zero. A null value or one outside the range
 * clears both labels.
 */
package com.zensaro.companion.slider2.view.display

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensaro.companion.slider2.R
import com.zensaro.companion.slider2.databinding.ViewTimerLabel2Binding
import java.util.concurrent.TimeUnit
import kotlin.math.abs

internal class TimeDisplayLayout(
        context: Context,
        attr: AttributeSet?
) : ConstraintLayout(context, attr) {

    private val textSizeSmall = resources.getDimension(R.dimen.timer_label_text_size)
    private val textSizeLarge = resources.getDimension(R.dimen.timer_label_text_size_large)

    private val binding = ViewTimerLabel2Binding.inflate(LayoutInflater.from(context), this)

    var range: LongRange = LongRange.EMPTY
        set(value) {
            field = value
            hasNegative = value.any { it < 0L }
            updateText()
        }

    var millis: Long? = null
        set(value) {
            field = value
            updateText()
        }

    // A sign is only shown when the range reaches below zero.
    private var hasNegative: Boolean = false

    private fun updateText() {
        val params = getDisplayParams()
        val format = params.first
        val textSize = params.second
        // Kotlin keeps the dividend's sign in / and %, so every part of a negative time is
        // negative, and abs is applied when formatting. For example, -125000 gives 0 h, -2 min and
        // -5 s.
        val text = millis?.takeIf { range.contains(it) }?.let {
            val hours = it / HOUR_MILLIS
            val minutes = (it % HOUR_MILLIS) / MINUTE_MILLIS
            val seconds = (it % MINUTE_MILLIS) / SECOND_MILLIS

            String.format(format,
                abs(hours),
                abs(minutes),
                abs(seconds))
        }
        binding.txtLabelValue.text = text
        binding.txtLabelValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        binding.txtLabelSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        val signRepresentator = millis?.takeIf { range.contains(it) }?.let {
            // Zero gets an empty sign, and so does every value when the range has no negatives.
            when {
                !hasNegative -> ""
                it > 0 -> "+"
                it < 0 -> "-"
                else -> ""
            }
        }
        binding.txtLabelSign.text = signRepresentator
    }

    // Picks the time format and text size from the largest absolute bound of the range, in minutes.
    private fun getDisplayParams(): Pair<String, Float> {
        // The arguments are always hours, minutes and seconds, so the positional indices choose
        // which ones appear. For example, a range of -600000..600000 spans 10 minutes and formats
        // -125000 as 02:05 with the sign -. Above 600 minutes, hours get two digits and the large
        // text size.
        val displayWithHours = Math.max(abs(range.first), abs(range.last))
        val timeReadable = TimeUnit.MILLISECONDS.toMinutes(displayWithHours)
        return when (timeReadable) {
            in 0L..9L ->
                "%2\$1d:%3\$02d" to this@TimeDisplayLayout.textSizeSmall
            in 10L..59L ->
                "%2\$02d:%3\$02d" to this@TimeDisplayLayout.textSizeSmall
            in 60L..600L ->
                "%1\$1d:%2\$02d:%3\$02d" to this@TimeDisplayLayout.textSizeSmall
            else ->
                "%1\$02d:%2\$02d:%3\$02d" to this@TimeDisplayLayout.textSizeLarge
        }
    }

    companion object {
        private val SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1)
        private val MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1)
        private val HOUR_MILLIS = TimeUnit.HOURS.toMillis(1)
    }
}
