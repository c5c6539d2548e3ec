/*
 * Supplies ready-made composable lambdas, each created once as a property of a singleton object,
 * that draw a screen header, a spacer and the appliance tiles filled with fixed sample data. The
 * tile lambdas share one wrapper, a Box painted with the theme background and given theme vertical
 * padding but no horizontal padding. Inside it they call the tile composables with hard-coded
 * states such as connecting, erroring, updating or unpaired. Nothing is shared between lambdas
 * besides AppTheme values read during composition, so they can be invoked in any order.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.ui.ScreenHeader
import com.syrerex.companion.app.ui.appliances.connectedDeviceTile
import com.syrerex.companion.app.ui.appliances.createSampleCookTargetInfos
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CavityInfo
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.CookMode
import com.syrerex.model.FuelPercent
import com.syrerex.model.FuelType
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.recipe.data.ErrorCode

/**
 * Being an object, its properties are built on first access and then reused, so each lambda keeps
 * one identity across recompositions.
 */
@Suppress("UNUSED", "unused")
internal object ComposableSingletonsApplianceTilesScreen {
  /**
   * The zero horizontal padding leaves any side inset to whatever layout hosts the header.
   */
  val `lambda-1` = @androidx.compose.runtime.Composable {
    ScreenHeader(stringResource(R.string.grills), horizontalPadding = 0.dp)
  }
  /**
   * The LazyItemScope receiver means this can only run as item content in a lazy list; a
   * zero-height spacer occupies an item slot without taking vertical space.
   */
  val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(0.dp))
  }
  val `lambda-3` = @androidx.compose.runtime.Composable {
    // background comes before padding in the chain, so the padded band is painted with the
    // background colour too.
    Box(modifier = Modifier.background(AppTheme.colors.background())
      .padding(horizontal = 0.dp, vertical = AppTheme.dimensions.verticalPadding())) {
      applianceTilesTitle()
    }
  }
  val `lambda-4` = @androidx.compose.runtime.Composable {
    Box(modifier = Modifier.background(AppTheme.colors.background())
      .padding(horizontal = 0.dp, vertical = AppTheme.dimensions.verticalPadding())) {
      // Hard-coded sample identifier; no lookup depends on it here.
      val applianceId = "0"
      // Sample of an active tile that is still connecting, with the doors open, half fuel and half
      // battery, no errors, an OTA network-failure status while isOTAUpdateAvailable is false, and
      // isDemo set.
      activeApplianceTile(
        applianceID = applianceId,
        nickname = "Grill Nickname",
        model = ApplianceModel.Grill.ConnectHub,
        userAvatar = null,
        batteryLevel = 50,
        connection = ApplianceConnectivity.CONNECTING,
        cavityInfo = CavityInfo(Temperature.fromDeciCelsius(1000), Temperature.fromDeciCelsius(2000)),
        cookTargetInfos = createSampleCookTargetInfos(),
        wifiConnectionStatus = CloudConnStatus.CONNECTED,
        fuelType = FuelType.PROPANE_11_IN_WC,
        fuelPercent = FuelPercent.Known(50),
        doorsOpen = true,
        tempUnit = TemperatureUnit.FAHRENHEIT,
        wifiStatus = WifiConnectionStatus.CONNECTED,
        cookMode = CookMode.NONE,
        musubiState = null,
        musubiKind = null,
        isOTAUpdateAvailable = false,
        errorCodes = emptyList(),
        cookJournals = emptyList(),
        otaStatus = OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR),
        isDemo = true,
        onChangeApplianceName = {},
        goToApplianceDetails = {},

      )
    }
  }
  /**
   * Same arguments as lambda-4 except errorCodes, so the two previews differ only in how the tile
   * handles errors.
   */
  val `lambda-5` = @androidx.compose.runtime.Composable {
    Box(modifier = Modifier.background(AppTheme.colors.background())
      .padding(horizontal = 0.dp, vertical = AppTheme.dimensions.verticalPadding())) {
      val applianceId = "0"
      activeApplianceTile(
        applianceID = applianceId,
        nickname = "Grill Nickname",
        model = ApplianceModel.Grill.ConnectHub,
        userAvatar = null,
        batteryLevel = 50,
        connection = ApplianceConnectivity.CONNECTING,
        cavityInfo = CavityInfo(Temperature.fromDeciCelsius(1000), Temperature.fromDeciCelsius(2000)),
        cookTargetInfos = createSampleCookTargetInfos(),
        wifiConnectionStatus = CloudConnStatus.CONNECTED,
        fuelType = FuelType.PROPANE_11_IN_WC,
        fuelPercent = FuelPercent.Known(50),
        doorsOpen = true,
        tempUnit = TemperatureUnit.FAHRENHEIT,
        wifiStatus = WifiConnectionStatus.CONNECTED,
        cookMode = CookMode.NONE,
        musubiState = null,
        musubiKind = null,
        isOTAUpdateAvailable = false,
        errorCodes = listOf(
          ErrorCode("E6", 6, titleDisplayNameOverride = "Hardware Error", bodyDisplayNameOverride = "A hardware error has occurred.", helpUrlOverride =  "https://help.example.com/error/E6", isErrorBlockingForCook = false),
          ErrorCode("E3", 3, titleDisplayNameOverride = "Heating Element Error (E3)", bodyDisplayNameOverride =  "A heating element error has occurred.", helpUrlOverride = "https://help.example.com/error/E3", isErrorBlockingForCook = true)
        ),
        cookJournals = emptyList(),
        otaStatus = OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR),
        isDemo = true,
        onChangeApplianceName = {},
        goToApplianceDetails = {},

        )
    }
  }
  val `lambda-6` = @androidx.compose.runtime.Composable {
    Box(modifier = Modifier.background(AppTheme.colors.background())
      .padding(horizontal = 0.dp, vertical = AppTheme.dimensions.verticalPadding())) {
      // Sample of a paired device mid-update: the tile's progress is 0.8 while the Applying status
      // carries 0.9 relative and 0.80 absolute progress, with blank journal ids and neither
      // install nor swap step seen.
      connectedDeviceTile(model = ApplianceModel.Grill.ConnectHub,
        statusText = stringResource(R.string.updating),
        connectionText = "Acme Connect Hub",
        applianceID = "appliance-id-saber",
        userAvatar = null,
        progress = 0.8f,
        batteryLevel = 50,
        connectionStatus = ApplianceConnectivity.CONNECTED,
        fuelType = FuelType.UNKNOWN,
        fuelPercent = FuelPercent.Unknown,
        doorsOpen = true,
        wifiConnectionStatus = CloudConnStatus.CONNECTED,
        wifiStatus = WifiConnectionStatus.CONNECTED,
        isOTAUpdateAvailable = false,
        errorCodes = emptyList(),
        otaStatus = OtaStatus.Applying(type = OtaStatus.Type.BLE,
          progressPct = 0.9f,
          progressPctAbsolute = 0.80f,
          journalId = "",
          otaJournalEntryId = "",
          hasSeenUpToInstallStep = false,
          hasSeenUpToSwapStep = false),
        isDemo = false,
        cavityInfo = null,
        musubiState = null,
        onChangeApplianceName =  { },
        goToApplianceDetails =  { },
        tempUnit = TemperatureUnit.FAHRENHEIT,
        cookMode = CookMode.NONE,
        musubiKind = null)
    }
  }
  val `lambda-7` = @androidx.compose.runtime.Composable {
    Box(modifier = Modifier.background(AppTheme.colors.background())
      .padding(horizontal = 0.dp, vertical = AppTheme.dimensions.verticalPadding())) {
      // The outer Box adds no horizontal padding, so the side inset comes only from this
      // modifier's theme horizontal padding; the click handler does nothing.
      pairApplianceTile(
        Modifier.padding(
          horizontal = AppTheme.dimensions.horizontalPadding(),
          vertical = 0.dp),
        onClick = { },
      )
    }
  }
}
