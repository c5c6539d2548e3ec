package com.zensaro.companion.widgets

import kotlin.jvm.internal.Lambda

/** No-op action of the "OK" dialog in JuneAlertDialog.kt lambda-9. */
internal object SuccessDialogConfirmLambda : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Passed to SuccessDialogLambda as onDismissButtonClick; invoking it does nothing.
     */
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
    }
}
