/*
 * Holds fixed composable content lambdas for the appliance scan screen: an empty slot, the
 * Bluetooth-enable layout, the scanning layout, and a two-item scanned list. Each is created once
 * with the object, so every read returns the same lambda instance.
 */
package com.zensaro.companion.app.ui.appliances.scan

import androidx.compose.runtime.Composable
import com.zensaro.appliance.ApplianceModel
import com.zensaro.companion.pairing.ble.scanning.ScannedAppliance

internal object `ComposableSingletons$ScanForAppliancesScreenKt` {
    // Empty content slot.
    val `lambda-1`: @Composable () -> Unit = {}

    /**
     * Takes no parameters, so it can be passed directly wherever a content slot is expected.
     */
    val `lambda-2`: @Composable () -> Unit = {
        EnableBluetoothLayout()
    }

    val `lambda-3`: @Composable () -> Unit = {
        ScanningForAppliancesLayout()
    }

    // Sample list of scanned appliances with a no-op selection handler.
    val `lambda-4`: @Composable () -> Unit = {
        ScannedForApplianceLayout(
            listOf(
                ScannedAppliance(
                    "",
                    ApplianceModel.Grill.ConnectHub,
                    "Grill Hub",
                    0,
                    null,
                    null
                ),
                ScannedAppliance(
                    "",
                    ApplianceModel.Grill.SmokeFire,
                    "SmokeFire",
                    0,
                    null,
                    null
                )
            )
        ) {
        }
    }
}
