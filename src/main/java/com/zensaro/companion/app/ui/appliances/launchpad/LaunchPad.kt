/*
 * Builds an appliance's launchpad screen in Compose, choosing a status card from the device state,
 * permission and Bluetooth flags, then showing a grid of primitive cards, cards for probes with no
 * program, and one card per hardware error. Launchpad is the entry point and passes its inputs
 * down to the smaller composables. ShowPrimitives asks primitiveTitle for each card's label and,
 * for manual mode, adds IntensityLevel. State parameters are read through value during
 * composition, so changes to them trigger recomposition. ShowRecipes separately splits saved
 * recipes into bookmark and recent lists, and formatLastSeen shares three lazily built formatters.
 */
package com.zensaro.companion.app.ui.appliances.launchpad

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import com.zensaro.DisplayTemperature
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.DarkCardBackground
import com.zensaro.common.theme.JuneCommonDimensions
import com.zensaro.common.theme.LightCardBackground
import com.zensaro.common.theme.PrimaryFontFamily
import com.zensaro.common.theme.SecondaryFontFamily
import com.zensaro.common.widgets.HorizontalRecipeList
import com.zensaro.common.widgets.HorizontalRecipeListType
import com.zensaro.common.widgets.cookTargetIcon
import com.zensaro.common.widgets.temperature.temperatureWidget
import com.zensaro.companion.app.ui.appliances.GrillShutDownCard
import com.zensaro.companion.app.ui.appliances.HardwareErrorCard
import com.zensaro.companion.app.ui.appliances.StopCookCountDownCard
import com.zensaro.companion.app.ui.helpers.Primitive
import com.zensaro.companion.app.ui.helpers.PrimitiveType
import com.zensaro.companion.app.ui.helpers.UrlHandler
import com.zensaro.companion.app.ui.widgets.enableBluetoothAlert
import com.zensaro.companion.app.ui.widgets.requestEnableBluetooth
import com.zensaro.companion.countDownHelper
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.PrimitiveCard
import com.zensaro.model.BurnerIntensity
import com.zensaro.model.CavityInfo
import com.zensaro.model.CookMode
import com.zensaro.model.DeviceState
import com.zensaro.model.IRIntensity
import com.zensaro.model.ProbeTarget
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.model.TemperatureUnit
import com.zensaro.recipe.SavedRecipe
import com.zensaro.recipe.data.ErrorCode
import com.zensaro.recipe.data.ShortRecipeData
import com.syrerex.connect.R
import org.lighthousegames.logging.logging
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Gap between primitive cards, used for both the horizontal and vertical spacing of the FlowRow
 * and counted in the card width calculation.
 */
private val cardPadding = 8.dp
/**
 * Logger for this file; Launchpad uses it to log the device state on every composition.
 */
private val logger = logging()

/**
 * Built on first use; the zone is read once at that moment, so all later formatting uses the
 * system zone that was current then.
 */
private val timeFormatter: DateTimeFormatter by lazy {
    DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withZone(ZoneId.systemDefault())
}
/**
 * Full weekday name, used for timestamps between one and six days old.
 */
private val dayOfWeekFormatter: DateTimeFormatter by lazy {
    DateTimeFormatter.ofPattern("EEEE").withZone(ZoneId.systemDefault())
}
/**
 * Localized medium-length date, used for timestamps a week or more old.
 */
private val dateFormatter: DateTimeFormatter by lazy {
    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withZone(ZoneId.systemDefault())
}

/**
 * Chooses a format by whole elapsed days: toDays truncates, so 23 hours ago gives 0 and shows a
 * time, 30 hours gives 1 and shows a weekday, and 7 days gives a date. A timestamp under a day in
 * the future also truncates to 0 and shows a time.
 */
private fun formatLastSeen(lastSeen: Instant): String {
    val now = Instant.now()
    val duration = Duration.between(lastSeen, now)
    val days = duration.toDays()

    return when {
        days == 0L -> timeFormatter.format(lastSeen)
        days in 1..6 -> dayOfWeekFormatter.format(lastSeen)
        else -> dateFormatter.format(lastSeen)
    }
}

/**
 * Stacks a top spacer, a block chosen by deviceState, another spacer, and then the hardware error
 * cards. OFF shows a power-off card and SHUTTING_DOWN shows a countdown or a plain shutdown card.
 * UNKNOWN, IDLE and ACTIVE first require permissions. UNKNOWN then checks Bluetooth, while IDLE
 * and ACTIVE show interactive primitives and probes. Any other state shows no status block.
 */
