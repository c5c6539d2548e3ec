/*
 * Models per-device feature flags as immutable subclasses of one sealed type. These are plain
 * classes, so two instances with the same flags are still unequal under ==.
 */
package com.syrerex.connect.models.device

/**
 * A feature a device offers. [isSupportedByDevice] says whether the device has it at all;
 * [isAllowed] whether it can be used in the device's current state; [isActive] whether it is in
 * use.
 */
sealed class DeviceCapability(
    val isSupportedByDevice: Boolean,
    val isAllowed: Boolean = isSupportedByDevice,
    val isActive: Boolean = false,
) {
    /**
     * True only when the device has the feature and may use it now; isActive is ignored. For
     * example, AutoSmokeboost(true, false, true) gives false.
     */
    fun isCurrentlyAllowedByDevice(): Boolean = isSupportedByDevice && isAllowed

    /**
     * In the one-argument subclasses, allowed copies supported and active stays false, so
     * isCurrentlyAllowedByDevice equals that one flag.
     */
    class TemperatureUnit(isSupportedByDevice: Boolean) : DeviceCapability(isSupportedByDevice)
    class RemoteSmokeboost(isSupportedByDevice: Boolean) : DeviceCapability(isSupportedByDevice)
    class AutoSmokeboost(isSupportedByDevice: Boolean, isAllowed: Boolean, isActive: Boolean) :
        DeviceCapability(isSupportedByDevice, isAllowed, isActive)
    class UserPauseResume(isSupportedByDevice: Boolean, isAllowed: Boolean, isActive: Boolean) :
        DeviceCapability(isSupportedByDevice, isAllowed, isActive)
    /**
     * Takes allowed but no active flag, so active stays false.
     */
    class SwipeableCavityTemperature(isSupportedByDevice: Boolean, isAllowed: Boolean) :
        DeviceCapability(isSupportedByDevice, isAllowed)
    class CustomizableCookProgram(isSupportedByDevice: Boolean, isAllowed: Boolean, isActive: Boolean) :
        DeviceCapability(isSupportedByDevice, isAllowed, isActive)
    class AutoUserPauseResume(isSupportedByDevice: Boolean, isAllowed: Boolean, isActive: Boolean) :
        DeviceCapability(isSupportedByDevice, isAllowed, isActive)
    class TargetTemperatureChange(isSupportedByDevice: Boolean) : DeviceCapability(isSupportedByDevice)

    /**
     * Prints the subclass name and all three flags, for example TemperatureUnit(supported=true,
     * allowed=true, active=false).
     */
    override fun toString(): String =
        "${javaClass.simpleName}(supported=$isSupportedByDevice, allowed=$isAllowed, active=$isActive)"
}
