/*
 * Takes no arguments, does nothing and returns nt.g0_2.a. The $3 object passes it as the second
 * preview callback.
 */
package com.zensaro.companion.app.ui.settings

import kotlin.jvm.internal.w_2

import nt.g0_2

import zt.a_2

// Empty callback handed to the preview.
internal object `ComposableSingletons$ProductRegistrationScreenKt$3$2` : w_2(0), a_2 {
    fun noOp() {}

    override fun invoke(): Any? {
        noOp()
        return g0_2.a
    }
}
