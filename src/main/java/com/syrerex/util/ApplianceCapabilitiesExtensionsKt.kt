@file:JvmName("ApplianceCapabilitiesExtensionsKt")

package com.syrerex.util

import com.syrerex.ApplianceController
import com.syrerex.model.DeviceClass
import com.syrerex.model.FuelType
import com.syrerex.model.OtherApplianceCapabilities
import com.syrerex.model.knownValueOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Extension property to check if this Appliance Capabilities represents a Bluetooth probe.
 * @return true if it's a Bluetooth probe, false otherwise.
 */
val ApplianceController.ApplianceCapabilities?.isBluetoothProbe: Boolean
  get() = when (this?.deviceClass) {
    // This when lists every DeviceClass value with no else branch, so adding a value causes a
    // compile error until it is handled here.
    DeviceClass.BLUETOOTH_PROBE -> true
    // A null receiver gives a null deviceClass and therefore false.
    null,
    DeviceClass.DEVICE,
    DeviceClass.GRILL,
    DeviceClass.UNKNOWN -> false
  }

/**
 * Extension property to check if this ApplianceCapabilities represents a Grill.
 * @return true if it's a grill, false otherwise.
 */
val ApplianceController.ApplianceCapabilities?.isGrill: Boolean
  get() = when (this?.deviceClass) {
    // Listed exhaustively like isBluetoothProbe; a new DeviceClass value must be handled here too.
    DeviceClass.GRILL -> true
    // A null receiver gives a null deviceClass and therefore false.
    null,
    DeviceClass.BLUETOOTH_PROBE,
    DeviceClass.DEVICE,
    DeviceClass.UNKNOWN -> false
  }

/**
 * Extension property to check if this Appliance Capabilities supports Time Zone.
 * @return true if it supports time zone, false otherwise.
 */
val ApplianceController.ApplianceCapabilities?.supportsTimeZone: Boolean
  get() = this?.otherCapabilities?.knownValueOrNull()?.contains(
      OtherApplianceCapabilities.SUPPORTS_TIME_ZONE,
  ) == true

/**
 * Extension property to check if these capabilities support Grill and Indirect cook modes.
 * @return true if grill and indirect buttons should be shown, false otherwise.
 */
val Collection<OtherApplianceCapabilities>.supportsGrillAndIndirectModes: Boolean
  get() = containsAll(
      listOf(
          OtherApplianceCapabilities.SUPPORTS_GRILL_COOK_MODE,
          OtherApplianceCapabilities.SUPPORTS_INDIRECT_COOK_MODE,
      )
  )

/**
 * Extension property to check if these capabilities support Tank Scale Insert Type.
 * @return true if it supports tank scale insert type, false otherwise.
 */
val Collection<OtherApplianceCapabilities>.supportsTankScaleInsertType: Boolean
  get() = contains(
      OtherApplianceCapabilities.SUPPORTS_TANK_SCALE_INSERT_TYPE,
  )

/**
 * Extension property to check if these capabilities support the Shutdown feature.
 * @return true if it supports shutdown, false otherwise.
 */
val Collection<OtherApplianceCapabilities>.supportsShutdown: Boolean
  get() = contains(OtherApplianceCapabilities.SUPPORTS_SHUTDOWN)

/**
 * Extension property to check if this Appliance Capabilities is of fuelType CHARCOAL
 * and supports the Shutdown feature.
 * @return true if it is charcoal with shutdown support, false otherwise.
 */
val ApplianceController.ApplianceCapabilities?.isCharcoalWithShutdown: Boolean
  get() {
    // A missing capabilities object counts as "not charcoal with shutdown".
    if (this == null) return false
    // Despite its name, isCharcoal holds shutdown support; the fuel type is checked on the next
    // line.
    val isCharcoal = otherCapabilities.knownValueOrNull()?.supportsShutdown == true
    val isFuelTypeCharcoal = fuelType == FuelType.CHARCOAL
    // For example, a charcoal grill without SUPPORTS_SHUTDOWN gives false, and so does a gas grill
    // with it.
    return isCharcoal && isFuelTypeCharcoal
  }

/**
 * Extension property to check if this Appliance Capabilities supports Wireless Probes.
 * @return true if it supports wireless probes, false otherwise.
 */
val ApplianceController.ApplianceCapabilities?.hasWirelessProbes: Boolean
  get() = this?.otherCapabilities?.knownValueOrNull()?.containsWirelessProbes == true

/**
 * Extension function for Flow<ApplianceCapabilities?> to check if it supports Wireless Probes.
 * @return Flow<Boolean> emitting true if it supports wireless probes, false otherwise,
 * skipping repeated values.
 */
fun Flow<ApplianceController.ApplianceCapabilities?>.supportsWirelessProbes(): Flow<Boolean> =
  this.map { capabilities: ApplianceController.ApplianceCapabilities? ->
    capabilities?.otherCapabilities?.knownValueOrNull()?.containsWirelessProbes == true
  }.distinctUntilChanged()

/**
 * Extension property to check if this Collection<OtherApplianceCapabilities> contains Wireless Probes.
 * @return true if it contains wireless probes, false otherwise.
 */
val Collection<OtherApplianceCapabilities>.containsWirelessProbes: Boolean
  get() = contains(OtherApplianceCapabilities.SUPPORTS_WIRELESS_PROBES)
