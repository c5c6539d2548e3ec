/*
 * Builds a Compose settings screen where the user sets a tank's fill and tare weight in kilograms
 * or pounds and then saves or resets them through FuelTankViewModel. GlobalTankScaleScreen reads
 * the stored weights and unit from the view model's state flows, writes rounded text versions back
 * into the view model's input state, and passes that input state down to FuelTankScreenContent.
 * Edits flow back up through callbacks that are filtered by isValidWeightInput. On save, the
 * current input text is turned into UnitMass values by convertToUnitMass before the view model is
 * asked to save. A progress dialog is shown while the save or reset coroutine runs.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.Grey400
import com.zensaro.common.theme.Grey600
import com.zensaro.common.theme.WeberCommonDimensions
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.CompanionTheme
import com.zensaro.companion.widgets.appbarActionMenu
import com.zensaro.companion.widgets.appbarWithActions
import com.zensaro.companion.widgets.buttonLarge
import com.zensaro.companion.widgets.juneAlertDialog
import com.zensaro.companion.widgets.leadingCheckbox
import com.zensaro.companion.widgets.progressDialog
import com.zensaro.companion.widgets.radioButtonList
import com.zensaro.model.UnitMass
import com.zensaro.model.WeightUnit
import com.syrerex.connect.R
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging

private val logger = logging()

fun convertToUnitMass(weightUnit: WeightUnit, weight: String?): UnitMass? =
    weight?.let {
        when (weightUnit) {
            WeightUnit.KILOGRAM -> {
                UnitMass(UnitMass.toBaseUnit(it.toDouble(), UnitMass.Weight.KILO_GRAMS))
            }
            WeightUnit.POUND -> {
                UnitMass(UnitMass.toBaseUnit(it.toDouble(), UnitMass.Weight.POUND))
            }
        }
    }

// Accepts up to three integer digits with up to two decimals, or any value of at most three characters.
fun isValidWeightInput(text: String): Boolean =
    try {
        // Parsing first means text like "1e2" or "5" is checked in Double's own string form,
        // "100.0" or "5.0", not as typed.
        val weight = text.toDouble()
        // The digit counts come from weight.toString(). For "12.5" the decimal part is "5" (1
        // digit) and the integer part is "12" (2 digits), so it passes. For "1.234" the decimal
        // part has 3 digits, and the whole string "1.234" has 5 characters, so it fails.
        val weightDecimals = weight.toString().substringAfter('.').length <= 2
        val weightInteger = weight.toString().substringBefore('.').length <= 3
        // This is an escape for very short forms that fail the other two checks. For "1234", the
        // string "1234.0" has a 4-digit integer part and 6 characters in total, so the input is
        // rejected.
        val weightTotal = weight.toString().length <= 3
        ((weightInteger && weightDecimals) || weightTotal)
    } catch (e: NumberFormatException) {
        false
    }

@Composable
internal fun GlobalTankScaleScreen(
    applianceId: String,
    model: FuelTankViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    onComplete: () -> Unit,
    tankScaleSupported: Boolean = false
) {
    // The coroutine scope is tied to this composition, so a save or reset still running is
    // cancelled if the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val weightUnit by model.weightUnit.collectAsState()
    // A null stored weight is shown as 0 rather than as an empty field.
    val tempFillWeight = model.fillWeight.collectAsState().value ?: UnitMass(0.0)
    val tempTareWeight = model.tareWeight.collectAsState().value ?: UnitMass(0.0)
    val fillWeightInput = model.fillWeightInput.collectAsState()
    val tareWeightInput = model.tareWeightInput.collectAsState()

    var showProgressDialog by remember { mutableStateOf(false) }
    var progressDialogTitleText by remember { mutableStateOf(R.string.setting_tank_size_text) }

    // This is remembered without a key, so it keeps the unit seen on first composition. The
    // display rounding below uses it, while saving uses the live weightUnit.
    val tempWeightUnit by remember { mutableStateOf(weightUnit) }

    // The stored weights are rounded to whole units for display. For example, a fill weight of
    // 12.6 kg shows as "13" when the unit is KILOGRAM.
    val (fillWeightText, tareWeightText) =
        when (tempWeightUnit) {
            WeightUnit.KILOGRAM -> {
                tempFillWeight.kilograms.roundToInt().toString() to
                    tempTareWeight.kilograms.roundToInt().toString()
            }
            WeightUnit.POUND -> {
                tempFillWeight.pounds.roundToInt().toString() to
                    tempTareWeight.pounds.roundToInt().toString()
            }
        }

    // This runs on every composition of this function, writing the rounded stored weights into the
    // view model's input state, which the text fields read.
    model.setTareWeightInput(tareWeightText)
    model.setFillWeightInput(fillWeightText)

    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            if (tankScaleSupported) {
                appbarActionMenu(
                    title = "",
                    onQuit = backClicked,
                    onSubmit = onComplete
                )
            } else {
                appbarWithActions(
                    stringResource(R.string.settings_item_fuel_tank),
                    onBackClicked = backClicked
                )
            }

            if (tankScaleSupported) {
                Text(
                    text = stringResource(R.string.set_tank_weight).uppercase(),
                    style = MaterialTheme.typography.h5,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = WeberCommonDimensions.padding)
                )
            }

            // The input State objects are passed down directly so the fields read the view model's
            // current text. Edits go back only through the update callbacks.
            FuelTankScreenContent(
                fuelTankUnit = weightUnit,
                resetFuelTankWeights = {
                    coroutineScope.launch {
                        progressDialogTitleText = R.string.setting_tank_size_text
                        showProgressDialog = true
                        model.resetTankWeights()
                        showProgressDialog = false
                        onComplete()
                    }
                },
                setGlobalTankWeights = {
                    coroutineScope.launch {
                        progressDialogTitleText = R.string.setting_tank_size_text
                        showProgressDialog = true
                        // The input text is read at save time and converted with the live unit, so
                        // a unit changed in the alert applies to the saved values.
                        val fillWeight = convertToUnitMass(weightUnit, fillWeightInput.value)
                        val tareWeight = convertToUnitMass(weightUnit, tareWeightInput.value)
                        logger.d { "Saving tank weights: fill=$fillWeight, tare=$tareWeight" }
                        model.saveTankWeights(fillWeight, tareWeight)
                        showProgressDialog = false
                        onComplete()
                    }
                },
                fillWeightState = fillWeightInput,
                tareWeightState = tareWeightInput,
                onFillWeightUpdated = { model.setFillWeightInput(it) },
                onTareWeightUpdated = { model.setTareWeightInput(it) },
                updatedWeightUnit = { model.setWeightUnit(it) }
            )
        }

        // The progress dialog sits inside the Surface after the Column, so it is drawn over the
        // form while visible.
        if (showProgressDialog) {
            progressDialog(title = progressDialogTitleText)
        }
    }
}

/**
 * Lays out the form without holding any weight state itself; every value and action comes from the
 * caller. The only local state is whether the unit selection alert is open.
 */
