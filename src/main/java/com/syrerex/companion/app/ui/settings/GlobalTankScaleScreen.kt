/*
 * Builds the Compose screen where a fuel tank's fill and tare weights, their unit and, when
 * supported, an EMEA tank scale insert are entered and sent to FuelTankViewModel.
 * GlobalTankScaleScreen turns the view model's flows into State and passes them to Screen. Screen
 * keeps the user's local edits, which win over the appliance's values, and reacts to the save
 * response with a progress dialog or onComplete. FuelTankScreenContent builds a Submission only
 * while both weight texts parse, which also enables the button. WeightTextField filters each
 * keystroke through isValidWeight and draws the unit symbol after the number.
 */
package com.syrerex.companion.app.ui.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import org.lighthousegames.logging.logging
import com.syrerex.appliance.TankScaleInsertType
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.SecondaryTextDark
import com.syrerex.common.theme.SecondaryTextLight
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.alerts.WeberAlertDialogRadioOptions
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBarWithSkip
import com.syrerex.companion.widgets.ProgressDialog
import com.syrerex.companion.widgets.StatusItemClickable
import com.syrerex.companion.widgets.AppBar
import com.syrerex.companion.widgets.WeberSwitchItem
import com.syrerex.companion.widgets.rememberProgressToAppBarHeight
import com.syrerex.companion.widgets.StatusValueItemClickable
import com.syrerex.connect.R
import com.syrerex.model.UnitMass
import com.syrerex.model.WeightUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

private val logger = logging()

/**
 * Creates the view model through its Hilt factory for applianceId, collects its flows as State and
 * wires the callbacks into Screen. A submission without an insert type is saved as NO_INSERT, and
 * showSetTank is passed on to saveTankWeights.
 */
@Composable
fun GlobalTankScaleScreen(
    applianceId: String,
    model: FuelTankViewModel = hiltViewModel<FuelTankViewModel, FuelTankViewModel.Factory>(
        creationCallback = { factory -> factory.create(applianceId) }
    ),
    backClicked: () -> Unit,
    onComplete: () -> Unit,
    showSetTank: Boolean = false,
) {
    // System back does the same as the app bar's back arrow.
    BackHandler(onBack = backClicked)
    val tankWeightUnit = model.weightUnit.collectAsState()
    val fillWeight = model.fillWeight.collectAsState()
    val tareWeight = model.tareWeight.collectAsState()
    val tankScaleInsertType = model.tankScaleInsertType.collectAsState()
    val emeaInsertSupported = model.shouldSupportEmeaInsertType.collectAsState()
    val weightResponse = model.weightsResponse.collectAsState()
    Screen(
        showSetTank,
        tankWeightUnit,
        fillWeight,
        tareWeight,
        emeaInsertSupported,
        tankScaleInsertType,
        weightResponse,
        model::setWeightUnit,
        { submission -> model.saveTankWeights(submission.fillWeight, submission.tareWeight, showSetTank, submission.insertType ?: TankScaleInsertType.NO_INSERT) },
        backClicked,
        onComplete
    )
}

/**
 * Holds the local edit state and reacts to the save response, then draws the app bar, the form
 * and, while posting, a progress dialog over them.
 */
