/*
 * Places a ConstraintLayout child right after the anchor's end edge and keeps its top aligned with
 * the parent's top.
 */
package com.zensaro.common.widgets.temperature

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TemperatureRangeWidgetConstrainStartToAnchor(
    private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(anchor.end)
            top.linkTo(parent.top)
        }
    }
}