@Composable
fun FuelTankScreenContent(
    fuelTankUnit: WeightUnit,
    resetFuelTankWeights: () -> Unit,
    setGlobalTankWeights: () -> Unit,
    fillWeightState: State<String?>,
    tareWeightState: State<String?>,
    onFillWeightUpdated: (String?) -> Unit,
    onTareWeightUpdated: (String?) -> Unit,
    updatedWeightUnit: (WeightUnit) -> Unit,
) {
    var showUnitAlert by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.padding(
            start = AppTheme.dimensions.small,
            end = AppTheme.dimensions.small,
            bottom = AppTheme.dimensions.small
        )
    ) {
        Spacer(modifier = Modifier.height(AppTheme.dimensions.small))

        Text(
            text = stringResource(R.string.fuel_tank_description),
            style = AppTheme.typography.subtitle1
        )

        Spacer(modifier = Modifier.size(32.dp))

        FuelTankUnits(
            fuelTankUnit = fuelTankUnit,
            openUnitSelectionDialog = { showUnitAlert = true }
        )

        Spacer(modifier = Modifier.size(AppTheme.dimensions.small))

        // The fill field's Done action is given an empty lambda, so pressing Done there does
        // nothing.
        FuelTankFillWeight(
            fuelTankUnit = fuelTankUnit,
            onClick = {},
            fillWeightState = fillWeightState,
            onWeightUpdated = { onFillWeightUpdated(it) }
        )

        Spacer(modifier = Modifier.size(32.dp))

        // The keyboard action of the tare weight field submits the tank weights.
        FuelTankTareWeight(
            fuelTankUnit = fuelTankUnit,
            onClick = setGlobalTankWeights,
            tareWeightState = tareWeightState,
            onWeightUpdated = { onTareWeightUpdated(it) }
        )

        Spacer(modifier = Modifier.size(32.dp))

        ResetFuelLevel(resetTankScale = resetFuelTankWeights)

        // The weighted spacer takes the leftover height of the Column, pushing the save button to
        // the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))

        buttonLarge(
            label = R.string.set_tank_size_btn,
            onClick = setGlobalTankWeights,
            modifier = Modifier.fillMaxWidth()
        )
    }

    // The alert updates the unit through updatedWeightUnit and closes itself by setting
    // showUnitAlert to false.
    if (showUnitAlert) {
        ShowUnitSelectionAlert(
            tankWeightUnit = fuelTankUnit,
            dismissAlert = { showUnitAlert = it },
            updateUnit = { unit -> updatedWeightUnit(unit) }
        )
    }
}

