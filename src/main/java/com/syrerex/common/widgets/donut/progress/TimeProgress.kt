/*
 * Tracks a countdown as a donut ring. setDuration and setRemainingTime store the total and
 * remaining milliseconds, updateProgress turns them into the remaining fraction in current, and
 * formatTime renders the time as a short label and, through buildContent, as a sentence in
 * contentText. With followEtaRules the time is rounded to whole hours, five-minute or whole-minute
 * steps; without it, exact parts are shown. Every formatting pass reuses the shared buffer and
 * rewrites the remainingText, label and contentText flows.
 */
package com.syrerex.common.widgets.donut.progress

import android.content.Context
import com.syrerex.common.ui.R
import com.syrerex.common.widgets.donut.drawing.Progress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.sample

open class TimeProgress(val context: Context, private val followEtaRules: Boolean = true) : Progress {
    /**
     * Public and writable, but assigning it directly does not recompute current; only setDuration
     * does.
     */
    var totalDuration = 0L

    /**
     * -1 means no remaining time has been received yet. setRemainingTime ignores negatives, so
     * once it is set it stays non-negative.
     */
    private var remainingTime = -1L

    /**
     * updateProgress and buildContent read this getter, so a subclass override replaces
     * remainingTime as the value they see.
     */
    open val remainingMillis: Long
        get() = remainingTime

    override val shimmer: MutableStateFlow<Boolean> = MutableStateFlow(true)

    protected open val completedTopText
        get() = completedTopTextLazy.value

    /**
     * The prefix placed before the time in contentText. Every non-completed pass of buildContent
     * resets remainingText to it.
     */
    open val cookingForLabel = context.getString(R.string.u)

    open val contentText: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * One builder is reused through buffer for every update. buildContent clears it before
     * appending.
     */
    private val contentBuilder = StringBuilder(300)

    // Lazy: subclasses that override contentText have not set it yet while this class initialises
    @OptIn(FlowPreview::class)
    override val description by lazy { contentText.sample(10000) }

    override val spinning: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Short time label. updateProgress assigns formatTime's result here after buildContent has run
     * inside that call.
     */
    val displayLabel: MutableStateFlow<String> = MutableStateFlow("")

    open val remainingText = MutableStateFlow(cookingForLabel)

    open val label: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * progressScale is 1 in this class, so the ring starts full until a duration and a remaining
     * time arrive.
     */
    override val current: MutableStateFlow<Float> = MutableStateFlow(progressScale)

    override val buffer: StringBuilder
        get() = contentBuilder

    private val completedTopTextLazy = lazy { context.getString(R.string.t) }

    open val progressScale: Float
        get() = 1f

    /**
     * Loaded once. formatTime passes one number to hoursFormat and minutesFormat, two to
     * secondsFormat and three to minutesSecondsFormat.
     */
    private val hoursFormat = context.getString(R.string.v)
    private val minutesFormat = context.getString(R.string.x)
    private val secondsFormat = context.getString(R.string.y)
    private val minutesSecondsFormat = context.getString(R.string.w)

    private fun updateProgress() {
        if (remainingMillis >= 0) {
            if (totalDuration > 0) {
                // Fraction of time left, for example 30000 of 60000 ms gives 0.5. It is capped at
                // 1 when remaining exceeds totalDuration. While totalDuration is 0, current keeps its
                // last value.
                var progressNumeric = remainingMillis.toFloat() / totalDuration
                if (progressNumeric > 1f) {
                    progressNumeric = 1f
                }
                current.value = progressNumeric
            }

            // This runs after current is set because buildContent reads current.value to detect
            // completion.
            displayLabel.value = formatTime(remainingMillis)
        } else {
            // Reached when setDuration runs before any remaining time has been set, and it shows a
            // full ring with an empty label.
            current.value = 1f
            displayLabel.value = ""
        }
    }

    /**
     * The completed state needs all three parts at 0, current exactly 0f and a non-negative
     * remainingMillis; then remainingText becomes completedTopText and label is cleared. Otherwise
     * the sentence is remainingText, a space, an optional hours part, then a minutes part or a
     * seconds part, a space and label.
     */
    private fun buildContent(hours : Long, minutes: Long, seconds: Long) {
        buffer.clear()
        if (hours == 0L && minutes == 0L && seconds == 0L && current.value == 0f && remainingMillis >= 0) {
            buffer.append(context.getString(R.string.t))
            displayLabel.value = context.getString(R.string.t)
            remainingText.value = completedTopText
            label.value = ""
            contentText.value = buffer.toString()
            return
        } else {
            remainingText.value = cookingForLabel
        }

        buffer.append(remainingText.value).append(" ")
        // append Hour to Contents, if appropriate
        if (hours > 0) {
            // The quantity string chooses its plural form from the count, and the Long counts are
            // cut to Int.
            buffer.append(context.resources.getQuantityString(R.plurals.a,
                    hours.toInt(),
                    hours.toInt()))
        }

        // append Minutes to Contents, if appropriate
        if (minutes > 0) {
            buffer.append(context.resources.getQuantityString(R.plurals.b,
                    minutes.toInt(),
                    minutes.toInt()))
            // else, Append seconds to Contents, if appropriate
        } else if (seconds > 0) {
            // Seconds appear only when minutes is 0, so 2 min 15 s reads as just the minutes part.
            buffer.append(context.resources.getQuantityString(R.plurals.c,
                    seconds.toInt(),
                    seconds.toInt()))
        }

        buffer.append(" ").append(label.value)
        contentText.value = buffer.toString()
    }

