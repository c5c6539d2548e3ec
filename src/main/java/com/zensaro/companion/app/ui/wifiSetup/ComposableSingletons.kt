/*
 * Holds one shared composable lambda instance per field for four Wi-Fi setup screens. Each
 * instance is built once, when its nested object is first loaded, and is then reused instead of
 * creating a new lambda each time it is read. Each nested object groups two lambdas for one
 * screen, and every lambda takes the same path. It tests the changed flags against the composer's
 * skipping state, opens a trace section if tracing is running, and calls one screen function with
 * the received composer. It then closes the trace section, or else skips its whole group. The
 * lambdas share no state beyond the composer their caller passes in.
 */
package com.zensaro.companion.app.ui.wifiSetup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Internal, so only code in this module can reach these instances; every field is a val and is
 * never reassigned.
 */
internal object ComposableSingletons {

    // --- Singletons for EnterPasswordScreen.kt ---
    object EnterPasswordScreenKt {
        @JvmField
        val firstComposable: Function2<Composer, Int, Any?> =
            composableLambdaInstance(
                1046176552,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xB) != 0x2 || !composer.skipping) {
                        // Tracing is checked here and again before traceEventEnd, so with no trace
                        // running neither call is made and only the screen call does work.
                        if (isTraceInProgress()) {
                            // The arguments are the lambda's key, the caller's changed flags, -1
                            // and a fixed label that names this lambda.
                            traceEventStart(
                                1046176552,
                                changed,
                                -1,
                                "com.zensaro.companion.app.ui.wifiSetup.ComposableSingletons\$EnterPasswordScreenKt.lambda-1.<anonymous> (EnterPasswordScreen.kt:245)"
                            )
                        }
                        // The composer this lambda received is passed straight through with a
                        // fixed 0, so the preview's own group nests inside this lambda's group.
                        EnterPasswordScreenPreview(composer, 0)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        // Reached only when changed and 0xB equals 2 and the composer reports
                        // skipping. For example, changed = 2 gives 2 and 11 = 2, so with skipping
                        // true the body is passed over. Changed = 0 gives 0, so the body runs
                        // whatever the skipping state.
                        composer.skipToGroupEnd()
                    }
                })
        /**
         * Same shape as firstComposable but with its own key and trace label; both end in the same
         * preview call, and each instance is separate, so editing one leaves the other unchanged.
         */
        @JvmField
        val secondComposable: Function2<Composer, Int, Any?> =
            composableLambdaInstance(
                542718042,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xB) != 0x2 || !composer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                542718042,
                                changed,
                                -1,
                                "com.zensaro.companion.app.ui.wifiSetup.ComposableSingletons\$EnterPasswordScreenKt.lambda-2.<anonymous> (EnterPasswordScreen.kt:253)"
                            )
                        }
                        EnterPasswordScreenPreview(composer, 0)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        // Same skip rule as in firstComposable: a masked value of 2 together with
                        // a skipping composer leaves the previous output of this group in place.
                        composer.skipToGroupEnd()
                    }
                })
    }

    // --- Singletons for NetworkHelpScreen.kt ---
    object NetworkHelpScreenKt {
        /**
         * The NetworkHelpScreen lambdas differ from the other screens' in the arguments they pass,
         * not in their skip or trace handling.
         */
        @JvmField
        val firstComposable: Function2<Composer, Int, Any?> =
            composableLambdaInstance(
                -724740004,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xB) != 0x2 || !composer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -724740004,
                                changed,
                                -1,
                                "com.zensaro.companion.app.ui.wifiSetup.ComposableSingletons\$NetworkHelpScreenKt.lambda-1.<anonymous> (NetworkHelpScreen.kt:88)"
                            )
                        }
                        // An empty lambda is passed as the first argument, so any call the screen
                        // makes on it has no effect; the final argument is 6 rather than the 0
                        // used by the preview calls.
                        NetworkHelpScreen({}, composer, 6)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        composer.skipToGroupEnd()
                    }
                })
        @JvmField
        val secondComposable: Function2<Composer, Int, Any?> =
            composableLambdaInstance(
                -1674109266,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xB) != 0x2 || !composer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -1674109266,
                                changed,
                                -1,
                                "com.zensaro.companion.app.ui.wifiSetup.ComposableSingletons\$NetworkHelpScreenKt.lambda-2.<anonymous> (NetworkHelpScreen.kt:96)"
                            )
                        }
                        // Identical call to the one in firstComposable, made under a different
                        // group key and trace label.
                        NetworkHelpScreen({}, composer, 6)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        composer.skipToGroupEnd()
                    }
                })
    }

    // --- Singletons for NetworkSelectScreen.kt ---
    object NetworkSelectScreenKt {
        /**
         * Follows the same skip, trace and call sequence as the other screens, here ending in
         * NetworkSelectionScreenPreview.
         */
        @JvmField
        val firstComposable: Function2<Composer, Int, Any?> =
            composableLambdaInstance(
                240691500,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xB) != 0x2 || !composer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                240691500,
                                changed,
                                -1,
                                "com.zensaro.companion.app.ui.wifiSetup.ComposableSingletons\$NetworkSelectScreenKt.lambda-1.<anonymous> (NetworkSelectScreen.kt:292)"
                            )
                        }
                        // The fixed 0 is passed instead of forwarding this lambda's changed value.
                        NetworkSelectionScreenPreview(composer, 0)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        composer.skipToGroupEnd()
                    }
                })
        /**
         * The negative key is used unchanged both for the instance and for its trace event.
         */
        @JvmField
        val secondComposable: Function2<Composer, Int, Any?> =
            composableLambdaInstance(
                -2066132920,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xB) != 0x2 || !composer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -2066132920,
                                changed,
                                -1,
                                "com.zensaro.companion.app.ui.wifiSetup.ComposableSingletons\$NetworkSelectScreenKt.lambda-2.<anonymous> (NetworkSelectScreen.kt:300)"
                            )
                        }
                        NetworkSelectionScreenPreview(composer, 0)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        // Skipping here restores this group's earlier output without calling
                        // NetworkSelectionScreenPreview.
                        composer.skipToGroupEnd()
                    }
                })
    }

    // --- Singletons for WifiConnectedScreen.kt ---
    object WifiConnectedScreenKt {
        /**
         * Builds its instance once, like the others, when WifiConnectedScreenKt is first loaded,
         * and returns the same object on each read.
         */
        @JvmField
        val firstComposable: Function2<Composer, Int, Any?> =
            composableLambdaInstance(
                987046984,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xB) != 0x2 || !composer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                987046984,
                                changed,
                                -1,
                                "com.zensaro.companion.app.ui.wifiSetup.ComposableSingletons\$WifiConnectedScreenKt.lambda-1.<anonymous> (WifiConnectedScreen.kt:219)"
                            )
                        }
                        // Runs between the two trace calls, so when tracing is on, any time spent
                        // in WifiConnectedScreenPreview falls inside this lambda's trace section.
                        WifiConnectedScreenPreview(composer, 0)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        composer.skipToGroupEnd()
                    }
                })
        /**
         * Second instance for WifiConnectedScreen, with its own key and label but the same preview
         * call.
         */
        @JvmField
        val secondComposable: Function2<Composer, Int, Any?> =
            composableLambdaInstance(
                -2060855912,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xB) != 0x2 || !composer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -2060855912,
                                changed,
                                -1,
                                "com.zensaro.companion.app.ui.wifiSetup.ComposableSingletons\$WifiConnectedScreenKt.lambda-2.<anonymous> (WifiConnectedScreen.kt:227)"
                            )
                        }
                        WifiConnectedScreenPreview(composer, 0)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        // Taken only under the masked-value-2-and-skipping condition, so
                        // WifiConnectedScreenPreview and both trace calls are passed over
                        // together.
                        composer.skipToGroupEnd()
                    }
                })
    }
}