/**
 * Shows the current unit symbol in a row whose action opens the unit selection dialog.
 */
@Composable
fun FuelTankUnits(
    fuelTankUnit: WeightUnit,
    openUnitSelectionDialog: () -> Unit
) {
    leadingCheckbox(
        text = R.string.fuel_tank_unit,
        textUnit = fuelTankUnit.symbol,
        action = { openUnitSelectionDialog() }
    )
}

/**
 * Emits a clickable reset label and its description with no wrapping container, so they stack in
 * the caller's Column.
 */
@Composable
fun ResetFuelLevel(resetTankScale: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(R.string.reset_fuel_tank),
            style = AppTheme.typography.subtitle1,
            color = AppTheme.colors.primary,
            modifier = Modifier.clickable { resetTankScale() }
        )
    }

    Spacer(modifier = Modifier.size(AppTheme.dimensions.small))

    Text(
        text = stringResource(R.string.reset_fuel_tank_description),
        style = AppTheme.typography.caption,
        color = if (CommonTheme.colors.isDark) Grey400 else Grey600
    )
}

/**
 * Pairs the fill weight label with a WeightTextField and adds a caption below. The Row gives the
 * label weight 1f, so the field sits at the end.
 */
@Composable
fun FuelTankFillWeight(
    fuelTankUnit: WeightUnit,
    onClick: () -> Unit = {},
    fillWeightState: State<String?>,
    onWeightUpdated: (String?) -> Unit
) {
    Column {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.fuel_tank_fill_weight),
                style = AppTheme.typography.subtitle1,
                modifier = Modifier.weight(1f)
            )

            WeightTextField(
                tankWeightUnit = fuelTankUnit,
                onClick = onClick,
                weightState = fillWeightState,
                onWeightUpdated = onWeightUpdated
            )
        }

        Spacer(modifier = Modifier.size(AppTheme.dimensions.small))

        Text(
            text = stringResource(R.string.fill_weight_description),
            style = AppTheme.typography.caption,
            color = if (CommonTheme.colors.isDark) Grey400 else Grey600
        )
    }
}

/**
 * Has the same layout as FuelTankFillWeight but shows the tare weight strings and state. Its
 * onClick is wired to the field's Done action.
 */
@Composable
fun FuelTankTareWeight(
    fuelTankUnit: WeightUnit,
    onClick: () -> Unit = {},
    tareWeightState: State<String?>,
    onWeightUpdated: (String?) -> Unit
) {
    Column {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.fuel_tank_tare_weight),
                style = AppTheme.typography.subtitle1,
                modifier = Modifier.weight(1f)
            )

            WeightTextField(
                tankWeightUnit = fuelTankUnit,
                onClick = onClick,
                weightState = tareWeightState,
                onWeightUpdated = onWeightUpdated
            )
        }

        Spacer(modifier = Modifier.size(AppTheme.dimensions.small))

        Text(
            text = stringResource(R.string.tare_weight_description),
            style = AppTheme.typography.caption,
            color = if (CommonTheme.colors.isDark) Grey400 else Grey600
        )
    }
}