    fun formatTime(millis: Long): String {
        var timeText: String
        // Example: 5,430,000 ms gives hours 1, minutes 90 − 60 = 30 and seconds 5430 − 3600 − 1800
        // = 30. With the ETA rules this shows 1 hour.
        val hours = TimeUnit.HOURS.convert(millis, TimeUnit.MILLISECONDS)
        // Remainder of minutes after entire hours have been taken out
        val minutes = TimeUnit.MINUTES.convert(millis, TimeUnit.MILLISECONDS) -
                TimeUnit.HOURS.toMinutes(hours)
        // Remainder of seconds to remainder minutes
        val seconds = TimeUnit.SECONDS.convert(millis, TimeUnit.MILLISECONDS) -
                TimeUnit.HOURS.toSeconds(hours) -
                TimeUnit.MINUTES.toSeconds(minutes)

        if (followEtaRules) {
            if (hours > 0) {
                // Only more than 30 leftover minutes round up, so 1 h 30 min shows 1 hour and 1 h
                // 31 min shows 2 hours. Seconds are ignored once hours are present.
                if (minutes > 30) {
                    // round up and do not show minutes
                    val roundedHours = hours + 1
                    buildContent(hours = roundedHours,
                            minutes = 0,
                            seconds = 0)
                    timeText = String.format(hoursFormat, roundedHours)
                } else {
                    buildContent(hours = hours,
                            minutes = 0,
                            seconds = 0)
                    timeText = String.format(hoursFormat, hours)
                }
            } else {
                if (minutes == 0L) {
                    buildContent(hours = 0,
                            minutes = 0,
                            seconds = seconds)
                    // Under one minute, so the seconds format receives minutes, which is 0, and
                    // the seconds.
                    timeText = String.format(secondsFormat, minutes, seconds)
                } else if (minutes in 10..60) {
                    // round to nearest 5 minutes
                    val remainder = minutes % 5
                    // Example: 17 min leaves remainder 2 and rounds down to 15, while 18 leaves 3
                    // and rounds up to 20. Here hours is 0, so minutes is below 60, and 58 or 59
                    // becomes 60 minutes.
                    val roundedTime = if (remainder >= 3) minutes - remainder + 5 else minutes - remainder


                    buildContent(hours = 0,
                            minutes = roundedTime,
                            seconds = 0)
                    timeText = String.format(minutesFormat, roundedTime)
                } else if (minutes >= 1) {
                    // round to nearest minute
                    if (seconds >= 30) {
                        // For 1 to 9 minutes, 4 min 30 s shows 5 and 4 min 29 s shows 4.
                        val roundedMinutes = minutes + 1

                        buildContent(hours = 0,
                                minutes = roundedMinutes,
                                seconds = 0)
                        timeText = String.format(minutesFormat, roundedMinutes)
                    } else {
                        buildContent(hours = 0,
                                minutes = minutes,
                                seconds = 0)
                        timeText = String.format(minutesFormat, minutes)
                    }
                } else {
                    buildContent(hours = 0,
                            minutes = minutes,
                            seconds = seconds)
                    timeText = String.format(minutesFormat, minutes)
                }
            }
        } else {
            // Are there hours to display?
            if (hours > 0) {
                // Nothing is rounded without the ETA rules, but buildContent still drops the
                // seconds from the sentence whenever minutes is non-zero.
                buildContent(hours = hours,
                minutes = minutes,
                seconds = seconds)

                timeText = String.format(minutesSecondsFormat, hours, minutes, seconds)
            } else {
                buildContent(hours = 0,
                        minutes = minutes,
                        seconds = seconds)
                timeText = String.format(secondsFormat, minutes, seconds)
            }
        }

        return timeText
    }

    fun setDuration(duration: Long) {
        // Recomputes current and the label right away from the stored remaining time.
        totalDuration = duration
        updateProgress()
    }

    open fun setRemainingTime(remaining: Long) {
        // Negative values are ignored entirely here, unlike the EtaTemperatureProgress override,
        // which clears the label.
        if (remaining >= 0) {
            remainingTime = remaining
            updateProgress()
        }
    }
}
