/*
 * Renders a fixed sample of the connected-device tile for a Connect Hub in the middle of a BLE
 * update that also reports two errors. The description comes from the updating string resource and
 * the progress is a literal. Both are passed straight to connectedDeviceTile along with an
 * OtaStatus.Applying value. It matches the updating sample except for the non-empty error list.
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
import com.syrerex.recipe.data.ErrorCode

// Sample tile: a Connect Hub while a BLE update is being applied, with two active errors.
internal object ConnectHubUpdatingErrorTile {

    /**
     * Content has a block body, so it returns Unit. stringResource is read here during
     * composition, which is why the description has to be built inside a composable.
     */
    @Composable
    fun Content() {
        // The progress argument 0.8f equals the second float given to OtaStatus.Applying, so the
        // value shown on the tile and the one in the OTA status agree. isUpdateAvailable stays
        // false while an update is applying.
        connectedDeviceTile(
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
            errors = listOf(
                ErrorCode("E6", 6, "Hardware Error (E6)", "A hardware error has occurred.", "https://help.example.com/error/E6", false),
                ErrorCode("E3", 3, "Heating Element Error (E3)", "A heating element error has occurred.", "https://help.example.com/error/E3", true),
            ),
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
            heroUrl = null,
        )
    }
}
