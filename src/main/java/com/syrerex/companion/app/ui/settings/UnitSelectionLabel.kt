/*
 * Maps each WeightUnit to its localized selection label. It reads from string resources, so it
 * must be called from a composable.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrerex.connect.R
import com.syrerex.model.WeightUnit

internal object UnitSelectionLabel {
    @Composable
    internal fun getUnitSelectionLabel(unit: WeightUnit): String = when (unit) {
        WeightUnit.KILOGRAM -> stringResource(R.string.unit_kg_selection)
        WeightUnit.POUND -> stringResource(R.string.unit_lb_selection)
    }
}
