/*
 * Renders a fixed sample of the connected-device tile for a Connect Hub applying a BLE update with
 * no errors. It resolves the updating string as the description, passes progress 0.8f, and hands
 * connectedDeviceTile an OtaStatus.Applying value, keeping no state of its own. It is the
 * error-free counterpart of the updating-with-errors sample.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceModel
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.CookMode
import com.syrerex.model.FuelPercent
import com.syrerex.model.FuelType
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WifiConnectionStatus

// Sample tile: a Connect Hub while a BLE update is being applied, without errors.
internal object ConnectHubUpdatingTile {

    /**
     * Content has an expression body, so it returns whatever connectedDeviceTile returns. The 0.8f
     * progress matches the second float in OtaStatus.Applying, while the first float is 0.9f. The
     * remaining strings and false flags mirror the other samples.
     */
    @Composable
    fun Content() = connectedDeviceTile(
        modifier = Modifier
            .padding(horizontal = AppTheme.dimensions.horizontalPadding),
        applianceId = "appliance-id-saber",
        name = "Acme Connect Hub",
        description = stringResource(id = R.string.updating),
        progress = 0.8f,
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
        ota = OtaStatus.Applying(
            OtaStatus.Type.BLE,
            0.9f,
            0.8f,
            "",
            "",
            false,
            false
        ),
        isUpdateAvailable = false,
        firstButtonText = null,
        secondButtonText = null,
        onFirstButtonClick = {},
        onSecondButtonClick = {},
        temperatureUnit = TemperatureUnit.FAHRENHEIT,
        cookMode = CookMode.NONE,
        heroUrl = null
    )
}
