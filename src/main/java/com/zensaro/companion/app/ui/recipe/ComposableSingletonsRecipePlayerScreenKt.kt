/*
 * Provides one shared composable lambda that shows a JuneAlertDialog from a title, a details text
 * and a dismiss callback, with the platform's OK string as its only button label. Before drawing,
 * it merges the caller's changed bits with its own comparisons into a dirty mask, then moves the
 * relevant bits into the mask it passes to the dialog.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.zensaro.companion.widgets.JuneAlertDialog

internal object ComposableSingletonsRecipePlayerScreenKt {
    @JvmField
    val `lambda-1`: Function5<String, String, () -> Unit, Composer, Int, Any?> =
        composableLambdaInstance(-751700462, false) {
            title: String,
            details: String,
            onDismiss: () -> Unit,
            composer: Composer,
            changed: Int,
            ->
            // Records which arguments changed so the dialog can be skipped when none did.
            var dirty = changed
            // Each argument has three bits. When its slot is zero, the composer compares the value
            // itself. For example, changed = 0 with the same title, new details and the same
            // onDismiss gives dirty = 0b0010 | 0b0010_0000 | 0b00_1000_0000 = 0b10100010.
            if (changed and 0b01110 == 0) {
                dirty = dirty or if (composer.changed(title)) 0b0100 else 0b0010
            }
            if (changed and 0b001110000 == 0) {
                dirty = dirty or if (composer.changed(details)) 0b0010_0000 else 0b0001_0000
            }
            if (changed and 0b01110000000 == 0) {
                // changedInstance compares onDismiss by identity, so a new lambda object with the
                // same behavior still counts as changed.
                dirty = dirty or if (composer.changedInstance(onDismiss)) 0b01_0000_0000 else 0b00_1000_0000
            }
            if (dirty and 0b1011011011011 != 0b0010010010010 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -751700462,
                        dirty,
                        -1,
                        "com.zensaro.companion.app.ui.recipe.ComposableSingletons\$RecipePlayerScreenKt.lambda-1.<anonymous> (RecipePlayerScreen.kt:172)",
                    )
                }
                val ok = stringResource(android.R.string.ok, composer, 0)
                // onDismiss fills both callback slots. The shifts move each argument's bits to the
                // dialog's slots: title bits 1–3 go to 10–12 and details bits 4–6 go to 13–15.
                // onDismiss bits 7–9 go to both 25–27 and 28–30.
                JuneAlertDialog(
                    null,
                    null,
                    null,
                    title,
                    details,
                    null,
                    ok,
                    null,
                    onDismiss,
                    onDismiss,
                    composer,
                    ((dirty shl 9) and 0xe000) or ((dirty shl 9) and 0x1c00) or ((dirty shl 18) and 0xe000000) or ((dirty shl 21) and 0x70000000),
                    167,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
}