@Composable
private fun Screen(
    showSetTank: Boolean,
    weightUnitState: State<WeightUnit>,
    fillWeightState: State<UnitMass>,
    tareWeightState: State<UnitMass>,
    shouldSupportEmeaState: State<Boolean>,
    tankScaleInsertTypeState: State<TankScaleInsertType?>,
    submissionResponse: State<GtsResponse?>,
    updateUnit: (WeightUnit) -> Unit,
    submit: (Submission) -> Unit,
    backClicked: () -> Unit,
    onComplete: () -> Unit,
) {
    var posting by remember { mutableStateOf(false) }
    var progressText by remember { mutableStateOf(R.string.setting_tank_size_text) }
    // Null means the user has not typed in this field yet, so the appliance's weight is shown
    // instead.
    val fillWeightText = remember { mutableStateOf<String?>(null) }
    val tareWeightText = remember { mutableStateOf<String?>(null) }
    // Null means no local choice, so the appliance's insert type is used.
    val selectedInsertType = remember { mutableStateOf<TankScaleInsertType?>(null) }
    val scrollState = rememberScrollState()
    // This is evaluated on every recomposition that reads the response, so posting follows the
    // latest response state.
    when (submissionResponse.value) {
        null -> posting = false
        GtsResponse.SUCCESS -> {
            posting = false
            // Keyed on Unit, the effect runs once each time the SUCCESS branch enters composition;
            // if the response leaves SUCCESS and later returns to it, onComplete runs again.
            LaunchedEffect(Unit) {
                onComplete()
            }
        }
        GtsResponse.LOADING -> {
            progressText = R.string.setting_tank_size_text
            posting = true
        }
        // A failure only closes the progress dialog; the form keeps the typed values for another
        // try.
        GtsResponse.FAIL -> posting = false
    }
    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            // In set-tank mode the app bar also offers skip, which finishes through onComplete
            // without saving anything.
            if (showSetTank) {
                AppBarWithSkip(
                    titleText(showSetTank = showSetTank),
                    onBackClick = backClicked,
                    onSkip = onComplete
                )
            } else {
                AppBar(titleText(showSetTank = showSetTank), onBack = backClicked)
            }
            val fillText = rememberApplianceWeightText(weightUnitState, fillWeightState, fillWeightText)
            val tareText = rememberApplianceWeightText(weightUnitState, tareWeightState, tareWeightText)
            // A locally chosen insert type wins over the one reported by the appliance
            val insertType = remember {
                derivedStateOf { selectedInsertType.value ?: tankScaleInsertTypeState.value }
            }
            FuelTankScreenContent(
                showSetTank,
                scrollState,
                weightUnitState,
                submit,
                fillText,
                tareText,
                shouldSupportEmeaState,
                insertType,
                { fillWeightText.value = it },
                { tareWeightText.value = it },
                updateUnit,
                { selectedInsertType.value = it }
            )
        }
        // Drawn after the Column inside the Surface, so the dialog sits on top of the form.
        if (posting) {
            ProgressDialog(message = stringResource(progressText))
        }
    }
}

/**
 * Lays out the title, description, unit row, both weight fields and the optional insert toggle in
 * one scrollable column.
 */
