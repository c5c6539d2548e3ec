/*
 * Holds two composable lambdas over a Boolean, each built once at object load under its own key
 * and untracked. lambda-1 renders directConfigurationIcons, lambda-2 renders
 * indirectConfigurationIcons, and each getter returns its public, reassignable field.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsSetTargetTemperatureKt {
    @JvmField
    var `lambda-1`: Function3<Boolean, Composer, Int, Any?> = composableLambdaInstance(
        424074556,
        false,
        ComposableSingletonsSetTargetTemperatureKtLambda1)

    @JvmField
    var `lambda-2`: Function3<Boolean, Composer, Int, Any?> = composableLambdaInstance(
        1529745253,
        false,
        ComposableSingletonsSetTargetTemperatureKtLambda2)

    fun `getLambda-1`(): Function3<Boolean, Composer, Int, Any?> = `lambda-1`

    fun `getLambda-2`(): Function3<Boolean, Composer, Int, Any?> = `lambda-2`
}
