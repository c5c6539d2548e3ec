/*
 * Builds a column of icon-and-text instruction rows, with the set of rows depending on the
 * appliance model, and ends with a clickable row for trouble cases. SoftwareUpdateInstructions
 * chooses and orders the rows, InstructionRow draws each one, and HavingTroubleRow writes to the
 * caller's MutableState so the caller can react, for instance by opening a dialog. Two of the
 * messages include a name taken from the appliance info, or from the model's marketing name when
 * there is none. Two previews render a single row under different theme flags.
 */
package com.zensaro.companion.app.ui.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zensaro.appliance.ApplianceModel
import com.zensaro.common.theme.ColorPrimary
import com.zensaro.common.theme.CommonTheme
import com.zensaro.companion.app.ui.marketingName
import com.zensaro.companion.theme.CompanionTheme
import com.zensaro.recipe.data.ApplianceInfo
import com.syrerex.connect.R

/**
 * Used as the inner column's padding and as every vertical gap between and around the rows, so
 * changing it changes all of this screen's spacing together.
 */
private val contentPadding = 16.dp

/**
 * The caller owns showResetDialogState. This composable never reads it and only hands it to
 * HavingTroubleRow, which sets it to true. Setting it back to false is up to whoever observes it.
 */
@Composable
fun SoftwareUpdateInstructions(
    modifier: Modifier,
    applianceModel: ApplianceModel,
    applianceInfo: ApplianceInfo?,
    showResetDialogState: MutableState<Boolean>
) {
    Column(
        modifier
    ) {
        Spacer(Modifier.height(contentPadding))
        Column(
            Modifier.padding(contentPadding)
        ) {
            // Continue to use your grill message
            val isConnectHub = applianceModel is ApplianceModel.Grill.ConnectHub
            // The first row and the probes row never appear together. A ConnectHub shows phone,
            // probes, power and trouble, in that order. Any other model shows grill, phone, power
            // and trouble.
            if (!isConnectHub) {
                Spacer(Modifier.height(contentPadding))
                InstructionRow(
                    icon = R.drawable.ic_continue_use_grill,
                    title = stringResource(R.string.continue_to_use_grill_msg),
                    description = stringResource(R.string.continue_to_use_grill_desc)
                )
            }
            Spacer(Modifier.height(contentPadding))
            // If applianceInfo is null, or its name is null, the model's marketing name is used
            // instead. The same value feeds both the phone message and the power-source message.
            val applianceName = applianceInfo?.name ?: applianceModel.marketingName()
            InstructionRow(
                icon = R.drawable.ic_phone,
                title = stringResource(R.string.keep_your_phone_msg, applianceName),
                description = stringResource(R.string.phone_icon_desc)
            )
            if (isConnectHub) {
                Spacer(Modifier.height(contentPadding))
                InstructionRow(
                    icon = R.drawable.ic_probe_disconnect,
                    title = stringResource(R.string.disconnect_probes_msg),
                    description = stringResource(R.string.disconnect_probes_icon_desc)
                )
            }
            Spacer(Modifier.height(contentPadding))
            InstructionRow(
                icon = R.drawable.ic_power_source,
                title = stringResource(
                    R.string.connect_to_power_source_msg, applianceName
                ),
                description = stringResource(R.string.power_source_icon_desc)
            )
            Spacer(Modifier.height(contentPadding))
            HavingTroubleRow(showResetDialogState)
        }
        Spacer(Modifier.height(contentPadding))
    }
}

/**
 * The description is never shown as text. It is used only as the icon's content description for
 * accessibility services.
 */
@Composable
private fun InstructionRow(@DrawableRes icon: Int, title: String, description: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fixed-width slot keeps the texts of all rows aligned
        Column(
            modifier = Modifier.width(30.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is tinted black when the theme reports dark colors, otherwise ColorPrimary.
            // HavingTroubleRow applies the same rule.
            Icon(
                painter = painterResource(icon),
                contentDescription = description,
                tint = if (CommonTheme.colors.isDark) Color.Black else ColorPrimary
            )
        }
        Spacer(Modifier.width(12.dp))
        Text(text = title, style = MaterialTheme.typography.body1)
    }
}

/**
 * Unlike InstructionRow, the icon here has no fixed-width slot and the row is not vertically
 * centered. Only the text responds to clicks, not the icon.
 */
@Composable
fun HavingTroubleRow(showResetDialogState: MutableState<Boolean>) {
    Row {
        Icon(
            painter = painterResource(R.drawable.ic_reset_due_to_error),
            contentDescription = stringResource(R.string.reset_device_icon),
            tint = if (CommonTheme.colors.isDark) Color.Black else ColorPrimary
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = stringResource(R.string.reset_device_msg),
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.secondary,
            modifier = Modifier.clickable {
                // Only ever sets true, so a tap while the state is already true changes nothing.
                showResetDialogState.value = true
            }
        )
    }
}

@Composable
@Preview
private fun SoftwareUpdateInstructionsScreenDarkPreview() {
    // The two previews differ only in the flag passed to CompanionTheme. Each shows just the phone
    // row with the ConnectHub marketing name, not the whole instruction list.
    CompanionTheme(true) {
        InstructionRow(
            icon = R.drawable.ic_phone,
            title = stringResource(R.string.keep_your_phone_msg, ApplianceModel.Grill.ConnectHub.marketingName()),
            description = stringResource(R.string.phone_icon_desc)
        )
    }
}

@Composable
@Preview
private fun SoftwareUpdateInstructionsScreenLightPreview() {
    CompanionTheme(false) {
        InstructionRow(
            icon = R.drawable.ic_phone,
            title = stringResource(R.string.keep_your_phone_msg, ApplianceModel.Grill.ConnectHub.marketingName()),
            description = stringResource(R.string.phone_icon_desc)
        )
    }
}
