/*
 * Formats a count of seconds or milliseconds as clock-style text through string resources,
 * choosing a form with hours or one with minutes only.
 */
package com.syrerex.util

import android.content.Context

import com.syrerex.common.domain.R

/**
 * Integer division drops any partial second before formatting.
 */
fun Long.formatMillis(context: Context) = (this / 1000).formatSeconds(context)

fun Long.formatSeconds(
    context: Context,
    alwaysShowHour: Boolean = false
): String {
    // 3725 s splits into 1 h, 2 min and 5 s and uses F; 125 s uses G with 2 and 5.
    val secondsFraction = this % 60L
    val minutesTotal = this / 60L
    val minutesFraction = minutesTotal % 60L
    val hours = minutesTotal / 60L

    return when {
        alwaysShowHour || hours > 0L -> context.getString(
            R.string.F,
            hours,
            minutesFraction,
            secondsFraction
        )

        else -> context.getString(R.string.G, minutesFraction, secondsFraction)
    }


}
