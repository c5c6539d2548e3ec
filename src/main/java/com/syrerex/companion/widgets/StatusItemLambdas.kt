/*
 * Holds status-item sample composables as lambda objects, each built once when StatusItemLambdas
 * is first used.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

internal object StatusItemLambdas {
    /**
     * Each entry passes a fixed key and tracked set to false to composableLambdaInstance, and
     * wraps one call to a composable that takes no arguments.
     */
    private val exampleStatusItem = androidx.compose.runtime.internal.composableLambdaInstance(
        1882521369, // key
        false, // tracked
        @Composable
        { ExampleStatusItemLambda() }
    )
    private val exampleStatusItemIcon = androidx.compose.runtime.internal.composableLambdaInstance(
        -48097736, // key
        false, // tracked
        @Composable
        { ExampleStatusItemIconLambda() }
    )
    private val statusItemDefault = androidx.compose.runtime.internal.composableLambdaInstance(
        -1978716841, // key
        false, // tracked
        @Composable
        { StatusItemDefaultLambda() }
    )
    /**
     * statusItemEmpty and statusItemPlain both end in FakeStatusItemScreen, because their target
     * functions have the same body.
     */
    private val statusItemEmpty = androidx.compose.runtime.internal.composableLambdaInstance(
        1628536206, // key
        false, // tracked
        @Composable
        { StatusItemEmptyLambda() }
    )
    private val statusItemPlain = androidx.compose.runtime.internal.composableLambdaInstance(
        -979212994, // key
        false, // tracked
        @Composable
        { StatusItemPlainLambda() }
    )
    /**
     * The only member visible outside the object; it renders NamedStatusItemLambda.
     */
    val namedStatusItem = androidx.compose.runtime.internal.composableLambdaInstance(
        -74190641, // key
        false, // tracked
        @Composable
        { NamedStatusItemLambda() }
    )
}
