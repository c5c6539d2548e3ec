/*
 * Renders a screen for choosing a cavity target temperature with a slider and, on grills, a direct
 * or indirect zone choice. SetTargetTemperature owns the slider's working value, and
 * TargetTemperatureContent lays out the slider, range hint, zone cards and action buttons. Slider
 * moves flow up through updateUserSelection into userSelection. Confirming sends the current zone
 * configuration up, where it is paired with a Temperature built from userSelection. Both the
 * confirm and remove actions finish by calling backClicked, and the two previews render the
 * content with CavityInfo.EMPTY in light and dark themes.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensaro.appliance.ApplianceModel
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.HintTextColor
import com.zensaro.common.theme.InactiveColor
import com.zensaro.common.widgets.slider.TemperatureSlider
import com.zensaro.common.widgets.slider.TemperatureSliderSettings
import com.zensaro.companion.app.ui.appliances.ApplianceDetailsViewModel.ZoneConfiguration
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.CompanionTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.companion.widgets.JuneButton
import com.zensaro.companion.widgets.JuneOutlinedButton
import com.zensaro.model.CavityInfo
import com.zensaro.model.CookMode
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit
import com.syrerex.connect.R

/**
 * Draws `flames` identical flame icons in a centred row, five by default, all tinted by the same
 * isPrimary flag.
 */
@Composable
fun DirectConfigurationIcons(isPrimary: Boolean, flames: Int = 5) {
    Row(horizontalArrangement = Arrangement.Center) {
        repeat(flames) {
            FlameIcon(isPrimary)
        }
    }
}

/**
 * Draws a flame, a flame, then flames - 3 dots, then a final flame, so the icon count equals
 * `flames` when it is at least 3. With the default 5 this gives flame, flame, dot, dot, flame. For
 * flames below 3, repeat runs zero times and three flames are still drawn.
 */
@Composable
fun IndirectConfigurationIcons(isPrimary: Boolean, flames: Int = 5) {
    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        FlameIcon(isPrimary)
        FlameIcon(isPrimary)
        repeat(flames - 3) {
            Icon(
                painter = painterResource(id = R.drawable.ellipse_icon),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 10.dp),
                tint = if (isPrimary) Color.Unspecified else InactiveColor
            )
        }
        FlameIcon(isPrimary)
    }
}

@Composable
fun SetTargetTemperature(
    applianceModel: ApplianceModel,
    cookMode: CookMode,
    cavityInfoState: State<CavityInfo?>,
    temperatureUnitState: State<TemperatureUnit>,
    setTargetTemperature: (Temperature, ZoneConfiguration) -> Unit,
    removeCavityTarget: () -> Unit,
    backClicked: () -> Unit
) {
    // Seeds the slider from the existing target if there is one, otherwise from the cavity
    // temperature in the current unit. Because remember has no keys, later changes to
    // cavityInfoState do not reseed this value.
    var temperature by remember { mutableStateOf(cavityInfoState.value?.getTargetCavityTemp() ?: cavityInfoState.value?.getTempForUnit(temperatureUnitState.value)) }
    // The capable maximum is also read once, when this composable first enters composition.
    var maxTemperature by remember { mutableStateOf(cavityInfoState.value?.getMaxCapableCavityTemp()) }
    // Rebuilt on every recomposition from the remembered values and the current unit, so a unit
    // change updates the slider settings while the seeded temperature stays put.
    val settings = TemperatureSliderSettings.create(temperature, maxTemperature, temperatureUnitState.value)
    // Starts at the settings' default and is then replaced only by slider callbacks; it is not
    // reset when settings are rebuilt.
    var userSelection by remember { mutableStateOf(settings.getDefault()) }

    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            AppBar(
                title = stringResource(R.string.target_temperature_title),
                onBackClick = backClicked
            )
            TargetTemperatureContent(
                applianceModel,
                cookMode,
                cavityInfoState,
                temperatureUnitState,
                settings,
                { userSelection = it },
                {
                    // Converts the held selection to Int and wraps it in the current unit before
                    // handing it up with the chosen zone. The target is set before backClicked so
                    // the update is issued before the screen is left.
                    setTargetTemperature(Temperature.fromValue(userSelection.toInt(), temperatureUnitState.value), it)
                    backClicked()
                },
                { removeCavityTarget(); backClicked() }
            )
        }
    }
}

