/*
 * Builds the appliance home screen, which lays out one tile per appliance in a two-column grid
 * under a collapsing app bar. The ViewModel-backed ApplianceTilesScreen collects the view model's
 * flows and hands plain lists to the stateless ApplianceTilesScreen overload. That overload places
 * full-width ActiveApplianceTile cards first, then one-cell tiles for inactive, shutting-down and
 * disconnected appliances, and finally a PairApplianceTile. Every inactive variant goes through
 * InactiveApplianceTile with different alpha, subtitle, colour or progress. Each active tile
 * splits its cook targets into assigned probe, timed and timer rows, followed by a block of
 * unassigned probes. The plain state classes at the end carry each tile's data into these
 * composables.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zensaro.appliance.ApplianceModel
import com.zensaro.common.recipe.RecipeImage
import com.zensaro.common.theme.numberFontFamily
import com.zensaro.common.theme.symbolFontFamily
import com.zensaro.common.theme.targetTemperatureColor
import com.zensaro.common.ui.ScreenHeader
import com.zensaro.common.widgets.ApplianceStatusIcons
import com.zensaro.common.widgets.CookTargetIcon
import com.zensaro.common.widgets.temperature.TemperatureRangeWidget
import com.zensaro.common.widgets.temperature.TemperatureWidget
import com.zensaro.companion.TimerTextWidget
import com.zensaro.companion.app.ui.appliances.CavityTemps
import com.zensaro.companion.app.ui.appliances.DropdownMainMenu
import com.zensaro.companion.app.ui.widgets.ApplianceImage
import com.zensaro.companion.app.ui.widgets.PermissionsRequiredAlert
import com.zensaro.companion.app.ui.widgets.collapsibleappbar.CollapsibleAppbar
import com.zensaro.companion.app.ui.widgets.openAppSettings
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.themed
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.CavityInfo
import com.zensaro.model.CloudConnStatus
import com.zensaro.model.CookMode
import com.zensaro.model.CookTargetInfo
import com.zensaro.model.FuelIndicator
import com.zensaro.model.FuelPercent
import com.zensaro.model.ProbeTarget
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureRange
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.TimedTarget
import com.zensaro.model.TimedTargetInfo
import com.zensaro.model.TimerTarget
import com.zensaro.model.TimerTargetInfo
import com.zensaro.model.WifiConnectionStatus
import com.zensaro.permissions.Permissions
import com.zensaro.permissions.arePermissionsGranted
import com.zensaro.recipe.data.ApplianceInfo
import com.zensaro.util.simpleName
import com.syrerex.connect.R
import kotlin.time.Duration

/**
 * Shared tile size of 160dp, read by other files through getTileWidth. PairApplianceTile uses it
 * as its required height, which matches the fixed 160dp column height of InactiveApplianceTile so
 * the two kinds of tile line up in a grid row.
 */
private val tileWidth = 160.dp

/**
 * Exposes the file-private tile size as internal rather than making the value itself visible, so
 * callers can only read it.
 */
internal fun getTileWidth(): Dp {
    return tileWidth
}

/**
 * A card representing the ability to pair to a new appliance.
 */
@Composable
fun PairApplianceTile(modifier: Modifier, startScan: () -> Unit) {
    // The context is read once during composition and captured by both click lambdas below,
    // because LocalContext cannot be read inside a non-composable callback.
    val context = LocalContext.current
    val dimensions = AppTheme.dimensions
    // rememberSaveable keeps the alert open across configuration changes, so a denied request
    // still shows its explanation after rotation. Only the permission callback sets this flag to
    // true, and each button of the alert sets it back to false.
    var showPermissionAlert by rememberSaveable { mutableStateOf(false) }
    // The launcher has to be registered during composition, before any click can call launch. Its
    // callback reduces the results map with AND, so it is true only when every requested
    // permission was granted. For example, {a: true, b: false} reduces to false, which opens the
    // alert, while {a: true, b: true} starts the scan. An empty map makes reduceOrNull return
    // null, so no branch runs.
    val launcherMultiplePermissions = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsMap ->
        // Nothing happens when no permission result was delivered
        permissionsMap.values.reduceOrNull { allGranted, granted -> allGranted && granted }
            ?.let { allPermissionsGranted ->
                when (allPermissionsGranted) {
                    true -> startScan()
                    false -> showPermissionAlert = true
                }
            }
    }

    // Clipping comes before clickable so the ripple is cut to the same 10dp rounded corners as the
    // tile. requiredHeight pins the tile to 160dp even when the grid cell offers a different
    // height.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .clickable {
                // When the permissions are already granted the scan starts immediately and no
                // system dialog appears. Otherwise the request is launched, and the launcher
                // callback above decides between scanning and showing the alert.
                when (context.arePermissionsGranted()) {
                    true -> startScan()
                    false -> launcherMultiplePermissions.launch(Permissions.permissionsRequired())
                }
            }
            .requiredHeight(tileWidth),
    ) {
        // The column is centred in the box and padded above, between and below its children with
        // defaultPadding spacers, so the icon and label sit in the middle of the 160dp tile.
        Column(modifier = Modifier.align(Alignment.Center)) {
            Spacer(modifier = Modifier.height(dimensions.defaultPadding))
            // contentDescription is null, so the text below carries the accessible label. The
            // semantics role only marks the node as an image.
            Icon(
                painter = painterResource(R.drawable.ic_red_add_circle),
                contentDescription = null,
                modifier = Modifier
                    .size(44.dp)
                    .align(Alignment.CenterHorizontally)
                    .semantics { role = Role.Image },
                tint = MaterialTheme.colors.secondary,
            )
            Spacer(modifier = Modifier.height(dimensions.defaultPadding))
            // The label fills the width and is centred. Ellipsis shortens long translations
            // instead of letting them wrap past the fixed tile height.
            Text(
                text = stringResource(R.string.add_new_grill),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensions.defaultPadding),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.height(dimensions.defaultPadding))
        }
    }


    // The alert is composed outside the Box, so it is not clipped by the tile's shape. It stays in
    // composition only while the flag is true.
    if (showPermissionAlert) {
        PermissionsRequiredAlert(
            onOpenSettings = {
                context.openAppSettings()
                showPermissionAlert = false
            },
            onDismiss = {
                showPermissionAlert = false
            }
        )
    }
}

