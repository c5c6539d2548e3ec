/*
 * Reusable constrainAs block that centers a composable horizontally on anchorA and links its top
 * edge to the bottom of anchorB.
 */
package com.syrerex.common.widgets.temperature

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TemperatureWidgetConstrainAs(
	private val anchorA: ConstrainedLayoutReference,
	private val anchorB: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

	override fun invoke(constrainAs: ConstrainScope) {
		with(constrainAs) {
			centerHorizontallyTo(anchorA)
			top.linkTo(anchorB.bottom)
		}
	}
}
