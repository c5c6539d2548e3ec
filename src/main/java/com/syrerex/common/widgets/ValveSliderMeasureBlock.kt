package com.syrerex.common.widgets

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.core.widgets.ConstraintWidget
import w3.z_2

/**
 * Placement step of the layout, handed over entirely to the measurer with the given widget map.
 */
private class ValveSliderMeasureBlock(
    private val measurer: z_2,
    private val measurables: List<Measurable>,
    private val constraintSet: Map<Any, ConstraintWidget>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.h(scope, measurables, constraintSet)
    }
}