@Composable
fun Launchpad(
    applianceName: String,
    primitives: List<Primitive>,
    cookMode: CookMode,
    deviceState: DeviceState,
    lastSeen: Instant?,
    isPermissionGranted: Boolean,
    isBluetoothEnabled: Boolean,
    hardwareErrorsState: State<Map<String, ErrorCode>>,
    currentCavity: State<CavityInfo?>,
    currentCookTargets: State<List<ProbeTargetInfo>>,
    irIntensity: IRIntensity,
    burnerIntensity: BurnerIntensity?,
    shutdownDuration: Duration?,
    temperatureUnitState: State<TemperatureUnit>,
    onPrimitiveSelected: (PrimitiveType) -> Unit,
    onProbeSelected: (ProbeTarget) -> Unit,
    requestRequiredPermissions: () -> Unit,
) {
    val dimensions = AppTheme.dimensions
    val uriHandler = LocalUriHandler.current
    Column {
        Spacer(modifier = Modifier.height(dimensions.spacing))

        // Runs on each recomposition, so it logs repeatedly while the screen updates.
        logger.d { "deviceState $deviceState " }
        when (deviceState) {
            DeviceState.OFF -> GrillShutDownCard(
                title = R.string.power_off_card_title,
                description = R.string.power_off_card_desc,
            )

            DeviceState.SHUTTING_DOWN -> {
                if (shutdownDuration != null) {
                    // The countdown text is formed from the duration only when Launchpad
                    // recomposes, so it advances only as the caller passes new shutdownDuration
                    // values.
                    val millRemaining = shutdownDuration.toMillis()
                    val timerText = countDownHelper(timeInMillis = millRemaining)
                    StopCookCountDownCard(
                        title = stringResource(R.string.shutdown_grill_card_title),
                        description = stringResource(
                            R.string.shutdown_grill_card_countdown_description,
                            timerText,
                        ),
                        buttonText = stringResource(R.string.shutdown_grill_card_power_off),
                    )
                } else {
                    // Without a known remaining duration there is no countdown to show, so the
                    // static shutdown card is used instead.
                    GrillShutDownCard(
                        title = R.string.shutdown_grill_card_title,
                        description = R.string.shutdown_grill_card_desc,
                    )
                }
            }

            // For these three states the permission check comes first, so without permissions
            // neither the connection status nor the primitives appear.
            DeviceState.UNKNOWN,
            DeviceState.IDLE,
            DeviceState.ACTIVE,
            -> {
                if (!isPermissionGranted) {
                    AskPermissionsCard(
                        applianceName,
                        requestRequiredPermissions,
                    )
                } else {
                    // UNKNOWN is treated as not connected: the user is asked to enable Bluetooth,
                    // or shown a disconnected banner over a preview of the primitives.
                    if (deviceState == DeviceState.UNKNOWN) {
                        if (!isBluetoothEnabled) {
                            EnableBluetoothCard(applianceName)
                        } else {
                            GrillNotConnected(
                                lastSeen = lastSeen,
                            )
                            // isCompact = false renders the grid at disabled alpha with no click
                            // handlers, so primitives are visible but cannot be started while
                            // disconnected. Probe cards are not shown in this case.
                            ShowPrimitives(
                                primitives = primitives,
                                cookMode = cookMode,
                                currentCavity = currentCavity,
                                irIntensity = irIntensity,
                                temperatureUnitState = temperatureUnitState,
                                onPrimitiveSelected = onPrimitiveSelected,
                                isCompact = false,
                                burnerIntensity = burnerIntensity,
                            )
                        }
                    } else {
                        // Relies on the default isCompact = true, giving full opacity and
                        // clickable cards.
                        ShowPrimitives(
                            primitives = primitives,
                            cookMode = cookMode,
                            currentCavity = currentCavity,
                            irIntensity = irIntensity,
                            temperatureUnitState = temperatureUnitState,
                            onPrimitiveSelected = onPrimitiveSelected,
                            burnerIntensity = burnerIntensity,
                        )
                        UnassignedProbes(
                            currentCookTargets = currentCookTargets,
                            temperatureUnitState = temperatureUnitState,
                            onProbeSelected = onProbeSelected,
                        )
                    }
                }
            }

            else -> {}
        }
        Spacer(modifier = Modifier.size(dimensions.spacing))
        // One card per map entry, in the map's iteration order. The keys are not used here; each
        // ErrorCode supplies the text and the help link that opens through the URI handler
        // captured during composition.
        hardwareErrorsState.value.forEach {
            HardwareErrorCard(description = it.value.description, helpUrl = {
                UrlHandler.openUrl(uriHandler, it.value.helpGuideUrl)
            })
            Spacer(modifier = Modifier.height(dimensions.spacing))
        }
    }
}