@Composable
private fun ScrollableContent(
    modifier: Modifier = Modifier,
    showSetTank: Boolean,
    scrollState: ScrollState,
    weightUnitState: State<WeightUnit>,
    fillWeightState: State<String?>,
    tareWeightState: State<String?>,
    shouldSupportEmeaState: State<Boolean>,
    insertTypeState: State<TankScaleInsertType?>,
    openUnitDialog: () -> Unit,
    onFillChanged: (String) -> Unit,
    onTareChanged: (String) -> Unit,
    onInsertTypeChanged: (TankScaleInsertType) -> Unit,
    onSubmit: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    Column(modifier) {
        if (showSetTank) {
            // The inline title fades out while the content scrolls up
            val titleAlpha = (1f - scrollState.rememberProgressToAppBarHeight().value).coerceIn(0f, 1f)
            // Upper-cased with the first locale of the current configuration.
            val pageTitle = titleText(showSetTank = showSetTank).uppercase(LocalConfiguration.current.locales[0])
            Text(
                pageTitle,
                Modifier.alpha(titleAlpha),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
        }
        Spacer(Modifier.height(AppTheme.dimensions.spacing))
        Text(stringResource(R.string.fuel_tank_description), style = AppTheme.typography.bodyMedium)
        Spacer(Modifier.size(32.dp))
        FuelTankUnits(weightUnitState.value, openUnitDialog)
        Spacer(Modifier.size(AppTheme.dimensions.spacing))
        FuelTankFillWeight(weightUnitState.value, fillWeightState, { onFillChanged(it) })
        Spacer(Modifier.size(32.dp))
        FuelTankTareWeight(
            weightUnitState.value,
            {
                // Done on the tare field closes the keyboard. It submits directly only when no
                // insert toggle follows; onSubmit itself does nothing while the form is
                // incomplete.
                focusManager.clearFocus()
                if (!shouldSupportEmeaState.value) {
                    onSubmit()
                }
            },
            tareWeightState,
            { onTareChanged(it) }
        )
        if (shouldSupportEmeaState.value) {
            Spacer(Modifier.size(32.dp))
            EmeaTankScaleInsert(insertTypeState, onInsertTypeChanged)
        }
    }
}

@Composable
private fun titleText(showSetTank: Boolean): String =
    if (showSetTank)
        stringResource(R.string.set_tank_weight)
    else
        stringResource(R.string.settings_item_fuel_tank)

/**
 * Keeps a pending unit choice that is applied only on confirm. Both confirm and dismiss close the
 * dialog by calling dismissAlert(false).
 */
@Composable
fun ShowUnitSelectionAlert(tankWeightUnit: WeightUnit, dismissAlert: (Boolean) -> Unit, updateUnit: (WeightUnit) -> Unit) {
    // Seeded once from the unit passed in when the dialog first appears, so later changes to that
    // argument do not reset the selection.
    var selectedUnit by remember { mutableStateOf(tankWeightUnit) }
    WeberAlertDialog(
        title = stringResource(R.string.unit_alert_title),
        message = stringResource(R.string.unit_alert_message),
        content = { padding ->
            WeberAlertDialogRadioOptions(WeightUnit.entries, selectedUnit, padding, { it.symbol }, { unit -> selectedUnit = unit })
        },
        confirmText = stringResource(R.string.ok_button_text),
        dismissText = stringResource(R.string.forgot_alert_dismiss_button),
        onConfirm = {
            updateUnit(selectedUnit)
            dismissAlert(false)
        },
        onDismiss = { dismissAlert(false) }
    )
}

/**
 * Shows one switch for the EMEA insert plus a description. The switch is on only for EMEA, so null
 * and NO_INSERT both show it off, and toggling only ever reports EMEA or NO_INSERT, never null.
 */
@Composable
fun EmeaTankScaleInsert(
    tankScaleInsertTypeState: State<TankScaleInsertType?>,
    updateTankScaleInsertType: (TankScaleInsertType) -> Unit
) {
    Column {
        val emeaScaleChecked = tankScaleInsertTypeState.value == TankScaleInsertType.EMEA
        WeberSwitchItem(
            R.string.tank_scale_insert_setting,
            checked = emeaScaleChecked,
            onCheckedChange = { checked ->
                updateTankScaleInsertType(if (checked) TankScaleInsertType.EMEA else TankScaleInsertType.NO_INSERT)
            },
            switchDescription = "tankScaleInsertToggle"
        )
        Spacer(Modifier.height(AppTheme.dimensions.spacingS))
        Text(
            stringResource(R.string.tank_scale_insert_setting_description),
            Modifier.align(Alignment.Start),
            style = AppTheme.typography.bodySmall.copy(color = SecondaryTextLight, fontStyle = FontStyle.Italic)
        )
    }
}

/**
 * The fill field uses ImeAction.Next without an onDone, so the keyboard's next key keeps the
 * default action instead of a custom one.
 */
@Composable
fun FuelTankFillWeight(
    fuelTankUnit: WeightUnit,
    fillWeightState: State<String?>,
    onWeightUpdated: (String) -> Unit,
) {
    Column {
        Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.fuel_tank_fill_weight),
                Modifier.weight(1f),
                style = AppTheme.typography.bodyMedium
            )
            WeightTextField(fuelTankUnit, ImeAction.Next, weightState = fillWeightState, onWeightUpdated = onWeightUpdated)
        }
        Spacer(Modifier.size(AppTheme.dimensions.spacing))
        // The secondary text colour follows whether the theme is light.
        Text(
            stringResource(R.string.fill_weight_description),
            color = if (CommonTheme.colors.isLight) SecondaryTextLight else SecondaryTextDark,
            style = AppTheme.typography.bodySmall
        )
    }
}

/**
 * The tare field uses ImeAction.Done, and onDone runs on the keyboard's action key.
 */
@Composable
fun FuelTankTareWeight(
    fuelTankUnit: WeightUnit,
    onDone: () -> Unit = {},
    tareWeightState: State<String?>,
    onWeightUpdated: (String) -> Unit
) {
    Column {
        Row(horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.fuel_tank_tare_weight),
                Modifier.weight(1f),
                style = AppTheme.typography.bodyMedium
            )
            WeightTextField(fuelTankUnit, ImeAction.Done, onDone, tareWeightState, onWeightUpdated)
        }
        Spacer(Modifier.size(AppTheme.dimensions.spacing))
        Text(
            stringResource(R.string.tare_weight_description),
            color = if (CommonTheme.colors.isLight) SecondaryTextLight else SecondaryTextDark,
            style = AppTheme.typography.bodySmall
        )
    }
}

/**
 * The unit row shows the current unit's symbol and opens the selection dialog on tap.
 */
@Composable
fun FuelTankUnits(fuelTankUnit: WeightUnit, openUnitSelectionDialog: () -> Unit) {
    StatusValueItemClickable(R.string.fuel_tank_unit, fuelTankUnit.symbol, onClick = { openUnitSelectionDialog() })
}

/**
 * Shows the weight as right-aligned text with the unit symbol appended only visually. It reports
 * only edits that are empty or pass isValidWeight. Because the value comes from weightState, a
 * rejected edit leaves the shown text unchanged.
 */
