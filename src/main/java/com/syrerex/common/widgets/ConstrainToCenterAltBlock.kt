/*
 * Places an item between the bottom of one reference and the bottom of another with bias 0.5, so
 * the gaps above and below are equal, then centers it horizontally on a vertical anchor.
 */
package com.syrerex.common.widgets

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

private class ConstrainToCenterAltBlock(
    val referencedRef: ConstrainedLayoutReference,
    val centerRef: ConstrainedLayoutReference,
    val top: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Center vertically between the two references and horizontally on the anchor
            linkTo(top = referencedRef.bottom, bottom = centerRef.bottom, bias = 0.5f)
            // A bare top here would resolve to the scope's top edge, so the class property needs
            // the label.
            centerAround(this@ConstrainToCenterAltBlock.top)
        }
    }
}
