/*
 * Renders one fixed sample of the connected-device tile for a Connect Hub by passing hard-coded
 * values to connectedDeviceTile. It keeps no state of its own. Every value is a literal, and the
 * only theme lookup is the horizontal padding, so the tile looks the same on each call.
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

// Sample tile: a Connect Hub without errors whose update is not flagged as available.
internal object ConnectHubNoUpdateTile {

    /**
     * The OTA status is an UpdateAvailable value while isUpdateAvailable is false, so this sample
     * feeds the two inputs separately and shows the tile when only the status reports an update.
     * Both button texts are null and both click handlers do nothing.
     */
    @Composable
    fun Content() = connectedDeviceTile(
        modifier = Modifier
            .padding(horizontal = AppTheme.dimensions.horizontalPadding),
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
        errors = emptyList(),
        ota = OtaStatus.UpdateAvailable("", "", false, false),
        isUpdateAvailable = false,
        firstButtonText = null,
        secondButtonText = null,
        onFirstButtonClick = {},
        onSecondButtonClick = {},
        temperatureUnit = TemperatureUnit.FAHRENHEIT,
        cookMode = CookMode.NONE,
        heroUrl = null,
    )
}