@Composable
fun WeightTextField(
    tankWeightUnit: WeightUnit,
    onClick: () -> Unit = {},
    weightState: State<String?>,
    onWeightUpdated: (String?) -> Unit
) {
    // A null state shows an empty field, the same value onValueChange reports when the field is
    // cleared.
    val weight = if (weightState.value == null) "" else weightState.value.toString()
    // The leading space separates the unit symbol from the number in the displayed text only. It
    // never enters the stored value.
    val unitSymbolText = " ${tankWeightUnit.symbol}"
    Box(
        modifier = Modifier
            .height(30.dp)
            .background(Color.White, RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.Center
    ) {
        // The field's value always comes from weightState, so an edit rejected in onValueChange
        // leaves the previous text on screen.
        BasicTextField(
            value = weight,
            modifier = Modifier.widthIn(54.dp, 78.dp),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal
            ),
            textStyle = AppTheme.typography.subtitle1.copy(textAlign = TextAlign.Center),
            // Shows the unit symbol after the entered weight.
            visualTransformation = {
                val transformedText = buildAnnotatedString { append(it.text + unitSymbolText) }
                val filter = object : OffsetMapping {
                    // The suffix is only appended, so positions in the typed text are unchanged in
                    // the displayed text.
                    override fun originalToTransformed(offset: Int): Int = offset

                    // Positions inside the suffix are clamped to the end of the typed text. For
                    // example, typed "12" with a 3-character suffix gives a displayed length of 5,
                    // so display offset 4 maps to min(4, 2) = 2 and the cursor cannot enter the
                    // symbol.
                    override fun transformedToOriginal(offset: Int): Int =
                        minOf(offset, transformedText.length - unitSymbolText.length)
                }
                TransformedText(transformedText, filter)
            },
            keyboardActions = KeyboardActions(onDone = { onClick() }),
            onValueChange = { newWeight ->
                if (newWeight.isEmpty()) {
                    // Clearing the field is always accepted and stored as null, even though
                    // isValidWeightInput would reject the empty string.
                    onWeightUpdated(null)
                } else if (isValidWeightInput(newWeight)) {
                    onWeightUpdated(newWeight)
                }
            },
            singleLine = true
        )
    }
}

/**
 * Holds the radio selection locally and passes it to updateUnit only on confirm. Dismissing keeps
 * the original unit. Both buttons close the alert by passing false to dismissAlert.
 */
@Composable
fun ShowUnitSelectionAlert(
    tankWeightUnit: WeightUnit,
    dismissAlert: (Boolean) -> Unit,
    updateUnit: (WeightUnit) -> Unit
) {
    // The initial selection is remembered from tankWeightUnit at first composition. Each time the
    // alert is opened again, it starts from the unit current at that point.
    var temperatureUnit by remember { mutableStateOf(tankWeightUnit) }
    juneAlertDialog(
        title = stringResource(R.string.unit_alert_title),
        message = stringResource(R.string.unit_alert_message),
        content = { padding ->
            radioButtonList(
                options = WeightUnit.values().toList(),
                selectedOption = temperatureUnit,
                padding = padding,
                optionToString = { unit -> unit.symbol },
                onOptionSelected = {
                    temperatureUnit = it
                }
            )
        },
        confirmText = stringResource(R.string.ok_button_text),
        dismissText = stringResource(R.string.forgot_alert_dismiss_button),
        onConfirm = {
            updateUnit(temperatureUnit)
            dismissAlert(false)
        },
        onDismiss = { dismissAlert(false) }
    )
}

/**
 * Renders the form with local empty states and no-op callbacks. Typing and buttons have no effect
 * here, since nothing writes back to these states.
 */
@Composable
fun GlobalTankScalePreview() {
    val fillWeight = remember { mutableStateOf("") }
    val tareWeight = remember { mutableStateOf("") }

    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            appbarWithActions(
                stringResource(R.string.settings_item_fuel_tank),
                onBackClicked = {}
            )

            FuelTankScreenContent(
                fuelTankUnit = WeightUnit.POUND,
                resetFuelTankWeights = { },
                setGlobalTankWeights = { },
                fillWeightState = fillWeight,
                tareWeightState = tareWeight,
                onFillWeightUpdated = { },
                onTareWeightUpdated = { },
                updatedWeightUnit = { }
            )
        }
    }
}

/**
 * Shows the preview form in the light theme.
 */
@Composable
@Preview
fun FuelTankScreenLightPreview() {
    CompanionTheme(darkTheme = false) {
        GlobalTankScalePreview()
    }
}

/**
 * Shows the preview form in the dark theme, which also switches the captions to Grey400.
 */
@Composable
@Preview
fun FuelTankScreenDarkPreview() {
    CompanionTheme(darkTheme = true) {
        GlobalTankScalePreview()
    }
}

/**
 * Renders the unit alert in the dark theme with POUND selected and no-op callbacks.
 */
@Composable
private fun ShowUnitSelectionAlertDarkPreview() {
    CompanionTheme(darkTheme = true) {
        ShowUnitSelectionAlert(
            tankWeightUnit = WeightUnit.POUND,
            dismissAlert = { },
            updateUnit = { }
        )
    }
}

/**
 * Renders the unit alert in the light theme with POUND selected and no-op callbacks.
 */
@Composable
private fun ShowUnitSelectionAlertLightPreview() {
    CompanionTheme(darkTheme = false) {
        ShowUnitSelectionAlert(
            tankWeightUnit = WeightUnit.POUND,
            dismissAlert = { },
            updateUnit = { }
        )
    }
}
