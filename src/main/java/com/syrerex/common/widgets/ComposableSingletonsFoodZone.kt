/*
 * Builds fourteen composable lambda wrappers once, when the object is first accessed, because a
 * Kotlin object runs all its property initializers together at that point. Each wrapper passes one
 * FoodZoneLambda block to composableLambdaInstance with its own integer key and false as the
 * tracked flag. Eight of them are public and six are private.
 */
package com.syrerex.common.widgets

import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by the food zone widgets.
object ComposableSingletonsFoodZone {
    /**
     * No two keys in this object are the same, so give any new entry a key of its own.
     */
    val foodZoneLambdaB = composableLambdaInstance(
        68476676,
        false,
        FoodZoneLambda68476676
    )

    val foodZoneLambdaC = composableLambdaInstance(
        1553460027,
        false,
        FoodZoneLambda1553460027
    )

    val foodZoneLambdaD = composableLambdaInstance(
        1010908725,
        false,
        FoodZoneLambda1010908725
    )

    private val foodZoneLambdaE = composableLambdaInstance(
        117591408,
        false,
        FoodZoneLambda117591408
    )

    val foodZoneLambdaF = composableLambdaInstance(
        -1707424490,
        false,
        FoodZoneLambda4
    )

    private val foodZoneLambdaG = composableLambdaInstance(
        1053047825,
        false,
        FoodZoneLambda1053047825
    )

    /**
     * FoodZoneLambda1 is named by its position, not by its key. The same goes for the blocks
     * behind F, J, M and O.
     */
    val foodZoneLambdaH = composableLambdaInstance(
        -1084143457,
        false,
        FoodZoneLambda1
    )

    private val foodZoneLambdaI = composableLambdaInstance(
        2011999108,
        false,
        FoodZoneLambda2011999108
    )

    val foodZoneLambdaJ = composableLambdaInstance(
        -2114142869,
        false,
        FoodZoneLambda5
    )

    private val foodZoneLambdaK = composableLambdaInstance(
        1856120272,
        false,
        FoodZoneLambda1856120272
    )

    val foodZoneLambdaL = composableLambdaInstance(
        101730189,
        false,
        FoodZoneLambda101730189
    )

    private val foodZoneLambdaM = composableLambdaInstance(
        -1174830904,
        false,
        FoodZoneLambda2
    )

    val foodZoneLambdaN = composableLambdaInstance(
        783030165,
        false,
        FoodZoneLambda783030165
    )

    private val foodZoneLambdaO = composableLambdaInstance(
        -1260166,
        false,
        FoodZoneLambda3
    )
}
