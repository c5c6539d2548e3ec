/*
 * Builds a PostUpdateWidget for a SmokeFire grill in the AWAITING_RESTART_COMMAND state, with
 * fixed software and controller version strings, the false flag and an empty callback.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.runtime.Composable
import com.syrerex.appliance.ApplianceModel
import com.syrerex.companion.appliance.ota.AfterOtaComplete
import com.syrerex.connect.R

@Composable
internal fun PostUpdateWidgetConfirmButtonContent() {
    PostUpdateWidget(
        AfterOtaComplete.AWAITING_RESTART_COMMAND,
        false,
        R.string.software_version_txt,
        "1.6_1234",
        R.string.controller_version_txt,
        "04504",
        ApplianceModel.Grill.SmokeFire,
        { },
    )
}
