/*
 * Holds four function wrappers, each built once when the object is initialised, by c_2.c from a
 * key, false and one numbered object. For lambda2 to lambda4, the keys equal the trace keys inside
 * those objects. Each getter returns its same field instance, and the form's l_2.a call takes its
 * content from getLambda1().
 */
package com.zensaro.companion.app.ui.settings

import q0.c_2

import zt.p_2
import zt.q_2

object `ComposableSingletons$ProductRegistrationScreenKt` {
    @JvmField
    val lambda1: q_2 =
        c_2.c(
            -1251281415,
            false,
            `ComposableSingletons$ProductRegistrationScreenKt$1`,
        )

    @JvmField
    val lambda2: q_2 =
        c_2.c(
            -123468269,
            false,
            `ComposableSingletons$ProductRegistrationScreenKt$2`,
        )

    @JvmField
    val lambda3: p_2 =
        c_2.c(
            -732756323,
            false,
            `ComposableSingletons$ProductRegistrationScreenKt$3`,
        )

    @JvmField
    val lambda4: p_2 =
        c_2.c(
            -1410912179,
            false,
            `ComposableSingletons$ProductRegistrationScreenKt$4`,
        )

    fun getLambda1(): q_2 = lambda1

    fun getLambda2(): q_2 = lambda2

    fun getLambda3(): p_2 = lambda3

    fun getLambda4(): p_2 = lambda4
}
