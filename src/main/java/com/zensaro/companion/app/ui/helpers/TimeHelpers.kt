/*
 * Formats a duration in seconds as a localized string in its largest nonzero unit: hours, then
 * minutes, else seconds. There is a pluralized long form and a short form, and both read Android
 * resources, so they must be called during composition.
 */
package com.zensaro.companion.app.ui.helpers

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

import com.syrerex.connect.R

import java.util.concurrent.TimeUnit

@Composable
fun secondsToSemanticTime(seconds: Long):String {
    val hours = TimeUnit.SECONDS.toHours(seconds)
    // These are the minutes left after whole hours. For example, 3700 seconds gives 1 hour and 1
    // minute, but only the hours are shown.
    val minutes = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(hours)
    return if (hours > 0) {
        pluralStringResource(R.plurals.time_as_hours, hours.toInt(), hours)
    } else if (minutes > 0) {
        pluralStringResource(R.plurals.time_as_minutes, minutes.toInt(), minutes)
    } else {
        pluralStringResource(R.plurals.time_as_seconds, seconds.toInt(), seconds)
    }
}

@Composable
fun secondsToShortSemanticTime(seconds: Long):String {
    val hours = TimeUnit.SECONDS.toHours(seconds)
    val minutes = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(hours)
    return if (hours > 0) {
        stringResource(R.string.time_as_hr, hours)
    } else if (minutes > 0) {
        stringResource(R.string.time_as_min, minutes)
    } else {
        stringResource(R.string.time_as_s, seconds)
    }
}