/**
 * The two previews differ only in the themed flag, false for light and true for dark. Both pass an
 * empty startScan, so a tap in the preview does nothing.
 */
@Preview(showBackground = true)
@Composable
fun PairApplianceTileLightPreview() {
    themed(false) {
        PairApplianceTile(modifier = Modifier, startScan = {})
    }
}

/**
 * Dark-theme counterpart of the preview above, with the same arguments.
 */
@Preview(showBackground = true)
@Composable
fun PairApplianceTileDarkPreview() {
    themed(true) {
        PairApplianceTile(modifier = Modifier, startScan = {})
    }
}

/**
 * A card representing the state of an appliance that is not yet connected (ex not in BLE range).
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InactiveApplianceTile(
    applianceId: String,
    alpha: Float = 1f,
    dimmed: Boolean,
    displayName: String,
    subtitle: String = stringResource(R.string.get_started),
    durationMs: Color = MaterialTheme.colors.secondary,
    progress: Float? = null,
    imageUrl: String?,
    tileWidth: Dp,
    gradientWidth: Dp,
    onApplianceSelected: (String) -> Unit,
) {
    // Shared body for all non-active tiles. The Offline and RescueOrRequiredOta wrappers only
    // change the alpha, subtitle text, subtitle colour or progress. The tileWidth parameter
    // shadows the file-level value and is used here as start padding, and gradientWidth as end
    // padding.
    val dimensions = AppTheme.dimensions

    // The whole card is one click target that reports applianceId. The test tag carries the same
    // id, so UI tests can find a tile by its appliance.
    Card(
        onClick = { onApplianceSelected(applianceId) },
        modifier = Modifier
            .padding(start = tileWidth, end = gradientWidth)
            .testTag(applianceId),
        shape = RoundedCornerShape(10.dp),
        elevation = 8.dp,
    ) {
        // The two alpha modifiers work together so the alpha is applied exactly once. With dimmed
        // false, this column takes alpha and the inner column stays at 1, so the whole tile fades:
        // Offline gives 0.5 × 1 = 0.5. With dimmed true, this column stays at 1 and only the inner
        // text block takes alpha, so the image keeps full opacity. SpaceBetween pushes the text
        // block to the top and the image to the bottom of the 160dp height.
        Column(
            modifier = Modifier
                .height(160.dp)
                .padding(top = dimensions.defaultPadding)
                .alpha(if (dimmed) 1f else alpha)
                .semantics { contentDescription = displayName },
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // Shrinks the subtitle font until it fits on one line
            var multiplier by rememberSaveable { mutableFloatStateOf(1f) }

            // Text block holding the name, the subtitle and an optional progress bar, which the
            // dimmed branch above fades on its own.
            Column(modifier = Modifier.alpha(if (!dimmed) 1f else alpha)) {
                Text(
                    text = displayName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = dimensions.defaultPadding, end = dimensions.defaultPadding),
                    maxLines = 1,
                    style = MaterialTheme.typography.body1,
                )

                Text(
                    text = subtitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = dimensions.defaultPadding, end = dimensions.defaultPadding),
                    color = durationMs,
                    maxLines = 1,
                    onTextLayout = { textLayoutResult ->
                        if (textLayoutResult.hasVisualOverflow) {
                            // Each layout that overflows its one line multiplies the subtitle size by
                            // 0.9 and recomposes, and this repeats until the text fits on its one
                            // line. After three overflows the size is 1 × 0.9³ ≈ 0.73 of h3. The
                            // multiplier only ever shrinks, and rememberSaveable keeps it across
                            // configuration changes.
                            multiplier *= 0.9f
                        }
                    },
                    style = MaterialTheme.typography.h3.copy(
                        fontSize = MaterialTheme.typography.h3.fontSize * multiplier
                    ),
                )

                // The progress bar appears only when progress is non-null. Offline tiles never
                // pass one, while the update and shutting-down paths may pass null or a value.
                progress?.let {
                    LinearProgressIndicator(
                        progress = it,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                    )
                }
            }

            // The fixed 156dp width is shared by both image branches, so a missing imageUrl does
            // not change the tile's layout.
            val imageModifier = Modifier
                .width(156.dp)
                .align(Alignment.CenterHorizontally)
            // A non-null URL is loaded through RecipeImage. A null URL falls back to the bundled
            // drawable below, with the same alignment and scale.
            if (imageUrl != null) {
                RecipeImage(
                    imageUrl,
                    null,
                    imageModifier,
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.FillHeight,
                )
            } else {
                // FillHeight with TopCenter alignment scales the image to the remaining height and
                // keeps its top edge visible if the sides are cut.
                Image(
                    painter = painterResource(R.drawable.ic_general_grill_cropped),
                    contentDescription = null,
                    modifier = imageModifier,
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.FillHeight,
                )
            }
        }
    }
}

/**
 * Preview with tileWidth and gradientWidth set to 0dp, so the card has no side padding. It uses
 * the default subtitle, the default colour and an alpha of 1.
 */
