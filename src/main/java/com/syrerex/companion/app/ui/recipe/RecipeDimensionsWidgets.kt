/*
 * Builds the pre-cook options panel for a recipe: a collapsible grill picker listing the paired
 * appliances whose platform the recipe supports, then one collapsible radio list for each visible
 * enum dimension. The caller owns all selection state and passes it in as State objects with
 * callbacks. These widgets only read that state, report choices through the callbacks, and keep
 * nothing themselves except each section's expanded flag. Tapping an option reports it and
 * collapses its section, so the new value appears only after the caller updates the state. A
 * preview wires the panel to sample data.
 */
package com.syrerex.companion.app.ui.recipe

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.AppliancePairing
import com.syrerex.PairedAppliance
import com.syrerex.appliance.fromPairing
import com.syrerex.common.recipe.buildPreviewRecipe
import com.syrerex.common.recipe.enumDimensionDefaultsMap
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.TextSecondary
import com.syrerex.common.theme.TextTertiary
import com.syrerex.common.widgets.ApplianceImage
import com.syrerex.common.widgets.CircleCheckBox
import com.syrerex.common.widgets.CircleCheckboxDefaults
import com.syrerex.companion.app.ui.fullMarketingName
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.ApplianceModel
import com.syrerex.model.DeviceState
import com.syrerex.recipe.DimensionType
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.RecipeDimension

/**
 * Used by ShowAppliancesSelection to record why an appliance was left out of the grill list.
 */
private val logger = logging()

/**
 * The preview lists the same sample appliance twice, and its callbacks do nothing, so taps
 * collapse sections but never change a selection.
 */
@Preview(showBackground = true, backgroundColor = 0x17191d)
@Composable
fun PreviewDimensionsSelection() {
    val samplePairing = AppliancePairing(
        "id",
        ApplianceController.ControllerType.JOSL,
        "Connect Hub",
        ApplianceModel.SABER,
        PairedAppliance(
            "id",
            "Connect Hub",
            ApplianceModel.SABER,
            null,
            "companion-id",
        ),
    )
    val sampleDisplayablePairing = DisplayablePairedAppliance(
        "Connect Hub",
        samplePairing,
        ApplianceConnectivity.CONNECTED,
        DeviceState.ACTIVE,
        null,
        null,
    )
    // Remembered once, so the preview's defaults map is not rebuilt on recomposition;
    // StringDimensionSelection looks values up in it by dimension name.
    val sampleDimensionsState = remember {enumDimensionDefaultsMap(buildPreviewRecipe().dimensions)}
    val sampleRecipe = buildPreviewRecipe()

    val pairedAppliancesState: MutableState<List<DisplayablePairedAppliance>> =
        remember {
            mutableStateOf(listOf(
                sampleDisplayablePairing,
                sampleDisplayablePairing,
            ))
        }
    // A MutableState of a non-null appliance can be passed where
    // State<DisplayablePairedAppliance?> is expected because State is covariant in its value type.
    val selectedAppliance = remember {mutableStateOf(sampleDisplayablePairing)}
    // The empty block before the trailing lambda is setSelectedPlatform; the trailing two-argument
    // lambda is setSelectedEnumDimension.
    DimensionsSelection(
        sampleRecipe,
        pairedAppliancesState,
        sampleDimensionsState,
        selectedAppliance,
        {}
    ) {_, _ ->}
}

/**
 * Shows a section for each dimension that is of ENUM type, has at least one value, is not hidden
 * and is not named "system_platform", in the order the recipe lists them.
 */
@Composable
fun ShowOtherEnumDimensions(
    recipe: Recipe,
    selectedDimensionsState: State<Map<String, RecipeDimension.EnumValue>>,
    setSelectedEnumDimension: (String, RecipeDimension.EnumValue) -> Unit
) {
    recipe.dimensions.filter { dim ->
        dim.type == DimensionType.ENUM && dim.enumValues.isNotEmpty() && dim.name != "system_platform" && !dim.hidden
    }.forEach { dimension ->
        StringDimensionSelection(
            string = dimension.title,
            dimension = dimension,
            selectedDimensionsState = selectedDimensionsState,
            setSelectedEnumDimension = setSelectedEnumDimension
        )
    }
}

