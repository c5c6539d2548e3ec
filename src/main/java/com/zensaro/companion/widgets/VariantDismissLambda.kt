package com.zensaro.companion.widgets

import kotlin.jvm.internal.Lambda

/** No-op dismiss action of the dialog in JuneAlertDialog.kt lambda-8. */
internal object VariantDismissLambda : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Invoked as the dismiss action of the variant dialog; does nothing.
     */
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
    }
}