@Preview(showBackground = true)
@Composable
fun InactiveApplianceTileLightPreview() {
    themed(false) {
        InactiveApplianceTile(
            applianceId = "applianceId",
            dimmed = false,
            displayName = "Grill",
            imageUrl = null,
            tileWidth = 0.dp,
            gradientWidth = 0.dp,
            onApplianceSelected = {},
        )
    }
}

/**
 * Dark-theme version of the inactive tile preview, with the same arguments.
 */
@Preview(showBackground = true)
@Composable
fun InactiveApplianceTileDarkPreview() {
    themed(true) {
        InactiveApplianceTile(
            applianceId = "applianceId",
            dimmed = false,
            displayName = "Grill",
            imageUrl = null,
            tileWidth = 0.dp,
            gradientWidth = 0.dp,
            onApplianceSelected = {},
        )
    }
}

/**
 * An inactive tile for appliance that is offline (ie not in BLE range).
 */
@Composable
fun OfflineApplianceTile(
    applianceId: String,
    displayName: String,
    imageUrl: String?,
    tileWidth: Dp,
    gradientWidth: Dp,
    onApplianceSelected: (String) -> Unit,
) = InactiveApplianceTile(
    applianceId = applianceId,
    alpha = 0.5f,
    dimmed = false,
    displayName = displayName,
    subtitle = stringResource(R.string.offline),
    durationMs = Color.LightGray,
    imageUrl = imageUrl,
    tileWidth = tileWidth,
    gradientWidth = gradientWidth,
    onApplianceSelected = onApplianceSelected,
)

/**
 * Shows the offline variant, which renders the whole tile at half alpha with a light grey
 * subtitle.
 */
