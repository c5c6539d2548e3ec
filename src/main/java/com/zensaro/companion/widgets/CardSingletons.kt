package com.zensaro.companion.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/** Composable lambda singletons of Card.kt. */
@Suppress("PropertyName")
object CardSingletons {
    /** Lambda #2 */
    val lambda2: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1_804_296_500,
        false,
        CardContentLambda,
    )

    /** Lambda #3 */
    val lambda3: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -2_092_932_208,
        false,
        CardSurfaceLambda,
    )

    /** Lambda #1 */
    val lambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1_706_409_246,
        false,
        CardTitleLambda,
    )
}
