/*
 * Draws a guidance card for one timer. The caller supplies the card container as a composable that
 * takes a modifier, a click handler and column content. Inside it, a header row shows the
 * formatted duration, the start time and an optional appliance image, with an overflow menu beside
 * it. Below a divider come a timer donut and, while time remains, a row of end times. Both the
 * header and that row read time from the injected clock, and the sample builders at the end supply
 * preview data.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrerex.common.recipe.RecipeEndsRow
import com.syrerex.common.recipe.TimerDonut
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.R
import com.syrerex.common.widgets.ApplianceImage
import com.syrerex.model.TimerTarget
import com.syrerex.model.TimerTargetInfo
import com.syrerex.recipe.data.ApplianceAccessoryModes
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.util.formatMillis
import java.time.Clock
import java.time.Duration
import java.time.Instant

@Composable
internal fun TimerGuidanceCard(
    modifier: Modifier = Modifier,
    card: @Composable (Modifier, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit,
    clock: Clock,
    data: TimerGuidanceCardData,
    compact: Boolean = false,
    onCardClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    // Taps anywhere on the container go to onCardClick, while the overflow menu has its own
    // handler.
    card(modifier, onCardClick) {
        Column {
            // Only a remaining time of exactly zero counts as finished, and a finished timer hides
            // the end-time row and its spacer.
            val isFinished = data.timerTargetInfo.timeMillis == 0L
            Row {
                // This is null when the timer has no start instant, and the header then gets no
                // start time.
                val timeMillis = data.timerTargetInfo.started?.toEpochMilli()
                val durationValue =
                    data.timerTargetInfo.durationMs.formatMillis(LocalContext.current)
                GuidanceHeader(
                    modifier = Modifier
                        .padding(
                            start = CommonTheme.dimensions.cardPadding,
                            top = CommonTheme.dimensions.cardPadding,
                        )
                        .width(0.dp)
                        .weight(1f),
                    title = stringResource(id = R.string.w1, durationValue),
                    startedAtMillis = timeMillis,
                    clock = clock
                ) {
                    // Copying the value to a local lets Kotlin smart-cast it to non-null, and
                    // without appliance info the header has no image.
                    val applianceInfo = data.applianceInfo
                    if (applianceInfo != null) {
                        ApplianceImage(
                            url = applianceInfo.smallImageUrl,
                            title = applianceInfo.name,
                            modifier = Modifier.width(48.dp).height(48.dp),
                        )
                    }
                }
                // In compact mode the menu is omitted, so onMoreClick is never reached from this
                // card.
                if (!compact) {
                    GuidanceOverflowMenu(
                        onMoreClicked = onMoreClick
                    )
                }
            }
            Spacer(modifier = Modifier.height(CommonTheme.dimensions.itemSpacing))
            Divider(modifier = Modifier.fillMaxWidth().height(1.dp))
            Spacer(modifier = Modifier.height(CommonTheme.dimensions.itemSpacing))
            TimerDonut(
                targetInfo = data.timerTargetInfo,
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        end = 20.dp,
                    )
                    .then(
                        if (compact) Modifier.weight(1f)
                        else Modifier.wrapContentWidth(Alignment.End)
                    )
                    .align(Alignment.CenterHorizontally),
            )
            if (!isFinished) {
                Spacer(modifier = Modifier.height(CommonTheme.dimensions.itemSpacing))
                // The Column's own scope is passed along with the remaining milliseconds and the
                // clock.
                RecipeEndsRow(clock, data.timerTargetInfo.timeMillis, this)
            }
            Spacer(modifier = Modifier.height(CommonTheme.dimensions.cardPadding))
        }
    }
}

/**
 * Passing applianceStyle as true yields null appliance info, which gives a card with no appliance
 * image.
 */
internal fun sampleCardData(applianceStyle: Boolean) = TimerGuidanceCardData(
    applianceId = "appliance_id",
    applianceInfo = if (applianceStyle) null else sampleApplianceInfo(),
    timerTargetInfo = sampleTimerTargetInfo(),
)

fun sampleApplianceInfo() = ApplianceInfo(
    "Smart Valve",
    "apollo_smartvalve",
    null,
    "saber",
    null,
    null,
    null,
    null,
    null,
    null,
    emptyList(),
    emptyList(),
    emptyList(),
    emptyList(),
    null,
    emptyList(),
    ApplianceAccessoryModes("", "", emptyList()),
    emptyList(),
    null,
)

/**
 * The start instant is three seconds before each call, so every call gives a slightly different
 * start time.
 */
fun sampleTimerTargetInfo() = TimerTargetInfo(
    remainingTimeMs = 10000L,
    target = TimerTarget.TIMER_1,
    duration = Duration.ofMinutes(1),
    started = Instant.now().minusMillis(3000)
)
