/*
 * Shows the subscription block of the settings screen: nothing when the feature is off, otherwise
 * a heading, a tier label, a status line and a divider. The status line compares the current
 * instant with the subscription's expiry in two ways. A Duration, truncated to whole 24-hour days,
 * decides whether the subscription has expired. A Period between local calendar dates in the
 * device zone supplies year, month and day parts. The previews render a fixed Premium status in
 * light and dark themes.
 */
package com.zensaro.companion.app.ui.settings

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.zensaro.common.theme.CommonDimensions
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.darkColors
import com.zensaro.companion.widgets.Section
import com.zensaro.companion.widgets.StatusItem
import com.zensaro.subscription.SubscriptionStatus
import com.zensaro.subscription.SubscriptionTier
import com.zensaro.subscription.isActive
import com.syrerex.connect.R

import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Displays subscription information.
 */
@Composable
fun SubscriptionSettingsSection(
    subscriptionSettings: SubscriptionSettings
) {
    // Verify that the Premium feature is enabled
    when (subscriptionSettings) {
        // When the feature is disabled the section emits no UI at all.
        SubscriptionSettings.FeatureDisabled -> Unit
        // The Premium subscription feature is enabled so display the current subscription
        is SubscriptionSettings.FeatureEnabled -> Populated(
            settings = subscriptionSettings
        )
    }
}

/**
 * Display the pertinent details of the user's Premium subscription.
 */
@Composable
private fun Populated(
    settings: SubscriptionSettings.FeatureEnabled
) = Column(
    modifier = Modifier.fillMaxWidth()
) {
    val commonDimensions: CommonDimensions = AppTheme.getCommonDimensions
    // Captured once so the Duration and the Period measure from the same moment.
    val timezoneInstant: Instant = Instant.now()
    val premiumInstant: Instant = settings.subscription.expires.toInstant()
    // This value turns negative once the expiry has passed, and that sign picks the expired or
    // active wording below.
    val remainingDuration: Duration = Duration.between(
        timezoneInstant,
        settings.subscription.expires.toInstant()
    )
    val premiumTimeZone: ZoneId = ZoneId.systemDefault()
    // When the subscription has expired, every component is zero or negative, so later uses take
    // abs.
    val remaining: Period = Period.between(
        LocalDateTime.ofInstant(timezoneInstant, premiumTimeZone).toLocalDate(),
        LocalDateTime.ofInstant(premiumInstant, premiumTimeZone).toLocalDate()
    )
    // toDays truncates, so 36 hours in either direction gives 1.
    val remainingDays: Int = abs(remainingDuration.toDays().toInt())
    // The estimated year is 365.2425 days, but toDays truncates the divisor to 365, so 548 days
    // gives about 1.5014.
    val remainingYears: Float = remainingDays.toFloat() / ChronoUnit.YEARS.duration.toDays().toFloat()
    // Only the month component is used, so a Period of 1 year 3 months yields 3.
    val remainingMonths: Int = abs(remaining.months).toInt()

    Section(
        heading = R.string.membership_title_membership
    )
    // INACTIVE shares the Premium label, and the status text below marks it as inactive.
    val statusString: Int = when(settings.subscription.tier) {
        SubscriptionTier.INACTIVE, SubscriptionTier.PREMIUM -> R.string.membership_level_premium
        SubscriptionTier.ESSENTIALS -> R.string.membership_level_essentials
    }
    val statusDescription: String = when {
        // Checked first, so an inactive tier never shows expiry wording.
        !settings.subscription.tier.isActive -> stringResource(R.string.membership_status_inactive)
        remainingDuration.isNegative -> when {
            remainingYears >= 1 -> {
                // Rounds to the nearest year: 547 days gives 1, and 548 days gives 2.
                val years: Int = remainingYears.roundToInt()
                pluralStringResource(
                    R.plurals.membership_status_expired_years, years, years
                )
            }
            remainingMonths > 0 -> pluralStringResource(
                R.plurals.membership_status_expired_months, remainingMonths, remainingMonths
            )
            remainingDays > 0 -> pluralStringResource(
                R.plurals.membership_status_expired_days, remainingDays, remainingDays
            )
            else -> stringResource(R.string.membership_status_active_expired_today)
        }
        else -> {
            val years: Int = abs(remaining.years)
            if(years > 0 || remainingMonths > 0) {
                // Remaining days count as a rounded fraction of a month
                val months: Int = abs(remaining.months) + 12 * years + (abs(remaining.days).toFloat() / ChronoUnit.MONTHS.duration.toDays().toFloat()).roundToInt()

                pluralStringResource(
                    R.plurals.membership_status_active_months, months, months
                )
            }
            else {
                // This uses the truncated Duration, so under 24 hours left reads as expiring today
                // even if the calendar date differs.
                if(remainingDays > 0) {
                    pluralStringResource(
                        R.plurals.membership_status_active_days, remainingDays, remainingDays
                    )
                }
                else {
                    stringResource(R.string.membership_status_active_expires_today)
                }
            }
        }
    }

    StatusItem(
        title = statusString,
        description = statusDescription
    )
    // Spaced above and below by the theme's shared spacer dimension.
    TabRowDefaults.Divider(
        modifier = Modifier.padding(
            top = commonDimensions.spacer,
            bottom = commonDimensions.spacer
        )
    )
}

// region Previews
@Preview(
    device = "spec:width=800dp,height=2000dp,dpi=360",
    showBackground = true,
    name = "Light mode",
    showSystemUi = true
)
/**
 * Previews evaluate Instant.now(), so the rendered status changes with the date on which they run.
 */
@Composable
private fun LightPreview() = SectionPreview(false)

@Preview(
    device = "spec:width=800dp,height=2000dp,dpi=360",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    name = "Dark mode",
    showSystemUi = true
)
@Composable
private fun DarkPreview() = SectionPreview(true)

/**
 * This is the shared body of both previews, and the flag only selects the colour scheme.
 */
@Composable
private fun SectionPreview(dark: Boolean) = darkColors(
    isDark = dark
) {
    SubscriptionSettingsSection(
        subscriptionSettings = SubscriptionSettings.FeatureEnabled(
            subscription = SubscriptionStatus(
                tier = SubscriptionTier.PREMIUM,
                expires = ZonedDateTime.of(2025, 12, 31, 12, 59, 59, 0, ZoneId.of("UTC")),
            ),
        )
    )
}
// endregion Previews
