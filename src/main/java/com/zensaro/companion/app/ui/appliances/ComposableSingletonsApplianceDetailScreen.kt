/*
 * Holds two composable lambdas as properties of an object, so each is created once and the same
 * instance is reused on every composition. Each lambda first checks its change flags and the
 * composer's skipping state. When the body runs, it wraps its work in trace start and end events
 * if a trace is active. The first lambda draws nothing between those events. The second draws the
 * settings icon with a localized description, a test tag and the theme's icon tint.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.zensaro.companion.theme.AppTheme
import com.syrerex.connect.R

internal object ComposableSingletonsApplianceDetailScreenKt {
    var lambda_1: (Composer, Int) -> Any? = composableLambdaInstance(2054479676, false) { composer: Composer, changed: Int ->
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2054479676,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.ComposableSingletons\$ApplianceDetailScreenKt.lambda-1.<anonymous> (ApplianceDetailScreen.kt:411)",
                )
            }
            // This uses the same guard as the start event, so the start and end events always pair
            // up.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping moves the composer to the end of this group, so the output from the last
            // run stays as it was.
            composer.skipToGroupEnd()
        }
    }
    var lambda_2: (Composer, Int) -> Any? = composableLambdaInstance(-1119520738, false) { composer: Composer, changed: Int ->
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1119520738,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.ComposableSingletons\$ApplianceDetailScreenKt.lambda-2.<anonymous> (ApplianceDetailScreen.kt:864)",
                )
            }
            // The painter, the description and the tint all come from the composer passed into
            // this lambda, so they follow the current resources and theme.
            Icon(
                painter = painterResource(R.drawable.ic_settings, composer, 0),
                contentDescription = stringResource(R.string.Settings_icon_description, composer, 0),
                modifier = Modifier.Companion.semantics {
                    // With this flag set, view-based test tools such as UI Automator can find the
                    // tag below as a resource id.
                    testTagsAsResourceId = true
                    testTag = "btn-settingsButton"
                },
                tint = AppTheme.colors(composer, AppTheme.stable).iconTint(),
                composer,
                8,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
