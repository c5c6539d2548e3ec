/*
 * Renders list tiles for appliances that are not in a normal running state: waiting to start,
 * updating, offline, portable and offline, or shutting down. Every public tile ends up in the
 * private InactiveDeviceTile, which builds the image info and gives a TileCard a top area with the
 * name and status line. The TileCard gets a bottom progress bar only when a non-null progress is
 * passed. The offline and shutting-down variants go through OfflineDeviceTile, which fixes
 * progress to null and passes an unspecified color so the status is dimmed. A click on any tile
 * reports its applianceId to the selection callback.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.common.widgets.LinearProgressBar
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R

/**
 * Public fallback icon; InactiveDeviceTile also uses it whenever a caller passes a null iconRes.
 */
@get:DrawableRes
val defaultIconRes = R.drawable.ic_general_grill

/**
 * Holds the same drawable as defaultIconRes and is used only as the default icon of
 * OfflinePortableTile.
 */
@get:DrawableRes
private val portableIconRes = R.drawable.ic_general_grill

/**
 * Passing this as statusColor is what makes InactiveDeviceTile draw the status at
 * ContentAlpha.medium instead of full opacity.
 */
private val unspecifiedColor: Color = Color.Unspecified

/**
 * With its defaults it shows the get_started text in the theme's primary color at full opacity and
 * has no progress bar. The defaults call composables, so they resolve during composition.
 */
@Composable
fun InactiveApplianceTile(
    modifier: Modifier = Modifier,
    applianceId: String,
    displayName: String,
    imageName: String?,
    iconRes: Int? = defaultIconRes,
    statusText: String = stringResource(R.string.get_started),
    statusColor: Color = AppTheme.colors.primary,
    progress: Float? = null,
    onSelected: (String) -> Unit
) {
    InactiveDeviceTile(
        modifier = modifier,
        applianceId = applianceId,
        displayName = displayName,
        imageName = imageName,
        iconRes = iconRes,
        statusText = statusText,
        statusColor = statusColor,
        progress = progress,
        onSelected = onSelected
    )
}

/**
 * Shared renderer for every tile. The outer card is tagged with applianceId and its content with
 * displayName, so UI tests can find a tile either way.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun InactiveDeviceTile(
    modifier: Modifier = Modifier,
    applianceId: String,
    displayName: String,
    imageName: String?,
    @DrawableRes iconRes: Int? = null,
    statusText: String,
    statusColor: Color,
    progress: Float? = null,
    onSelected: (String) -> Unit
) {
    val tileModifier = modifier.testTag(applianceId)
    // A null iconRes is replaced here, so createImageInfo always gets a non-null icon resource.
    val info = createImageInfo(imageName, iconRes ?: defaultIconRes)

    TileCard(
        modifier = tileModifier,
        tileCardImageInfo = info,
        contentTestTag = displayName,
        onClick = { onSelected(applianceId) },
        topContent = {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = displayName,
                    modifier = Modifier.semantics {
                        // Exposes the semantic test tag as a resource id so automation outside
                        // Compose can find the name text.
                        testTagsAsResourceId = true
                        testTag = "txt-grillName"
                    }
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Without an explicit status color the status text is dimmed
                val statusAlpha = if (statusColor == Color.Unspecified) ContentAlpha.medium else 1f
                // A Color.Unspecified here makes Text take its color from the style or the content
                // color. For example, an offline tile gets that color at medium alpha, while a
                // primary-colored status stays at alpha 1.
                Text(
                    text = statusText,
                    color = statusColor,
                    modifier = Modifier
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "txt-status"
                        }
                        .alpha(statusAlpha),
                    maxLines = 1,
                    style = AppTheme.typography.bodySmall
                )
            }
        },
        bottomContent = progress?.let { progressValue ->
            { dimensions ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = dimensions.spacingXXL, end = dimensions.spacingXXL)
                ) {
                    // This column exists only for a non-null progress; with progress null the let
                    // yields null, and TileCard gets no bottom content at all.
                    Spacer(modifier = Modifier.height(dimensions.spacingXS))
                    LinearProgressBar(
                        progress = progressValue,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    )
}

/**
 * Always shows the updating text in the default primary color. A null progress still hides the
 * bar, so the tile can read updating with no bar.
 */
@Composable
fun InactiveRescueOrRequiredOtaApplianceTile(
    modifier: Modifier = Modifier,
    applianceId: String,
    displayName: String,
    imageName: String?,
    iconRes: Int? = defaultIconRes,
    progress: Float?,
    onApplianceSelected: (String) -> Unit
) {
    InactiveApplianceTile(
        modifier = modifier,
        applianceId = applianceId,
        displayName = displayName,
        imageName = imageName,
        iconRes = iconRes,
        statusText = stringResource(R.string.updating),
        progress = progress,
        onSelected = onApplianceSelected
    )
}

/**
 * Offline tile with the default icon and dimmed status_offline text. It never shows progress.
 */
@Composable
fun OfflineApplianceTile(
    modifier: Modifier = Modifier,
    applianceId: String,
    displayName: String,
    imageName: String?,
    iconRes: Int? = defaultIconRes,
    onSelected: (String) -> Unit
) {
    OfflineDeviceTile(
        modifier = modifier,
        applianceId = applianceId,
        displayName = displayName,
        imageName = imageName,
        iconRes = iconRes,
        statusText = stringResource(id = R.string.status_offline),
        statusColor = unspecifiedColor,
        onSelected = onSelected
    )
}

/**
 * Routes to InactiveDeviceTile with progress fixed to null, so no caller of this function can show
 * a progress bar.
 */
@Composable
private fun OfflineDeviceTile(
    modifier: Modifier = Modifier,
    applianceId: String,
    displayName: String,
    imageName: String?,
    @DrawableRes iconRes: Int? = null,
    statusText: String = stringResource(R.string.status_offline),
    statusColor: Color = unspecifiedColor,
    onSelected: (String) -> Unit
) {
    InactiveDeviceTile(
        modifier = modifier,
        applianceId = applianceId,
        displayName = displayName,
        imageName = imageName,
        iconRes = iconRes,
        statusText = statusText,
        statusColor = statusColor,
        progress = null,
        onSelected = onSelected
    )
}

/**
 * Same as OfflineApplianceTile except that its default icon comes from portableIconRes.
 */
@Composable
fun OfflinePortableTile(
    modifier: Modifier = Modifier,
    applianceId: String,
    displayName: String,
    imageName: String?,
    iconRes: Int? = portableIconRes,
    onSelected: (String) -> Unit
) {
    OfflineDeviceTile(
        modifier = modifier,
        applianceId = applianceId,
        displayName = displayName,
        imageName = imageName,
        iconRes = iconRes,
        statusText = stringResource(R.string.status_offline),
        statusColor = unspecifiedColor,
        onSelected = onSelected
    )
}

/**
 * Goes through the offline path, so the shutting-down text is dimmed and no progress bar appears.
 */
@Composable
fun ShuttingDownApplianceTile(
    modifier: Modifier = Modifier,
    applianceId: String,
    displayName: String,
    imageName: String?,
    iconRes: Int? = defaultIconRes,
    onSelected: (String) -> Unit
) {
    OfflineDeviceTile(
        modifier = modifier,
        applianceId = applianceId,
        displayName = displayName,
        imageName = imageName,
        iconRes = iconRes,
        statusText = stringResource(R.string.shutting_down_tile_title),
        statusColor = unspecifiedColor,
        onSelected = onSelected
    )
}
