/*
 * Holds two values built once by c_2.c. lambda1 is declared before lambda2, so it is initialised
 * first, and PostUpdateWidgetLambda2 reads it.
 */
package com.zensaro.companion.app.ui.settings

import j0.k_2

import q0.c_2

import kotlin.jvm.functions.Function2

internal object ComposableSingletonsPostUpdateWidgetKt {
    val lambda1: Function2<k_2, Int, Unit> =
        c_2.c(263234035, false, PostUpdateWidgetLambda1)

    val lambda2: Function2<k_2, Int, Unit> =
        c_2.c(1063802039, false, PostUpdateWidgetLambda2)
}
