/*
 * Supplies Compose previews with appliance status icon cases. For every ApkStyle entry it builds
 * four fixed cases, from everything filled to near empty, so the preview count is four times the
 * number of styles. Each case keeps battery level and fuel percent equal, and steps BLE, cloud and
 * Wi-Fi down together as the levels drop.
 */
package com.syrerex.common.widgets

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.syrerex.common.ui.ApkStyle
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.FuelPercent
import com.syrerex.model.WifiConnectionStatus

internal class ApplianceStatusIconsPreviewParamsProvider :
  PreviewParameterProvider<ApplianceStatusIconsPreviewParams> {

  /**
   * Built once as a list when the provider is created, then wrapped as a sequence. With two
   * styles, for example, it yields eight cases: all four of the first style, then all four of the
   * second.
   */
  override val values: Sequence<ApplianceStatusIconsPreviewParams> =
    ApkStyle.entries.flatMap {
      // Charging is true only in the two upper cases. The hint embeds the style so the rendered
      // previews can be told apart.
      listOf(
        ApplianceStatusIconsPreviewParams(
          hint = "Style: $it, Everything Filled",
          apkStyle = it,
          batteryLevel = 100,
          bleConnectivity = ApplianceConnectivity.CONNECTED,
          cloudConnStatus = CloudConnStatus.CONNECTED,
          fuelPercent = FuelPercent.Known(100),
          isCharging = true,
          wifiConnectionStatus = WifiConnectionStatus.CONNECTED,
        ),

        ApplianceStatusIconsPreviewParams(
          hint = "Style: $it, Mostly Filled",
          apkStyle = it,
          batteryLevel = 80,
          bleConnectivity = ApplianceConnectivity.CONNECTED,
          cloudConnStatus = CloudConnStatus.CONNECTED,
          fuelPercent = FuelPercent.Known(80),
          isCharging = true,
          wifiConnectionStatus = WifiConnectionStatus.CONNECTED_NO_INTERNET,
        ),

        ApplianceStatusIconsPreviewParams(
          hint = "Style: $it, Partially Filled",
          apkStyle = it,
          batteryLevel = 25,
          bleConnectivity = ApplianceConnectivity.CONNECTING,
          cloudConnStatus = CloudConnStatus.CONNECTING,
          fuelPercent = FuelPercent.Known(25),
          isCharging = false,
          wifiConnectionStatus = WifiConnectionStatus.CONNECTING,
        ),

        ApplianceStatusIconsPreviewParams(
          hint = "Style: $it, Near Empty",
          apkStyle = it,
          batteryLevel = 5,
          bleConnectivity = ApplianceConnectivity.OFFLINE,
          cloudConnStatus = CloudConnStatus.DISCONNECTED,
          fuelPercent = FuelPercent.Known(5),
          isCharging = false,
          wifiConnectionStatus = WifiConnectionStatus.DISABLED,
        ),
      )
    }.asSequence()
}