@Composable
fun TargetTemperatureContent(
    applianceModel: ApplianceModel,
    cookMode: CookMode,
    cavityInfoState: State<CavityInfo?>,
    temperatureUnitState: State<TemperatureUnit>,
    sliderSettings: TemperatureSliderSettings,
    updateUserSelection: (Int) -> Unit,
    setCavityTarget: (ZoneConfiguration) -> Unit,
    removeCavityTarget: () -> Unit
) {
    val dimensions = AppTheme.dimensions
    // The starting zone is INDIRECT only when the cook mode equals the one tied to INDIRECT; every
    // other mode starts as DIRECT.
    var zoneConfiguration by remember {
        mutableStateOf(
            if (cookMode != ZoneConfiguration.INDIRECT.cookMode) ZoneConfiguration.DIRECT else ZoneConfiguration.INDIRECT
        )
    }

    // Runs on first composition and again whenever cookMode changes, replacing any card the user
    // picked with the zone mapped from the new mode.
    LaunchedEffect(cookMode) {
        zoneConfiguration = ZoneConfiguration.fromCookMode(cookMode)
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(start = dimensions.contentPadding, end = dimensions.contentPadding)) {
        // Each slider move is reported upward only; this composable keeps no copy of the selected
        // value.
        TemperatureSlider(settings = sliderSettings, onValueChange = updateUserSelection)
        Spacer(modifier = Modifier.height(dimensions.itemSpacing))

        // The hint shows the slider's range in the current unit, so it follows the same settings
        // object the slider uses.
        TemperatureTip(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensions.contentPadding),
            temperatureUnitState = temperatureUnitState,
            sliderSettings = sliderSettings
        )

        // Zone cards appear only for grills. Other appliances still pass zoneConfiguration on
        // confirm, holding whatever the cook-mode mapping gave.
        if (applianceModel.isGrill()) {
            Spacer(modifier = Modifier.height(dimensions.contentPadding))

            Row(horizontalArrangement = Arrangement.Center) {
                // The two cards share the row equally through weight(1f), and picking one just
                // overwrites zoneConfiguration, so exactly one card shows as selected.
                ZoneConfigurationCard(
                    modifier = Modifier.weight(1f),
                    isSelected = zoneConfiguration == ZoneConfiguration.DIRECT,
                    title = stringResource(id = R.string.direct),
                    icons = { isPrimary -> DirectConfigurationIcons(isPrimary = isPrimary) },
                    onSelected = { zoneConfiguration = ZoneConfiguration.DIRECT }
                )

                Spacer(modifier = Modifier.width(dimensions.itemSpacing))

                ZoneConfigurationCard(
                    modifier = Modifier.weight(1f),
                    isSelected = zoneConfiguration == ZoneConfiguration.INDIRECT,
                    title = stringResource(id = R.string.indirect),
                    icons = { isPrimary -> IndirectConfigurationIcons(isPrimary = isPrimary) },
                    onSelected = { zoneConfiguration = ZoneConfiguration.INDIRECT }
                )
            }
        }

        Spacer(modifier = Modifier.height(dimensions.itemSpacing))
        Spacer(modifier = Modifier.weight(1f))

        // The label reads "set" when the cavity has no target yet and "update" once one exists.
        val buttonTitle = if (cavityInfoState.value?.getTargetCavityTemp() == null) R.string.set_target_temp_btn else R.string.update_target_temp_btn
        JuneButton(
            titleResId = buttonTitle,
            onClick = { setCavityTarget(zoneConfiguration) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensions.contentPadding)
        )

        // The remove button needs both an existing target and a Genesis or Spirit model; any other
        // grill with a target shows only the set/update button.
        if (cavityInfoState.value?.getTargetCavityTemp() != null && (applianceModel is ApplianceModel.Grill.Genesis || applianceModel is ApplianceModel.Grill.Spirit)) {
            Spacer(modifier = Modifier.height(dimensions.itemSpacing))
            JuneOutlinedButton(
                titleResId = R.string.remove_target_temp_btn,
                onClick = removeCavityTarget,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensions.contentPadding)
            )
        }
    }
}

/**
 * Fills the range string with the slider's start, its end and the unit symbol, in that argument
 * order.
 */
@Composable
fun TemperatureTip(modifier: Modifier = Modifier, temperatureUnitState: State<TemperatureUnit>, sliderSettings: TemperatureSliderSettings) {
    Text(
        text = stringResource(
            R.string.target_temperature_range,
            sliderSettings.getRangeStart(),
            sliderSettings.getRangeEnd(),
            temperatureUnitState.value.symbol
        ),
        modifier = modifier,
        color = HintTextColor,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body2
    )
}