/**
 * The whole card is the tap target, and tapping it calls requestPermissions. The label names the
 * appliance through a formatted string resource.
 */
@Composable
fun AskPermissionsCard(
    applianceName: String,
    requestPermissions: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .clickable { requestPermissions() },
        shape = AppTheme.shapes.medium,
        elevation = 4.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimensions.spacing),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.connect_to_permission, applianceName),
                color = AppTheme.colors.primary,
                style = AppTheme.typography.body,
            )
        }
    }
}

@Composable
fun EnableBluetoothCard(
    applianceName: String,
) {
    val context = LocalContext.current
    // rememberSaveable keeps the alert open across configuration changes such as rotation.
    var showEnableBluetoothAlert by rememberSaveable { mutableStateOf(false) }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .clickable { showEnableBluetoothAlert = true },
        shape = AppTheme.shapes.medium,
        elevation = 4.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimensions.spacing),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.connect_to_enable_bluetooth),
                color = AppTheme.colors.primary,
                style = AppTheme.typography.body,
            )
        }
    }

    if (showEnableBluetoothAlert) {
        // The first lambda only hides the alert. The second hides it and then calls
        // requestEnableBluetooth with the composition's context, so the alert closes before the
        // system request is made.
        enableBluetoothAlert(
            applianceName,
            { showEnableBluetoothAlert = false },
            {
                showEnableBluetoothAlert = false
                requestEnableBluetooth(context)
            },
        )
    }
}

/**
 * A flat (zero elevation) status card whose background follows the dark or light theme. It is not
 * clickable.
 */
@Composable
fun GrillNotConnected(
    lastSeen: Instant?,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp),
        shape = AppTheme.shapes.medium,
        elevation = 0.dp,
        backgroundColor = if (CommonTheme.colors.isDark) {
            DarkCardBackground
        } else {
            LightCardBackground
        },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimensions.spacing),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = buildAnnotatedString {
                    // Only this span gets the primary color. The optional last-seen suffix uses
                    // the Text's textPrimary color.
                    withStyle(SpanStyle(color = AppTheme.colors.primary)) {
                        append(stringResource(id = R.string.grill_not_connected))
                    }
                    // The " - last seen" part is appended only when a timestamp is known, using
                    // formatLastSeen for its wording.
                    lastSeen?.let {
                        append(" - " + stringResource(id = R.string.last_seen, formatLastSeen(it)))
                    }
                },
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.caption,
            )
        }
    }
}

/**
 * The opt-in is required for testTagsAsResourceId below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ShowPrimitives(
    primitives: List<Primitive>,
    cookMode: CookMode?,
    currentCavity: State<CavityInfo?>,
    irIntensity: IRIntensity,
    temperatureUnitState: State<TemperatureUnit>,
    onPrimitiveSelected: (PrimitiveType) -> Unit,
    isCompact: Boolean = true,
    burnerIntensity: BurnerIntensity?,
) {
    // isCompact doubles as an enabled flag. True gives full opacity and clickable cards, while
    // false gives ContentAlpha.disabled and no click handling.
    val alpha = if (isCompact) {
        ContentAlpha.high
    } else {
        ContentAlpha.disabled
    }

    Column(
        modifier = Modifier
            .alpha(alpha)
            .padding(horizontal = 24.dp, vertical = JuneCommonDimensions.spacing),
    ) {
        val cardHeight = 96.dp
        // two cards per row, minus the outer and in-between spacing
        val cardWidth = (LocalConfiguration.current.screenWidthDp.dp - 57.dp) / 2
        FlowRow(
            mainAxisSize = SizeMode.Expand,
            mainAxisAlignment = MainAxisAlignment.Start,
            mainAxisSpacing = cardPadding,
            crossAxisSpacing = cardPadding,
            lastLineMainAxisAlignment = MainAxisAlignment.Start,
        ) {
            // The index only feeds the test tag, so tags follow list order rather than primitive
            // type.
            primitives.forEachIndexed { index, primitive ->
                val title = primitiveTitle(
                    primitive,
                    currentCavity,
                    temperatureUnitState,
                    cookMode,
                    irIntensity,
                )

                val modifier = Modifier
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = "ban-primitiveCard-$index"
                    }
                    .size(cardWidth, cardHeight)
                    .let {
                        if (isCompact) {
                            it.clickable { onPrimitiveSelected(primitive.type) }
                        } else {
                            it
                        }
                    }
                PrimitiveCard(
                    title,
                    primitive.icon,
                    {
                        // The extra content slot is filled only for the manual-mode card when the
                        // cook mode is SIMPLE_INTENSITY and a burner intensity is known. Every
                        // other card gets an empty slot.
                        if (primitive.type == PrimitiveType.MANUAL_MODE) {
                            if (cookMode == CookMode.SIMPLE_INTENSITY) {
                                if (burnerIntensity != null) {
                                    IntensityLevel(burnerIntensity)
                                }
                            }
                        }
                    },
                    modifier,
                    isCompact,
                )
            }
        }
    }
}

/**
 * Renders nothing for a null intensity. Otherwise it shows the level as white text on a rounded
 * pill in the primary color.
 */
