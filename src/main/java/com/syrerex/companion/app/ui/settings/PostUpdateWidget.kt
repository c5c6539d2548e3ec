/*
 * Draws the final screen of an OTA update in one composable: version rows at the top, a state icon
 * centred in the space below them, and an action button at the bottom. The AfterOtaComplete state
 * is read by two separate when blocks, one that picks the icon and one that picks the button
 * label. The hideActions flag hides the version rows and the button together, but the icon section
 * is always composed. The widget keeps no state of its own, and taps are passed straight to
 * onCompleteButtonClick.
 */
package com.syrerex.companion.app.ui.settings

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Icon
import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.Pine
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.ProgressButton
import com.syrerex.companion.appliance.ota.AfterOtaComplete
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.StatusItemWithClipboard
import com.syrerex.connect.R

/**
 * Widget displayed during the final phases of an OTA update.
 *
 * Shows the updated version details, an icon for the current [AfterOtaComplete] state and,
 * where the state needs one, a button that the user taps to continue.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PostUpdateWidget(
    afterOtaComplete: AfterOtaComplete,
    hideActions: Boolean,
    @StringRes versionLabelRes: Int,
    versionLabel: String?,
    @StringRes versionValueRes: Int,
    versionValue: String?,
    applianceModel: ApplianceModel,
    onCompleteButtonClick: () -> Unit,
) {
    // Read once here so that both version rows get the same spacingXXL top padding.
    val dimensions = CommonTheme.dimensions

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both this block and the button block check the same flag, so when hideActions is true
        // only the centred icon area remains.
        if (hideActions.not()) {
            // Shown for SmokeFire grills or when a value is present
            if (applianceModel is ApplianceModel.Grill.SmokeFire || !versionValue.isNullOrBlank()) {
                // A SmokeFire grill gets this row even when versionValue is null or blank; any
                // other model with a versionValue of "  " skips it.
                StatusItemWithClipboard(
                    nameRes = versionValueRes,
                    value = versionValue,
                    modifier = Modifier.padding(top = dimensions.spacingXXL),
                )
            }
            // Unlike the row above, this one has no value check, so it appears whenever actions
            // are shown, even if versionLabel is null.
            StatusItemWithClipboard(
                nameRes = versionLabelRes,
                value = versionLabel,
                modifier = Modifier.padding(top = dimensions.spacingXXL),
                nameDescription = "text-updateVersion",
                valueDescription = "txt-updatedSoftwareVersionNumber",
            )
        }
        // weight(1f) gives this inner column all the height left after the rows and button, and
        // Arrangement.Center places the icon in the middle of that space.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            when (afterOtaComplete) {
                AfterOtaComplete.AWAITING_RESTART_COMMAND -> {
                    Icon(
                        painter = painterResource(R.drawable.ic_restart_grill),
                        contentDescription = stringResource(R.string.restart_your_grill_icon),
                        tint = AppTheme.colors.iconTint,
                        modifier = Modifier.semantics {
                            testTagsAsResourceId = true
                            // testTagsAsResourceId exposes this test tag as a resource id, so UI
                            // automation outside Compose can find the icon.
                            testTag = "imb-otaUpdateRestartGrillIcon"
                        }
                    )
                }
                // These two states reuse the restart drawable but have a shut-down description,
                // and unlike the other icons they set no test tag.
                AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND,
                AfterOtaComplete.AWAITING_POWER_CYCLE -> {
                    Icon(
                        painter = painterResource(R.drawable.ic_restart_grill),
                        contentDescription = stringResource(R.string.shut_down_your_grill_icon),
                        tint = AppTheme.colors.iconTint,
                    )
                }
                AfterOtaComplete.NONE -> {
                    // The success icon uses the fixed Pine colour instead of the theme's icon
                    // tint.
                    Icon(
                        painter = painterResource(R.drawable.ic_pass_through),
                        contentDescription = stringResource(R.string.pass_through_icon),
                        tint = Pine,
                        modifier = Modifier.semantics {
                            testTagsAsResourceId = true
                            testTag = "imb-otaUpdateCompleteSuccessIcon"
                        }
                    )
                }
                // No icon for these states
                AfterOtaComplete.RESTARTING,
                AfterOtaComplete.SHUTTING_DOWN -> Unit
            }
        }
        if (hideActions.not()) {
            // Because this when is used as an expression, it must cover every state, and null
            // marks the states that get no button. AWAITING_POWER_CYCLE has an icon above but maps
            // to null here, so it shows the icon with no button.
            val buttonText = when (afterOtaComplete) {
                AfterOtaComplete.AWAITING_RESTART_COMMAND -> {
                    stringResource(R.string.restart_your_grill)
                }

                AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND -> {
                    stringResource(R.string.shut_down_your_grill)
                }

                AfterOtaComplete.NONE -> {
                    stringResource(R.string.done)
                }

                AfterOtaComplete.AWAITING_POWER_CYCLE,
                AfterOtaComplete.RESTARTING,
                AfterOtaComplete.SHUTTING_DOWN -> null
            }
            // No button for states without an action
            buttonText?.let {
                // The same callback and test tag serve the Restart, Shut down and Done labels, so
                // the caller has to act according to the state it passed in.
                PrimaryButton(
                    text = it,
                    onClick = onCompleteButtonClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp)
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "btn-postUpdateDone"
                        },
                )
            }
        }
    }
}
