/*
 * Previews the update instructions for one given OtaStatus, labelled with that status's string
 * form.
 */
package com.syrerex.companion.app.ui.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.ui.PreviewHint

internal class SoftwareUpdateInstructionsScreenPreviewContent(private val status: OtaStatus) {
    @Composable
    fun renderPreviewBody() {
        Surface {
            Column {
                PreviewHint(status.toString())
                // remember keeps one State across recompositions, seeded once from status.
                val otaStatus = remember { mutableStateOf(status) }
                // With ConnectHub, no info and insufficient battery, the preview shows the probe
                // row and the connect-to-power row, and never the continue-to-use row; the phone
                // row depends on isBle() for the given status.
                softwareUpdateInstructions(
                    modifier = Modifier,
                    applianceModel = ApplianceModel.Grill.ConnectHub,
                    info = null,
                    otaStatusState = otaStatus,
                    hasSufficientBatteryLife = false,
                    handleOtaRestart = { },
                )
            }
        }
    }
}
