/*
 * Places the thumb with its bottom on the parent bottom and its top under the label reference or
 * at the parent top, then centers it horizontally on a vertical anchor.
 */
package com.syrerex.common.widgets

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

private class ConstrainThumbBlock(
    val params: ValveSliderParams,
    val searchLayout: ConstrainedLayoutReference,
    val top: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            bottom.linkTo(parent.bottom)
            top.linkTo(if (params.showValveNumber) searchLayout.bottom else parent.top)
            // The label is required because inside with, a bare top resolves to the scope's own
            // top edge.
            centerAround(this@ConstrainThumbBlock.top)

            width = Dimension.wrapContent
        }
    }
}
