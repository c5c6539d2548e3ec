/*
 * Holds four Function2<k_2, Int, Unit> values, each built once by c_2.c from a distinct key
 * number, false, and the matching numbered ComposableSingletonsCustomGrillNameScreenKt object.
 */
package com.zensaro.companion.app.ui.settings

import j0.k_2

import q0.c_2

internal object ComposableSingletonsCustomGrillNameScreenKt {
    val lambda1: Function2<k_2, Int, Unit> = c_2.c(1455690259, false, ComposableSingletonsCustomGrillNameScreenKt1)
    val lambda2: Function2<k_2, Int, Unit> = c_2.c(-1860296745, false, ComposableSingletonsCustomGrillNameScreenKt2)
    val lambda3: Function2<k_2, Int, Unit> = c_2.c(-1177319127, false, ComposableSingletonsCustomGrillNameScreenKt3)
    val lambda4: Function2<k_2, Int, Unit> = c_2.c(-114748179, false, ComposableSingletonsCustomGrillNameScreenKt4)
}
