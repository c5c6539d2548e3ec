/*
 * Holds one composable lambda, built once and reused, that shows ApplianceUpdateRequiredDialog
 * with the fixed name "Test Gimlet" and an empty dismiss callback. It runs its body only when its
 * change flags or the composer require it, and it emits trace events around the body when tracing
 * is active.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsApplianceUpdateRequiredDialogKt {
    var lambda_1: (Composer, Int) -> Any? = composableLambdaInstance(1854328624, false) { composer: Composer, changed: Int ->
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1854328624,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.ComposableSingletons\$ApplianceUpdateRequiredDialogKt.lambda-1.<anonymous> (ApplianceUpdateRequiredDialog.kt:36)",
                )
            }
            // The dismiss callback is empty, so a dismiss request from the dialog changes no state
            // outside it.
            ApplianceUpdateRequiredDialog(
                applianceName = "Test Gimlet",
                onDismiss = {
                },
                composer,
                54,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
