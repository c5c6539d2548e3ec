package com.zensaro.companion.widgets

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/** Card.kt lambda-1: content passed to the PrimitiveCard of lambda-2. */
internal object CardTitleLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        renderContent(composer, changed)
    }

    /**
     * Emits nothing, so the PrimitiveCard in CardContentLambda gets empty primary content.
     */
    @Suppress("EmptyMethod")
    private fun renderContent(composer: Composer, changed: Int) {
    }
}
