/*
 * Pins a ConstraintLayout child's start and top edges to the parent's, placing it in the top-start
 * corner.
 */
package com.zensaro.common.widgets.temperature

import androidx.constraintlayout.compose.ConstrainScope

private object TemperatureWidgetSecondConstrainEdges : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    }
}