@Composable
fun IntensityLevel(burnerIntensity: BurnerIntensity?) {
    // Read during composition because the draw lambda below runs outside composition and can only
    // use values captured from here.
    val color = CommonTheme.colors.primary
    burnerIntensity?.let {
        // drawBehind comes before padding in the chain, so the pill covers the padded bounds and
        // extends 8dp past the text on each side.
        Text(
            text = stringResource(id = R.string.manual_mode_status_intensity, it.level),
            modifier = Modifier
                .drawBehind {
                    // rounded pill behind the label
                    drawRoundRect(
                        color = color,
                        cornerRadius = CornerRadius(30f),
                    )
                }
                .padding(horizontal = 8.dp),
            color = Color.White,
        )
    }
}

/**
 * Splits saved recipes by type, keeping their order, and shows at most the first five of each. The
 * bookmarks row is always shown, even when empty, while the recents row appears only when there is
 * at least one recent recipe.
 */
@Composable
fun ShowRecipes(
    savedRecipes: List<SavedRecipe>,
    onRecipeSelected: (ShortRecipeData) -> Unit,
    onShowMoreSavedRecipes: (SavedRecipe.Type) -> Unit,

    ) {
    // Entries of any other type map to null and are dropped, so this keeps only bookmarked
    // recipes.
    val bookmarked = savedRecipes.mapNotNull {
        if (it.type == SavedRecipe.Type.Bookmark) {
            it.recipe
        } else {
            null
        }
    }

    // Same filtering as above, keeping only recently used recipes.
    val recents = savedRecipes.mapNotNull {
        if (it.type == SavedRecipe.Type.RecentlyUsed) {
            it.recipe
        } else {
            null
        }
    }

    HorizontalRecipeList(
        type = HorizontalRecipeListType.BOOKMARKS,
        title = stringResource(id = R.string.category_bookmarks),
        seeAllTitle = stringResource(R.string.category_see_all),
        recipeList = bookmarked.take(5),
        contentPadding = 24.dp,
        modifier = Modifier,
        onSeeAllClick = { onShowMoreSavedRecipes(SavedRecipe.Type.Bookmark) },
        onRecipeClick = onRecipeSelected,
    )
    Spacer(modifier = Modifier.size(AppTheme.dimensions.spacing))

    if (recents.isNotEmpty()) {
        HorizontalRecipeList(
            type = HorizontalRecipeListType.RECENT_RECIPES,
            title = stringResource(id = R.string.category_recent_recipes),
            seeAllTitle = stringResource(R.string.category_see_all),
            recipeList = recents.take(5),
            contentPadding = 24.dp,
            onSeeAllClick = { onShowMoreSavedRecipes(SavedRecipe.Type.RecentlyUsed) },
            onRecipeClick = onRecipeSelected,
        )
    }
    // This trailing spacer is added whether or not the recents row was shown.
    Spacer(modifier = Modifier.size(AppTheme.dimensions.spacing))
}

