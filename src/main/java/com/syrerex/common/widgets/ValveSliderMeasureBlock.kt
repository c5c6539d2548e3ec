/*
 * Packs a Measurer and a list of children into a function that a layout can run as its placement
 * block.
 */
package com.syrerex.common.widgets

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.compose.Measurer

/**
 * Placement step of the layout, handed over entirely to the measurer.
 */
private class ValveSliderMeasureBlock(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
    private val constraintSet: Map<Any, ConstraintWidget>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // The measurables are passed on unchanged, so the measurer gets them in the order given at
        // construction.
        measurer.performLayout(scope, measurables)
    }
}
