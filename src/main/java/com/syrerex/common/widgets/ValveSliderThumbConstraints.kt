package com.syrerex.common.widgets

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraints for positioning an element below the track.
 *
 * The element is placed between the track's bottom and the parent's bottom and
 * centered horizontally on the track.
 */
internal class ValveSliderThumbConstraints(
    private val track: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * Links the element's top edge to the track's bottom and its bottom edge to the
     * parent's bottom, then centers it horizontally on the track.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        // No height is set, so the element keeps its own height and sits centered in the gap
        // between the track's bottom and the parent's bottom.
        constrainAs.apply {
            top.linkTo(track.bottom)
            bottom.linkTo(parent.bottom)
            centerHorizontallyTo(track)
        }
    }
}
