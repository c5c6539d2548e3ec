/*
 * Keeps a fixed set of Compose content lambdas as fields of one object, so every caller reuses the
 * same instances instead of building new lambdas on each call. The first two are empty spacers for
 * lazy list slots, and the third draws the screen header. The rest come in pairs: an even-numbered
 * field draws one tile with canned values, and the odd-numbered field after it renders that same
 * lambda inside a Material Surface, which supplies a background and content color. Each wrapper
 * reads its partner only when it is composed, not when the object is initialised.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zensaro.appliance.ApplianceModel
import com.zensaro.common.ui.screenHeader
import com.zensaro.companion.app.ui.guidance.sampleProbeTargetInfo
import com.zensaro.companion.theme.AppTheme
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.CavityInfo
import com.zensaro.model.CloudConnStatus
import com.zensaro.model.CookMode
import com.zensaro.model.FuelIndicator
import com.zensaro.model.FuelPercent
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.WifiConnectionStatus
import com.syrerex.connect.R

/**
 * Composable lambdas shared by the appliance tiles screen and its previews.
 */
internal object ApplianceTilesScreenSingletons {
  /**
   * Zero-width spacer that fills a lazy list item slot without adding horizontal space. It is an
   * extension on LazyItemScope, so it can be passed straight to item.
   */
  internal val lambda1: @Composable LazyItemScope.() -> Unit = { // item { ... }
    Spacer(modifier = Modifier.width(0.dp))
  }

  /**
   * The index is ignored, so every generated item is identical. With no size modifier, the spacer
   * takes only the minimum size its parent imposes.
   */
  internal val lambda2: @Composable LazyItemScope.(Int) -> Unit = { _ -> // items(count) { index -> ... }
    Spacer(modifier = Modifier)
  }

  /**
   * Horizontal padding is zeroed here, which leaves the insets to whatever container hosts the
   * header. The title text comes from the grills_devices string resource.
   */
  internal val lambda3: @Composable () -> Unit = { // screen header
    screenHeader(text = stringResource(R.string.grills_devices), horizontalPadding = 0.dp)
  }

  internal val lambda4: @Composable () -> Unit = {
    ApplianceTilesTitle()
  }

  internal val lambda5: @Composable () -> Unit = {
    Surface(content = lambda4)
  }

  /**
   * Sample active tile whose callback is a no-op and whose id is "0", so tapping settings does
   * nothing. FULL_TO_HALF is paired with a known 50 percent, and CONNECTING appliance connectivity
   * sits beside connected cloud and Wi-Fi, so one tile shows several states at once.
   */
  internal val lambda6: @Composable () -> Unit = { // active grill tile
    ActiveApplianceTile(
      id = "0",
      name = "Grill Nickname",
      applianceModel = ApplianceModel.Grill.ConnectHub,
      applianceIcon = null,
      batteryLevel = 50,
      applianceConnectivity = ApplianceConnectivity.CONNECTING,
      cavityInfo =
        CavityInfo(
          topRailTemperature = Temperature.ofDeciCelsius(1000),
          lowerRailTemperature = Temperature.ofDeciCelsius(2000),
        ),
      probeGuidanceInfoList = listOf(sampleProbeTargetInfo()),
      cloudConnStatus = CloudConnStatus.CONNECTED,
      fuelIndicator = FuelIndicator.FULL_TO_HALF,
      fuelPercent = FuelPercent.Known(50),
      hasGrillTemperatureSensor = true,
      temperatureUnit = TemperatureUnit.FAHRENHEIT,
      wifiConnectionStatus = WifiConnectionStatus.CONNECTED,
      cookMode = CookMode.NONE,
      onClickSettings = { },
    )
  }

  internal val lambda7: @Composable () -> Unit = {
    Surface(content = lambda6)
  }

