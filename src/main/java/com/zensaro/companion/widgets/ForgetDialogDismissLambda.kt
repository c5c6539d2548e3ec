package com.zensaro.companion.widgets

import kotlin.jvm.internal.Lambda

/** No-op dismiss action of the dialog in JuneAlertDialog.kt lambda-7. */
internal object ForgetDialogDismissLambda : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Runs when the dialog is dismissed; it does nothing.
     */
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
    }
}