@Preview(showBackground = true)
@Composable
fun OfflineApplianceTileLightPreview() {
    themed(false) {
        OfflineApplianceTile(
            applianceId = "applianceId",
            displayName = "Grill",
            imageUrl = null,
            tileWidth = 0.dp,
            gradientWidth = 0.dp,
            onApplianceSelected = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
fun OfflineApplianceTileDarkPreview() {
    themed(true) {
        OfflineApplianceTile(
            applianceId = "applianceId",
            displayName = "Grill",
            imageUrl = null,
            tileWidth = 0.dp,
            gradientWidth = 0.dp,
            onApplianceSelected = {},
        )
    }
}

/**
 * An inactive tile for an appliance that is updating.
 */
@Composable
fun RescueOrRequiredOtaApplianceTile(
    applianceId: String,
    displayName: String,
    imageUrl: String?,
    progress: Float?,
    tileWidth: Dp,
    gradientWidth: Dp,
    onApplianceSelected: (String) -> Unit,
) = InactiveApplianceTile(
    applianceId = applianceId,
    dimmed = false,
    displayName = displayName,
    subtitle = stringResource(R.string.updating),
    progress = progress,
    imageUrl = imageUrl,
    tileWidth = tileWidth,
    gradientWidth = gradientWidth,
    onApplianceSelected = onApplianceSelected,
)

/**
 * The previews pass progress 0.5f, so the bar below the subtitle is drawn half full.
 */
@Preview(showBackground = true)
@Composable
fun ForcedOtaApplianceTileLightPreview() {
    themed(false) {
        RescueOrRequiredOtaApplianceTile(
            applianceId = "applianceId",
            displayName = "Grill",
            imageUrl = null,
            progress = 0.5f,
            tileWidth = 0.dp,
            gradientWidth = 0.dp,
            onApplianceSelected = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ForcedOtaApplianceTileDarkPreview() {
    themed(true) {
        RescueOrRequiredOtaApplianceTile(
            applianceId = "applianceId",
            displayName = "Grill",
            imageUrl = null,
            progress = 0.5f,
            tileWidth = 0.dp,
            gradientWidth = 0.dp,
            onApplianceSelected = {},
        )
    }
}


/*
 * Active Appliance Tile (with Cook Targets) Components
 */

/**
 * A card representing the state for an appliance that is active. The contents vary depending on
 * the appliance and its state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActiveApplianceTile(
    applianceId: String,
    displayName: String,
    model: ApplianceModel,
    info: ApplianceInfo?,
    imageUrl: Int?,
    bleConnectivity: ApplianceConnectivity,
    cavityInfo: CavityInfo?,
    cookTargetsInfo: List<CookTargetInfo>,
    connStatus: CloudConnStatus?,
    fuelIndicator: FuelIndicator?,
    fuelPercent: FuelPercent,
    acPower: Boolean?,
    temperatureUnit: TemperatureUnit,
    smokeLevel: WifiConnectionStatus?,
    cookMode: CookMode,
    onApplianceSelected: (String) -> Unit,
) {
    // Sections render in a fixed order: header row, one row for each assigned cook target in list
    // order, then the unassigned probe block. A null cavityInfo only removes the temperature line.
    // An empty cookTargetsInfo leaves just the header.
    val dimensions = AppTheme.dimensions

    // Unlike the inactive tiles, horizontal padding here comes from dimensions.tilePadding and not
    // from parameters.
    Card(
        onClick = { onApplianceSelected(applianceId) },
        modifier = Modifier
            .padding(horizontal = dimensions.tilePadding)
            .testTag(applianceId),
        shape = RoundedCornerShape(10.dp),
        elevation = 8.dp,
    ) {
        // Bottom padding keeps the last target row off the card edge, because the target rows only
        // pad 4dp vertically.
        Column(modifier = Modifier.padding(bottom = dimensions.defaultPadding)) {

            // Appliance Image, Name and Cavity Temperatures
            Row(modifier = Modifier.padding(dimensions.defaultPadding)) {
                // Image on the left, with the name, the status icons and the temperatures stacked
                // to its right.
                ApplianceImage(info = info, modifier = Modifier)
                Spacer(modifier = Modifier.width(dimensions.defaultPadding))
                Column {
                    Row {
                        Text(
                            text = displayName,
                            modifier = Modifier
                                .weight(1f)
                                .semantics { heading() },
                        )

                        // Appliance State
                        Column {
                            // The arguments are passed by position, so their order must match
                            // ApplianceStatusIcons. The last flag is false only for
                            // ApplianceModel.Grill.SmokeFire models and true for every other
                            // model.
                            ApplianceStatusIcons(
                                model,
                                imageUrl,
                                bleConnectivity,
                                connStatus,
                                fuelIndicator,
                                fuelPercent,
                                acPower,
                                smokeLevel,
                                model !is ApplianceModel.Grill.SmokeFire,
                            )

                            Spacer(modifier = Modifier.height(4.dp))

                            // Cavity temperatures under the status icons appear only in
                            // CookMode.SMOKE, and CavityTemps receives cavityInfo even when it is
                            // null.
                            if (cookMode == CookMode.SMOKE) {
                                CavityTemps(cavityInfo, temperatureUnit)
                            }
                        }
                    }

                    // The current and target temperature line is drawn only when cavityInfo is
                    // non-null. The current value is converted through
                    // currentTemperature(temperatureUnit), while targetTemperature is passed as
                    // stored.
                    cavityInfo?.let { currentTemps ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The three styles are passed by position: two at 28sp, in the number
                            // and symbol font families, and one at 17sp in the number family. The
                            // same triple is repeated for every temperature on this screen.
                            TemperatureWidget(
                                currentTemps.currentTemperature(temperatureUnit),
                                temperatureUnit,
                                MaterialTheme.typography.caption.copy(
                                    fontSize = 28.sp,
                                    fontFamily = numberFontFamily,
                                ),
                                MaterialTheme.typography.caption.copy(
                                    fontSize = 28.sp,
                                    fontFamily = symbolFontFamily,
                                ),
                                MaterialTheme.typography.caption.copy(
                                    fontSize = 17.sp,
                                    fontFamily = numberFontFamily,
                                ),
                                modifier = Modifier.wrapContentWidth(),
                            )

                            Spacer(modifier = Modifier.width(4.dp))

                            // Same layout as the current temperature, but every style is coloured
                            // with targetTemperatureColor so the two values can be told apart side
                            // by side.
                            TemperatureWidget(
                                currentTemps.targetTemperature,
                                temperatureUnit,
                                MaterialTheme.typography.caption.copy(
                                    color = targetTemperatureColor,
                                    fontSize = 28.sp,
                                    fontFamily = numberFontFamily,
                                ),
                                MaterialTheme.typography.caption.copy(
                                    color = targetTemperatureColor,
                                    fontSize = 28.sp,
                                    fontFamily = symbolFontFamily,
                                ),
                                MaterialTheme.typography.caption.copy(
                                    color = targetTemperatureColor,
                                    fontSize = 17.sp,
                                    fontFamily = numberFontFamily,
                                ),
                                modifier = Modifier.wrapContentWidth(),
                            )
                        }
                    }
                }
            }

            // Probe Target(s)
            for (cookTargetInfo in cookTargetsInfo) {
                // Only probe targets with a program get a row in this loop. Probe targets without
                // one are skipped here and collected again below. Timed and timer targets always
                // get a row.
                when (cookTargetInfo) {
                    is ProbeTargetInfo -> {
                        // program is null-checked but the lambda argument is not used.
                        // AssignedProbeTargetRow reads info.program itself.
                        cookTargetInfo.program?.let {
                            AssignedProbeTargetRow(
                                info = cookTargetInfo,
                                target = cookTargetInfo.target,
                                temperatureUnit = temperatureUnit
                            )
                        }
                    }
                    is TimedTargetInfo -> {
                        // The smart cast lets target be passed with its specific type, which the
                        // timed row needs for its icon.
                        AssignedTimedTargetRow(info = cookTargetInfo, target = cookTargetInfo.target)
                    }
                    is TimerTargetInfo -> {
                        // Same as the timed branch, for timer targets.
                        AssignedTimerTargetRow(info = cookTargetInfo, target = cookTargetInfo.target)
                    }
                }
            }

            // Takes the probe targets without a program, keeping their list order. For example,
            // [probe with program, timer, probe without program] gives one unassigned probe, shown
            // after the two assigned rows.
            cookTargetsInfo
                .filterIsInstance<ProbeTargetInfo>()
                .filter { probeTargetInfo -> probeTargetInfo.program == null }
                .let { unassignedProbes ->
                    if (unassignedProbes.isNotEmpty()) {
                        // The divider and plural header are drawn only when at least one probe is
                        // unassigned, so tiles whose probes all have programs show no empty
                        // section.
                        Spacer(modifier = Modifier.height(8.dp))
                        Divider(modifier = Modifier.fillMaxWidth(), thickness = 1.dp)
                        // The plural resource is chosen by count, so the header's wording follows
                        // how many probes are unassigned, for example the singular form for one.
                        Text(
                            text = pluralStringResource(
                                R.plurals.unassigned_probes,
                                unassignedProbes.size
                            ),
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(
                                    start = dimensions.defaultPadding,
                                    top = dimensions.defaultPadding,
                                    end = dimensions.defaultPadding,
                                    bottom = 8.dp,
                                ),
                            maxLines = 1,
                            style = MaterialTheme.typography.body1,
                        )
                    }

                    // Runs outside the isNotEmpty check, but with an empty list it adds nothing,
                    // so the header and the rows always appear together.
                    for (unassignedProbe in unassignedProbes) {
                        UnassignedProbeTargetRow(
                            info = unassignedProbe,
                            temperatureUnit = temperatureUnit,
                        )
                    }
                }
        }

    }
}

/**
 * Builds the whole screen with every list empty, so the grid holds only the pair tile, under the
 * app bar.
 */
@Preview(showBackground = true)
@Composable
fun ActiveApplianceTileLightPreview() {
    themed(false) {
        // Calls the stateless overload directly, so the preview needs no ViewModel.
        ApplianceTilesScreen(
            activeAppliances = emptyList(),
            inactiveAppliances = emptyList(),
            shuttingDownAppliances = emptyList(),
            disconnectedAppliances = emptyList(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            savedRecipes = emptyList(),
            onPairToAppliance = {},
            onApplianceSelected = {},
            onApplianceRunningForcedOtaSelected = {},
            onRecipeSelected = {},
            onShowMoreSavedRecipes = {},
            onAppSettings = {},
        )
    }
}



/*
 * Appliance Tiles Screen + Content
 */

/**
 * Screen showing all appliances. Each appliance has a card containing details and actions
 * specific to that appliance.
 */
@Composable
fun ApplianceTilesScreen(
    model: ApplianceTilesViewModel = viewModel(),
    onPairToAppliance: () -> Unit,
    onApplianceSelected: (String) -> Unit,
    onApplianceRunningForcedOtaSelected: (String) -> Unit,
    onRecipeSelected: (String) -> Unit,
    onShowMoreSavedRecipes: (String) -> Unit,
    onAppSettings: () -> Unit
) {
    // Each flow is collected with an initial value, so the first frame renders empty lists before
    // the view model emits, and the grid then shows only the pair tile.
    val activeAppliances by model.getActiveTiles().collectAsState(initial = emptyList())
    val inactiveAppliances by model.getInactiveTiles().collectAsState(initial = emptyList())
    val shuttingDownAppliances by model.getShuttingDownTiles().collectAsState(initial = emptyList())
    val disconnectedAppliances by model.getDisconnectedTiles()
        .collectAsState(initial = emptyList())


    // Fahrenheit is shown until the stored unit setting arrives, so the temperatures may change
    // once the flow emits.
    val temperatureUnit by model.getTemperatureUnitSettings()
        .collectAsState(initial = TemperatureUnit.FAHRENHEIT)
    // Saved recipes are collected here and passed through to the stateless overload.
    val savedRecipes by model.getRecipes().collectAsState(initial = emptyList())

    // Forwards everything to the overload below, keeping that overload free of ViewModel access
    // for previews and tests.
    ApplianceTilesScreen(
        activeAppliances = activeAppliances,
        inactiveAppliances = inactiveAppliances,
        shuttingDownAppliances = shuttingDownAppliances,
        disconnectedAppliances = disconnectedAppliances,
        temperatureUnit = temperatureUnit,
        savedRecipes = savedRecipes,
        onPairToAppliance = onPairToAppliance,
        onApplianceSelected = onApplianceSelected,
        onApplianceRunningForcedOtaSelected = onApplianceRunningForcedOtaSelected,
        onRecipeSelected = onRecipeSelected,
        onShowMoreSavedRecipes = onShowMoreSavedRecipes,
        onAppSettings = onAppSettings
    )
}


/*
 * Screen Components
 */

/**
 * Main content body for tiles screen.
 *
 * @param activeAppliances The appliance info for all appliances in range and available.
 */
@Composable
fun ApplianceTilesScreen(
    activeAppliances: List<ActiveApplianceState>,
    inactiveAppliances: List<InactiveApplianceState>,
    shuttingDownAppliances: List<InactiveApplianceState>,
    disconnectedAppliances: List<InactiveApplianceState>,
    temperatureUnit: TemperatureUnit,
    savedRecipes: List<RecipeDisplay>,
    onPairToAppliance: () -> Unit,
    onApplianceSelected: (String) -> Unit,
    onApplianceRunningForcedOtaSelected: (String) -> Unit,
    onRecipeSelected: (String) -> Unit,
    onShowMoreSavedRecipes: (String) -> Unit,
    onAppSettings: () -> Unit,
) {
    // The stateless overload renders only from its arguments, and every tap is reported through
    // the callbacks.
    val dimensions = AppTheme.dimensions

    // The grid state is created here rather than inside the grid, so the app bar can read the same
    // scroll position that the grid updates.
    val gridState = rememberLazyGridState()
    // derivedStateOf wrapped in remember hands the app bar a single state object that changes only
    // when the index or offset changes. It is read inside the app bar, not during this
    // composition.
    val firstVisibleItemIndexState = remember {
        derivedStateOf { gridState.firstVisibleItemIndex }
    }
    val firstVisibleItemOffsetState = remember {
        derivedStateOf { gridState.firstVisibleItemScrollOffset }
    }

    // The expanded header and the collapsed title use the same string. The menu's lambda wraps
    // onAppSettings so the menu does not hold the caller's function directly.
    CollapsibleAppbar(
        firstVisibleItemIndex = firstVisibleItemIndexState,
        firstVisibleItemOffset = firstVisibleItemOffsetState,
        title = stringResource(R.string.grills_devices),
        expandedContent = {
            ScreenHeader(
                title = stringResource(R.string.grills_devices),
                horizontalPadding = dimensions.screenPadding,
            )
        },
        isCollapsible = true,
        navigationMenu = {
            DropdownMainMenu(
                onAppSettings = { onAppSettings() }
            )
        },
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Two fixed columns. Bottom content padding of tilePadding plus screenPadding lets the
            // last row scroll clear of the screen edge.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(
                    bottom = dimensions.tilePadding + dimensions.screenPadding
                ),
                verticalArrangement = Arrangement.spacedBy(dimensions.defaultPadding),
                horizontalArrangement = Arrangement.spacedBy(dimensions.defaultPadding),
            ) {
                // maxLineSpan makes each active tile fill a whole row, so active cards never share
                // a row. Example: one active, three inactive and one disconnected appliance give
                // rows [active], [inactive, inactive], [inactive, disconnected], [pair].
                items(activeAppliances, span = { GridItemSpan(maxLineSpan) }) { appliance ->
                    ActiveApplianceTile(
                        applianceId = appliance.applianceId,
                        displayName = appliance.displayName,
                        model = appliance.model,
                        info = appliance.info,
                        imageUrl = appliance.imageUrl,
                        bleConnectivity = appliance.bleConnectivity,
                        cavityInfo = appliance.currentTemps,
                        cookTargetsInfo = appliance.cookTargetsInfo,
                        connStatus = appliance.connStatus,
                        fuelIndicator = appliance.fuelIndicator,
                        fuelPercent = appliance.fuelPercent,
                        acPower = appliance.acPower,
                        temperatureUnit = temperatureUnit,
                        smokeLevel = appliance.smokeLevel,
                        cookMode = appliance.cookMode,
                        onApplianceSelected = onApplianceSelected,
                    )
                }

                // The inactive, shutting-down and disconnected items take one cell each, so they
                // fill both columns in that order.
                items(inactiveAppliances) { appliance ->
                    InactiveApplianceTile(
                        applianceId = appliance.applianceId,
                        dimmed = false,
                        displayName = appliance.displayName,
                        imageUrl = appliance.imageUrl,
                        tileWidth = dimensions.tilePadding,
                        gradientWidth = dimensions.tilePadding,
                        onApplianceSelected = onApplianceSelected,
                    )
                }

                // Only list elements that are ShuttingDownApplianceState supply a progress value.
                // Any other InactiveApplianceState in this list gets null, and its tile shows no
                // bar.
                items(shuttingDownAppliances) { appliance ->
                    InactiveApplianceTile(
                        applianceId = appliance.applianceId,
                        dimmed = false,
                        displayName = appliance.displayName,
                        progress = (appliance as? ShuttingDownApplianceState)?.progress,
                        imageUrl = appliance.imageUrl,
                        tileWidth = dimensions.tilePadding,
                        gradientWidth = dimensions.tilePadding,
                        onApplianceSelected = onApplianceSelected,
                    )
                }

                // Disconnected appliances use the offline wrapper, so they appear at half alpha
                // with a light grey subtitle.
                items(disconnectedAppliances) { appliance ->
                    OfflineApplianceTile(
                        applianceId = appliance.applianceId,
                        displayName = appliance.displayName,
                        imageUrl = appliance.imageUrl,
                        tileWidth = dimensions.tilePadding,
                        gradientWidth = dimensions.tilePadding,
                        onApplianceSelected = onApplianceSelected,
                    )
                }

                // The pair tile is always the last item, so it stays present when every appliance
                // list is empty.
                item {
                    PairApplianceTile(modifier = Modifier, startScan = onPairToAppliance)
                }
            }
        }
    }
}


/**
 * Header for the appliance tiles screen.
 */
@Composable
fun ApplianceTilesTitle() {
    // Surface provides the background and the content colour for the title text.
    Surface {
        Text(text = stringResource(R.string.grills_devices))
    }
}

/**
 * Light-theme preview of the title header.
 */
@Preview(showBackground = true)
@Composable
fun ApplianceTilesTitlePreview() {
    themed(false) {
        ApplianceTilesTitle()
    }
}


/*
 * Active Appliance Components
 */

@Composable
fun UnassignedProbeTargetRow(
    info: ProbeTargetInfo,
    temperatureUnit: TemperatureUnit,
) {
    val dimensions = AppTheme.dimensions
    // The row is laid out like the assigned rows, with a 20dp icon, a weighted label and a
    // trailing temperature, so unassigned probes line up under them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensions.defaultPadding,
                top = 4.dp,
                end = dimensions.defaultPadding,
                bottom = 4.dp,
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // leftFacing is set to true for probe icons here and in AssignedProbeTargetRow, while the
        // timed and timer rows keep the default.
        CookTargetIcon(
            cookTarget = info.target,
            modifier = Modifier.size(20.dp),
            leftFacing = true,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // slotIndex is zero-based, and one is added for display, so slot 0 is labelled as probe 1.
        Text(
            text = stringResource(
                R.string.probe_target_label,
                info.target.slotIndex + 1
            ),
            modifier = Modifier
                .weight(1f)
                .padding(end = dimensions.defaultPadding),
            maxLines = 1,
            style = AppTheme.typography.probeLabel,
        )
        // Shows only the current temperature, because an unassigned probe has no target value to
        // draw next to it.
        TemperatureWidget(
            info.currentTemperature,
            temperatureUnit,
            AppTheme.typography.temperature.copy(
                fontSize = 28.sp,
                fontFamily = numberFontFamily,
            ),
            AppTheme.typography.temperature.copy(
                fontSize = 28.sp,
                fontFamily = symbolFontFamily,
            ),
            AppTheme.typography.temperature.copy(
                fontSize = 17.sp,
                fontFamily = numberFontFamily,
            ),
            modifier = Modifier.wrapContentWidth(),
        )
    }
}


/**
 * Row for a probe that has a program, showing a label, the current temperature or an unplugged
 * notice, and then the target. ActiveApplianceTile calls it only when program is non-null, but the
 * body also handles null.
 */
@Composable
fun AssignedProbeTargetRow(
    info: ProbeTargetInfo,
    target: ProbeTarget,
    temperatureUnit: TemperatureUnit,
) {
    val dimensions = AppTheme.dimensions
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensions.defaultPadding,
                top = 4.dp,
                end = dimensions.defaultPadding,
                bottom = 4.dp,
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CookTargetIcon(
            cookTarget = target,
            modifier = Modifier.size(20.dp),
            leftFacing = true,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The alert label replaces the program name only when alerts are enabled and the target is
        // a TemperatureRange. A single target temperature, or alerts turned off, shows the program
        // name, and a missing program gives an empty label.
        val label = if (info.program?.alertEnabled == true &&
            info.targetTemperature is TemperatureRange
        ) {
            stringResource(R.string.temperature_range_alert)
        } else {
            info.program?.name ?: ""
        }
        Text(
            text = label,
            modifier = Modifier
                .weight(1f)
                .padding(end = dimensions.defaultPadding),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.body1,
        )
        // An unplugged probe shows a text notice instead of a current reading. The target on the
        // right is still drawn either way.
        when {
            info.isUnplugged -> Text(
                text = stringResource(R.string.unplugged_str),
                style = MaterialTheme.typography.body1,
            )
            else -> TemperatureWidget(
                info.currentTemperature,
                temperatureUnit,
                MaterialTheme.typography.caption.copy(
                    fontSize = 28.sp,
                    fontFamily = numberFontFamily,
                ),
                MaterialTheme.typography.caption.copy(
                    fontSize = 28.sp,
                    fontFamily = symbolFontFamily,
                ),
                MaterialTheme.typography.caption.copy(
                    fontSize = 17.sp,
                    fontFamily = numberFontFamily,
                ),
                modifier = Modifier.wrapContentWidth(),
            )
        }
        Spacer(modifier = Modifier.width(4.dp))

        // The target widget is chosen by type: a single Temperature, a TemperatureRange drawn from
        // min to max, or any other value, which draws a TemperatureWidget given null. All three
        // use the target colour, so the column looks the same whatever the type.
        when (val temperatureTarget = info.targetTemperature) {
            is Temperature -> TemperatureWidget(
                temperatureTarget,
                temperatureUnit,
                MaterialTheme.typography.caption.copy(
                    color = targetTemperatureColor,
                    fontSize = 28.sp,
                    fontFamily = numberFontFamily,
                ),
                MaterialTheme.typography.caption.copy(
                    color = targetTemperatureColor,
                    fontSize = 28.sp,
                    fontFamily = symbolFontFamily,
                ),
                MaterialTheme.typography.caption.copy(
                    color = targetTemperatureColor,
                    fontSize = 17.sp,
                    fontFamily = numberFontFamily,
                ),
                modifier = Modifier.wrapContentWidth(),
            )
            is TemperatureRange -> TemperatureRangeWidget(
                temperatureTarget.min,
                temperatureTarget.max,
                temperatureUnit,
                MaterialTheme.typography.caption.copy(
                    color = targetTemperatureColor,
                    fontSize = 28.sp,
                    fontFamily = numberFontFamily,
                ),
                MaterialTheme.typography.caption.copy(
                    color = targetTemperatureColor,
                    fontSize = 28.sp,
                    fontFamily = symbolFontFamily,
                ),
                MaterialTheme.typography.caption.copy(
                    color = targetTemperatureColor,
                    fontSize = 17.sp,
                    fontFamily = numberFontFamily,
                ),
                modifier = Modifier.wrapContentWidth(),
            )
            else -> TemperatureWidget(
                null,
                temperatureUnit,
                MaterialTheme.typography.caption.copy(
                    color = targetTemperatureColor,
                    fontSize = 28.sp,
                    fontFamily = numberFontFamily,
                ),
                MaterialTheme.typography.caption.copy(
                    color = targetTemperatureColor,
                    fontSize = 28.sp,
                    fontFamily = symbolFontFamily,
                ),
                MaterialTheme.typography.caption.copy(
                    color = targetTemperatureColor,
                    fontSize = 17.sp,
                    fontFamily = numberFontFamily,
                ),
                modifier = Modifier.wrapContentWidth(),
            )
        }
    }
}

/**
 * Row for a timed target, showing the program name (empty when there is no program) and the
 * remaining time.
 */
@Composable
fun AssignedTimedTargetRow(
    info: TimedTargetInfo,
    target: TimedTarget,
) {
    val dimensions = AppTheme.dimensions
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensions.defaultPadding,
                top = 4.dp,
                end = dimensions.defaultPadding,
                bottom = 4.dp,
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No leftFacing argument is passed, so the icon keeps CookTargetIcon's default
        // orientation, unlike the probe rows.
        CookTargetIcon(
            cookTarget = target,
            modifier = Modifier.size(20.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = info.program?.name ?: "",
            modifier = Modifier
                .weight(1f)
                .padding(end = dimensions.defaultPadding),
            maxLines = 1,
            style = MaterialTheme.typography.body1,
        )
        // timeRemaining is passed as seconds, so its unit has to match what TimerTextWidget
        // expects.
        TimerTextWidget(
            seconds = info.timeRemaining,
            modifier = Modifier.wrapContentWidth(),
        )
    }
}

/**
 * Row for a timer target. The label is built from the timer's duration instead of a program name.
 */
@Composable
fun AssignedTimerTargetRow(
    info: TimerTargetInfo,
    target: TimerTarget,
) {
    val dimensions = AppTheme.dimensions
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensions.defaultPadding,
                top = 4.dp,
                end = dimensions.defaultPadding,
                bottom = 4.dp,
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CookTargetIcon(
            cookTarget = target,
            modifier = Modifier.size(20.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The duration is turned into text with simpleName, which needs a Context for its strings,
        // and the result fills the timer_name format.
        Text(
            text = stringResource(
                R.string.timer_name,
                info.duration.simpleName(LocalContext.current)
            ),
            modifier = Modifier
                .weight(1f)
                .padding(end = dimensions.defaultPadding),
            maxLines = 1,
            style = MaterialTheme.typography.body1,
        )
        // Same countdown widget and argument as the timed row, so the two kinds of row line up.
        TimerTextWidget(
            seconds = info.timeRemaining,
            modifier = Modifier.wrapContentWidth(),
        )
    }
}


/*
 * Models
 */
open class ActiveApplianceState(
    val applianceId: String,
    val displayName: String,
    val model: ApplianceModel,
    val info: ApplianceInfo?,
    val imageUrl: Int?,
    val bleConnectivity: ApplianceConnectivity,
    val cookMode: CookMode,
    val currentTemps: CavityInfo?,
    val cookTargetsInfo: List<CookTargetInfo>,
    val connStatus: CloudConnStatus?,
    val fuelIndicator: FuelIndicator?,
    val fuelPercent: FuelPercent,
    val acPower: Boolean?,
    val smokeLevel: WifiConnectionStatus?
)

/**
 * Data for one non-active tile. It is open so that ShuttingDownApplianceState can add progress and
 * still appear in the same lists.
 */
open class InactiveApplianceState(
    val applianceId: String,
    val displayName: String,
    val imageUrl: String?
)

/**
 * Shutting-down appliance state. The grid reads progress through a cast, and that value becomes
 * the tile's progress bar.
 */
internal class ShuttingDownApplianceState(
    applianceId: String,
    displayName: String,
    imageUrl: String?,
    val waitTime: Duration,
    val progress: Float,
): InactiveApplianceState(applianceId, displayName, imageUrl)

/**
 * Display data for one saved recipe. ApplianceTilesScreen collects a list of these from the view
 * model and passes it to the stateless overload.
 */
class RecipeDisplay(
    val name: String,
    val description: String,
    val cookMode: CookMode,
    val imgUrl: String
)
