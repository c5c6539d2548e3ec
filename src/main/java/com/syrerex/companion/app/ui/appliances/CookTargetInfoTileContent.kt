/*
 * Builds the rows of a cook-target tile, plus preview data for it. CookTargetInfoTileContent
 * splits the incoming list into targets with a program and probe targets without one. It draws one
 * row per entry in that order, then one row per offline linked probe. Every row shares the same
 * layout: icon, 4dp spacer, a weighted one-line label, and a trailing temperature or timer widget.
 * The private create functions build fixed sample values that previewMaxCookTargetInfoList
 * combines into a full list.
 */
package com.syrerex.companion.app.ui.appliances

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.guidance.createPortableProbeTarget
import com.syrerex.common.widgets.createMockProbeTargetInfo
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.CoolGrey3
import com.syrerex.common.theme.Danger3
import com.syrerex.common.ui.createProbeSlot
import com.syrerex.common.widgets.CookTargetIcon
import com.syrerex.companion.TimerTextWidget
import com.syrerex.connect.R
import com.syrerex.model.CookTarget
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.ProgramInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimedTargetInfo
import com.syrerex.model.TimerTarget
import com.syrerex.model.TimerTargetInfo
import com.syrerex.model.WiredProbeTarget
import com.syrerex.util.formatMillis
import java.time.Duration
import java.util.Comparator
import java.util.concurrent.TimeUnit

/**
 * Adds seven probe entries (wired 1–4 and portable 1, 2 and 4), four timed entries and four timer
 * entries, fifteen in all. The result is sorted by target with CookTarget.comparator, so the order
 * of the add calls does not affect the returned order.
 */
fun previewMaxCookTargetInfoList(): List<CookTargetInfo> = buildList<CookTargetInfo> {
    add(createMockProbeTargetInfo(WiredProbeTarget.PROBE_1))
    add(createProbeTargetInfo(WiredProbeTarget.PROBE_2))
    add(createMockProbeTargetInfo(createPortableProbeTarget(1)))
    add(
        createProbeTargetInfo(
            createPortableProbeTarget(2),
            ambientTemp = Temperature.fromFahrenheit(400),
        )
    )
    add(
        createProbeTargetInfo(
            WiredProbeTarget.PROBE_3,
        )
    )
    add(
        createProbeTargetInfo(
            WiredProbeTarget.PROBE_4,
        )
    )
    // The bare Temperature here is the second positional parameter, ambientTemp, so this portable
    // probe gets a 400°F ambient reading like portable probe 2.
    add(
        createProbeTargetInfo(
            createPortableProbeTarget(4),
            Temperature.fromFahrenheit(400),
        )
    )
    add(createTimedTargetInfo(TimedTarget.TIMED_1))
    add(createTimedTargetInfo(TimedTarget.TIMED_2))
    add(createTimedTargetInfo(TimedTarget.TIMED_3))
    add(createTimedTargetInfo(TimedTarget.TIMED_4))
    add(createTimerTargetInfo(TimerTarget.TIMER_1))
    add(createTimerTargetInfo(TimerTarget.TIMER_2))
    add(createTimerTargetInfo(TimerTarget.TIMER_3))
    add(createTimerTargetInfo(TimerTarget.TIMER_4))
}.sortedWith(Comparator.comparing(CookTargetInfo::target, CookTarget.comparator))

/**
 * Every probe built here reads 135°F against a 120–220°F range. Its program is primitive and its
 * targetTemp is a TemperatureRange, so AssignedProbeTargetRow shows the range-alert string rather
 * than the program name.
 */
private fun createProbeTargetInfo(
    target: ProbeTarget,
    ambientTemp: Temperature? = null,
): ProbeTargetInfo = ProbeTargetInfo(
    slot = target.createProbeSlot(),
    program = ProgramInfo(name = "Temperature Range", isPrimitive = true),
    currentTemp = Temperature.fromFahrenheit(135),
    ambientTemp = ambientTemp,
    targetTemp = TemperatureRange(
        minTemperature = Temperature.fromFahrenheit(120),
        maxTemperature = Temperature.fromFahrenheit(220),
    ),
    null,
    null,
    null,
    false,
    false,
)

