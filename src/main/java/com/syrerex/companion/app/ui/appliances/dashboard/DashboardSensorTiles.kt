/*
 * Renders the dashboard tiles for the grill sensor and for probe slots as clickable cards that
 * show an icon, the current reading and the target. GrillSensorTile and ProbeSensorTile each pick
 * a background color and an icon tint from the tile's state, build an icon lambda, and pass it
 * with the readings to one of two private layouts. SensorTileExploded stacks the icon above the
 * numbers for exploded tiles in the first four positions, and SensorTileInline places them side by
 * side otherwise. Both layouts end in SensorTilesTemperatureWidget, which sizes the text from the
 * exploded flag and index and draws the target as a single value, a range, or an empty value.
 */
package com.syrerex.companion.app.ui.appliances.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.dashboard.probeColor
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.WeberShapes
import com.syrerex.common.theme.linen
import com.syrerex.common.widgets.cookTargetIcon
import com.syrerex.common.widgets.temperature.TemperatureRangeWidget
import com.syrerex.common.widgets.temperature.TemperatureWidgetV2
import com.syrerex.common.widgets.tileBorder
import com.syrerex.connect.R
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureTarget
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WiredProbeTarget

/**
 * Grill tile whose background, icon tint and text color follow isSelected alone; onClick goes to
 * the card unchanged and takes no argument.
 */
@Composable
fun GrillSensorTile(
    modifier: Modifier,
    temperature: Temperature?,
    target: TemperatureTarget?,
    tempUnit: TemperatureUnit,
    isSelected: Boolean,
    isExploded: Boolean,
    index: Int,
    onClick: () -> Unit,
) {
    // Selected tiles use linen, and unselected tiles take their color from the theme's color
    // scheme.
    val tileColor = when (isSelected) {
        true -> linen
        else -> MaterialTheme.colorScheme.U()
    }

    // The same color fills the card and is passed to tileBorder, so the border and the background
    // always match.
    val tileBackgroundColor = tileColor

    // The icon is built here so that it carries this tile's tint, and it is then invoked by
    // whichever layout is chosen below.
    val icon: @Composable () -> Unit = {
        val iconTint =
            if (isSelected) {
                Color.i()
            } else {
                CommonTheme.colors.cream
            }

        Image(
            painter = painterResource(R.drawable.ic_grill),
            contentDescription = stringResource(R.string.grill_temp_icon_desc),
            modifier = Modifier
                .padding(vertical = 10.dp)
                .padding(start = 9.dp)
                .size(24.dp),
            colorFilter = ColorFilter.tint(iconTint)
        )
    }

    Card(
        modifier = modifier.tileBorder(tileBackgroundColor, WeberShapes.RoundedShape),
        onClick = onClick,
        shape = WeberShapes.RoundedShape,
        colors = CardDefaults.cardColors(containerColor = tileBackgroundColor),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        ),

        ) {
        // For example, index 2 with isExploded true gets the stacked layout, while index 4 falls
        // through to the inline row even when exploded; SensorTilesTemperatureWidget then sizes
        // its text at 50sp.
        if (isExploded && index < 4) {
            SensorTileExploded(
                unit = tempUnit,
                temperature = temperature,
                target = target,
                isSelected = isSelected,
                index = index,
                isExploded = isExploded,
                icon = icon
            )
        } else {
            SensorTileInline(
                unit = tempUnit,
                temperature = temperature,
                target = target,
                isSelected = isSelected,
                index = index,
                isExploded = isExploded,
                icon = icon
            )
        }
    }
}

/**
 * Probe tile whose look depends on isHighlighted, which is derived from the reading and
 * deselectedTiles; a click reports slot.target, so the caller learns which probe was tapped.
 */
