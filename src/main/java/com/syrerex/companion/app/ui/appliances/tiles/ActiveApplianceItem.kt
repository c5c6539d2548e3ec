/*
 * Renders one connected-appliance tile per lazy grid cell. The class is itself a composable
 * item-content function taking a LazyGridItemScope and an index, so a grid's items call can take
 * it directly. invoke forwards the scope and index to a private extension. That extension looks up
 * the model at that index and hands its fields, the shared temperature unit and the two callbacks
 * to connectedDeviceTile.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrerex.companion.app.ui.appliances.connectedDeviceTile
import com.syrerex.companion.theme.AppDimensions
import com.syrerex.connect.R
import com.syrerex.model.TemperatureUnit

internal class ActiveApplianceItem(
    private val models: List<ActiveApplianceTileModel>,
    private val dimensions: AppDimensions,
    private val temperatureUnit: TemperatureUnit,
    private val onTileClick: (String) -> Unit,
    private val onTileAction: (String) -> Unit,
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    private fun LazyGridItemScope.renderActiveApplianceItem(
        index: Int,
    ) {
        // Throws if the index is outside models, so the grid's item count must equal models.size.
        val model = models[index]
        val tileModifier =
            Modifier.padding(
                horizontal = dimensions.spacingM,
            )
        // Only the model fields vary between tiles; the temperature unit and both callbacks are
        // the same for every index. The updating label is passed for every active tile whatever
        // otaProgress holds, unlike the inactive tile, which passes it only while an update runs.
        connectedDeviceTile(
            modifier = tileModifier,
            applianceId = model.applianceId,
            title = model.displayName,
            imageUrl = model.info?.smallImageUrl,
            progressText = stringResource(R.string.updating),
            progress = model.otaProgress,
            deviceModel = model.model,
            batteryLevel = model.batteryLevel,
            bleConnectivity = model.bleConnectivity,
            cloudConnectivity = model.cloudConnStatus,
            fuelType = model.fuelType,
            fuelPercent = model.fuelPercent,
            isCharging = model.isCharging,
            wifiConnectivity = model.wifiConnectionStatus,
            isPortable = model.isPortable,
            hardwareErrors = model.hardwareErrors,
            otaStatus = model.otaStatus,
            showOtaPill = model.showSiLabsOtaPill,
            activeGrillMode = model.activeGrillMode,
            cavityInfo = model.cavityInfo,
            temperatureUnit = temperatureUnit,
            cookMode = model.cookMode,
            simpleIntensity = model.simpleIntensity,
            onClick = onTileClick,
            onMenuClick = onTileAction,
        )
    }

    @Composable
    override fun invoke(
        item: LazyGridItemScope,
        index: Int,
    ) {
        item.renderActiveApplianceItem(index)
    }
}
