/*
 * Keeps one item vertically centered on a reference layout by insetting its top and bottom edges
 * by equal margins, and ties its end to the reference end with the icon margin from params.
 */
package com.syrerex.common.widgets

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainLabelCenteredBlock(
    val searchLayout: ConstrainedLayoutReference,
    val base: DpSize,
    val offset: Dp,
    val params: ValveSliderParams,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Center vertically on the reference, pulled in by the offset
            bottom.linkTo(searchLayout.bottom, margin = base.height / 2 - offset)
            top.linkTo(searchLayout.top, margin = base.height / 2 - offset)
            end.linkTo(searchLayout.end, margin = params.valveIconMarginEnd)

            // Constrain the container to hug children
            width = Dimension.wrapContent
        }
    }
}
