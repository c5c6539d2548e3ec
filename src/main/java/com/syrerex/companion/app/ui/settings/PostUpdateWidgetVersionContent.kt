/*
 * Builds a PostUpdateWidget for a ConnectHub in the NONE state, with a software version string, an
 * empty controller version string and an empty callback.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.runtime.Composable
import com.syrerex.appliance.ApplianceModel
import com.syrerex.companion.appliance.ota.AfterOtaComplete
import com.syrerex.connect.R

@Composable
internal fun PostUpdateWidgetVersionContent() {
    PostUpdateWidget(
        AfterOtaComplete.NONE,
        false,
        R.string.software_version_txt,
        "1.6_1234",
        R.string.controller_version_txt,
        "",
        ApplianceModel.Grill.ConnectHub,
        { },
    )
}
