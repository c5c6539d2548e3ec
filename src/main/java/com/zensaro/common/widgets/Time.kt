/*
 * Formats a range of minutes as text followed by a unit string from resources. Values of 60 or
 * more are shown as hours or h:mm; smaller values are shown as plain minutes.
 */
package com.zensaro.common.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zensaro.common.ui.R

@Composable
fun minutes(minuteRange: IntRange): String = minutes(minuteRange.first, minuteRange.last)

@Composable
fun minutes(minMinutes: Int, maxMinutes: Int): String {
    // Only the lower bound picks the unit, so a range of 45 to 90 prints "45-90" with the minute
    // unit.
    val unit =
        if (minMinutes >= 60)
            stringResource(R.string.Q)
        else
            stringResource(R.string.Y)
    // For example, 60 to 90 gives "1-1:30" plus the hour unit, while equal bounds such as 30 and
    // 30 print once as "30".
    return (
        if (minMinutes >= 60)
            minMinutes.minutes to maxMinutes.minutes
        else
            minMinutes to maxMinutes
    ).let { (start, end) ->
        if (minMinutes == maxMinutes)
            "${end}$unit"
        else
            "$start-$end$unit"
    }
}

/**
 * Splits the value into hours and minutes: 90 gives "1:30", 120 gives "2" and 45 gives "45".
 */
val Int.minutes: String
    get() {
        val hours = this / 60
        val minutes = this % 60
        return if (hours > 0) {
            if (minutes == 0)
                "%d".format(hours)
            else
                "%d:%02d".format(hours, minutes)
        } else {
            "%d".format(minutes)
        }
    }