@Composable
private fun StringDimensionSelection(
    string: String,
    dimension: RecipeDimension,
    selectedDimensionsState: State<Map<String, RecipeDimension.EnumValue>>,
    setSelectedEnumDimension: (String, RecipeDimension.EnumValue) -> Unit
) {
    val dimensions = CommonTheme.dimensions

    // An enum dimension with no values renders nothing at all, not even its title.
    if (dimension.enumValues.isNotEmpty()) {
        Column {
            // Null when the map has no entry for this dimension; the collapsed summary is then
            // blank and no option is checked.
            val enumValue = selectedDimensionsState.value[dimension.name]
            // Remembered by position in the composition, so each section in the unkeyed forEach
            // keeps its own flag, and that flag stays with the position if the dimension list is
            // reordered.
            val expanded = remember {mutableStateOf(false)}

            // The whole header area is a single toggle target, exposed to accessibility as a
            // switch that opens and closes the option list.
            Column(
                Modifier
                    .fillMaxWidth()
                    .toggleable(
                        value = expanded.value,
                        role = Role.Switch,
                        onValueChange = { expanded.value = it }
                    )
                    .padding(vertical = dimensions.spacingXS)
            ) {
                Row(Modifier.padding(horizontal = dimensions.spacingS)) {
                    Column(Modifier.weight(1f)) {
                        Text(string, style = AppTheme.typography.titleMedium)
                        // The current choice is shown under the title only while collapsed,
                        // because the expanded list marks it with a checked circle instead.
                        if (!expanded.value) {
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 4.dp),
                                text = enumValue?.label ?: "",
                                style = AppTheme.typography.bodyLarge.copy(color = TextSecondary)
                            )
                        }
                    }
                    ExpandableIndicatorIcon(expanded.value)
                }
            }

            if (expanded.value) {
                dimension.enumValues.forEach { value ->
                    val isSelected = enumValue?.value == value.value
                    Row(
                        Modifier
                            .selectable(
                                selected = isSelected,
                                role = Role.RadioButton,
                                onClick = {
                                    setSelectedEnumDimension(dimension.name, value)
                                    expanded.value = false
                                }
                            )
                            .padding(vertical = dimensions.spacingXS, horizontal = dimensions.spacingS),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(value.label, Modifier.weight(1f), style = AppTheme.typography.bodyLarge)
                        // The checkbox is display only; clicks are handled by the row's selectable
                        // modifier.
                        CircleCheckBox(isSelected, null)
                    }
                }
            }
        }
    }
}

/**
 * The header row appears only when a platform is selected. The option list depends on the expanded
 * flag alone, so if the selection turns null while the list is open, the list stays visible
 * without its header.
 */
@Composable
private fun GrillSelection(
    recipe: Recipe,
    allPairedAppliancesState: State<List<DisplayablePairedAppliance>>,
    selectedPlatformState: State<DisplayablePairedAppliance?>,
    setSelectedPlatform: (AppliancePairing) -> Unit,
) {
    val allPairedAppliances by allPairedAppliancesState
    val selectedPlatform by selectedPlatformState
    val expanded = remember {mutableStateOf(false)}
    // The selected pairing's id is what drives the display-name lookup below.
    val previousSelectedPlatFormId = selectedPlatform?.pairing?.id
    // Starts empty, so the first frame shows a blank name until the effect below has run.
    var previousSelectedPlatFormOriginalName = remember {mutableStateOf("")}

    // Resolve the display name of the currently selected platform
    LaunchedEffect(allPairedAppliances, previousSelectedPlatFormId) {
        // Re-runs whenever the appliance list or the selected id changes; if no appliance in the
        // list has that id, the name becomes empty.
        previousSelectedPlatFormOriginalName.value =
            allPairedAppliances.firstOrNull { it.pairing.id == previousSelectedPlatFormId }?.bestDisplayName ?: ""
    }

    if (previousSelectedPlatFormId != null) {
        Column(
            Modifier
                .fillMaxWidth()
                .toggleable(
                    value = expanded.value,
                    role = Role.Switch,
                    onValueChange = {
                        expanded.value = it
                    }
                )
                .padding(vertical = CommonTheme.dimensions.spacingXS)
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = CommonTheme.dimensions.spacingS)
            ) {
                Column(Modifier.weight(1f)) {
                    Text(
                        stringResource(R.string.grill_str),
                        style = AppTheme.typography.titleMedium
                    )
                    if (!expanded.value) {
                        Text(
                            previousSelectedPlatFormOriginalName.value,
                            Modifier
                                .fillMaxWidth()
                                .padding(top = 4.dp),
                            style = AppTheme.typography.bodyLarge.copy(color = TextSecondary)
                        )
                    }
                }
                ExpandableIndicatorIcon(expanded.value)
            }
        }
    }

    // The options are emitted after the header Column, not inside it, so they become siblings
    // within the caller's Column.
    if (expanded.value) {
        ShowAppliancesSelection(
            recipe,
            allPairedAppliances,
            expanded,
            selectedPlatform,
            setSelectedPlatform,
        )
    }
}

/**
 * The grill picker is shown only when at least one paired appliance exists; the enum dimensions
 * and the closing divider are always shown.
 */