  /**
   * Inactive tile given the same tileSpacing on both sides. lambda10 repeats it with only the
   * appliance name changed, so the pair shows the tile with two different names.
   */
  internal val lambda8: @Composable () -> Unit = { // inactive tile
    InactiveApplianceTile(
      id = "0",
      isConnected = false,
      applianceName = "Weber Connect Hub",
      applianceEvent = null,
      startPadding = AppTheme.dimensions.tileSpacing,
      endPadding = AppTheme.dimensions.tileSpacing,
      onClickSettings = { },
    )
  }

  internal val lambda9: @Composable () -> Unit = {
    Surface(content = lambda8)
  }

  internal val lambda10: @Composable () -> Unit = { // inactive tile
    InactiveApplianceTile(
      id = "0",
      isConnected = false,
      applianceName = "SmokeFire EX6",
      applianceEvent = null,
      startPadding = AppTheme.dimensions.tileSpacing,
      endPadding = AppTheme.dimensions.tileSpacing,
      onClickSettings = { },
    )
  }

  internal val lambda11: @Composable () -> Unit = {
    Surface(content = lambda10)
  }

  /**
   * Offline tile with a null icon, so it renders without a supplied image. lambda14 differs only
   * in the name.
   */
  internal val lambda12: @Composable () -> Unit = { // offline tile
    OfflineApplianceTile(
      id = "0",
      applianceName = "Weber Connect Hub",
      applianceIcon = null,
      startPadding = AppTheme.dimensions.tileSpacing,
      endPadding = AppTheme.dimensions.tileSpacing,
      onClickSettings = { },
    )
  }

  internal val lambda13: @Composable () -> Unit = {
    Surface(content = lambda12)
  }

  internal val lambda14: @Composable () -> Unit = { // offline tile
    OfflineApplianceTile(
      id = "0",
      applianceName = "SmokeFire EX6",
      applianceIcon = null,
      startPadding = AppTheme.dimensions.tileSpacing,
      endPadding = AppTheme.dimensions.tileSpacing,
      onClickSettings = { },
    )
  }

  internal val lambda15: @Composable () -> Unit = {
    Surface(content = lambda14)
  }

  /**
   * Update tile given a progress of 0.5f. lambda18 repeats it with a different name and the same
   * progress.
   */
  internal val lambda16: @Composable () -> Unit = { // ota tile
    RescueOrRequiredOtaApplianceTile(
      id = "0",
      applianceName = "Weber Connect Hub",
      applianceIcon = null,
      updateProgress = 0.5f,
      startPadding = AppTheme.dimensions.tileSpacing,
      endPadding = AppTheme.dimensions.tileSpacing,
      onClickSettings = { },
    )
  }

  internal val lambda17: @Composable () -> Unit = {
    Surface(content = lambda16)
  }

  internal val lambda18: @Composable () -> Unit = { // ota tile
    RescueOrRequiredOtaApplianceTile(
      id = "0",
      applianceName = "SmokeFire EX6",
      applianceIcon = null,
      updateProgress = 0.5f,
      startPadding = AppTheme.dimensions.tileSpacing,
      endPadding = AppTheme.dimensions.tileSpacing,
      onClickSettings = { },
    )
  }

  internal val lambda19: @Composable () -> Unit = {
    Surface(content = lambda18)
  }

  /**
   * Pair tile that takes its horizontal inset through a padding modifier, rather than the start
   * and end parameters the other tiles use. lambda22 is identical to it.
   */
  internal val lambda20: @Composable () -> Unit = { // pair tile
    PairApplianceTile(
      modifier = Modifier.padding(horizontal = AppTheme.dimensions.tileSpacing),
      onSetupClick = { },
    )
  }

  internal val lambda21: @Composable () -> Unit = {
    Surface(content = lambda20)
  }

  internal val lambda22: @Composable () -> Unit = { // pair tile
    PairApplianceTile(
      modifier = Modifier.padding(horizontal = AppTheme.dimensions.tileSpacing),
      onSetupClick = { },
    )
  }

  /**
   * Final wrapper, following the same pattern as every odd-numbered field from lambda5 onward.
   */
  internal val lambda23: @Composable () -> Unit = {
    Surface(content = lambda22)
  }
}