/**
 * With 14 minutes remaining, AssignedTimedTargetRow passes 840000 ms to TimerTextWidget. The 6
 * elapsed minutes are not read by that row.
 */
private fun createTimedTargetInfo(target: TimedTarget): TimedTargetInfo {
    return TimedTargetInfo(
        target = target,
        program = ProgramInfo(name = "Grilled Corn on the Cob", isPrimitive = false),
        totalRemainingTimeMs = TimeUnit.MINUTES.toMillis(14),
        elapsedTimeMs = TimeUnit.MINUTES.toMillis(6),
        nextPromptTime = null,
    )
}

/**
 * The set duration is 10 minutes, while remainingTimeMs is in milliseconds (20 minutes = 1200000).
 */
private fun createTimerTargetInfo(target: TimerTarget): TimerTargetInfo = TimerTargetInfo(
    target = target,
    duration = Duration.ofMillis(TimeUnit.MINUTES.toMillis(10)),
    remainingTimeMs = Duration.ofMinutes(20).toMillis(),
    started = null,
)

/**
 * Draws a probe that has a program. The label's weight pushes the temperature molecule to the
 * row's end.
 */
@Composable
private fun AssignedProbeTargetRow(
    modifier: Modifier = Modifier,
    info: ProbeTargetInfo,
    unit: TemperatureUnit,
) = Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically,
) {
    // The icon draws info.slot, but its width comes from info.target through probeIconModifier.
    CookTargetIcon(
        cookTarget = info.slot,
        modifier = Modifier.probeIconModifier(info.target),
    )
    SmallSpacer()
    SmallText(
        text = info.program?.run {
            // The range-alert label replaces the program name only when the program has a safety
            // temp and a range is set. A null program gives an empty label.
            if (isPrimitive && info.targetTemp is TemperatureRange) {
                stringResource(R.string.temperature_range_alert)
            } else name
        } ?: "",
    )
    ProbeTemperatureTileMolecule(
        info = info,
        unit = unit,
    )
}

/**
 * Draws a timed target, labelled with its program name and counting down from
 * totalRemainingTimeMs.
 */
@Composable
private fun AssignedTimedTargetRow(
    modifier: Modifier = Modifier,
    info: TimedTargetInfo,
) = Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically,
) {
    // Timed and timer icons are a fixed 20dp square, unlike probe icons whose width depends on the
    // target type.
    CookTargetIcon(
        cookTarget = info.target,
        modifier = Modifier.size(20.dp),
    )
    SmallSpacer()
    SmallText(text = info.program?.name ?: "")
    TimerTextWidget(
        millis = info.totalRemainingTimeMs,
        modifier = Modifier.wrapContentWidth(),
    )
}

@Composable
private fun AssignedTimerTargetRow(
    modifier: Modifier = Modifier,
    info: TimerTargetInfo,
) = Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically,
) {
    // formatMillis takes a Context, so it is read here inside composable scope before building the
    // label.
    val context: Context = LocalContext.current
    CookTargetIcon(
        cookTarget = info.target,
        modifier = Modifier.size(20.dp),
    )
    SmallSpacer()
    // The label is the timer_name string filled with durationMs formatted as text. The trailing
    // countdown shows timeMillis instead.
    SmallText(text = stringResource(R.string.timer_name, info.durationMs.formatMillis(context)))
    TimerTextWidget(
        millis = info.timeMillis,
        modifier = Modifier.wrapContentWidth(),
    )
}

/**
 * Renders nothing at all, not even an empty Column, when there are no assigned targets, no
 * unlinked probes and no offline linked probes.
 */
