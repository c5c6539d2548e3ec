/*
 * Renders a fixed sample of the connected-device tile for a Connect Hub that has an update
 * available and reports errors. It passes literal values to connectedDeviceTile and keeps no
 * state. It differs from the no-update sample only in the error list and in setting
 * isUpdateAvailable to true.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceModel
import com.syrerex.companion.theme.AppTheme
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.CookMode
import com.syrerex.model.FuelPercent
import com.syrerex.model.FuelType
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.recipe.data.ErrorCode

// Sample tile: a Connect Hub with an update available and two active errors.
internal object ConnectHubUpdateAvailableTile {

    /**
     * Content has a block body, so it returns Unit whatever connectedDeviceTile returns.
     */
    @Composable
    fun Content() {
        // The two ErrorCode entries differ in their final boolean argument, so the tile receives
        // one error with it false and one with it true. The OTA status is the same UpdateAvailable
        // value, with empty strings and false flags, that the no-update sample uses.
        connectedDeviceTile(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding),
            applianceId = "appliance-id-saber",
            name = "Acme Connect Hub",
            description = null,
            deviceImage = null,
            model = ApplianceModel.Grill.ConnectHub,
            signalLevel = 50,
            connectivity = ApplianceConnectivity.CONNECTED,
            cloudStatus = CloudConnStatus.CONNECTED,
            fuelType = FuelType.UNKNOWN,
            fuelPercent = FuelPercent.Unknown,
            isPaired = true,
            wifiStatus = WifiConnectionStatus.CONNECTED,
            isLoading = false,
            errors = listOf(
                ErrorCode("E6", 6, "Hardware Error", "A hardware error has occurred.", "https://help.example.com/error/E6", false),
                ErrorCode("E3", 3, "Heating Element Error (E3)", "A heating element error has occurred.", "https://help.example.com/error/E3", true),
            ),
            ota = OtaStatus.UpdateAvailable("", "", false, false),
            isUpdateAvailable = true,
            firstButtonText = null,
            secondButtonText = null,
            onFirstButtonClick = {},
            onSecondButtonClick = {},
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            cookMode = CookMode.NONE,
            heroUrl = null,
        )
    }
}
