/*
 * Centers a ConstraintLayout child on one anchor and also links its text baseline to a second
 * anchor's baseline, so the text lines up with that anchor.
 */
package com.zensaro.common.widgets.temperature

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TemperatureRangeWidgetConstrainToAnchors(
    private val anchor: ConstrainedLayoutReference,
    private val otherAnchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            centerTo(anchor)
            baseline.linkTo(otherAnchor.baseline)
        }
    }
}