@Composable
fun DimensionsSelection(
    recipe: Recipe,
    allPairedAppliancesState: State<List<DisplayablePairedAppliance>>,
    selectedDimensionsState: State<Map<String, RecipeDimension.EnumValue>>,
    selectedPlatform: State<DisplayablePairedAppliance?>,
    setSelectedPlatform: (AppliancePairing) -> Unit,
    setSelectedEnumDimension: (String, RecipeDimension.EnumValue) -> Unit,
) {
    Box(Modifier.fillMaxSize()) {
        Column {
            if (allPairedAppliancesState.value.isNotEmpty()) {
                GrillSelection(recipe, allPairedAppliancesState, selectedPlatform, setSelectedPlatform)
            }
            ShowOtherEnumDimensions(recipe, selectedDimensionsState, setSelectedEnumDimension)
            HorizontalDivider(
                Modifier.padding(horizontal = CommonTheme.dimensions.spacingS),
                color = CommonTheme.colors.divider
            )
        }
    }

}

/**
 * Expanded shows a down chevron in the primary colour; collapsed shows a right chevron in the
 * unchecked-checkbox colour. RowScope is needed for vertical centring.
 */
@Composable
private fun RowScope.ExpandableIndicatorIcon(currentlyExpanded: Boolean) {
    val (icon, color) = when (currentlyExpanded) {
        true -> painterResource(id = R.drawable.ic_chevron_down) to CommonTheme.colors.primary
        false -> painterResource(id = R.drawable.ic_chevron_right) to CircleCheckboxDefaults.primaryUnchecked
    }
    Icon(
        painter = icon,
        contentDescription = null,
        modifier = Modifier.align(Alignment.CenterVertically),
        tint = color,
    )
}

/**
 * Lists only appliances that have fetched info with a platform the recipe supports; any other
 * appliance is logged and skipped. With none left, the expanded section is empty.
 */
@Composable
private fun ShowAppliancesSelection(
    recipe: Recipe,
    allPairedAppliances: List<DisplayablePairedAppliance>,
    expanded: MutableState<Boolean>,
    previousSelectedPlatform: DisplayablePairedAppliance?,
    setSelectedPlatform: (AppliancePairing) -> Unit,
) {

    val dimensions = CommonTheme.dimensions
    for (appliance in allPairedAppliances) {
        // The model taken from the pairing is used for the log message and as the fallback
        // marketing name.
        val model = appliance.pairing.fromPairing()
        val platform = appliance.info?.platform
        if (platform == null) {
            logger.i { "No appliance metadata fetched from Directus, not listing: ${appliance.pairing.id} ($model)"}
            continue
        }
        // Exact equality: the appliance's platform must be one of the recipe's listed platforms.
        val isSupportedInRecipe = recipe.platforms.any { it == platform }
        if (!isSupportedInRecipe) {
            logger.e {"${appliance.pairing.model} is not supported in recipe. Supported ${recipe.platforms}"}
            // Skip to the next appliance
            continue
        }

        // CONNECTED shows the get-started text in the outline colour at full opacity. CONNECTING
        // and OFFLINE both show the offline text in gray and dim the image to half opacity, but
        // the row can still be selected.
        val status =
            when (appliance.overallConnectivity) {
                ApplianceConnectivity.CONNECTED ->
                    DeviceStatus(
                        stringResource(R.string.get_started),
                        AppTheme.colors.outline,
                        1.0f,
                    )
                ApplianceConnectivity.CONNECTING,
                ApplianceConnectivity.OFFLINE ->
                    DeviceStatus(
                        stringResource(R.string.status_offline),
                        Color.Gray,
                        0.5f,
                    )
            }

        // Compares applianceId from the pairing data, not pairing.id as GrillSelection does. In
        // the preview both entries share one pairing, so both rows appear checked.
        val isSelected = previousSelectedPlatform?.pairing?.data?.applianceId == appliance.pairing.data.applianceId

        Row(
            Modifier
                .fillMaxWidth()
                .selectable(
                    selected = isSelected,
                    role = Role.RadioButton,
                    onClick = {
                        setSelectedPlatform(appliance.pairing)
                        expanded.value = false
                    },
                )
                .padding(vertical = dimensions.spacingM, horizontal = dimensions.spacingS),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ApplianceImage(
                appliance.info?.heroImageUrl,
                modifier = Modifier.alpha(status.alpha),
            )
            Column(Modifier.padding(start = 8.dp)) {
                Text(appliance.bestDisplayName, style = AppTheme.typography.bodyLarge)
                Text(
                    status.statusText,
                    style = AppTheme.typography.bodySmall.copy(color = status.color)
                )
                // Falls back to the model's marketing name when the fetched info has no name.
                Text(
                    appliance.info?.name ?: model.fullMarketingName(),
                    style = AppTheme.typography.bodySmall.copy(color = TextTertiary)
                )
            }
            // Takes the leftover width so the checkbox sits at the end of the row.
            Spacer(Modifier.weight(1f))
            CircleCheckBox(isSelected, null)
        }
    }
}

/**
 * Groups the status label, its text colour and the image opacity for one appliance row.
 */
private data class DeviceStatus(val statusText: String, val color: Color, val alpha: Float)
