/*
 * Shows a timer as a clickable Material card: a header with the timer's name, appliance info and
 * start time, an overflow menu, a divider, a donut graphic and, while time remains, a row for the
 * end time. The name comes from the timer's total duration. The same clock goes to both the header
 * and the end row. The sample builders at the end feed the preview.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zensaro.common.recipe.recipeEndsRow
import com.zensaro.common.recipe.timerDonut
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.CompanionTheme
import com.zensaro.model.TimerTarget
import com.zensaro.model.TimerTargetInfo
import com.zensaro.util.formatShortDuration
import com.syrerex.connect.R
import java.time.Clock
import java.time.Duration
import java.time.Instant

/**
 * A tap on the card body calls onCardClick, and the overflow menu calls onMoreClick, so the two
 * actions stay separate.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TimerGuidanceCard(
    modifier: Modifier = Modifier,
    clock: Clock,
    data: TimerGuidanceCardData,
    onCardClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    Card(
        onClick = onCardClick,
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        elevation = 8.dp,
    ) {
        Column {
            val timerInfo = data.timerTargetInfo
            // No time left means the timer has finished
            val timerEnded = timerInfo.durationMs == 0L
            // A timer that has not started gives null here, and that null goes to the header as
            // startedAt.
            val startedAtMs = timerInfo.started?.toEpochMilli()

            val context = LocalContext.current
            val timerName = stringResource(
                R.string.timer_name,
                formatShortDuration(timerInfo.duration, context)
            )

            Row {
                // A width of 0 dp plus a weight of 1 makes the header take only the space the menu
                // leaves, so a long name cannot push the menu out of the row.
                GuidanceHeader(
                    clock = clock,
                    name = timerName,
                    info = data.applianceInfo,
                    startedAt = startedAtMs,
                    modifier = Modifier
                        .padding(start = AppTheme.spacing.medium, top = AppTheme.spacing.medium)
                        .width(0.dp)
                        .weight(1F),
                )
                GuidanceOverflowMenu(onMoreClick)
            }
            Spacer(modifier = Modifier
                .height(AppTheme.spacing.small))
            Divider(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp))
            Spacer(modifier = Modifier
                .height(AppTheme.spacing.small))

            // The box fills the width and is square, with the donut centred and 20 dp of padding
            // on each side.
            Box(modifier = Modifier
                .fillMaxWidth(1F)
                .aspectRatio(1F)
                .wrapContentWidth(Alignment.CenterHorizontally)
                .padding(start = 20.dp, end = 20.dp)) {
                timerDonut(timerInfo)
            }

            // The spacer and end row are left out once durationMs reaches exactly 0, so nothing
            // else is shown after the donut then.
            if (!timerEnded) {
                Spacer(modifier = Modifier
                    .height(AppTheme.spacing.small))
                // Passes this Column scope so the row can be placed inside the column.
                recipeEndsRow(clock, timerInfo.durationMs, this)
            }
            Spacer(modifier = Modifier
                .height(AppTheme.spacing.medium))

        }
    }
}

/**
 * Renders a light-themed 180 by 230 dp preview using the system clock.
 */
@Composable
@Preview(showBackground = true, widthDp = 180, heightDp = 230, showSystemUi = false)
fun TimerGuidanceCardPreview() {
    CompanionTheme(darkTheme = false) {
        TimerGuidanceCard(clock = Clock.systemDefaultZone(), data = sampleCardData(), onCardClick = { }, onMoreClick = { })
    }
}

/**
 * The appliance info is null here, so the preview shows the header without it.
 */
fun sampleCardData(): TimerGuidanceCardData {
    return TimerGuidanceCardData("appliance_id", null, sampleTimerInfo())
}

/**
 * The start instant is 3000 ms before Instant.now(), so it is worked out again on each call.
 */
fun sampleTimerInfo(): TimerTargetInfo = TimerTargetInfo(TimerTarget.TIMER_1, 1000L, Duration.ofMillis(4000L), Instant.now().minusMillis(3000L))
