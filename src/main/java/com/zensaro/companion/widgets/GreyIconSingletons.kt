package com.zensaro.companion.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/** Composable lambda singletons of GreyIcon.kt. */
@Suppress("PropertyName")
object GreyIconSingletons {
    /** Lambda #1 */
    val lambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(
        792_102_036,
        false,
        GreyIconLambda,
    )

    /** Lambda #4 */
    val lambda4: Function2<Composer, Int, Any?> = composableLambdaInstance(
        133_776_316,
        false,
        GreyIconSurfaceContentLambda,
    )

    /** Lambda #2 */
    val lambda2: Function2<Composer, Int, Any?> = composableLambdaInstance(
        176_955_480,
        false,
        GreyIconSurfaceLambda,
    )

    /** Lambda #3 */
    val lambda3: Function2<Composer, Int, Any?> = composableLambdaInstance(
        2_023_450_368,
        false,
        GreyIconWithActionLambda,
    )
}