/**
 * Lets the caller supply the icons. The card passes isSelected into that lambda so the icons and
 * the title switch between primary and inactive looks together.
 */
@Composable
fun ZoneConfigurationCard(
    modifier: Modifier,
    isSelected: Boolean,
    icons: @Composable (Boolean) -> Unit,
    title: String,
    onSelected: () -> Unit
) {
    val dimensions = AppTheme.dimensions
    // The border is a translucent white, at 0.2 alpha on dark themes and 0.4 on light ones.
    val borderColor = if (CommonTheme.colors.isDark) Color.White.copy(alpha = 0.2f) else Color.White.copy(alpha = 0.4f)

    // The whole 90 dp card is the click target, and a selected card fills with the primary colour
    // instead of the surface colour.
    Card(
        modifier = modifier
            .height(90.dp)
            .clickable { onSelected() },
        shape = AppTheme.shapes.medium,
        border = BorderStroke(1.dp, borderColor),
        elevation = 4.dp,
        backgroundColor = if (isSelected) AppTheme.colors.primary else AppTheme.colors.surface
    ) {
        Column(
            modifier = Modifier.padding(vertical = dimensions.itemSpacing),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            icons(isSelected)
            Spacer(modifier = Modifier.height(dimensions.itemSpacing))
            // The weighted spacer pushes the title toward the bottom of the card, below the icons.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = title,
                color = if (isSelected) Color.White else InactiveColor,
                fontSize = 25.sp
            )
        }
    }
}

/**
 * Size is applied before padding, so each icon takes a 32 dp box while the glyph is drawn in 24 by
 * 32 dp after 4 dp is taken from each side.
 */
@Composable
fun FlameIcon(isPrimary: Boolean) {
    Icon(
        painter = painterResource(id = R.drawable.ic_flame),
        contentDescription = null,
        modifier = Modifier
            .size(32.dp)
            .padding(horizontal = 4.dp),
        tint = if (isPrimary) Color.Unspecified else InactiveColor
    )
}

/**
 * Passes a null temperature to the settings and no-op callbacks. Genesis with CookMode.GRILL makes
 * the zone cards appear, and whether the remove button shows depends on what CavityInfo.EMPTY
 * reports as its target.
 */
@Composable
fun TargetTemperatureLightPreview() {
    val cavityInfoState = remember { mutableStateOf(CavityInfo.EMPTY) }
    val temperatureUnitState = remember { mutableStateOf(TemperatureUnit.FAHRENHEIT) }
    val sliderSettings = TemperatureSliderSettings.create(null, cavityInfoState.value.getMaxCapableCavityTemp(), temperatureUnitState.value)

    CompanionTheme(darkTheme = false) {
        Column {
            AppBar(
                title = stringResource(R.string.target_temperature_title),
                onBackClick = { }
            )
            TargetTemperatureContent(
                applianceModel = ApplianceModel.Grill.Genesis,
                cookMode = CookMode.GRILL,
                cavityInfoState = cavityInfoState,
                temperatureUnitState = temperatureUnitState,
                sliderSettings = sliderSettings,
                updateUserSelection = { },
                setCavityTarget = { },
                removeCavityTarget = { }
            )
        }
    }
}

/**
 * Same setup as the light preview but in the dark theme with a Spirit grill, which exercises the
 * darker card border.
 */
@Composable
fun TargetTemperatureDarkPreview() {
    val cavityInfoState = remember { mutableStateOf(CavityInfo.EMPTY) }
    val temperatureUnitState = remember { mutableStateOf(TemperatureUnit.FAHRENHEIT) }
    val sliderSettings = TemperatureSliderSettings.create(null, cavityInfoState.value.getMaxCapableCavityTemp(), temperatureUnitState.value)

    CompanionTheme(darkTheme = true) {
        Column {
            AppBar(
                title = stringResource(R.string.target_temperature_title),
                onBackClick = { }
            )
            TargetTemperatureContent(
                applianceModel = ApplianceModel.Grill.Spirit,
                cookMode = CookMode.GRILL,
                cavityInfoState = cavityInfoState,
                temperatureUnitState = temperatureUnitState,
                sliderSettings = sliderSettings,
                updateUserSelection = { },
                setCavityTarget = { },
                removeCavityTarget = { }
            )
        }
    }
}
