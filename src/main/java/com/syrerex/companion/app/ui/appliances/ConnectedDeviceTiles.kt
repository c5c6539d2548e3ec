/*
 * Renders one appliance as a clickable tile card: a header with its name, an optional one-line
 * status and connectivity and fuel icons, and a body with cavity mode and temperatures. Tapping
 * the tile passes the appliance id back through onSelected. The body adds a progress bar, hardware
 * errors and an over-the-air update notice only when errors, progress or an update request is
 * present. All state arrives through parameters, and the composable keeps none of its own.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.common.widgets.LinearProgressBar
import com.syrerex.common.widgets.horizontalPadding
import com.syrerex.common.widgets.ApplianceStatusIcons
import com.syrerex.companion.app.ui.appliances.tiles.SiLabsOtaNotificationWithDialog
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CavityInfo
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.CookMode
import com.syrerex.model.FuelPercent
import com.syrerex.model.FuelType
import com.syrerex.model.SimpleIntensity
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.recipe.data.ApplianceGrillMode
import com.syrerex.recipe.data.ErrorCode

/**
 * This artwork is used both as the iconRes default and when a caller passes iconRes as null
 * explicitly.
 */
@DrawableRes
private val defaultGrillIconRes: Int = R.drawable.ic_general_grill

/**
 * applianceId is the card's test tag, the value sent to onSelected and the id handed to the update
 * notice; displayName is both the shown title and the content test tag.
 */
@Composable
fun ConnectedDeviceTile(
    modifier: Modifier = Modifier,
    applianceId: String,
    displayName: String,
    imageUrl: String?,
    @DrawableRes iconRes: Int? = defaultGrillIconRes,
    subtitle: String?,
    backgroundColor: Color = AppTheme.colors.textSecondary,
    progress: Float? = null,
    applianceModel: ApplianceModel,
    @DrawableRes gaugeIcon: Int?,
    bleConnectivity: ApplianceConnectivity,
    cloudStatus: CloudConnStatus?,
    fuelType: FuelType,
    fuelPercent: FuelPercent,
    isBatteryCharging: Boolean?,
    wifiStatus: WifiConnectionStatus?,
    isSelected: Boolean,
    errorCodes: List<ErrorCode>,
    otaStatus: OtaStatus,
    showOta: Boolean,
    grillMode: ApplianceGrillMode?,
    cavityInfo: CavityInfo?,
    temperatureUnit: TemperatureUnit,
    cookMode: CookMode,
    intensity: SimpleIntensity?,
    onSelected: (applianceId: String) -> Unit,
    startOtaUpdate: (String) -> Unit,
) {
    // Any one trigger opens the lower block. For example, an empty errorCodes list with progress
    // 0.4f and showOta false still shows the bar, while no errors, null progress and showOta false
    // hide the bar, errors and update notice together.
    val showError = errorCodes.isNotEmpty() || progress != null || showOta

    TileCard(
        modifier = modifier.testTag(applianceId),
        tileCardImageInfo =
            createImageInfo(
                imageUrl = imageUrl,
                resourceId = iconRes ?: defaultGrillIconRes,
            ),
        contentTestTag = displayName,
        onClick = { onSelected(applianceId) },
        topContent = {
            Column(
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
            ) {
                Text(
                    text = displayName,
                    modifier =
                        Modifier.semantics {
                            // Exposing the test tag as a resource id lets UI automation outside
                            // Compose find this text.
                            testTagsAsResourceId = true
                            testTag = "txt-grillName"
                        },
                )
                // The 4 dp gap is added even when subtitle is null and no status line follows.
                Spacer(modifier = Modifier.height(4.dp))
                subtitle?.let { subtitle ->
                    // Dim the status text when no explicit color is given
                    val statusAlpha = if (backgroundColor == Color.Unspecified) ContentAlpha.high else 1f
                    // backgroundColor is applied as the text colour, not as a fill. With its
                    // default theme colour the alpha stays 1f, and only Color.Unspecified switches
                    // it to ContentAlpha.high.
                    Text(
                        text = subtitle,
                        modifier =
                            Modifier
                                .semantics {
                                    testTagsAsResourceId = true
                                    testTag = "txt-status"
                                }.alpha(statusAlpha),
                        color = backgroundColor,
                        maxLines = 1,
                        style = AppTheme.typography.bodySmall,
                    )
                }
            }
            // This tile carries no battery level, so no battery percentage is shown.
            ApplianceStatusIcons(
                applianceModel = applianceModel,
                batteryPercent = null,
                bleConnectivity = bleConnectivity,
                cloudStatus = cloudStatus,
                fuelType = fuelType,
                fuelPercent = fuelPercent,
                charging = isBatteryCharging,
                wifiStatus = wifiStatus,
                lowBattery = false,
            )
        },
        bottomContent = { dimensions ->
            Column(modifier = Modifier.fillMaxWidth()) {
                Box(modifier = Modifier.padding(horizontal = dimensions.spacingM)) {
                    // temperature is converted through getTemperature for the chosen unit, while
                    // secondTemperature takes targetCavityTemp as stored. Both are null when
                    // cavityInfo is null.
                    GrillCavityInfo(
                        mode = grillMode,
                        temperature = cavityInfo?.getTemperature(temperatureUnit),
                        secondTemperature = cavityInfo?.targetCavityTemp,
                        cookMode = cookMode,
                        temperatureUnit = temperatureUnit,
                        intensity = intensity,
                    )
                }
                if (showError) {
                    // The bar needs a non-null progress, so errors or an update request alone show
                    // neither the bar nor the spacer above it.
                    progress?.let { totalProgress ->
                        Spacer(modifier = Modifier.height(dimensions.spacingS))
                        LinearProgressBar(
                            progress = totalProgress,
                            modifier = Modifier.fillMaxWidth().horizontalPadding(dimensions.spacingM),
                        )
                    }
                    // This gets the whole list and is called even when it is empty, for example
                    // when only progress opened this block.
                    HardwareErrorsOnDeviceTile(errorCodes = errorCodes)
                    // showOta is forwarded as shouldRunOta, so the notice is composed whenever the
                    // block shows and decides from that flag whether an update should run.
                    SiLabsOtaNotificationWithDialog(
                        applianceId = applianceId,
                        displayName = displayName,
                        otaStatus = otaStatus,
                        shouldRunOta = showOta,
                        modifier = Modifier.padding(dimensions.spacingM),
                        startOtaUpdate = startOtaUpdate,
                    )
                }
            }
        },
    )
}
