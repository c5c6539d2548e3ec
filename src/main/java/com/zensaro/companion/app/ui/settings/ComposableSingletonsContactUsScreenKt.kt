/*
 * Holds two preview lambdas for the contact-us screen, each created once in a singleton object and
 * run by the Compose runtime with a Composer and a change mask. Each one either skips or calls
 * ContactUsScreen inside a trace section that opens only while a trace is recording. Both pass
 * identical sample data and no-op callbacks, so only their keys and trace text differ.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsContactUsScreenKt {

    val lambda1: (Composer, Int) -> Any? = composableLambdaInstance(
        key = 995302456,
        tracked = false
    ) { composer: Composer, changed: Int ->
        // Recompose unless nothing changed and the composer may skip
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                key = 995302456,
                dirty1 = changed,
                dirty2 = -1,
                info = "com.zensaro.companion.app.ui.settings.ComposableSingletons"
                        + "\$ContactUsScreenKt.lambda-1.<anonymous> (ContactUsScreen.kt:87)"
            )
            // All three callbacks are empty lambdas, so tapping the phone number, the email or
            // back does nothing. emailLabelLink is true.
            ContactUsScreen(
                userPhoneNumber = "1 012-345-6789",
                userEmail = "email@example.com",
                emailLabelLink = true,
                onPhoneNumberClick = {},
                onEmailClick = {},
                onBackClick = {},
            )
            if (isTraceInProgress()) traceEventEnd()
        } else {
            // Skipping reuses the previous output of this group instead of calling ContactUsScreen
            // again.
            composer.skipToGroupEnd()
        }
    }

    val lambda2: (Composer, Int) -> Any? = composableLambdaInstance(
        key = 1778733038,
        tracked = false
    ) { composer: Composer, changed: Int ->
        // Recompose unless nothing changed and the composer may skip
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                key = 1778733038,
                dirty1 = changed,
                dirty2 = -1,
                info = "com.zensaro.companion.app.ui.settings.ComposableSingletons"
                        + "\$ContactUsScreenKt.lambda-2.<anonymous> (ContactUsScreen.kt:95)"
            )
            // The arguments match those in lambda1; only the key and trace text differ.
            ContactUsScreen(
                userPhoneNumber = "1 012-345-6789",
                userEmail = "email@example.com",
                emailLabelLink = true,
                onPhoneNumberClick = {},
                onEmailClick = {},
                onBackClick = {},
            )
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
