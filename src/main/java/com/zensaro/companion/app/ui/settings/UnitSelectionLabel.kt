/*
 * Gives the localized label for each weight unit and must run in composition because
 * stringResource is composable; the when must cover every unit.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zensaro.model.WeightUnit
import com.syrerex.connect.R

internal val UnitSelectionLabel: @Composable (WeightUnit) -> String = { unit ->
    when (unit) {
        WeightUnit.KILOGRAM -> stringResource(R.string.unit_kg_selection)
        WeightUnit.POUND -> stringResource(R.string.unit_lb_selection)
    }
}