@Composable
fun WeightTextField(
    tankWeightUnit: WeightUnit,
    imeAction: ImeAction,
    onDone: (() -> Unit)? = null,
    weightState: State<String?>,
    onWeightUpdated: (String) -> Unit
) {
    // A null state shows an empty field.
    val weightText = weightState.value?.toString() ?: ""
    val unitSuffix = " " + tankWeightUnit.symbol
    Box(
        Modifier.height(30.dp).background(Color.White, RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.CenterEnd
    ) {
        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = imeAction)
        val textStyle = AppTheme.typography.bodyMedium.copy(textAlign = TextAlign.End)
        // Shows the unit after the typed number without making it part of the value
        val suffixTransformation = remember(unitSuffix) {
            VisualTransformation { it ->
                val transformed = buildAnnotatedString { append(it.text + unitSuffix) }
                // Offsets in the typed text map to themselves because the suffix only follows it.
                // Transformed offsets are clamped to the end of the typed text so the cursor
                // cannot land inside the suffix. For example, text "12" with a three-character
                // suffix has transformed length 5, and offset 4 maps to 5 - 3 = 2.
                TransformedText(transformed, object : OffsetMapping {
                    override fun originalToTransformed(offset: Int): Int = offset

                    override fun transformedToOriginal(offset: Int): Int =
                        offset.coerceAtMost(transformed.length - unitSuffix.length)
                })
            }
        }
        // When onDone is given, onAny sends every IME action to it, not only Done.
        val keyboardActions = if (onDone != null) {
            KeyboardActions(onAny = { onDone() })
        } else {
            KeyboardActions.Default
        }
        BasicTextField(
            value = weightText,
            onValueChange = { newWeight ->
                if (newWeight.isEmpty() || isValidWeight(newWeight)) {
                    onWeightUpdated(newWeight)
                }
            },
            modifier = Modifier.widthIn(54.dp, 78.dp),
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            visualTransformation = suffixTransformation
        )
    }
}

/**
 * Owns the unit dialog flag and the derived Submission, and overlays the submit button on the
 * scrolling form.
 */
@Composable
private fun FuelTankScreenContent(
    showSetTank: Boolean,
    scrollState: ScrollState,
    weightUnitState: State<WeightUnit>,
    onSubmit: (Submission) -> Unit,
    fillWeightState: State<String?>,
    tareWeightState: State<String?>,
    shouldSupportEmeaState: State<Boolean>,
    insertTypeState: State<TankScaleInsertType?>,
    onFillChanged: (String) -> Unit,
    onTareChanged: (String) -> Unit,
    updateUnit: (WeightUnit) -> Unit,
    onInsertTypeChanged: (TankScaleInsertType) -> Unit,
) {
    var showUnitDialog by remember { mutableStateOf(false) }
    // The texts passed in fall back to the appliance's weights, so a null submission here comes
    // from text that does not parse, such as an emptied field. The insert type may still be null.
    val submission by remember {
        derivedStateOf {
            val fillWeight = toUnitMass(weightUnitState.value, fillWeightState.value)
            val tareWeight = toUnitMass(weightUnitState.value, tareWeightState.value)
            val insertType = insertTypeState.value
            if (fillWeight != null && tareWeight != null) {
                Submission(fillWeight, tareWeight, insertType)
            } else {
                null
            }
        }
    }
    // imePadding lifts both the form and the button above the on-screen keyboard.
    Box(Modifier.fillMaxSize().imePadding()) {
        val density = LocalDensity.current
        // The button's measured height in dp, starting at 0 until the first layout. The form adds
        // it plus two spacings as bottom padding, so its last item can scroll clear of the
        // overlaid button.
        var buttonHeight by remember { mutableStateOf(0.dp) }
        ScrollableContent(
            Modifier.verticalScroll(scrollState).padding(
                start = AppTheme.dimensions.spacing,
                end = AppTheme.dimensions.spacing,
                bottom = buttonHeight + AppTheme.dimensions.spacing * 2
            ),
            showSetTank,
            scrollState,
            weightUnitState,
            fillWeightState,
            tareWeightState,
            shouldSupportEmeaState,
            insertTypeState,
            { showUnitDialog = true },
            onFillChanged,
            onTareChanged,
            onInsertTypeChanged,
            { submission?.let { onSubmit(it) } }
        )
        // Enabled only while both weights parse, and the click uses the same null check as the
        // keyboard Done path.
        PrimaryButton(
            text = stringResource(R.string.set_tank_size_btn),
            onClick = { submission?.let { onSubmit(it) } },
            modifier = Modifier
                .padding(
                    start = AppTheme.dimensions.spacing,
                    end = AppTheme.dimensions.spacing,
                    bottom = AppTheme.dimensions.spacing
                )
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .onSizeChanged { size -> buttonHeight = with(density) { size.height.toDp() } },
            isEnabled = submission != null
        )
    }
    // The dismiss callback receives false, which closes the dialog.
    if (showUnitDialog) {
        ShowUnitSelectionAlert(weightUnitState.value, { showUnitDialog = it }, { unit -> updateUnit(unit) })
    }
}

