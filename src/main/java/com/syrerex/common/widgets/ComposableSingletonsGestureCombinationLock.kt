/*
 * Wraps GestureCombinationLockLambda.composeContent in a composable lambda instance that is
 * created once, on first access to the object.
 */
package com.syrerex.common.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsGestureCombinationLock {
    private val gestureLockLambda = composableLambdaInstance(
        -360604466,
        false,
        @Composable { GestureCombinationLockLambda.composeContent() }
    )
}
