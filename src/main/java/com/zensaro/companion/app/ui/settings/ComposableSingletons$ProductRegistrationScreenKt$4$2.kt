package com.zensaro.companion.app.ui.settings

import kotlin.jvm.internal.Lambda

import kotlin.Unit

import kotlin.jvm.functions.Function0

// Empty callback handed to the preview.
internal object `ComposableSingletons$ProductRegistrationScreenKt$4$2` : Lambda<Any?>(0), Function0<Any?> {
    /**
     * This has no body; invoke still returns Unit to its caller.
     */
    fun noOp() {}

    override fun invoke(): Any? {
        noOp()
        return Unit
    }
}