/**
 * Returns the typed text once the user has edited the field. Otherwise it returns the appliance's
 * mass in the selected unit, formatted by toWeightText. Because derivedStateOf reads the three
 * States, an untouched field follows unit changes. An edited field keeps its number, which
 * toUnitMass then reads in the new unit: typing 10 in kilograms and switching to pounds submits 10
 * pounds.
 */
@Composable
private fun rememberApplianceWeightText(
    weightUnitState: State<WeightUnit>,
    weightState: State<UnitMass>,
    weightTextState: State<String?>
): State<String> =
    remember {
        derivedStateOf {
            weightTextState.value ?: when (weightUnitState.value) {
                WeightUnit.KILOGRAM -> weightState.value.kiloGrams.toWeightText()
                WeightUnit.POUND -> weightState.value.pounds.toWeightText()
            }
        }
    }

/**
 * Returns null for null or unparsable text. Otherwise it builds a UnitMass from
 * UnitMass.decaGramsFrom with the UnitMass.Weight that matches the selected unit.
 */
fun toUnitMass(weightUnit: WeightUnit, weight: String?): UnitMass? {
    if (weight == null) return null
    return when (weightUnit) {
        WeightUnit.KILOGRAM -> weight.toDoubleOrNull()?.let { UnitMass(UnitMass.decaGramsFrom(it, UnitMass.Weight.KILO_GRAMS)) }
        WeightUnit.POUND -> weight.toDoubleOrNull()?.let { UnitMass(UnitMass.decaGramsFrom(it, UnitMass.Weight.POUND)) }
    }
}

// Accepts up to three integer and two decimal digits, or any value of at most three characters
fun isValidWeight(text: String): Boolean {
    // Text that is not a number at all is rejected straight away.
    val number = try {
        text.toDouble()
    } catch (e: NumberFormatException) {
        return false
    }
    // The checks measure the parsed Double's toString, not the typed text. Trailing zeros
    // therefore don't count: "1.500" becomes 1.5 and passes. "12." becomes 12.0 and passes, so a
    // decimal point can be typed, while "12.345" and "1234" fail every check.
    val integerDigitsOk = number.toString().substringBefore('.').length <= 3
    val decimalDigitsOk = number.toString().substringAfter('.').length <= 2
    val shortEnough = number.toString().length <= 3
    return integerDigitsOk && decimalDigitsOk || shortEnough
}

// Rounds to one decimal and drops a trailing ".0"
private fun Double.toWeightText(): String {
    // Scaling by 10 before rounding keeps one decimal. 12.34 gives 123 and "12.3", while 11.96
    // gives 120, which divides by 10, so the result is "12".
    val rounded = (this * 10).roundToInt()
    val value = rounded / 10.0
    if (rounded % 10 == 0) {
        return value.toInt().toString()
    }
    return value.toString()
}

/**
 * Drives Screen without a view model. Each non-null submission emits LOADING, then SUCCESS after
 * three seconds, then null one second later. transformLatest cancels a running sequence when a new
 * submission arrives. The showUnits flag is passed in where the EMEA support state goes.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Composable
internal fun ScreenPreview(showSetTank: Boolean, showUnits: Boolean) {
    val unit = remember { mutableStateOf(WeightUnit.POUND) }
    val response = remember { MutableStateFlow<Submission?>(null) }
    val submissionResponseFlow = remember {
        response.filterNotNull().transformLatest<Submission, GtsResponse?> {
            emit(GtsResponse.LOADING)
            delay(3000L)
            emit(GtsResponse.SUCCESS)
            delay(1000L)
            emit(null)
        }
    }
    val fillWeightPreview = remember { mutableStateOf(UnitMass(1000.0)) }
    val tareWeightPreview = remember { mutableStateOf(UnitMass(1000.0)) }
    val insertType = remember { mutableStateOf<TankScaleInsertType?>(null) }
    val metricUnits = remember { mutableStateOf(showUnits) }
    val submissionResponse = submissionResponseFlow.collectAsState(initial = null)
    Screen(
        showSetTank,
        unit,
        fillWeightPreview,
        tareWeightPreview,
        metricUnits,
        insertType,
        submissionResponse,
        { unit.value = it },
        { submission -> response.value = submission },
        {},
        {}
    )
}
