/*
 * Formats second counts as hour-minute-second or minute-second strings taken from resources.
 */
package com.zensaro.util

import android.content.Context
import com.zensaro.common.domain.R

/**
 * Treats the receiver as milliseconds and truncates it to whole seconds.
 */
fun Long.formatShortDuration(context: Context) = (this / 1000).formatDuration(context)

fun Long.formatDuration(context: Context, alwaysShowHour: Boolean = false): String {
    val secondsPerMinute = 60L
    val secondsPerHour = secondsPerMinute * 60L
    val s = this % secondsPerMinute
    val m = (this % secondsPerHour) / secondsPerMinute
    val h = this / secondsPerHour
    // For example, 3725 gives h=1, m=2 and s=5, so the hour form is used.
    return if (alwaysShowHour || h > 0) {
        context.getString(R.string.E, h, m, s)
    } else {
        context.getString(R.string.F, m, s)
    }
}
