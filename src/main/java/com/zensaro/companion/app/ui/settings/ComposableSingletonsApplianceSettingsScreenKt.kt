/*
 * Holds four preview lambdas for the appliance settings screen, each created once as a field of a
 * singleton object and run by the Compose runtime with a Composer and a change mask. Every lambda
 * follows the same steps: skip if the runtime allows it, open a trace section if a trace is
 * recording, call settingsPreview with fixed arguments, then close the trace section. They differ
 * only in the appliance model, the display name and onCloseClick, covering an oven model and a
 * grill model, each with onCloseClick false and true.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zensaro.appliance.ApplianceModel

/**
 * Because the lambdas are vals of an object, each one is created once and every composition reuses
 * the same instance.
 */
internal object ComposableSingletonsApplianceSettingsScreenKt {

    /**
     * The key is repeated in traceEventStart so the trace section and the lambda share one
     * identifier. With changed = 0b0110 the mask gives 0b0010, so the body is skipped while
     * composer.skipping is true. With changed = 0b0011 the mask gives 0b0011, so the body runs
     * even while skipping.
     */
    val lambda1: (Composer, Int) -> Any? = composableLambdaInstance(
        key = -501939124,
        tracked = false
    ) { composer: Composer, changed: Int ->
        // Recompose unless nothing changed and the composer may skip
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            // The trace section opens only while a trace is recording, so the info string costs
            // nothing otherwise.
            if (isTraceInProgress()) traceEventStart(
                key = -501939124,
                dirty1 = changed,
                dirty2 = -1,
                info = "com.zensaro.companion.app.ui.settings.ComposableSingletons"
                        + "\$ApplianceSettingsScreenKt.lambda-1.<anonymous> (ApplianceSettingsScreen.kt:405)"
            )
            // onCloseClick is false here and true in lambda2, with the same model and name, so the
            // pair shows both states of that flag.
            settingsPreview(
                applianceModel = ApplianceModel.Oven.Penguin,
                settingsName = "Miss June",
                onCloseClick = false
            )
            // This closes the section opened above, in the same branch, so start and end stay
            // paired.
            if (isTraceInProgress()) traceEventEnd()
        } else {
            // While skipping, the composer keeps what this group produced last time and moves past
            // it without calling settingsPreview.
            composer.skipToGroupEnd()
        }
    }


    val lambda2: (Composer, Int) -> Any? = composableLambdaInstance(
        key = 609950966,
        tracked = false
    ) { composer: Composer, changed: Int ->
        // Recompose unless nothing changed and the composer may skip
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                key = 609950966,
                dirty1 = changed,
                dirty2 = -1,
                info = "com.zensaro.companion.app.ui.settings.ComposableSingletons"
                        + "\$ApplianceSettingsScreenKt.lambda-2.<anonymous> (ApplianceSettingsScreen.kt:413)"
            )
            settingsPreview(
                applianceModel = ApplianceModel.Oven.Penguin,
                settingsName = "Miss June",
                onCloseClick = true
            )
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * lambda3 and lambda4 use a grill model and its display name, again once with onCloseClick
     * false and once with it true.
     */
    val lambda3: (Composer, Int) -> Any? = composableLambdaInstance(
        key = 1602487121,
        tracked = false
    ) { composer: Composer, changed: Int ->
        // Recompose unless nothing changed and the composer may skip
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                key = 1602487121,
                dirty1 = changed,
                dirty2 = -1,
                info = "com.zensaro.companion.app.ui.settings.ComposableSingletons"
                        + "\$ApplianceSettingsScreenKt.lambda-3.<anonymous> (ApplianceSettingsScreen.kt:421)"
            )
            settingsPreview(
                applianceModel = ApplianceModel.Grill.SmokeFire,
                settingsName = "Darth Smokus",
                onCloseClick = false
            )
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

    val lambda4: (Composer, Int) -> Any? = composableLambdaInstance(
        key = 1422655121,
        tracked = false
    ) { composer: Composer, changed: Int ->
        // Recompose unless nothing changed and the composer may skip
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                key = 1422655121,
                dirty1 = changed,
                dirty2 = -1,
                info = "com.zensaro.companion.app.ui.settings.ComposableSingletons"
                        + "\$ApplianceSettingsScreenKt.lambda-4.<anonymous> (ApplianceSettingsScreen.kt:429)"
            )
            settingsPreview(
                applianceModel = ApplianceModel.Grill.SmokeFire,
                settingsName = "Darth Smokus",
                onCloseClick = true
            )
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

}
