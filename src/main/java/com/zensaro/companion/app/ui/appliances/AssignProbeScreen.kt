/*
 * Builds a Compose screen that lets the user pick what to attach to one probe: a temperature
 * alert, a temperature range alert, or a recipe. AssignProbeScreen puts AssignProbeContent inside
 * a CollapsibleHeaderScreen and gives it one scroll state. The private Up header reads that state
 * to fade in its title. Each option is a RecipeOrTempPrimitiveCard that only calls the lambda
 * handed down by the caller, so navigation and any saved choice stay outside this file. The two
 * previews render the content in the light and dark themes.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensaro.appliance.ApplianceModel
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.ui.screenHeader
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.CollapsibleHeaderScreen
import com.zensaro.companion.widgets.HeaderConstants
import com.zensaro.companion.widgets.NavigateUpButton
import com.syrerex.connect.R

import kotlin.math.min

/**
 * Entry point for assigning a probe to a recipe or temperature alert.
 */
@Composable
fun AssignProbeScreen(
    applianceModel: ApplianceModel,
    pIndex: Int,
    backClicked: () -> Unit,
    onAddTempAlert: () -> Unit,
    onAddTempRangeAlert: () -> Unit,
    onAddRecipe: () -> Unit
) {
    // Created at offset 0 and shared by the scrolling body and the header, so the header title
    // starts fully transparent and recomposes as scrollState.value changes in pixels.
    val scrollState = rememberScrollState(0)
    Surface(modifier = Modifier.fillMaxSize()) {
        // The empty lambdas and 0.dp values after headerMinHeight are passed by position, so their
        // meaning depends on the parameter order CollapsibleHeaderScreen declares; reordering them
        // changes which slots they fill.
        CollapsibleHeaderScreen(
            headerContent = {
                Up(
                    title = stringResource(id = R.string.probe_target_label, pIndex + 1),
                    scrollProgress = scrollState.value,
                    backClicked = backClicked
                )
            },
            headerMinHeight = HeaderConstants.appBarHeight,
            {},
            0.dp,
            {},
            0.dp,
            {
                // pIndex is zero-based, so pIndex 0 is formatted as probe 1 in probe_target_label;
                // the same text titles both the header and the content.
                AssignProbeContent(
                    applianceModel = applianceModel,
                    title = stringResource(id = R.string.probe_target_label, pIndex + 1),
                    onAddTempAlert,
                    onAddTempRangeAlert,
                    onAddRecipe
                )
            },
            scrollState
        )
    }
}

@Composable
fun AssignProbeContent(
    applianceModel: ApplianceModel,
    title: String,
    onAddTempAlert: () -> Unit,
    onAddTempRangeAlert: () -> Unit,
    onAddRecipe: () -> Unit
) {
    // Cards are stacked in a fixed order: temperature alert, then the optional range alert, then
    // recipe, with a gap spacer before each card after the header.
    Column {
        screenHeader(title = title, horizontalPadding = 0.dp)

        Spacer(modifier = Modifier.size(AppTheme.dimensions.gap))

        RecipeOrTempPrimitiveCard(
            iconRes = R.drawable.ic_temperature_alert,
            textRes = R.string.grill_temp_alert_primitive,
            onSelected = { onAddTempAlert() }
        )

        // The spacer sits inside the condition with its card, so when isConnectHub() returns false
        // no doubled gap is left between the remaining two cards.
        if (applianceModel.isConnectHub()) {
            Spacer(modifier = Modifier.size(AppTheme.dimensions.gap))
            RecipeOrTempPrimitiveCard(
                iconRes = R.drawable.ic_temperature_range,
                textRes = R.string.add_temp_range_alert,
                onSelected = { onAddTempRangeAlert() }
            )
        }

        Spacer(modifier = Modifier.size(AppTheme.dimensions.gap))

        RecipeOrTempPrimitiveCard(
            iconRes = R.drawable.ic_recipes,
            textRes = R.string.add_recipe,
            onSelected = { onAddRecipe() }
        )

        // bottomGap after the last card leaves room below the list once it has scrolled to the
        // end.
        Spacer(modifier = Modifier.size(AppTheme.dimensions.bottomGap))
    }
}

@Composable
fun RecipeOrTempPrimitiveCard(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    onSelected: () -> Unit
) {
    // Modifier order matters here: height is fixed at 100dp first, then the 24dp horizontal
    // padding insets the card. Because clickable comes after padding, the side margins do not
    // respond to taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(horizontal = 24.dp)
            .clickable { onSelected.invoke() },
        shape = AppTheme.shapes.card,
        elevation = 4.dp
    ) {
        Column(
            modifier = Modifier.padding(14.dp)
        ) {
            // The description is null because the text below the icon already labels the card for
            // accessibility.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                tint = CommonTheme.colors.white
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = stringResource(id = textRes),
                fontWeight = AppTheme.typography.cardTitle.fontWeight,
                style = AppTheme.typography.cardTitle
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
fun AssignProbePreview() {
    // Uses a literal title instead of probe_target_label, so the preview needs no probe index.
    CommonTheme(isDarkTheme = false) {
        AssignProbeContent(
            applianceModel = ApplianceModel.ConnectHub,
            title = "Probe 1 options",
            onAddTempAlert = {},
            onAddTempRangeAlert = {},
            onAddRecipe = {},
        )
    }
}

@Composable
@Preview(showBackground = true)
fun AssignProbeDarkPreview() {
    // Same content as the light preview, rendered with isDarkTheme set to true.
    CommonTheme(isDarkTheme = true) {
        AssignProbeContent(
            applianceModel = ApplianceModel.ConnectHub,
            title = "Probe 1 options",
            onAddTempAlert = {},
            onAddTempRangeAlert = {},
            onAddRecipe = {},
        )
    }
}

/**
 * Header row with a back button and a title that fades in as the content scrolls.
 */
@Composable
private fun Up(
    title: String,
    textStyle: TextStyle = AppTheme.typography.headerTitle.copy(fontSize = 17.sp),
    scrollProgress: Int,
    backClicked: () -> Unit
) {
    // scrollProgress is in pixels, so the fade distance is multiplied by density to compare like
    // with like. For example, if that product is 100 px, a 50 px scroll gives alpha 0.5, and any
    // scroll past 100 px keeps alpha at 1.
    val density = LocalDensity.current.density
    // Fully opaque once the content has scrolled by the fade distance
    val titleAlpha = min(1f, scrollProgress / (HeaderConstants.titleFadeDistance * density))
    Row(
        modifier = Modifier
            .padding(AppBarDefaults.ContentPadding)
            .background(AppTheme.colors.headerBackground)
            .heightIn(min = HeaderConstants.appBarHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back button only calls backClicked, so the caller decides what "up" means.
        NavigateUpButton(onClick = backClicked)
        // Equal weights on both sides of the title keep it centered in the remaining space
        Spacer(
            modifier = Modifier
                .weight(.5f, fill = true)
        )
        Text(
            modifier = Modifier.alpha(titleAlpha),
            text = title,
            style = textStyle
        )
        Spacer(
            modifier = Modifier
                .weight(.5f, fill = true)
        )
    }
}
