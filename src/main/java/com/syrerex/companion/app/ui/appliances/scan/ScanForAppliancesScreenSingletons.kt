/*
 * Holds the scan screen's composable lambdas as values of one object, so each lambda is created
 * once and every caller gets that same instance. The first group supplies button text, an empty
 * slot and an icon, and the previews wrap each screen layout in a Surface with fixed sample data.
 */
package com.syrerex.companion.app.ui.appliances.scan

import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.pairing.ScannedAppliance
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.model.TemperatureUnit

internal object ScanForAppliancesScreenSingletons {
    val enableBluetoothText: @Composable () -> Unit = {
        Text(stringResource(R.string.enable_bluetooth))
    }
    val cancelPairingText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.cancel_pairing))
    }
    /**
     * Draws nothing, for a slot that needs content but should show none.
     */
    val emptyContent: @Composable () -> Unit = {}
    /**
     * The String argument is ignored, so the icon is the same for any value; a null
     * contentDescription leaves it undescribed for accessibility services.
     */
    val pairingTroubleshootIcon: @Composable (String) -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_pairing_troubleshoot),
            tint = AppTheme.colors.iconTint,
            contentDescription = null,
        )
    }

    // Preview content, each wrapped in a Surface.
    val enableBluetoothPreview: @Composable () -> Unit = {
        Surface {
            // Both callbacks are no-ops, so taps in the preview do nothing.
            EnableBluetoothLayout({}, {})
        }
    }
    val scanningForAppliancesPreview: @Composable () -> Unit = {
        Surface {
            ScanningForAppliancesLayout()
        }
    }
    val scannedAppliancesPreview: @Composable () -> Unit = {
        Surface {
            // The three samples differ in model, name and the second flag, so the preview shows
            // both values of that flag; the unit is passed as a mutable state holder.
            ScannedForApplianceLayout(
                scannedAppliances = listOf(
                    ScannedAppliance("", true, ApplianceModel.Grill.ConnectHub, null, "Acme Hub", 0, null),
                    ScannedAppliance("", true, ApplianceModel.Grill.SmokeFire, null, "SmokeFire", 0, null),
                    ScannedAppliance("", false, ApplianceModel.Grill.Martini, null, "Summit", 0, null),
                ),
                temperatureUnit = mutableStateOf(TemperatureUnit.FAHRENHEIT),
                onRetry = {},
            )
        }
    }
}
