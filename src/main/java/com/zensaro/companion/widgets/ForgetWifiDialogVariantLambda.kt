/*
 * Shows the same "Forget Wi-Fi Network" JuneAlertDialog as ForgetWifiDialogLambda, with identical
 * texts and fixed flag values. It differs in its trace key 1_951_421_508 and label. It also uses
 * its own click objects, VariantConfirmLambda and VariantDismissLambda, both of which do nothing.
 */
package com.zensaro.companion.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/** JuneAlertDialog.kt lambda-8: a second "Forget Wi-Fi Network" dialog with sample text. */
internal object ForgetWifiDialogVariantLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        renderForgetWifiDialogVariant(p1, p2)
    }

    @Suppress("EmptyMethod")
    private fun renderForgetWifiDialogVariant(composer: Composer, changed: Int) {
        // When the masked bits equal 0b0010 and the composer is skipping, the previous dialog is
        // kept through skipToGroupEnd. For example, changed = 2 skips, while changed = 3 redraws.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {

            if (isTraceInProgress()) {
                traceEventStart(
                    1_951_421_508,
                    changed,
                    -1,
                    "com.zensaro.companion.widgets.ComposableSingletons" +
                        "\$JuneAlertDialogKt.lambda-8.<anonymous> (JuneAlertDialog.kt:271)",
                )
            }
            JuneAlertDialog(
                dialogTitle = "Forget Wi-Fi Network",
                dialogText = "Lorem ipsum dolor sit amet, consecrated advising elite.",
                confirmButtonText = "Forget",
                dismissButtonText = "Cancel",
                onConfirmButtonClick = VariantConfirmLambda,
                onDismissButtonClick = VariantDismissLambda,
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
