/*
 * Holds six content values, each built once by c_2.c from a key, false and one
 * ComposableSingletonsLambda object; lambda3 and lambda6 read lambda2 and lambda5 back from here.
 */
package com.zensaro.common.widgets.temperature

import q0.c_2

internal object ComposableSingletons {
    /**
     * Each key given to c_2.c here matches the key that its lambda object passes to m_2.T.
     */
    val lambda1 =
        c_2.c(
            -1982287559,
            false,
            ComposableSingletonsLambda1,
        )

    val lambda2 =
        c_2.c(
            -1043954851,
            false,
            ComposableSingletonsLambda2,
        )

    val lambda3 =
        c_2.c(
            -1581903071,
            false,
            ComposableSingletonsLambda3,
        )

    val lambda4 =
        c_2.c(
            1651075430,
            false,
            ComposableSingletonsLambda4,
        )

    val lambda5 =
        c_2.c(
            -362842472,
            false,
            ComposableSingletonsLambda5,
        )

    val lambda6 =
        c_2.c(
            -79224492,
            false,
            ComposableSingletonsLambda6,
        )
}
