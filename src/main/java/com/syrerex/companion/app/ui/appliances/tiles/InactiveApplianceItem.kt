/*
 * Renders one appliance tile in a lazy grid, using its index to look up a model. The class itself
 * is the composable item-content lambda: invoke receives the grid item scope and index and hands
 * them to renderInactiveApplianceItem. That method reads one model from the shared models list. It
 * chooses the progress text, progress value and click handler from the model's update flag, and
 * passes everything else straight to connectedDeviceTile.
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

/**
 * An instance can be passed wherever a composable LazyGridItemScope lambda taking an Int is
 * expected; the grid's item count must match models.size.
 */
internal class InactiveApplianceItem(
    private val models: List<InactiveApplianceTileModel>,
    private val dimensions: AppDimensions,
    private val onActiveClick: (String) -> Unit,
    private val onInactiveClick: (String) -> Unit,
    private val temperatureUnit: TemperatureUnit,
    private val onMenuClick: (String) -> Unit,
) : @Composable LazyGridItemScope.(Int) -> Unit {

    @Composable
    private fun LazyGridItemScope.renderInactiveApplianceItem(
        index: Int,
    ) {
        // Indexing the list throws IndexOutOfBoundsException if index is outside models, for
        // example index 3 with three models.
        val model = models[index]
        val isUpdating = model.isRescueOrRequiredOtaRunning

        val tileModifier = Modifier.padding(
            horizontal = dimensions.spacingM,
        )

        // Appliances running a required OTA show progress and use the active click handler
        val progression = if (isUpdating) stringResource(R.string.updating) else null
        // When not updating, both progress values stay null, so the tile receives no progress text
        // or value.
        val progress = if (isUpdating) model.otaProgress else null
        val clickHandler = if (isUpdating) onActiveClick else onInactiveClick

        connectedDeviceTile(
            modifier = tileModifier,
            applianceId = model.applianceId,
            title = model.displayName,
            imageUrl = model.info?.smallImageUrl,
            progressText = progression,
            progress = progress,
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
            onClick = clickHandler,
            onMenuClick = onMenuClick,
        )
    }

    @Composable
    override fun invoke(
        item: LazyGridItemScope,
        index: Int,
    ) {
        // The scope arrives as an ordinary parameter, so it is made the receiver to call the
        // extension function.
        item.renderInactiveApplianceItem(index)
    }
}
