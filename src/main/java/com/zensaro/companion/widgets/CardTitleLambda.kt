package com.zensaro.companion.widgets

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/** Card.kt lambda-1: content passed to the PrimitiveCard of lambda-2. */
internal object CardTitleLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        renderContent(p1, p2)
    }

    /**
     * Emits nothing, so the PrimitiveCard in CardContentLambda gets empty primary content.
     */
    @Suppress("EmptyMethod")
    private fun renderContent(composer: Composer, changed: Int) {
    }
}