@Composable
@Suppress("CognitiveComplexMethod")
fun CookTargetInfoTileContent(
    modifier: Modifier = Modifier,
    paddingSide: PaddingValues = PaddingValues(0.dp),
    cookTargetInfoList: List<CookTargetInfo>,
    temperatureUnit: TemperatureUnit,
    offlineLinkedTargets: List<ProbeTargetInfo>,
) {
    // Timed and timer targets always count as having a program. Probe targets count only when
    // program is non-null. Any other kind lands in the second list and is dropped by the
    // filter below.
    val (cookTargetInfoWithPrograms, cookTargetInfoWithoutPrograms) =
        cookTargetInfoList.partition { info ->
            when (info) {
                is TimedTargetInfo -> true
                is TimerTargetInfo -> true

                // Probe targets without a program name (unlinked)
                is ProbeTargetInfo -> info.program != null

                // other targets aren't relevant to this widget
                else -> false
            }
        }

    // Only probe targets pass this filter, so any other kind from the partition is dropped here.
    val unlinkedTargets = cookTargetInfoWithoutPrograms.filterIsInstance<ProbeTargetInfo>()
    if (
        cookTargetInfoWithPrograms.isEmpty()
        && unlinkedTargets.isEmpty()
        && offlineLinkedTargets.isEmpty()
    ) {
        return
    }
    // Rows are spaced 8dp apart and keep three groups in this order: assigned targets in their
    // input order, then unlinked probes, then offline linked probes.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The partition only lets the three handled types into this list, so every entry matches
        // one branch.
        cookTargetInfoWithPrograms.forEach { info ->
            when (info) {
                is ProbeTargetInfo -> AssignedProbeTargetRow(
                    modifier = Modifier
                        .padding(paddingSide)
                        .fillMaxWidth(),
                    info = info,
                    unit = temperatureUnit,
                )

                is TimedTargetInfo -> AssignedTimedTargetRow(
                    modifier = Modifier
                        .padding(paddingSide)
                        .fillMaxWidth(),
                    info = info,
                )

                is TimerTargetInfo -> AssignedTimerTargetRow(
                    modifier = Modifier
                        .padding(paddingSide)
                        .fillMaxWidth(),
                    info = info,
                )
            }
        }
        // Unlinked probes get no tint, and unlike the assigned rows they get no fillMaxWidth.
        unlinkedTargets.forEach { info ->
            UnassignedProbeTargetRow(
                modifier = Modifier.padding(paddingSide),
                info = info,
                unit = temperatureUnit,
            )
        }
        // offlineLinkedTargets is drawn as given, with no check against cookTargetInfoList. A
        // probe present in both would appear twice. Its icon tint depends on the theme: Danger3 in
        // dark, CoolGrey3 in light.
        offlineLinkedTargets.forEach { info ->
            UnassignedProbeTargetRow(
                modifier = Modifier.padding(paddingSide),
                info = info,
                unit = temperatureUnit,
                tint = if (CommonTheme.isDark) {
                    Danger3
                } else {
                    CoolGrey3
                },
            )
        }
    }
}

@Composable
private fun SmallSpacer() {
    // Sets the 4dp gap between the icon and the label in every row.
    Spacer(Modifier.width(4.dp))
}

/**
 * weight(1f) gives the label all the width left after the icon and trailing widget. The end
 * padding keeps it off that widget, and long text is cut to one line with an ellipsis. The line
 * height equals the 14sp font size.
 */
@Composable
private fun RowScope.SmallText(text: String, modifier: Modifier = Modifier) = Text(
    text = text,
    modifier = modifier
        .weight(1f)
        .padding(end = CommonTheme.dimensions.spacingM),
    fontSize = 14.sp,
    lineHeight = 14.sp,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
)

/**
 * Draws a probe that is not assigned to a program. It is labelled with the slot's bestDisplayName,
 * and tint is handed to the icon as given, staying null unless the caller passes one.
 */
@Composable
private fun UnassignedProbeTargetRow(
    modifier: Modifier = Modifier,
    info: ProbeTargetInfo,
    unit: TemperatureUnit,
    tint: Color? = null,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CookTargetIcon(
            cookTarget = info.slot,
            modifier = Modifier.probeIconModifier(info.target),
            color = tint,
        )
        SmallSpacer()
        SmallText(text = info.slot.bestDisplayName)
        ProbeTemperatureTileMolecule(
            info = info,
            unit = unit,
        )
    }
}

// Portable probes get a wider icon than wired ones
private fun Modifier.probeIconModifier(target: ProbeTarget): Modifier = this
    .width(target.probeIconInset)
    .height(20.dp)

/**
 * Any target that is not a PortableProbeTarget gets 20dp. With the fixed 20dp height, a portable
 * icon is 35×20dp and every other probe icon is 20×20dp.
 */
private val ProbeTarget.probeIconInset: Dp
    get() = if (this is PortableProbeTarget) {
        35.dp
    } else {
        20.dp
    }
