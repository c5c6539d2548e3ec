package com.zensaro.companion.widgets

import kotlin.jvm.internal.Lambda

/** No-op confirm action of the dialog in JuneAlertDialog.kt lambda-7. */
internal object ForgetDialogConfirmLambda : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Runs when the Forget button is confirmed; it does nothing.
     */
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
    }
}
