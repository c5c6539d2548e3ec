/*
 * Shows the membership row of the settings screen: the tier's label and a status line worked out
 * from the subscription's expiry instant and the current clock. The public entry point draws
 * nothing unless the settings are FeatureEnabled, and then hands off to Populated, which does all
 * the date arithmetic on each recomposition. Elapsed time comes from a Duration between two
 * instants. Calendar parts come from a Period between the two dates in the device's default zone,
 * so the two measures can disagree near midnight.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.Section
import com.syrerex.companion.widgets.StatusItem
import com.syrerex.connect.R
import com.syrerex.subscription.SubscriptionTier
import com.syrerex.subscription.isPaidTier
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
fun SubscriptionSettingsSection(
    subscriptionSettings: SubscriptionSettings,
) {
    // Any other SubscriptionSettings variant leaves the section empty, with no header or divider.
    if (subscriptionSettings is SubscriptionSettings.FeatureEnabled) {
        Populated(subscriptionSettings)
    }
}

@Composable
private fun Populated(subscriptionSettings: SubscriptionSettings.FeatureEnabled) {
    val dimensions = AppTheme.dimensions
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The time is read once per composition, so the status text changes only when something
        // triggers a recomposition, not simply as time passes.
        val today = Instant.now()
        val expiryDate = subscriptionSettings.subscription.expires.toInstant()
        // This is negative once the expiry instant is in the past, and that sign picks between the
        // expired and active branches below.
        val durationBetweenServerTimeAndExpiryDate =
            Duration.between(today, subscriptionSettings.subscription.expires.toInstant())
        val dateTimeZone = ZoneId.systemDefault()
        val periodBetweenTodayAndExpiryDate = Period.between(
            LocalDateTime.ofInstant(today, dateTimeZone).toLocalDate(),
            LocalDateTime.ofInstant(expiryDate, dateTimeZone).toLocalDate()
        )
        // toDays truncates toward zero, so anything under 24 hours gives 0 and falls through to
        // the "today" strings.
        val durationInDays = abs(durationBetweenServerTimeAndExpiryDate.toDays().toInt())
        // ChronoUnit.YEARS.duration is 365.2425 days and toDays truncates it to 365, so 700 days
        // gives about 1.92 years, which later rounds to 2.
        val numberOfYears =
            durationInDays.toFloat() / ChronoUnit.YEARS.duration.toDays().toFloat()
        // Only the months part of the Period is used, 0 to 11 in magnitude, not the total months;
        // years are added separately in the active branch.
        val numberOfMonths =
            abs(periodBetweenTodayAndExpiryDate.months)

        Section(R.string.membership_title_membership)
        StatusItem(
            nameRes = when (subscriptionSettings.subscription.tier) {
                SubscriptionTier.PREMIUM, SubscriptionTier.INACTIVE -> R.string.membership_level_premium
                SubscriptionTier.ESSENTIALS -> R.string.membership_level_essentials
            },
            subtext = if (!subscriptionSettings.subscription.tier.isPaidTier) {
                stringResource(R.string.membership_status_inactive)
            } else if (durationBetweenServerTimeAndExpiryDate.isNegative) {
                when {
                    // The checks run in order: 365 or more days expired reports rounded years,
                    // then the Period's month part, then whole days, and otherwise it expired
                    // within the last day.
                    numberOfYears >= 1 ->
                        pluralStringResource(
                            R.plurals.membership_status_expired_years,
                            numberOfYears.roundToInt(),
                            numberOfYears.roundToInt()
                        )

                    numberOfMonths > 0 ->
                        pluralStringResource(
                            R.plurals.membership_status_expired_months,
                            numberOfMonths,
                            numberOfMonths
                        )

                    durationInDays > 0 ->
                        pluralStringResource(
                            R.plurals.membership_status_expired_days,
                            durationInDays,
                            durationInDays
                        )

                    else -> stringResource(R.string.membership_status_active_expired_today)
                }
            } else {
                val numberOfActiveYears = abs(periodBetweenTodayAndExpiryDate.years)
                when {
                    numberOfActiveYears > 0 || numberOfMonths > 0 -> {
                        // Example: a Period of 1 year, 2 months and 16 days gives 14 whole months
                        // here.
                        val numberOfMonthsIncludingYears = numberOfActiveYears * 12 + numberOfMonths
                        // Remaining days are rounded to a whole month
                        val durationPartialMonthsInDays =
                            abs(periodBetweenTodayAndExpiryDate.days).toFloat() / ChronoUnit.MONTHS.duration.toDays()
                                .toFloat()
                        // ChronoUnit.MONTHS.duration truncates to 30 days, so 16 leftover days is
                        // 0.53, which rounds up to give 15 months; exactly 15 days is 0.5, which
                        // roundToInt also rounds up.
                        pluralStringResource(
                            R.plurals.membership_status_active_months,
                            numberOfMonthsIncludingYears + durationPartialMonthsInDays.roundToInt(),
                            numberOfMonthsIncludingYears + durationPartialMonthsInDays.roundToInt()
                        )
                    }

                    // This is reached only when the Period has no years or months, so when less
                    // than a calendar month remains the exact elapsed day count is shown.
                    durationInDays > 0 -> pluralStringResource(
                        R.plurals.membership_status_active_days,
                        durationInDays,
                        durationInDays
                    )

                    else -> stringResource(R.string.membership_status_active_expires_today)
                }
            }
        )
        HorizontalDivider(
            modifier = Modifier.padding(
                top = dimensions.spacingTiny,
                bottom = dimensions.spacingTiny
            )
        )
    }
}