/**
 * Shows only cook targets whose program is null, as one clickable card each followed by an 8dp
 * spacer. Tapping a card reports that probe's target to onProbeSelected.
 */
@Composable
fun UnassignedProbes(
    currentCookTargets: State<List<ProbeTargetInfo>>,
    temperatureUnitState: State<TemperatureUnit>,
    onProbeSelected: (ProbeTarget) -> Unit,
) {
    val probes =
        currentCookTargets.value.filterIsInstance<ProbeTargetInfo>().filter { it.program == null }

    probes.forEach { probe ->
        val temperatureUnit = temperatureUnitState.value
        // Each card's callback captures its own probe, so a tap reports the target of the card
        // that was pressed.
        UnassignedProbeCard(
            info = probe,
            temperatureUnit = temperatureUnit,
            onProbeSelected = { onProbeSelected(probe.target) },
        )
        Spacer(modifier = Modifier.size(8.dp))
    }
}

/**
 * SpaceBetween pushes the icon and label group to the start and the temperature reading to the end
 * of the card.
 */
@Composable
fun UnassignedProbeCard(
    info: ProbeTargetInfo,
    temperatureUnit: TemperatureUnit,
    onProbeSelected: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .clickable { onProbeSelected() },
        shape = AppTheme.shapes.medium,
        elevation = 4.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimensions.spacing),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row {
                cookTargetIcon(
                    target = info.target,
                    modifier = Modifier.size(20.dp),
                    showIcon = true,
                )
                Spacer(modifier = Modifier.size(4.dp))
                Text(
                    text = stringResource(
                        R.string.probe_target_label,
                        info.target.index + 1,
                    ),
                    style = AppTheme.typography.body,
                )
            }
            temperatureWidget(
                temperature = info.currentTemp,
                temperatureUnit = temperatureUnit,
                valueStyle = AppTheme.typography.headline.copy(
                    fontSize = 28.sp,
                    fontFamily = PrimaryFontFamily,
                ),
                unitStyle = AppTheme.typography.headline.copy(
                    fontSize = 28.sp,
                    fontFamily = SecondaryFontFamily,
                ),
                statusStyle = AppTheme.typography.headline.copy(
                    fontSize = 17.sp,
                    fontFamily = PrimaryFontFamily,
                ),
                modifier = Modifier.wrapContentSize(),
            )
        }
    }
}

/**
 * Returns the label for a primitive card, replacing or extending the primitive's default title for
 * four types based on current state. Any other type uses its default title.
 */
@Composable
fun primitiveTitle(
    primitive: Primitive,
    cavityInfoState: State<CavityInfo?>,
    temperatureUnitState: State<TemperatureUnit>,
    mode: CookMode?,
    irIntensity: IRIntensity,
): String {
    return when (primitive.type) {
        PrimitiveType.CHANGE_TEMP -> {
            // Once the cavity has a target temperature, this card reads as a change-temperature
            // action instead of its default title.
            if (cavityInfoState.value?.targetCavityTemp != null) {
                stringResource(id = R.string.grill_change_temp_primitive)
            } else {
                stringResource(id = primitive.title)
            }
        }

        PrimitiveType.SMOKE_BOOST -> {
            // While the cook mode is SMOKE, the smoke boost card offers to stop the boost.
            if (mode != null && mode == CookMode.SMOKE) {
                stringResource(id = R.string.stop_smokeboost_primitive_title)
            } else {
                stringResource(id = primitive.title)
            }
        }

        PrimitiveType.PREHEAT -> {
            // Shows a fixed preheat temperature converted to the current unit with getValue,
            // followed by that unit's symbol.
            stringResource(
                id = R.string.preheat_primitive,
                DisplayTemperature.Value.F_570.getValue(temperatureUnitState.value),
                temperatureUnitState.value.symbol,
            )
        }

        PrimitiveType.IR_BROILER -> {
            // Low and high append a dash and the intensity word to the base title, while off keeps
            // the base title alone.
            when (irIntensity) {
                IRIntensity.LOW -> {
                    stringResource(id = primitive.title) + "-" + stringResource(id = R.string.gas_low_text)
                }

                IRIntensity.HIGH -> {
                    stringResource(id = primitive.title) + "-" + stringResource(id = R.string.gas_high_text)
                }

                IRIntensity.OFF -> {
                    stringResource(id = primitive.title)
                }
            }
        }

        else -> {
            stringResource(id = primitive.title)
        }
    }
}
