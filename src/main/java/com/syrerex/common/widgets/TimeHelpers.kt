/*
 * Turns a count of seconds into a localized phrase that names only its largest nonzero unit, in
 * either a plural or a short form.
 */
package com.syrerex.common.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.syrerex.common.ui.R
import java.util.concurrent.TimeUnit

@Composable
fun secondsToSemanticTime(seconds: Long): String {
    val hours = TimeUnit.SECONDS.toHours(seconds)
    // Minutes are the remainder after whole hours: 3725 seconds gives 1 hour and 2 minutes, and
    // only the hour phrase is returned, while anything under 60 seconds falls through to the
    // seconds branch.
    val minutes = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(hours)
    return when {
        hours > 0 -> pluralStringResource(R.plurals.d, hours.toInt(), hours)
        minutes > 0 -> pluralStringResource(R.plurals.e, minutes.toInt(), minutes)
        else -> pluralStringResource(R.plurals.f, seconds.toInt(), seconds)
    }
}
@Composable
fun secondsToShortSemanticTime(seconds: Long): String {
    val hours = TimeUnit.SECONDS.toHours(seconds)
    val minutes = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(hours)
    return when {
        hours > 0 -> stringResource(R.string.j1, hours)
        minutes > 0 -> stringResource(R.string.k1, minutes)
        else -> stringResource(R.string.l1, seconds)
    }
}
