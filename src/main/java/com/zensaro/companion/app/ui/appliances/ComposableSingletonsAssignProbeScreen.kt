/*
 * Holds six composable lambdas for the assign-probe screen, each built once and reused. lambda_3
 * and lambda_5 render AssignProbeContent for two grill models, with target labels formatted from
 * the numbers 1 and 2, and with empty callbacks for probe connection and target stepping. lambda_4
 * and lambda_6 wrap those two in a Surface, reading lambda_3 or lambda_5 from this object as the
 * Surface content. lambda_1 and lambda_2 only emit trace events. Each lambda skips its body when
 * `changed and 11` equals 2 and the composer allows skipping.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zensaro.appliance.ApplianceModel
import com.syrerex.connect.R

internal object ComposableSingletonsAssignProbeScreenKt {
    /**
     * Draws nothing; when tracing is active, only a start event and an end event are recorded.
     */
    var lambda_1: (Composer, Int) -> Any? = composableLambdaInstance(-1141739217, false) { composer: Composer, changed: Int ->
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1141739217,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.ComposableSingletons\$AssignProbeScreenKt.lambda-1.<anonymous> (AssignProbeScreen.kt:63)",
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
    /**
     * Like lambda_1, this produces only trace events and adds no UI.
     */
    var lambda_2: (Composer, Int) -> Any? = composableLambdaInstance(482480621, false) { composer: Composer, changed: Int ->
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    482480621,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.ComposableSingletons\$AssignProbeScreenKt.lambda-2.<anonymous> (AssignProbeScreen.kt:65)",
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
    var lambda_3: (Composer, Int) -> Any? = composableLambdaInstance(784330086, false) { composer: Composer, changed: Int ->
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    784330086,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.ComposableSingletons\$AssignProbeScreenKt.lambda-3.<anonymous> (AssignProbeScreen.kt:189)",
                )
            }
            // The three callbacks are empty, so tapping connect, increment or decrement leaves
            // nothing outside AssignProbeContent changed.
            AssignProbeContent(
                applianceModel = ApplianceModel.Grill.ConnectHub,
                targetLabelText = stringResource(
                    R.string.probe_target_label,
                    arrayOf<Any>(1),
                    composer,
                    64,
                ),
                onProbeConnected = {
                },
                onIncrementSelectedTarget = {
                },
                onDecrementSelectedTarget = {
                },
                composer,
                28040,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the AssignProbeContent output from the previous composition.
            composer.skipToGroupEnd()
        }
    }
    var lambda_4: (Composer, Int) -> Any? = composableLambdaInstance(-1546727134, false) { composer: Composer, changed: Int ->
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1546727134,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.ComposableSingletons\$AssignProbeScreenKt.lambda-4.<anonymous> (AssignProbeScreen.kt:188)",
                )
            }
            // lambda_3 is a var that is read each time this body runs, so assigning a new lambda
            // to it changes what this Surface shows.
            Surface(modifier = androidx.compose.foundation.layout.w_2.f(Modifier.Companion, 0.0f, 1, null), shape = null, color = 0L, contentColor = 0L, border = null, elevation = 0.0f, content = ComposableSingletonsAssignProbeScreenKt.lambda_3, composer, 1572870, 62)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
    var lambda_5: (Composer, Int) -> Any? = composableLambdaInstance(1867177340, false) { composer: Composer, changed: Int ->
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1867177340,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.ComposableSingletons\$AssignProbeScreenKt.lambda-5.<anonymous> (AssignProbeScreen.kt:205)",
                )
            }
            // This is the same content as lambda_3, but for the SmokeFire model and with 2 filled
            // into the target label.
            AssignProbeContent(
                applianceModel = ApplianceModel.Grill.SmokeFire,
                targetLabelText = stringResource(
                    R.string.probe_target_label,
                    arrayOf<Any>(2),
                    composer,
                    64,
                ),
                onProbeConnected = {
                },
                onIncrementSelectedTarget = {
                },
                onDecrementSelectedTarget = {
                },
                composer,
                28040,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
    var lambda_6: (Composer, Int) -> Any? = composableLambdaInstance(914981688, false) { composer: Composer, changed: Int ->
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    914981688,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.ComposableSingletons\$AssignProbeScreenKt.lambda-6.<anonymous> (AssignProbeScreen.kt:204)",
                )
            }
            // Like lambda_4, this reads lambda_5 each time it runs, so this Surface always shows
            // whatever lambda_5 currently holds.
            Surface(modifier = androidx.compose.foundation.layout.w_2.f(Modifier.Companion, 0.0f, 1, null), shape = null, color = 0L, contentColor = 0L, border = null, elevation = 0.0f, content = ComposableSingletonsAssignProbeScreenKt.lambda_5, composer, 1572870, 62)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
