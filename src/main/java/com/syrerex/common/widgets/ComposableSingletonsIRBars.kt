/*
 * Holds two composable lambdas. The public barsLambda shows the IRBars samples directly. The
 * private surfaceLambda shows the same samples inside a full-size Surface.
 */
package com.syrerex.common.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsIRBars {
    val barsLambda = composableLambdaInstance(
        -129334512,
        false,
        @Composable { IRBarsLambda1.renderBars() }
    )

    private val surfaceLambda = composableLambdaInstance(
        -901827147,
        false,
        @Composable { IRBarsLambda2.renderSurface() }
    )
}
