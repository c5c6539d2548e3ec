/*
 * Shows a JuneAlertDialog with fixed sample texts for forgetting a Wi-Fi network. Its confirm and
 * dismiss clicks go to ForgetDialogConfirmLambda and ForgetDialogDismissLambda, both of which do
 * nothing. renderForgetWifiDialog either draws the dialog inside a trace section keyed
 * 1_706_017_680 or skips its group when the masked change bits equal 0b0010 and the composer is
 * skipping.
 */
package com.zensaro.companion.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/** JuneAlertDialog.kt lambda-7: a "Forget Wi-Fi Network" dialog with sample text. */
internal object ForgetWifiDialogLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        renderForgetWifiDialog(p1, p2)
    }

    @Suppress("EmptyMethod")
    private fun renderForgetWifiDialog(composer: Composer, changed: Int) {
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {

            if (isTraceInProgress()) {
                traceEventStart(
                    1_706_017_680,
                    changed,
                    -1,
                    "com.zensaro.companion.widgets.ComposableSingletons" +
                        "\$JuneAlertDialogKt.lambda-7.<anonymous> (JuneAlertDialog.kt:256)",
                )
            }
            // The changed and defaultsChanged values passed here are fixed. They do not come from
            // this lambda's own changed argument, so the dialog receives the same flags on every
            // run.
            JuneAlertDialog(
                dialogTitle = "Forget Wi-Fi Network",
                dialogText = "Lorem ipsum dolor sit amet, consecrated advising elite.",
                confirmButtonText = "Forget",
                dismissButtonText = "Cancel",
                onConfirmButtonClick = ForgetDialogConfirmLambda,
                onDismissButtonClick = ForgetDialogDismissLambda,
                composer = composer,
                changed = 920_153_088,
                defaultsChanged = 39,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
