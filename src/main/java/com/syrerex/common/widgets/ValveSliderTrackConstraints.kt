package com.syrerex.common.widgets

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constraints for the track container of the valve slider.
 *
 * Links the container's top edge to the reference's top with a margin, links its
 * bottom edge to the reference's bottom with the track padding, and centers it
 * around the given vertical anchor.
 * Also sets its height to fill the available constraints.
 *
 * Used internally in [ValveSlider] to compute layout positions.
 */
internal class ValveSliderTrackConstraints(
    private val track: ConstrainedLayoutReference,
    private val thumbWidth: Float,
    private val params: ValveSliderParams,
    private val thumb: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    /**
     * Called by ConstraintLayout DSL to apply constraints to the constraint scope.
     *
     * Offsets the container's top edge from the reference's top, keeps its bottom edge
     * the track padding away from the reference's bottom, centers it around the anchor,
     * and sets its height to fill the available layout space.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        // Top margin is thumbWidth taken as a dp count, and the bottom margin is trackPadding.
        // With fillToConstraints, a 200 dp reference, thumbWidth 12f and trackPadding 8.dp give a
        // 180 dp tall container.
        constrainAs.apply {
            // Position container top below the reference's top
            top.linkTo(track.top, margin = thumbWidth.dp)

            // Keep container bottom above the reference's bottom
            bottom.linkTo(track.bottom, margin = params.trackPadding)

            // Center container horizontally around the anchor
            centerAround(thumb)

            // Fill the height between the top and bottom constraints
            height = Dimension.fillToConstraints
        }
    }
}
