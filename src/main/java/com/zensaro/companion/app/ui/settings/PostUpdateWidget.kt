/*
 * Renders the body shown after an appliance software update: version rows, an icon for the current
 * post-update state, and a button for the next step. The AfterOtaComplete value is read twice,
 * once to pick the icon and once to pick the button label, and the two blocks are independent. A
 * state added to one must also be handled in the other. The single click callback fires for every
 * label, so the caller must act on the same state it passed in.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zensaro.appliance.ApplianceModel
import com.zensaro.common.theme.passThroughColor
import com.zensaro.companion.appliance.ota.AfterOtaComplete
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.AppThemeWrapper
import com.zensaro.companion.widgets.StatusItemWithClipboard
import com.syrerex.connect.R

/**
 * The opt-in is required by testTagsAsResourceId, which exposes the test tags below as resource
 * ids to UI Automator.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PostUpdateWidget(
    afterOtaComplete: AfterOtaComplete,
    updatedSoftwareVersionNumber: Int,
    hardwareSerialNumber: String?,
    updatedHardwareVersionNumber: Int,
    hardwareVersionNickname: String?,
    applianceModel: ApplianceModel,
    onCompleteButtonClick: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The hardware version is shown for SmokeFire grills or when a nickname is known.
        if (applianceModel is ApplianceModel.Grill.SmokeFire ||
            !hardwareVersionNickname.isNullOrBlank()
        ) {
            Column {
                // A blank nickname such as "  " counts as missing, so for a non-SmokeFire model
                // this row is skipped. The version number and nickname are passed positionally.
                StatusItemWithClipboard(
                    updatedHardwareVersionNumber,
                    hardwareVersionNickname,
                    Modifier.padding(top = 16.dp)
                )
            }
        }
        Column {
            // This row always shows, pairing the software version with the serial number, which
            // may be null. It also passes two extra tag strings that the hardware row omits.
            StatusItemWithClipboard(
                updatedSoftwareVersionNumber,
                hardwareSerialNumber,
                Modifier.padding(top = 16.dp),
                "text-updateVersion",
                "txt-updatedSoftwareVersionNumber"
            )
        }

        // The weight makes this column take the height left after the unweighted rows and button,
        // so the icon is centred in the gap between them.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Status icon for the current post-update state
            when (afterOtaComplete) {
                // Both of these states draw the restart graphic, but with the shut-down
                // description, so screen readers announce a shutdown.
                AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND,
                AfterOtaComplete.AWAITING_POWER_CYCLE,
                -> {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_restart_grill),
                        contentDescription = stringResource(R.string.shut_down_your_grill_icon),
                        tint = AppTheme.colors.primary
                    )
                }

                // Only this restart icon and the success icon carry test tags. The shut-down icon
                // has none.
                AfterOtaComplete.AWAITING_RESTART_COMMAND -> {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_restart_grill),
                        contentDescription = stringResource(R.string.restart_your_grill_icon),
                        tint = AppTheme.colors.primary,
                        modifier = Modifier.semantics {
                            testTagsAsResourceId = true
                            testTag = "imb-otaUpdateRestartGrillIcon"
                        }
                    )
                }

                // NONE is treated as the finished state and shows the pass-through icon, tinted
                // with its own colour rather than the theme primary.
                AfterOtaComplete.NONE -> {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_pass_through),
                        contentDescription = stringResource(R.string.pass_through_icon),
                        tint = passThroughColor(),
                        modifier = Modifier.semantics {
                            testTagsAsResourceId = true
                            testTag = "imb-otaUpdateCompleteSuccessIcon"
                        }
                    )
                }

                // While restarting or shutting down, no icon is drawn, and the weighted column
                // stays empty but still keeps its space.
                AfterOtaComplete.RESTARTING -> {
                }
                AfterOtaComplete.SHUTTING_DOWN -> {
                }
                else -> {}
            }
        }

        /**
         * Shut Down / Restart / Done Button
         * The button label depends on the current STATE; no button is shown while
         * awaiting a power cycle, restarting or shutting down.
         */
        val nextStepLabel: String? = when (afterOtaComplete) {
            AfterOtaComplete.AWAITING_RESTART_COMMAND -> {
                stringResource(R.string.restart_your_grill)
            }

            AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND -> {
                stringResource(R.string.shut_down_your_grill)
            }

            // This when is an expression with no else, so every state must be listed here for the
            // file to compile. Unlike the icon block, a new state cannot silently fall through.
            AfterOtaComplete.AWAITING_POWER_CYCLE,
            AfterOtaComplete.RESTARTING,
            AfterOtaComplete.SHUTTING_DOWN,
            -> {
                null
            }

            AfterOtaComplete.NONE -> {
                stringResource(R.string.done)
            }
        }

        // A null label hides the button entirely, so in the waiting states the user has no action
        // until the state changes.
        nextStepLabel?.let { label ->
            Button(
                onClick = onCompleteButtonClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .semantics {
                        // The same tag is used for the Restart, Shut Down and Done labels, so
                        // tests must check the text to tell them apart.
                        testTagsAsResourceId = true
                        testTag = "btn-postUpdateDone"
                    }
            ) {
                Text(label)
            }
        }
    }
}

@Preview(name = "Dark Theme", showBackground = true)
@Composable
private fun PostUpdateScreenDarkPreview() {
    // Dark preview in the NONE state: the nickname is null, but the SmokeFire model still shows
    // the hardware row, and the button reads Done.
    AppThemeWrapper(true) {
        PostUpdateWidget(
            afterOtaComplete = AfterOtaComplete.NONE,
            updatedSoftwareVersionNumber = 1,
            hardwareSerialNumber = "hw-serial",
            updatedHardwareVersionNumber = 9,
            hardwareVersionNickname = null,
            onCompleteButtonClick = {},
            applianceModel = ApplianceModel.Grill.SmokeFire,
        )
    }
}

@Preview(name = "Light Theme", showBackground = true)
@Composable
private fun PostUpdateScreenLightPreview() {
        // Light preview in AWAITING_SHUTDOWN_COMMAND with a nickname: it shows the restart graphic
        // and the shut-down button label.
        AppThemeWrapper(false) {
        PostUpdateWidget(
            afterOtaComplete = AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND,
            updatedSoftwareVersionNumber = 9,
            hardwareSerialNumber = "hw-serial",
            updatedHardwareVersionNumber = 6,
            hardwareVersionNickname = "456",
            onCompleteButtonClick = {},
            applianceModel = ApplianceModel.Grill.SmokeFire,
        )
    }
}
