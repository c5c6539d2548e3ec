/*
 * Shows a JuneAlertDialog titled Success, with sample text and one OK button text, and a modifier
 * built by w_2.B(Modifier, null, false, 3, null). renderSuccessDialog draws the dialog inside a
 * trace section keyed -576_545_642. It skips its group instead when the masked change bits equal
 * 0b0010 and the composer is skipping.
 */
package com.zensaro.companion.widgets

import androidx.compose.foundation.layout.w_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/** JuneAlertDialog.kt lambda-9: a "Success" dialog with a single "OK" button. */
internal object SuccessDialogLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        renderSuccessDialog(p1, p2)
    }

    @Suppress("EmptyMethod")
    private fun renderSuccessDialog(composer: Composer, changed: Int) {
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {

            if (isTraceInProgress()) {
                traceEventStart(
                    -576_545_642,
                    changed,
                    -1,
                    "com.zensaro.companion.widgets.ComposableSingletons" +
                        "\$JuneAlertDialogKt.lambda-9.<anonymous> (JuneAlertDialog.kt:286)",
                )
            }
            // SuccessDialogConfirmLambda, which does nothing, is passed as onDismissButtonClick.
            // No confirm action or dismiss text is passed. The changed and defaultsChanged values
            // are fixed rather than taken from this lambda's changed.
            JuneAlertDialog(
                modifier = w_2.B(Modifier, null, false, 3, null),
                dialogTitle = "Success",
                dialogText = "Lorem ipsum dolor sit amet, consecrated advising elite.",
                confirmButtonText = "OK",
                onDismissButtonClick = SuccessDialogConfirmLambda,
                composer = composer,
                changed = 806_906_886,
                defaultsChanged = 422,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
