package com.zensaro.companion.widgets

import kotlin.jvm.internal.Lambda

/** No-op confirm action of the dialog in JuneAlertDialog.kt lambda-8. */
internal object VariantConfirmLambda : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Invoked as the confirm action of the variant dialog; does nothing.
     */
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
    }
}
