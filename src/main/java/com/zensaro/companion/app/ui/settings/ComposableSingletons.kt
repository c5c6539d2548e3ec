/*
 * Holds composable lambdas as object fields, so each lambda is created once and the same instance
 * is reused rather than rebuilt on each call.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zensaro.appliance.ApplianceModel
import com.zensaro.companion.appliance.ota.AfterOtaComplete
import com.syrerex.connect.R

internal object ComposableSingletons {
    internal val registerButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.product_registration_register_button))
    }

    /**
     * Renders postUpdateWidget with fixed literal arguments, an empty controller version and a
     * no-op callback.
     */
    internal val postUpdateWidgetContent: @Composable () -> Unit = {
        postUpdateWidget(AfterOtaComplete.NONE, R.string.software_version_txt, "1.6_1234", R.string.controller_version_txt, "", ApplianceModel.Grill.ConnectHub, {})
    }

    /**
     * Reuses the same content lambda, wrapped in a material Surface so it gets the surface's
     * background and content color.
     */
    internal val postUpdateWidgetSurface: @Composable () -> Unit = {
        Surface(content = postUpdateWidgetContent)
    }
}