@Composable
fun ProbeSensorTile(
    modifier: Modifier,
    tempUnit: TemperatureUnit,
    slot: DisplayableProbeSlot,
    temperature: Temperature?,
    target: TemperatureTarget?,
    isSelected: Boolean,
    deselectedTiles: List<Any?>,
    index: Int,
    isExploded: Boolean,
    onClick: (Any?) -> Unit
) {
    // A tile with a reading is highlighted unless it was deselected while the tile itself is not selected
    val isHighlighted = if (isSelected) {
        // A selected tile is highlighted whenever it has a reading, even if its target is listed
        // in deselectedTiles.
        temperature != null
    } else {
        // For example, a present temperature with slot.target listed in deselectedTiles gives
        // false, so the tile keeps the theme color.
        temperature != null && !deselectedTiles.contains(slot.target)
    }

    // Highlighted tiles take the probe slot's own color.
    val tileColor = when (isHighlighted) {
        true -> slot.probeColor
        else -> MaterialTheme.colorScheme.U()
    }

    val tileBackgroundColor = tileColor

    // Wired probe targets get a 9dp start inset, the same as the grill icon; other targets sit
    // flush inside the fixed 42 by 24dp box.
    val icon: @Composable () -> Unit = {
        val startPadding = if (slot.target is WiredProbeTarget) 9.dp else 0.dp

        Box(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .padding(start = startPadding)
                .size(width = 42.dp, height = 24.dp)
        ) {
            val iconTint =
                if (isHighlighted) {
                    Color.i()
                } else {
                    CommonTheme.colors.cream
                }

            slot.cookTargetIcon(
                Modifier,
                iconTint
            )
        }
    }

    // The card wraps onClick so that every tap passes this slot's target, not a fixed value.
    Card(
        modifier = modifier.tileBorder(tileBackgroundColor, WeberShapes.RoundedShape),
        onClick = { onClick(slot.target) },
        shape = WeberShapes.RoundedShape,
        colors = CardDefaults.cardColors(containerColor = tileBackgroundColor),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        ),
    ) {
        // isHighlighted is passed in place of isSelected, so the text color and the layout's
        // styling follow the highlight state rather than raw selection.
        if (isExploded && index < 4) {
            SensorTileExploded(
                unit = tempUnit,
                temperature = temperature,
                target = target,
                isSelected = isHighlighted,
                index = index,
                isExploded = isExploded,
                icon = icon
            )
        } else {
            SensorTileInline(
                unit = tempUnit,
                temperature = temperature,
                target = target,
                isSelected = isHighlighted,
                index = index,
                isExploded = isExploded,
                icon = icon
            )
        }
    }
}

/**
 * Stacked layout that places the icon at the top and the temperature row at the bottom end of the
 * card.
 */
@Composable
private fun SensorTileExploded(
    unit: TemperatureUnit,
    temperature: Temperature?,
    target: TemperatureTarget?,
    isSelected: Boolean,
    index: Int,
    isExploded: Boolean,
    icon: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        icon()
        // The weighted spacer takes all remaining height, which pushes the temperature row to the
        // bottom, where it is aligned to the end.
        Spacer(Modifier.weight(1f))
        SensorTilesTemperatureWidget(
            modifier = Modifier.align(Alignment.End),
            temperature = temperature,
            unit = unit,
            target = target,
            isSelected = isSelected,
            isExploded = isExploded,
            index = index
        )
    }
}

/**
 * Single-row layout with the icon at the start and the temperature row at the trailing edge.
 */
@Composable
private fun SensorTileInline(
    unit: TemperatureUnit,
    temperature: Temperature?,
    target: TemperatureTarget?,
    isSelected: Boolean,
    index: Int,
    isExploded: Boolean,
    icon: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        icon()
        // The weight pushes the temperature row to the trailing edge, and widthIn keeps at least
        // 8dp between the icon and the numbers when space is tight.
        Spacer(
            Modifier
                .weight(1f)
                .widthIn(min = 8.dp)
        )
        SensorTilesTemperatureWidget(
            temperature = temperature,
            unit = unit,
            target = target,
            isSelected = isSelected,
            isExploded = isExploded,
            index = index
        )
    }
}

/**
 * Draws the current reading followed by the target in one row, using a single font size and one
 * text color for both.
 */
@Composable
private fun SensorTilesTemperatureWidget(
    modifier: Modifier = Modifier,
    temperature: Temperature?,
    unit: TemperatureUnit,
    target: TemperatureTarget?,
    isSelected: Boolean,
    isExploded: Boolean,
    index: Int,
) {
    // For probe tiles, this flag carries the highlight state, so unhighlighted probes fall back to
    // cream.
    val textColor: Color = if (isSelected) {
        Color.i()
    } else {
        CommonTheme.colors.cream
    }

    Row(
        modifier = modifier
    ) {
        // Exploded tiles in the first four slots get the largest text
        val tempFontSize = if (!isExploded) 40.sp else if (index < 4) 65.sp else 50.sp
        // The current reading is drawn with showUnit false, while the target widgets below are
        // called without that flag.
        TemperatureWidgetV2(
            temperature = temperature,
            unit = unit,
            fontSizeSp = tempFontSize,
            textColor = textColor,
            showUnit = false
        )
        Spacer(
            modifier = Modifier.width(4.dp)
        )
        // A null target, or any TemperatureTarget that is neither a Temperature nor a
        // TemperatureRange, falls to the else branch, which draws TemperatureWidgetV2 with a null
        // temperature at the same size.
        when (target) {
            is Temperature -> TemperatureWidgetV2(
                temperature = target,
                unit = unit,
                fontSizeSp = tempFontSize,
                textColor = textColor
            )

            is TemperatureRange -> TemperatureRangeWidget(
                modifier = Modifier,
                groupLowerTemperature = target.minTemperature,
                groupUpperTemperature = target.maxTemperature,
                temperatureUnit = unit,
                fontSizeSp = tempFontSize,
                rangeTextColor = textColor,
                separatorColor = textColor,
            )

            else -> TemperatureWidgetV2(
                temperature = null,
                unit = unit,
                fontSizeSp = tempFontSize,
                textColor = textColor
            )
        }
    }
}
