package com.syrerex.companion.app.ui.appliances.launchpad

import android.content.Context
import com.syrerex.connect.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit

/**
 * Helper to format a last seen instant into localized strings for display.
 *
 * Rules:
 * - Today: display time only in user's default time zone
 * - Yesterday: "Yesterday"
 * - 2-6 days ago: weekday name only (e.g., "Tuesday")
 * - Otherwise: date only
 */
object LastSeenFormatter {

    private val timeFormatter: DateTimeFormatter =
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withZone(ZoneId.systemDefault())

    private val weekdayFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("EEEE").withZone(ZoneId.systemDefault())

    private val dateFormatter: DateTimeFormatter =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withZone(ZoneId.systemDefault())

    fun formatLastSeen(context: Context, lastSeen: Instant, now: Instant = Instant.now()): String {
        val lastDate = lastSeen.atZone(ZoneId.systemDefault()).toLocalDate()
        val nowDate = now.atZone(ZoneId.systemDefault()).toLocalDate()
        // This counts calendar dates in the system zone, not 24-hour spans: 23:50 yesterday to
        // 00:10 today is 1 day.
        val days = ChronoUnit.DAYS.between(lastDate, nowDate)

        // A lastSeen later than now gives a negative count and falls through to the date-only
        // form.
        return when {
            days == 0L -> timeFormatter.format(lastSeen)
            days == 1L -> context.getString(R.string.time_elapsed_yesterday)
            days in 2L..6L -> weekdayFormatter.format(lastSeen)
            else -> dateFormatter.format(lastSeen)
        }
    }
}
