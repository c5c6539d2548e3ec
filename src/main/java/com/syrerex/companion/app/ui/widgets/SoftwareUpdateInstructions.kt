/*
 * Builds the list of steps shown during a software update: a column of icon-and-text rows chosen
 * by the appliance model, the current OTA status and the battery state, ending with a tappable
 * reset row. softwareUpdateInstructions reads otaStatusState.value while composing, so a change to
 * that State recomposes the list and can show or hide the phone row. instructionRow draws every
 * step except the last, which havingTroubleRow draws and which passes taps to the caller's
 * handleOtaRestart. Icons are tinted black in dark theme and olive otherwise.
 */
package com.syrerex.companion.app.ui.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.olive
import com.syrerex.companion.app.ui.marketingName
import com.syrerex.connect.R
import com.syrerex.isBle
import com.syrerex.recipe.data.ApplianceInfo

/**
 * Used both as the vertical gap between rows and as the padding around the inner column, so
 * changing it moves both.
 */
private val sectionSpacing = 16.dp

/**
 * Only the text is clickable, not the icon; a tap calls handleOtaRestart with no arguments.
 */
@Composable
fun havingTroubleRow(handleOtaRestart: () -> Unit) {
    Row {

        Icon(
            painter = painterResource(id = R.drawable.ic_reset_due_to_error),
            contentDescription = stringResource(
                id = R.string.reset_device_icon
            ),
            tint = if (CommonTheme.colors.isDark) Color.Black else olive
        )

        Spacer(modifier = Modifier.width(12.dp))

        Text(
            modifier = Modifier
                .clickable { handleOtaRestart() }
                .semantics(mergeDescendants = false) {
                    // Exposes the test tag as a resource id so UI automation outside Compose can
                    // find this button.
                    testTagsAsResourceId = true
                    testTag = "btn-restartSoftwareUpdateButton"
                },
            text = stringResource(id = R.string.reset_device_msg),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
fun softwareUpdateInstructions(
    modifier: Modifier,
    applianceModel: ApplianceModel,
    info: ApplianceInfo?,
    otaStatusState: State<OtaStatus?>,
    hasSufficientBatteryLife: Boolean,
    handleOtaRestart: () -> Unit
) {
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(sectionSpacing))

        Column(modifier = Modifier.padding(sectionSpacing)) {

            // Shown only for models other than ConnectHub when the battery is insufficient, so a
            // ConnectHub never sees this row.
            if (applianceModel !is ApplianceModel.Grill.ConnectHub && !hasSufficientBatteryLife) {

                Spacer(modifier = Modifier.height(sectionSpacing))

                instructionRow(
                    R.drawable.ic_continue_use_grill,
                    stringResource(R.string.continue_to_use_grill_msg),
                    stringResource(R.string.continue_to_use_grill_desc)
                )
            }

            // A null status yields null here, which compares unequal to true, so the phone row
            // stays hidden until a status is known.
            if (otaStatusState.value?.isBle() == true) {

                Spacer(modifier = Modifier.height(sectionSpacing))

                // The name falls back to the model's marketing name when info is null or has no
                // name.
                instructionRow(
                    R.drawable.ic_phone,
                    stringResource(
                        R.string.keep_your_phone_msg,
                        info?.name ?: applianceModel.marketingName()
                    ),
                    stringResource(
                        R.string.phone_icon_desc
                    )
                )
            }

            // The probe row appears only for ConnectHub, the opposite case from the first row.
            if (applianceModel is ApplianceModel.Grill.ConnectHub) {
                Spacer(modifier = Modifier.height(sectionSpacing))

                instructionRow(
                    R.drawable.ic_probe_disconnect,
                    stringResource(R.string.disconnect_probes_msg),
                    stringResource(R.string.disconnect_probes_icon_desc)
                )
            }

            // Always shown; only the message changes, e.g. hasSufficientBatteryLife = true picks
            // the sufficient-battery text and false picks the connect-to-power text, both filled
            // with the same name fallback.
            Spacer(modifier = Modifier.height(sectionSpacing))

            instructionRow(
                R.drawable.ic_power_source,
                stringResource(
                    if (hasSufficientBatteryLife) R.string.sufficient_battery_life_msg else R.string.connect_to_power_source_msg,
                    info?.name ?: applianceModel.marketingName()
                ),
                stringResource(R.string.power_source_icon_desc)
            )

            Spacer(modifier = Modifier.height(sectionSpacing))

            // The reset row always comes last, after every instruction row.
            havingTroubleRow(handleOtaRestart)
        }

        Spacer(modifier = Modifier.height(sectionSpacing))
    }
}

/**
 * icon is a drawable resource id; description is used only as the icon's content description and
 * never drawn, while title is the visible text.
 */
@Composable
private fun instructionRow(icon: Int, title: String, description: String) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 30dp column centres each icon so the titles line up across rows whatever the
        // icon's width.
        Column(
            modifier = Modifier.width(30.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = description,
                tint = if (CommonTheme.colors.isDark) Color.Black else olive
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        Text(
            text = title,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
